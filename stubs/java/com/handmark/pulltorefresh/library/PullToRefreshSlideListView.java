package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.lang.reflect.Field;

/**
 * Stand-in for a pull-to-refresh list of slide-expandable rows (not part of the served
 * pull-to-refresh library): the served library's pull-to-refresh around an
 * ActionSlideExpandableListView, the way its PullToRefreshListView wraps a ListView. A refresh
 * started from code (setRefreshing) runs the refresh listener as a released pull does: the pages
 * that use it start each fetch that way.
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

	@SuppressWarnings("unchecked")
	@Override
	protected void onRefreshing(boolean doScroll) {
		super.onRefreshing(doScroll);
		if (getState() != State.MANUAL_REFRESHING) {
			return;
		}
		try {
			// the served base keeps the listener private and calls it only when a pull is released
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			f.setAccessible(true);
			OnRefreshListener<ActionSlideExpandableListView> l = (OnRefreshListener<ActionSlideExpandableListView>) f.get(this);
			if (l != null) {
				l.onRefresh(this);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
