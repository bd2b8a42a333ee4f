/*
 * Manages the list of scene items of type 2, showing them from the local SceneInfoManager store
 * and fetching from the server only when the store has none. A tapped row opens the edit screen
 * under request 1, the footer opens it for a new item under request 2, and the returned item is
 * merged into the adapter list. When an item is enabled and the server confirms it, the screen
 * finds other enabled items that match its time range and asks the user which side to switch off.
 * The choice is written to the store and reported through getStatus, and the resulting
 * GetStatusEvent reloads the list.
 */
package com.torvira.callassistant.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.event.ConfigSceneStatusEvent;
import com.torvira.callassistant.bean.event.DialogEvent_NoFaze;
import com.torvira.callassistant.bean.event.DialogEvent_NoFaze_submit;
import com.torvira.callassistant.bean.event.GetStatusEvent;
import com.torvira.callassistant.bean.event.SceneEvent;
import com.torvira.callassistant.manager.SceneInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.NoFazeAdapter;
import com.torvira.callassistant.ui.dialog.HuanHaoDialog;
import com.torvira.callassistant.ui.fragment.Mainfragment;

import java.util.ArrayList;

public class NoFazeActivity extends BaseActivity implements View.OnClickListener {
	private Button leftButton;
	private Button rigButton;
	private TextView title;
	private ListView listview;
	private NoFazeAdapter noAdapter;

