package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

/**
 * Stand-in for a pull-to-refresh list of slide-expandable rows (not part of the served
 * pull-to-refresh library): the served library's pull-to-refresh around an
 * ActionSlideExpandableListView, the way its PullToRefreshListView wraps a ListView.
 */
public class PullToRefreshSlideListView extends PullToRefreshAdapterViewBase<ActionSlideExpandableListView> {

	public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ActionSlideExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ActionSlideExpandableListView lv = new ActionSlideExpandableListView(context, attrs);
		// so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}
}
