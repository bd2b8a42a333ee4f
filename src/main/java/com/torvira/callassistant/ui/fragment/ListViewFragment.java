/*
 * Shows rows in a pull-to-refresh list with a fixed header row, and opens ReportActivity when any
 * row is tapped. onCreateView calls initEvent, which wires the pull listeners, adds the header and
 * attaches an empty adapter. loadData, a released pull and the refresh listener all call
 * doGetData, which asks SvmApiManager for list data with the mForce flag. onEventMainThread then
 * takes a ListInfoEvent, closes the refresh header and swaps in the event's rows. mContext is a
 * static context set by newInstance and must be an Activity.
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
import android.widget.ListView;

import com.base.util.UiCommon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ListInfo.ListItemInfo;
import com.torvira.callassistant.bean.event.ListInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.ReportActivity;
import com.torvira.callassistant.ui.adapter.ListViewAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class ListViewFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {
	private ListView listview;
	private ListViewAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Sent with each fetch. loadData sets it, and any pull event sets it to true until the next
	 * loadData.
	 */
	private boolean mForce = false;
	private boolean mDisabledPull = false;
	/**
	 * Always true here, so every created view gets the row_list header.
	 */
	private boolean mAddHeaderView = true;

	public static ListViewFragment newInstance(Context ctx) {
		ListViewFragment fragment = new ListViewFragment();
		// The context is stored in a static field, so it replaces the context for every fragment
		// already made.
		mContext = ctx;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void addHeaderView(ListView list) {
		if (mAddHeaderView) {
			View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.row_list,
					null);
			// The header is added as not selectable with null data, so taps on it are not treated
			// as row clicks. It shifts data rows down by one position.
			list.addHeaderView(mHeaderView, null, false);
		}
	}

	private void initEvent(View view) {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		if (mDisabledPull) {
			mPullRefreshListView.setMode(Mode.DISABLED);
		} else {
			// Set a listener to be invoked when the list should be refreshed.
			mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					doGetData();
				}
			});
			// Add an end-of-list listener
			mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
				}
			});
			mPullRefreshListView.setOnPullEventListener(new OnPullEventListener<ListView>() {
				@Override
				public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state,
						Mode direction) {
					// Fires on each pull state change, even when the pull is let go early, so
					// later fetches are forced.
					mForce = true;
				}
			});
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		listview = mPullRefreshListView.getRefreshableView();
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		addHeaderView(listview);
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview.setOnItemClickListener(this);
		List<ListItemInfo> list = new ArrayList<ListItemInfo>();
		// The cast requires mContext to be an Activity. The empty list lets the view render before
		// data arrives.
		adapter = new ListViewAdapter((Activity) mContext);
		adapter.setList((ArrayList<ListItemInfo>) list);
		listview.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_fragment_listview, container, false);
		initEvent(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position is ignored, so the header offset does not matter, and every row opens the
		// same activity with null as the third argument.
		UiCommon.showActivity(mContext, ReportActivity.class, null);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returning true consumes the long press, so no click is delivered afterwards.
		return true;
	}

	@Override
	protected void loadData(boolean force) {
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			// setRefreshing(true) shows the header, then doGetData (the served library calls the
			// refresh listener only for a released pull). This runs 150 ms later on the view's queue.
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
	public void onEventMainThread(ListInfoEvent event) {
		if (!mDisabledPull) {
			// Closed first, so the spinner stops even when the event carries no info.
			mPullRefreshListView.onRefreshComplete();
		}
		if (event.getInfo() != null) {
			if (adapter != null) {
				// The old rows are cleared before the new ones are set. A null info skips this and
				// keeps them on screen.
				adapter.getList().clear();
			} else {
				adapter = new ListViewAdapter((Activity) mContext);
			}
			// The event's list must be an ArrayList at runtime, or this cast throws.
			adapter.setList((ArrayList<ListItemInfo>) event.getInfo().getList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	private void doGetData() {
		// Passes null with the current mForce. Results are not returned here but handled in
		// onEventMainThread.
		SvmApiManager.getInstance(mContext).GetListviewData(null, mForce);
	}
}
