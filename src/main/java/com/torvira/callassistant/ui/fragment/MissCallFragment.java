/*
 * Shows the call-transfer items for the current phone id in a pull-to-refresh list whose rows
 * slide open to show call, message, history and delete buttons. loadData starts a refresh,
 * doGetData asks SvmApiManager for the list, and onEventMainThread(CallListEvent) swaps the new
 * list into the adapter. A confirmed delete records deleteItem and sends removeCalling, and
 * onEventMainThread(UpdateUserEvent) then removes the matching row from the database and the list.
 * onCreateView must run before loadData or any event, because those paths use the views and
 * adapter that initEvent builds.
 */
package com.torvira.callassistant.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSlideListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.event.CallListEvent;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.manager.CallTransInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.CallListActivity;
import com.torvira.callassistant.ui.ReportActivity;
import com.torvira.callassistant.ui.adapter.VoiceListAdapter;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.util.ArrayList;

/**
 * 未接来电--来电录音列表
 * 
 */
public final class MissCallFragment extends BaseFragment implements
		View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private VoiceListAdapter adapter;
	/**
	 * Backing list that is shared with the adapter, so the row actions and the delete handler see
	 * the same rows that are on screen; each successful CallListEvent replaces it with the list
	 * from the response.
	 */
	private ArrayList<CallTransInfo.CallTransItemInfo> list;
	private ActionSlideExpandableListView listview;
	private CallTransInfo findCallingByPhonedInfo;
	/**
	 * Row whose delete was last confirmed. The UpdateUserEvent handler finds the row to drop by its
	 * transfer id. If a second delete is confirmed before the first result arrives, it is the later
	 * row. null while no delete waits for its result.
	 */
	private CallTransInfo.CallTransItemInfo deleteItem;

	private PullToRefreshSlideListView mPullRefreshListView;
	private boolean mForce = false;
	/**
	 * When true, the pull gesture is turned off, loadData fetches directly instead of posting a
	 * refresh, and the event handler skips onRefreshComplete.
	 */
	private boolean mDisabledPull = false;
	/**
	 * When true, an unselectable row_list header is added above the rows.
	 */
	private boolean mAddHeaderView = false;

	/**
	 * The context is stored as given and is later cast to Activity when the adapter is built, so
	 * it must be an Activity.
	 */
	public static MissCallFragment newInstance(Context ctx) {
		MissCallFragment fragment = new MissCallFragment();
		fragment.mContext = ctx;
		return fragment;
	}

	/**
	 * 如果需要上下滚动刷新的时(包含类似GridView 期中无标题ListView)需要添加此方法
	 */
	private void addHeaderView(ListView list) {
		if (mAddHeaderView) {
			View mHeaderView = LayoutInflater.from(mContext).inflate(
					R.layout.row_list, null);
			list.addHeaderView(mHeaderView, null, false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initEvent(View view) {

		mPullRefreshListView = (PullToRefreshSlideListView) view
				.findViewById(R.id.voidlist);

		// Shown by the refresh view whenever the list has no rows, including before the first
		// response arrives.
		View emView = LayoutInflater.from(mContext).inflate(
				R.layout.item_view, null);
		((TextView) emView.findViewById(R.id.tit)).setText(R.string.not_laidian);
		mPullRefreshListView.setEmptyView(emView);

		// Starts empty so the adapter has a list to render before the first response.
		list = new ArrayList<CallTransInfo.CallTransItemInfo>();

		if (mDisabledPull) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			// Set a listener to be invoked when the list should be refreshed.
			mPullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ActionSlideExpandableListView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
							// Runs on a user pull and also when loadData calls
							// setRefreshing(true); either way the result comes back as a
							// CallListEvent.
							doGetData();
						}

					});

			mPullRefreshListView
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

						@Override
						public void onLastItemVisible() {
						}
					});
			mPullRefreshListView
					.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ActionSlideExpandableListView>() {

						@Override
						public void onPullEvent(
								PullToRefreshBase<ActionSlideExpandableListView> refreshView,
								com.handmark.pulltorefresh.library.PullToRefreshBase.State state,
								PullToRefreshBase.Mode direction) {
							// Any pull state change marks the next load as forced, matching what
							// loadData does with its argument.
							mForce = true;
						}

					});
			// Only pulling down from the top refreshes; there is no load-more at the bottom.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		listview = mPullRefreshListView.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		addHeaderView(listview);
		listview.setSelector(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));

		listview.setOnItemClickListener(this);

		adapter = new VoiceListAdapter((Activity) mContext, 1);
		adapter.setList(list);

		// The two ids name the toggle button and the area that slides open inside each row view.
		listview.setAdapter(adapter, R.id.expandable_toggle_button,
				R.id.expandable);
		listview.enableExpandOnItemClick();

		listview.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View itemView, View clickedView, int position) {

				switch (clickedView.getId()) {
				case R.id.bCall:
					// The position indexes list directly; null entries are skipped, but the
					// position must be within the current list.
					CallTransInfo.CallTransItemInfo item0 = list.get(position);
					if (item0 != null) {
						UiCommon.Call(mContext, item0.getContactphone());
					}
					break;
				case R.id.bMessage:
					CallTransInfo.CallTransItemInfo item = list.get(position);
					if (item != null) {
						UiCommon.sendMessage(mContext, item.getContactphone());
					}
					break;
				case R.id.bCallList:
					CallTransInfo.CallTransItemInfo obj = list.get(position);
					if (obj != null) {
						Intent intent = new Intent(mContext,
								CallListActivity.class);
						Bundle bundle = new Bundle();
						// The whole item travels to CallListActivity as a Serializable under the
						// key "obj".
						bundle.putSerializable("obj", obj);
						intent.putExtras(bundle);
						UiCommon.showActivity(mContext, intent);
					}
					break;
				case R.id.bDelete:
					CallTransInfo.CallTransItemInfo item1 = list.get(position);
					// The row is kept when the delete is confirmed because the delete result comes
					// back later as an event that carries no position.
					dialog(item1);
					break;
				}
			}

		}, R.id.bCallList, R.id.bCall, R.id.bMessage, R.id.bDelete);

	}

	/**
	 * 
	 * dialog:对话框 <br/>
	 * 
	 */
	private void dialog(final CallTransInfo.CallTransItemInfo item) {
		// Built on getActivity(), so the fragment must still be attached when a delete button is
		// tapped. Cancel has no listener, which leaves deleteItem as it was.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string._tip);// 提示
		dialog.setMessage(R.string._tip_misscall);// 删除提示
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Recorded before the request goes out so the UpdateUserEvent handler knows which
				// transfer id to remove.
				deleteItem = item;
				// No callback is passed; the outcome arrives only through
				// onEventMainThread(UpdateUserEvent). The transfer id is sent as its string form.
				SvmApiManager.getInstance(mContext).removeCalling(
						SettingUtil.getSetting_phoneid(mContext),
						item.getTransferid() + "", null);

			}
		});
		dialog.create();
		dialog.show();

	}

	/**
	 * 
	 * EventBus：删除录音回掉 <br/>
	 * 
	 * @param event
	 */
	public void onEventMainThread(UpdateUserEvent event) {
		// Both code 1000 and isSuccess are required. Any other result leaves the list unchanged.
		// UpdateUserEvent also answers other requests: only a delete of this page removes a row
		if (deleteItem != null && event != null && event.getInfo() != null
				&& event.getInfo().getCode() == 1000
				&& event.getInfo().isSuccess()) {// 删除成功
			// Shows the message text from the response.
			UiCommon.showTip(getActivity(), event.getInfo().getMsg());// 提示

			// 先删除数据库中人，然后删除界面上的item显示
			for (CallTransInfo.CallTransItemInfo item : list) {
				// Rows are matched by transfer id, not by object, so the match still holds if the
				// list was replaced by a refresh in the meantime; for example, a deleteItem with
				// id 42 removes the first row with id 42.
				if (item.getTransferid() == deleteItem.getTransferid()) {
					CallTransInfoManager.getInstance(getActivity())
							.deleteTransferidIdByPhonenum(
									SettingUtil.getSetting_phonenum(mContext),
									item.getTransferid());// 删除数据库的内容
					// Removing inside the for-each is only safe because the loop breaks right
					// after; continuing to iterate would throw ConcurrentModificationException.
					list.remove(item);// 移除
					// 更新
					adapter.notifyDataSetChanged();
					break;
				}
			}

		}
		// Cleared after every UpdateUserEvent, whether or not it succeeded, so a later event from
		// another request cannot remove a row.
		deleteItem = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_voidce, container, false);
		initEvent(view);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any row tap opens ReportActivity without passing the row.
		UiCommon.showActivity(mContext, ReportActivity.class, null);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return true;
	}

	@Override
	protected void loadData(boolean force) {
		// Stored here; doGetData itself always passes false to the request.
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			// The 150 ms delay postpones setRefreshing until after this call returns.
			// setRefreshing(true) shows the refresh header and triggers the listener set in
			// initEvent, which calls doGetData.
			mPullRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullRefreshListView.setRefreshing(true);
				}
			}, 150);
		}

	}

	/**
	 * 
	 * EventBus：查询来电录音列表回调 <br/>
	 * 
	 * @param event
	 */
	public void onEventMainThread(CallListEvent event) {
		if (event != null) {
			if (event.getinfo() != null) {
				if (event.getinfo().getCode() == 1000) {
					if (event.getinfo() != null) {
						if (adapter == null) {
							adapter = new VoiceListAdapter(getActivity(), 1);
						}
						// Takes the response list by reference and casts it to ArrayList; the row
						// actions index this new list from now on.
						list = (ArrayList<CallTransInfo.CallTransItemInfo>) event.getinfo()
								.getList();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						if (list != null && list.size() > 0) {
							// 只执行一次默认触发第一条
							if (listview != null && listview.getTag() == null) {
								// Builds a fresh view for row 0 and reports a click on it at
								// position 0, which goes to this fragment's onItemClick.
								listview.performItemClick(
										listview.getAdapter().getView(0, null,
												null), 0, 0);
								listview.setTag("1");
							}
						}
					}

				} else {
					// Any result code other than 1000 leaves the current list in place and only
					// shows a failure tip.
					UiCommon.showTip(getActivity(),
							UiCommon.getResStr(R.string.get_data_fail));
				}
			} else {
				UiCommon.showTip(getActivity(),
						UiCommon.getResStr(R.string.get_data_fail));
			}
		}
		// Runs after every CallListEvent, including null and failed ones, so the refresh header
		// never stays spinning.
		if (!mDisabledPull) {
			mPullRefreshListView.onRefreshComplete();
		}

	}

	@Override
	protected boolean setEventBus() {
		// Opts this fragment in to event delivery for its two onEventMainThread handlers.
		return true;
	}

	/**
	 * 
	 * doGetData:(请求录音列表数据)
	 */
	private void doGetData() {
		// The stored phone id is parsed with Integer.valueOf, so a non-numeric setting throws
		// NumberFormatException here.
		SvmApiManager.getInstance(mContext).findCallingByPhoneId(
				Integer.valueOf(SettingUtil.getSetting_phoneid(mContext)), 1,
				UiCommon.gettransferlasttime(), false, null);
	}

}
