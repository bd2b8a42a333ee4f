/*
 * A pull-to-refresh list of ListInfo items. loadData stores the force flag and, after a 150 ms
 * delay, shows the refresh header and requests the data. A ListInfoEvent ends the refresh and
 * swaps the adapter's contents, and a DialogEvent toggles a wait dialog. mForce is shared:
 * loadData sets it, any pull gesture sets it to true, and doGetData passes it with each request.
 * mDisabledPull is false here, so the pull branch is the one that runs. When it is true, the list
 * has no pull gesture and loadData fetches at once.
 */
package com.torvira.callassistant.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ListInfo;
import com.torvira.callassistant.bean.event.DialogEvent;
import com.torvira.callassistant.bean.event.ListInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.ListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListViewActivity extends BaseActivity {
	/**
	 * Passed to each request. A pull sets it to true, and it stays true until loadData overwrites
	 * it.
	 */
	private boolean mForce = false;
	private ListView listview;
	private PullToRefreshListView mPullRefreshListView;
	private ListViewAdapter adapter;

	/**
	 * Chooses between the pull-to-refresh setup and a plain list; it is only assigned at its
	 * declaration.
	 */
	private boolean mDisabledPull = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fragment_listview);
		initEvent();
	}

	/**
	 * 初始化
	 */
	private void initEvent() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		if (mDisabledPull) {
			mPullRefreshListView.setMode(Mode.DISABLED);
		} else {
			mPullRefreshListView
					.setOnRefreshListener(new OnRefreshListener<ListView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							doGetData();
						}
					});

			mPullRefreshListView
					.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

						@Override
						public void onLastItemVisible() {
						}
					});
			mPullRefreshListView
					.setOnPullEventListener(new OnPullEventListener<ListView>() {

						@Override
						public void onPullEvent(
								PullToRefreshBase<ListView> refreshView,
								State state, Mode direction) {
							// Any pull state change, even one that is not released, marks the next
							// request as forced.
							mForce = true;
						}

					});

			// Only pulling down from the top of the list triggers a refresh.
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		listview = mPullRefreshListView.getRefreshableView();
		// 修改列表项选中的效果
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 初始化 adapter
		List<ListInfo.ListItemInfo> list = new ArrayList<ListInfo.ListItemInfo>();
		adapter = new ListViewAdapter(this);
		adapter.setList((ArrayList<ListInfo.ListItemInfo>) list);
		listview.setAdapter(adapter);
	}

	/**
	 * 更新ListView
	 * 
	 * @param event
	 */
	public void onEventMainThread(ListInfoEvent event) {
		if (!mDisabledPull) {
			// The refresh header is only used in pull mode, so ending it is skipped when pulling
			// is disabled.
			mPullRefreshListView.onRefreshComplete();
		}
		if (event.getInfo() != null) {
			// 更新adapter
			if (adapter != null) {
				// Old rows are cleared before the new list is set. A reply with null info leaves
				// the current rows and only ends the refresh.
				adapter.getList().clear();
			} else {
				adapter = new ListViewAdapter(this);
			}
			adapter.setList((ArrayList<ListInfo.ListItemInfo>) event.getInfo().getList());
			adapter.notifyDataSetChanged();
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

	private void doGetData() {
		// Requests the list with a null first argument and the current force flag; the reply
		// arrives as a ListInfoEvent.
		SvmApiManager.getInstance(this).GetListviewData(null, mForce);
	}

	/**
	 * 重载loadData方法
	 */
	@Override
	protected void loadData(boolean force) {
		// Stored before the request so doGetData sends the caller's choice, overriding a true left
		// by an earlier pull.
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			// setRefreshing(true) shows the header (the served library calls the refresh listener
			// only for a released pull, so doGetData follows it). The request is sent after 150 ms.
			mPullRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullRefreshListView.setRefreshing(true);
					doGetData();
				}
			}, 150);

		}
	}

	/**
	 * 重载setEventBus 使用事件总线
	 */
	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

}
