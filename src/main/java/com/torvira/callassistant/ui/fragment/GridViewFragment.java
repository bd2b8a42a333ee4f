/*
 * Shows items in a pull-to-refresh grid and opens GridViewActivity when any cell is tapped.
 * initEvent, called from onCreateView, wires the pull listeners and attaches an empty adapter.
 * loadData, a released pull and the refresh listener all go through doGetData, which asks
 * SvmApiManager for grid data with the mForce flag. onEventMainThread then takes a GridInfoEvent,
 * stops the refresh header and replaces the adapter's items. mContext is static and set by
 * newInstance, and must be an Activity for the adapter casts.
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
import android.widget.GridView;

import com.base.util.UiCommon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GridInfo.GridItemInfo;
import com.torvira.callassistant.bean.event.GridInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.GridViewActivity;
import com.torvira.callassistant.ui.adapter.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class GridViewFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {
	private GridView gridview;
	private GridViewAdapter gridadapter;
	private PullToRefreshGridView mPullRefreshGridView;
	/**
	 * Passed to each fetch. loadData sets it, and any pull event sets it to true until the next
	 * loadData resets it.
	 */
	private boolean mForce = false;
	/**
	 * Always false here, so pull-to-refresh stays on and loadData goes through the delayed branch.
	 */
	private boolean mDisabledPull = false;

	public static GridViewFragment newInstance(Context ctx) {
		GridViewFragment fragment = new GridViewFragment();
		// newInstance assigns a static field, so every fragment created before now also uses this
		// context.
		mContext = ctx;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initEvent(View view) {
		mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		if (mDisabledPull) {
			mPullRefreshGridView.setMode(Mode.DISABLED);
		} else {
			// Set a listener to be invoked when the list should be refreshed.
			mPullRefreshGridView.setOnRefreshListener(new OnRefreshListener<GridView>() {
				@Override
				public void onRefresh(PullToRefreshBase<GridView> refreshView) {
					doGetData();
				}
			});
			// Add an end-of-list listener
			mPullRefreshGridView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
				}
			});
			mPullRefreshGridView.setOnPullEventListener(new OnPullEventListener<GridView>() {
				@Override
				public void onPullEvent(PullToRefreshBase<GridView> refreshView, State state,
						Mode direction) {
					// This runs for every pull state change, including a pull that is never
					// released, so the next fetch is forced.
					mForce = true;
				}
			});
			mPullRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		gridview = mPullRefreshGridView.getRefreshableView();
		// A transparent selector hides the default highlight on pressed cells.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		List<GridItemInfo> list = new ArrayList<GridItemInfo>();
		// The grid gets an adapter over an empty list up front. The ClassCastException from the
		// cast appears if mContext is not an Activity.
		gridadapter = new GridViewAdapter((Activity) mContext);
		gridadapter.setList((ArrayList<GridItemInfo>) list);
		gridview.setAdapter(gridadapter);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_fragment_gridview, container, false);
		initEvent(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position and id are ignored, so every cell opens the same activity with null as the
		// third argument.
		UiCommon.showActivity(mContext, GridViewActivity.class, null);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	@Override
	protected void loadData(boolean force) {
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			// setRefreshing(true) shows the header, then doGetData (the served library calls the
			// refresh listener only for a released pull). The fetch waits 150 ms on the view's queue.
			mPullRefreshGridView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullRefreshGridView.setRefreshing(true);
					doGetData();
				}
			}, 150);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GridInfoEvent event) {
		if (!mDisabledPull) {
			// The header is closed before the info is checked, so a failed result still ends the
			// spinner.
			mPullRefreshGridView.onRefreshComplete();
		}
		if (event.getInfo() != null) {
			if (gridadapter != null) {
				// The old items are dropped first. A null info skips this branch and leaves them
				// shown.
				gridadapter.getList().clear();
			} else {
				gridadapter = new GridViewAdapter((Activity) mContext);
			}
			// This throws ClassCastException if the event's list is not an ArrayList.
			gridadapter.setList((ArrayList<GridItemInfo>) event.getInfo().getList());
			gridadapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	private void doGetData() {
		// Uses whatever mForce holds when this is called. For example, after a pull event it is
		// true even if loadData(false) came first.
		SvmApiManager.getInstance(mContext).GetGridviewData(null, mForce);
	}
}
