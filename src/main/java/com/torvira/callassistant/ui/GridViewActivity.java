/*
 * Shows a pull-to-refresh grid of GridItemInfo entries. The grid starts empty and is filled by
 * replies to GetGridviewData requests. loadData, or a released pull, calls doGetData, which sends
 * the request with the current mForce flag. The reply arrives as a GridInfoEvent, which ends the
 * refresh animation and replaces the adapter's list. A DialogEvent shows or hides the wait dialog.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GridInfo;
import com.torvira.callassistant.bean.event.DialogEvent;
import com.torvira.callassistant.bean.event.GridInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class GridViewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private GridView gridview; 
	private GridViewAdapter gridadapter;
	private PullToRefreshGridView mPullRefreshGridView;
	/**
	 * Force flag sent with each request. loadData sets it from its argument, and any pull event
	 * sets it to true, so a user pull asks for a forced reload.
	 */
	private boolean mForce = false;
	/**
	 * When true, pulling is turned off and loadData requests data directly, without the refresh
	 * header.
	 */
	private boolean mDisabledPull = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_fragment_gridview);
		initEvent();

	}

	private void initEvent() {
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		if (mDisabledPull) {
			mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			mPullRefreshGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<GridView> refreshView) {
							doGetData();
						}
					});

			mPullRefreshGridView
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
						}
					});
			mPullRefreshGridView
					.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GridView>() {
						@Override
						public void onPullEvent(
								PullToRefreshBase<GridView> refreshView,
								PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
							mForce = true;
						}
					});
			mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		gridview = mPullRefreshGridView.getRefreshableView();
		// The adapter starts with an empty list, so the grid can draw before the first reply
		// arrives.
		List<GridInfo.GridItemInfo> list = new ArrayList<GridInfo.GridItemInfo>();
		gridadapter = new GridViewAdapter(this);
		gridadapter.setList((ArrayList<GridInfo.GridItemInfo>) list);
		gridview.setAdapter(gridadapter);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return true;
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void loadData(boolean force) {
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			// Entering the refresh state shows the header; doGetData follows it (the served library
			// calls the OnRefreshListener above only for a released pull).
			mPullRefreshGridView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullRefreshGridView.setRefreshing(true);
					doGetData();
				}
			}, 150);
		}
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(GridInfoEvent event) {
		if (!mDisabledPull) {
			// Ends the refresh header whether or not the reply carries data.
			mPullRefreshGridView.onRefreshComplete();
		}
		// A null info leaves the current list on screen; otherwise the old list is cleared and the
		// event's list takes its place.
		if (event.getInfo() != null) {
			if (gridadapter != null) {
				gridadapter.getList().clear();
			} else {
				gridadapter = new GridViewAdapter(this);
			}
			gridadapter.setList((ArrayList<GridInfo.GridItemInfo>) event.getInfo()
					.getList());
			gridadapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(DialogEvent event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.login_string_inthelogin);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	// 数据请求
	private void doGetData() {
		// The reply to this request is delivered as a GridInfoEvent to onEventMainThread.
		SvmApiManager.getInstance(this).GetGridviewData(null, mForce);
	}
}