	private TextView addText;
	private SceneInfo.SceneItemInfo mInfo;
	private RelativeLayout mEditext;
	private RelativeLayout rela;
	private RelativeLayout rel;
	private View v;
	private int code;
	private NoFazeActivity instance = this;
	/**
	 * Enabled items in conflict with the one just switched on; kept in a field because the
	 * positive dialog button reads it later.
	 */
	private SceneInfo scInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nofaze);
		Mainfragment.btnClickTime=false;
		initView();
		// If getFindType(1, 1) returns any items, HuanHaoDialog is shown once on opening.
		SceneInfo scInfo = SceneInfoManager.getInstance(this).getFindType(1, 1);
		if (scInfo.getList().size() != 0) {
			dialog();
		}
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		listview = (ListView) findViewById(R.id.listview);
		leftButton.setVisibility(View.VISIBLE);
		rigButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		// The footer holds the add row; its edit row and divider are hidden so only the add action
		// shows.
		View v = LayoutInflater.from(this).inflate(
				R.layout.item_foot_nofaze, null);
		addText = (TextView) v.findViewById(R.id.add_ress);
		rela = (RelativeLayout) v.findViewById(R.id.rela);
		mEditext = (RelativeLayout) v.findViewById(R.id.bianji);
		this.v = v.findViewById(R.id.view);
		mEditext.setVisibility(View.GONE);
		this.v.setVisibility(View.GONE);
		mInfo = new SceneInfo.SceneItemInfo();
		title.setText(R.string.nofaze);
		rigButton.setText(R.string.finish);
		addText.setText(R.string.add_muban);
		rela.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the edit screen for a new item built by newSceneItem, with request code 2,
				// which onActivityResult treats as an append.
				UiCommon.startModifySceneActivity(NoFazeActivity.this,
						UiCommon.newSceneItem(NoFazeActivity.this, 2), 2);
			}
		});

		listview.addFooterView(v);
		listview.setVerticalScrollBarEnabled(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Before any data has arrived there is no adapter, so taps are ignored; otherwise
				// the tapped item is edited under request code 1.
				if (noAdapter != null) {
					SceneInfo.SceneItemInfo tmp_info = noAdapter
							.getList().get(pos);
					UiCommon.startModifySceneActivity(NoFazeActivity.this,
							tmp_info, 1);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		}
	}

	@Override
	protected void loadData(boolean force) {
		// Local data wins: the server is asked only when the store holds no type-2 items, and
		// force is passed through to that request.
		SceneInfo infos = SceneInfoManager.getInstance(this).getSceneInfos(2);
		if (infos != null && infos.getList() != null
				&& infos.getList().size() > 0) {
			setAdapter((ArrayList<SceneInfo.SceneItemInfo>) infos.getList());
		} else {
			SvmApiManager.getInstance(this).findSceneByPhoneId(
					SettingUtil.getSetting_uid(this),
					SettingUtil.getSetting_phonenum(this),
					SettingUtil.getSetting_phoneid(this), 2,
					DialogEvent_NoFaze.newInstance(), force);
		}
	}

	private void setAdapter(ArrayList<SceneInfo.SceneItemInfo> list) {
		// One adapter is reused; each call swaps in the new list and re-attaches it to the
		// ListView.
		if (noAdapter == null) {
			noAdapter = new NoFazeAdapter(this);
		}
		noAdapter.setList(list);
		listview.setAdapter(noAdapter);
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	public void onEventMainThread(SceneEvent event) {
		if (event != null && event.getInfo() != null) {
			// Server results for the scene list replace the adapter contents; events without info
			// are ignored.
			setAdapter((ArrayList<SceneInfo.SceneItemInfo>) event.getInfo()
					.getList());
		}
	}

	public void onEventMainThread(final ConfigSceneStatusEvent event) {
		if (event != null && event.getInfo() != null) {
			if (event.getInfo().isSuccess() && event.getScinfo() != null) {

				// Only enabling an item can cause a conflict, so a success that disabled it does
				// nothing further.
				if (event.getScinfo().getEnable() == 1) {
					// Fetches enabled items matching the item's begin, end, enable flag and type;
					// the item itself, if present in that result, is removed next.
					scInfo = SceneInfoManager.getInstance(instance)
							.getFindTimeEnabledInfos(
									event.getScinfo().getBegin(),
									event.getScinfo().getEnd(),
									event.getScinfo().getEnable(),
									event.getScinfo().getType());
					for (SceneInfo.SceneItemInfo scItemInfo : scInfo.getList()) {
						if (event.getScinfo().getId() == scItemInfo.getId()) {
							scInfo.getList().remove(scItemInfo);
							// Breaking right after remove keeps the for-each iterator from
							// throwing ConcurrentModificationException.
							break;
						}
					}
					// Anything left is another enabled item in conflict, so the user must pick
					// which side to switch off; with nothing left no dialog is shown.
					if (scInfo.getList().size() != 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(instance);
						builder.setTitle(R.string.prompt);
						builder.setCancelable(false);
						builder.setMessage("与当前开启的时间有冲突,是否要覆盖当前开启的时间?");
						builder.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Cancel keeps the existing items: the newly enabled one
										// is switched back off locally and, if the store update
										// succeeds, its id alone is reported with type 2.
										event.getScinfo().setEnable(0);
										boolean b = SceneInfoManager
												.getInstance(getBaseContext())
												.getUpdateEnabledId(
														event.getScinfo()
																.getId(),
														event.getScinfo()
																.getEnable());
										if (b) {
											SvmApiManager
													.getInstance(instance)
													.getStatus(
															SettingUtil
																	.getSetting_uid(instance),
															SettingUtil
																	.getSetting_phonenum(instance),
															SettingUtil
																	.getSetting_phoneid(instance),
															2,
															"",
															event.getScinfo()
																	.getId()
																	+ "", null);
										}
									}
								});
						builder.setPositiveButton(R.string.str_sure,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										boolean b = false;
										String closeIds = "";
										for (SceneInfo.SceneItemInfo sceneItemInfo : scInfo
												.getList()) {
											// Builds a comma-led id list, e.g. ids 4 and 9 give
											// ",4,9", and disables each item in the store.
											closeIds += "," + sceneItemInfo.getId();
											sceneItemInfo.setEnable(0);
											b = SceneInfoManager.getInstance(
													getBaseContext()).getUpdateEnabledId(
													sceneItemInfo.getId(),
													sceneItemInfo.getEnable());
										}
										// The substring drops the leading comma, turning ",4,9"
										// into "4,9"; the list is never empty here because the
										// dialog only opens when scInfo has items.
										if (b) {
											SvmApiManager
													.getInstance(instance)
													.getStatus(
															SettingUtil
																	.getSetting_uid(instance),
															SettingUtil
																	.getSetting_phonenum(instance),
															SettingUtil
																	.getSetting_phoneid(instance),
															2,
															"",
															closeIds
																	.substring(
																			1,
																			closeIds
																					.length()),
															null);
										}
									}
								});
						builder.create().show();

					}
				}
			}
		} else {
			// Reached when the event or its info is missing; a failed response with info present
			// shows nothing.
			UiCommon.showTip(this, R.string.get_submit_fail);
		}
	}

	public void onEventMainThread(GetStatusEvent event) {
		// After a status change the list is rebuilt from the local store, which already holds the
		// updated enable flags.
		if (event.getInfo().isSuccess()) {
			SceneInfo infos = SceneInfoManager.getInstance(this).getSceneInfos(
					2);
			setAdapter((ArrayList<SceneInfo.SceneItemInfo>) infos.getList());
			noAdapter.notifyDataSetChanged();
		} else {
			UiCommon.showTip(this, R.string.get_submit_fail);
		}
	}

	public void onEventMainThread(DialogEvent_NoFaze event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance()
						.show(this, R.string.get_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	public void onEventMainThread(DialogEvent_NoFaze_submit event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.submit_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned "obj" item is applied regardless of result code: request 1 replaces the
		// list entry with the same id, request 2 appends it, and other codes only refresh.
		if (data != null && data.getExtras() != null) {
			SceneInfo.SceneItemInfo currentitem = (SceneInfo.SceneItemInfo) data
					.getExtras().getSerializable("obj");
			ArrayList<SceneInfo.SceneItemInfo> list = noAdapter.getList();
			if (list != null) {
				if (requestCode == 1) {
					for (int i = 0; i < list.size(); i++) {
						SceneInfo.SceneItemInfo item = list
								.get(i);
						if (item.getId() == currentitem.getId()) {
							list.set(i, currentitem);
							break;
						}
					}
				} else if (requestCode == 2) {
					list.add(currentitem);
				}
			}
			noAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void dialog() {
		HuanHaoDialog huanHaoDialog = new HuanHaoDialog(this,1);
		huanHaoDialog.show();
	}
}
