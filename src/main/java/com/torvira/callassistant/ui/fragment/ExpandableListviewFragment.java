/*
 * Shows grouped items in a pull-to-refresh expandable list and opens GridViewActivity when a row
 * is tapped. onCreateView inflates the layout, and initEvent wires the pull listeners and an empty
 * adapter. loadData, a released pull and the refresh listener all end in doGetData, which asks
 * SvmApiManager for data using the current mForce flag. onEventMainThread then takes a
 * GroupInfoEvent, closes the refresh header and swaps in the event's list. The context that
 * newInstance sets is a static field inherited from BaseFragment, so every fragment instance sees
 * the last one passed in.
 */
package com.torvira.callassistant.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;

import com.base.util.UiCommon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GroupInfo;
import com.torvira.callassistant.bean.GroupInfo.GroupItemInfo;
import com.torvira.callassistant.bean.event.GroupInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.GridViewActivity;
import com.torvira.callassistant.ui.adapter.ExpandableListviewAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class ExpandableListviewFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {
	private ExpandableListView mExpandableListview;
	private ExpandableListviewAdapter mExpandableListadapter;
	private PullToRefreshExpandableListView mPullRefreshListView;
	/**
	 * Force flag handed to every fetch. loadData sets it from its argument, and any pull event
	 * sets it to true, where it stays until the next loadData.
	 */
	private boolean mForce = false;
	/**
	 * When true, the pull gesture is turned off and loadData fetches at once without the header.
	 * It starts false and nothing here changes it.
	 */
	private boolean mDisabledPull = false;

	public static ExpandableListviewFragment newInstance(Context ctx) {
		ExpandableListviewFragment fragment = new ExpandableListviewFragment();
		// newInstance is a static method, so mContext must be static. A second newInstance call
		// replaces the context for fragments already created.
		mContext = ctx;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initEvent(View view) {
		mPullRefreshListView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.pull_refresh_expandable_list);
		if (mDisabledPull) {
			mPullRefreshListView.setMode(Mode.DISABLED);
		} else {
			// Set a listener to be invoked when the list should be refreshed.
			mPullRefreshListView
					.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
							doGetData();
						}
					});
			// Add an end-of-list listener
			mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
				}
			});
			mPullRefreshListView.setOnPullEventListener(new OnPullEventListener<ExpandableListView>() {
				@Override
				public void onPullEvent(PullToRefreshBase<ExpandableListView> refreshView,
						State state, Mode direction) {
					// This fires on every pull state change, so a pull that is cancelled before
					// release still forces later fetches.
					mForce = true;
				}
			});
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		mExpandableListview = mPullRefreshListView.getRefreshableView();
		// Setting a null indicator removes the default expand arrow. The zero divider and
		// transparent selector hide the row gaps and the press highlight.
		mExpandableListview.setGroupIndicator(null);
		mExpandableListview.setDividerHeight(0);
		mExpandableListview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		List<GroupInfo.GroupItemInfo> list = new ArrayList<GroupItemInfo>();
		// The cast fails with ClassCastException unless the context given to newInstance is an
		// Activity. The empty list gives the view an adapter before any data arrives.
		mExpandableListadapter = new ExpandableListviewAdapter((Activity) mContext);
		mExpandableListadapter.setList((ArrayList<GroupItemInfo>) list);
		mExpandableListview.setAdapter(mExpandableListadapter);
		mExpandableListview.setOnItemClickListener(this);
		mExpandableListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// The child position is passed where onItemClick expects a list position, but
				// onItemClick ignores it, so every child opens GridViewActivity. Returning true
				// marks the click as handled.
				onItemClick(parent, v, childPosition, id);
				return true;
			}
		});
		mExpandableListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Only one group stays open. For example, expanding group 2 of 4 collapses groups
				// 0, 1 and 3.
				for (int i = 0; i < mExpandableListadapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						mExpandableListview.collapseGroup(i);
					}
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_fragment_expandablelistview, container, false);
		initEvent(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Every row, whatever its position, opens the same activity and passes null as the third
		// argument.
		UiCommon.showActivity(mContext, GridViewActivity.class, null);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returning true consumes the long press, so the long press is not also delivered as a
		// click.
		return true;
	}

	@Override
	protected void loadData(boolean force) {
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			// setRefreshing(true) shows the header, then doGetData (the served library calls the
			// refresh listener only for a released pull); the 150 ms post lets the view settle first.
			mPullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullRefreshListView.setRefreshing(true);
					doGetData();
				}
			}, 150);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GroupInfoEvent event) {
		if (!mDisabledPull) {
			// The header is only in use when pull is enabled, so it is closed only in that case.
			// It is closed even when the event carries no info.
			mPullRefreshListView.onRefreshComplete();
		}
		// A null info leaves the current rows untouched.
		if (event.getInfo() != null) {
			if (mExpandableListadapter != null) {
				// The old list is emptied before the new one is set. The new adapter in the else
				// branch is not attached to mExpandableListview here.
				mExpandableListadapter.getList().clear();
			} else {
				mExpandableListadapter = new ExpandableListviewAdapter((Activity) mContext);
			}
			// The event's list must be an ArrayList at runtime, or this cast throws.
			mExpandableListadapter.setList((ArrayList<GroupItemInfo>) event.getInfo().getList());
			mExpandableListadapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	private void doGetData() {
		// Passes null as the first argument along with the current mForce. Nothing is returned, so
		// the data arrives later through onEventMainThread.
		SvmApiManager.getInstance(mContext).GetExpandableListViewData(null, mForce);
	}
}
