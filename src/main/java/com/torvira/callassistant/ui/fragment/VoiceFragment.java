/*
 * Shows the phone's call-transfer records in a pull-to-refresh list whose rows expand to reveal
 * call, message, call-list and delete buttons. Pulling, or loadData, sends findCallingByPhoneId
 * through SvmApiManager. The VoiceListEvent handler then replaces the shared list and redraws the
 * adapter. A confirmed delete stores the row in deleteItem and calls removeCalling, and the
 * UpdateUserEvent handler drops that row from the list and from CallTransInfoManager. The
 * ModifyStautsEvent handler sets the state of matching rows to 1. initEvent, run from
 * onCreateView, creates the list, adapter and list view, so it must run before any handler.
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

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSlideListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.event.ModifyStautsEvent;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.bean.event.VoiceListEvent;
import com.torvira.callassistant.manager.CallTransInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.CallListActivity;
import com.torvira.callassistant.ui.ReportActivity;
import com.torvira.callassistant.ui.adapter.VoiceListAdapter;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.util.ArrayList;

public final class VoiceFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	/**
	 * Backing list shared by the adapter and the row action buttons; it starts empty in initEvent
	 * and is replaced by each successful VoiceListEvent.
	 */
	private ArrayList<CallTransInfo.CallTransItemInfo> list;
	private VoiceListAdapter adapter;
	private ActionSlideExpandableListView listview;
	private boolean mForce = false;
	private boolean mDisabledPull = false;
	private boolean mAddHeaderView = false;
	private PullToRefreshSlideListView mPullRefreshListView;
	/** Row whose delete was last confirmed, or null while no delete waits for its result. */
	private CallTransInfo.CallTransItemInfo deleteItem;
	private CallTransInfo findCallingByPhonedInfo;
	
	/**
	 * The context goes into mContext, which later inflates the views, starts activities and sends
	 * the requests.
	 */
	public static VoiceFragment newInstance(Context context) {
		VoiceFragment fragment = new VoiceFragment();
		mContext = context;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Adds row_list as a non-selectable header only when mAddHeaderView is set; nothing here sets
	 * it true, so no header is added.
	 */
	private void addHeaderView(ListView list) {
		if (mAddHeaderView) {
			View mHeaderView = LayoutInflater.from(mContext).inflate(
					R.layout.row_list, null);
			list.addHeaderView(mHeaderView, null, false);
		}
	}

	/**
	 * A pull calls doGetData, the adapter is bound to the still-empty list, and clicks on the four
	 * action buttons inside an expanded row are dispatched by view id.
	 */
	private void initEvent(View view) {
		mPullRefreshListView = (PullToRefreshSlideListView) view
				.findViewById(R.id.voidlist);
		View emView = LayoutInflater.from(mContext).inflate(R.layout.item_view, null);
		// item_view is shown in place of the list while the adapter has no rows.
		mPullRefreshListView.setEmptyView(emView);
		list = new ArrayList<CallTransInfo.CallTransItemInfo>();
		if (mDisabledPull) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			mPullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ActionSlideExpandableListView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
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
								PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

							mForce = true;
						}
					});
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		
		
		listview = mPullRefreshListView.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		addHeaderView(listview);
		// A drawable of colour 0 is fully transparent, so pressed rows get no highlight.
		listview.setSelector(new ColorDrawable(0));
		listview.setOnItemClickListener(this);
		adapter = new VoiceListAdapter((Activity) mContext,2);
		
		adapter.setList(list);
		// The two ids tell the expandable list which view in each row toggles the hidden panel and
		// which view is that panel.
		listview.setAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable);
		listview.enableExpandOnItemClick();
		listview.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View itemView, View clickedView, int position) {
				switch (clickedView.getId()) {
					case R.id.bCall:
						// position indexes the same list object the adapter holds; a null entry is
						// skipped.
						CallTransInfo.CallTransItemInfo callTransItemInfo = list.get(position);
						if (callTransItemInfo != null) {
							UiCommon
									.Call(mContext,
											callTransItemInfo
													.getContactphone());
						}
						break;
					case R.id.bMessage:
						CallTransInfo.CallTransItemInfo callTransItemInfo2 = list.get(position);
						if (callTransItemInfo2 != null) {
							UiCommon.sendMessage(mContext,
									callTransItemInfo2.getContactphone());
						}
						break;
					case R.id.bCallList:
						CallTransInfo.CallTransItemInfo callTransItemInfo3 = list
								.get(position);
						if (callTransItemInfo3 != null) {
							Intent intent = new Intent(mContext, CallListActivity.class);
							Bundle arg = new Bundle();
							// CallListActivity receives the whole row as a Serializable extra
							// under the key "obj".
							arg.putSerializable("obj", callTransItemInfo3);
							intent.putExtras(arg);
							UiCommon.showActivity(mContext, intent);
						}
						break;
					case R.id.bDelete:
						CallTransInfo.CallTransItemInfo callTransItemInfo4 = list.get(position);
						// The row awaiting deletion is recorded when the delete is confirmed. The
						// UpdateUserEvent handler removes the row with its transfer id.
						dialog(callTransItemInfo4);
						break;
					default:
						break;
				}
			}
			
			
		}, R.id.bCall,R.id.bCallList,R.id.bMessage,R.id.bDelete);

	}
	
	/**
	 * Cancel only closes the dialog. OK records the row in deleteItem before sending removeCalling
	 * with the phone id and the transfer id as text, so the UpdateUserEvent handler can tell which
	 * row to drop.
	 */
	private void dialog(final CallTransInfo.CallTransItemInfo item) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string._tip);
		dialog.setMessage(R.string._tip_context);
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				deleteItem = item;
				SvmApiManager.getInstance(mContext).removeCalling(
						SettingUtil.getSetting_phoneid(mContext),
						item.getTransferid()+"", null);
			}
		});
		dialog.create();
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_voidce, container, false);
		initEvent(view);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row tap opens ReportActivity, whatever the position.
		UiCommon.showActivity(mContext, ReportActivity.class, null);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning true reports the long press as consumed.
		return true;
	}

	
	
	/**
	 * With pull enabled the data is not fetched here: after 500 ms the list is set refreshing,
	 * which shows the header and runs the refresh listener's doGetData. With pull disabled
	 * doGetData runs at once.
	 */
	@Override
	protected void loadData(boolean force) {
		mForce = force;
		if (mDisabledPull) {
			doGetData();
		} else {
			mPullRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullRefreshListView.setRefreshing(true);
				}
			}, 500);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void onEventMainThread(VoiceListEvent event) {
		
		if (event != null) {
			if (event.getinfo() == null) {
				UiCommon.showTip(getActivity(),
						UiCommon.getResStr(R.string.get_data_fail));
			} else {
				if (event.getinfo().getCode() == 1000) {
					if (event.getinfo() != null) {
						if (adapter == null) {
							adapter = new VoiceListAdapter(getActivity(),2);
						}
						list = (ArrayList<CallTransInfo.CallTransItemInfo>) event.getinfo().getList();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						if (list != null && list.size() > 0) {
							// The tag marks that the automatic click on row 0 has run, so it
							// happens only on the first non-empty result for this list view.
							if (listview != null && listview.getTag() == null) {
								listview.performItemClick(listview
										.getAdapter().getView(
												0, null, null), 0, 0);
								listview.setTag("1");
								listview.setBackgroundResource(R.color.white);
							}
						}
					}
				} else {
					UiCommon.showTip(getActivity(),
							UiCommon.getResStr(R.string.get_data_fail));
				}
			}
		}
		// Runs on every path, failure and null event included, so the refresh header always stops.
		if (!mDisabledPull) {
			mPullRefreshListView.onRefreshComplete();
		}
	}
	
	public void onEventMainThread(UpdateUserEvent event) {
		// UpdateUserEvent also answers other requests: only a delete of this page removes a row
		if (deleteItem != null && event != null && event.getInfo() != null && event.getInfo().getCode() == 1000 && event.getInfo().isSuccess()) {
			UiCommon.showTip(getActivity(),
					event.getInfo().getMsg());
			for (CallTransInfo.CallTransItemInfo info : list) {
				// The match is by transfer id, so it holds after a refresh replaced the list.
				if (info.getTransferid() == deleteItem.getTransferid()) {
					// The row is also removed from the local store, keyed by the saved phone
					// number and the transfer id.
					CallTransInfoManager.getInstance(getActivity()).deleteTransferidIdByPhonenum(SettingUtil.getSetting_phonenum(mContext), info.getTransferid());
					// The loop stops right after remove, so the for-each iterator never advances
					// over the changed list, which would throw ConcurrentModificationException.
					list.remove(info);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		// Cleared after any UpdateUserEvent, matched or not, so a later reply to another request
		// cannot remove a row.
		deleteItem = null;
	}
	
	/**
	 * A successful reply sets state 1 on every row whose transfer id equals getCallingIds and
	 * saves it through CallTransInfoManager; flag keeps only the last save's result, and the list
	 * is redrawn only when that is true.
	 */
	public void onEventMainThread(ModifyStautsEvent event) {
		boolean flag = false;
		if (event != null && event.getInfo() != null && event.getInfo().getCode() == 1000 && event.getInfo().isSuccess()) {
			for (CallTransInfo.CallTransItemInfo info : list) {
				if (info.getTransferid() ==  event.getInfo().getCallingIds()) {
					info.setState(1);
					flag = CallTransInfoManager.getInstance(mContext).setCallState(info, info.getState());
				}
			}
		if(flag){
			adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}
	/**
	 * The saved phone id goes through Integer.valueOf, which throws NumberFormatException when it
	 * is not a decimal integer.
	 */
	private void doGetData() {
		SvmApiManager.getInstance(mContext).findCallingByPhoneId(
				Integer.valueOf(SettingUtil.getSetting_phoneid(mContext)),2,
				UiCommon.gettransferlasttime(), false,
				null);
	}
}
