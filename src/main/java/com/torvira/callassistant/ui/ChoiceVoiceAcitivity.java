/*
 * Lets the user pick one voice for a scene passed in the "obj" extra. loadData asks the server for
 * the phone's voices. The FindVoiceEvent reply keeps only visible ones, preselects the scene's
 * current voice, and fills the list. The finish button writes the checked voice into the scene and
 * submits it as an edit or an add; a successful save returns the scene with result 1000. Leaving
 * by the header or back key also returns the scene, with RESULT_CANCELED. Three dialog events show
 * and hide the wait dialog around the requests.
 */
package com.torvira.callassistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.event.AddUpdateSceneEvent;
import com.torvira.callassistant.bean.event.DialogEvent_Top;
import com.torvira.callassistant.bean.event.DialogEvent_addScene;
import com.torvira.callassistant.bean.event.DialogEvent_editScene;
import com.torvira.callassistant.bean.event.FindVoiceEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.ChoiceVoiceAdapter;
import com.torvira.callassistant.ui.dialog.PersonMationDialog;

import java.util.ArrayList;

public class ChoiceVoiceAcitivity extends BaseActivity implements
		View.OnClickListener {
	private Button leftButton;
	private Button rigButton;
	private TextView title;
	/**
	 * Null until the first FindVoiceEvent, then holds only the voices whose visible flag is 1.
	 */
	private ArrayList<FindVoidceInfo.FindVoidceItem> mList;
	private ChoiceVoiceAdapter choicevoiceAdapter;
	/**
	 * The scene being edited. genData writes the chosen voice into this same object, which is then
	 * submitted or returned.
	 */
	private SceneInfo.SceneItemInfo mInfo;
	private ListView listview;
	/**
	 * Index of the preselected voice, used to scroll the list once it is filled.
	 */
	private int currentposition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tishi);
		processIntent(getIntent());

		initView();
	}

	private void initView() {
		// A "putTitle" of 1 picks the maked_yu title; any other value, including a missing extra
		// (0), picks select_yu.
		int code = getIntent().getIntExtra("putTitle", 0);
		leftButton = (Button) this.findViewById(R.id.head_left);
		rigButton = (Button) this.findViewById(R.id.head_right_text);
		title = (TextView) this.findViewById(R.id.head_title);
		listview = (ListView) this.findViewById(R.id.listview);
		leftButton.setVisibility(View.VISIBLE);
		rigButton.setVisibility(View.VISIBLE);
		if (code == 1) {
			title.setText(R.string.maked_yu);
		} else {
			title.setText(R.string.select_yu);
		}
		rigButton.setText(R.string.finish);
		leftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Selection is handled by the adapter, and the list is then redrawn to show it.
				choicevoiceAdapter.setChecked(mList.get(position));
				choicevoiceAdapter.notifyDataSetChanged();
			}
		});
		// With no scene passed in there is nothing to save, so the finish button is hidden.
		if (this.mInfo == null) {
			rigButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks the voice whose id equals the scene's and unchecks the rest. With no scene or no
	 * match, the first voice is checked instead. For ids [5,7,9] and scene voice 7, the flags
	 * become false,true,false and currentposition is 1. If ids repeat, the last match sets the
	 * position. An empty list is left as is.
	 */
	private void initData(ArrayList<FindVoidceInfo.FindVoidceItem> list, SceneInfo.SceneItemInfo currentItem) {
		boolean checked = false;
		if (currentItem != null) {
			for (int i = 0;i < list.size();i++) {
				FindVoidceInfo.FindVoidceItem item = list.get(i);
				if (item.getVoiceId() == currentItem.getVoicd_id()) {
					item.setChecked(true);
					checked = true;
					currentposition = i;
				} else {
					item.setChecked(false);
				}
			}
		}

		// 如果未找到声音，则默认第1个选中
		if (list.size() > 0 && !checked) {
			list.get(0).setChecked(true);
			currentposition = 0;
		}
	}

	/**
	 * Copies the first checked voice's id into the scene. The voice name is used only when the
	 * scene has no name yet. Nothing changes when the list or scene is null or nothing is checked.
	 */
	private void genData(ArrayList<FindVoidceInfo.FindVoidceItem> list, SceneInfo.SceneItemInfo currentItem) {
		if (list == null || currentItem == null) {
			return;
		}
		for (int i = 0;i < list.size();i++) {
			FindVoidceInfo.FindVoidceItem item = list.get(i);
			if (item.isChecked()) {
				currentItem.setVoicd_id(item.getVoiceId());
				if (TextUtils.isEmpty(currentItem.getName())) {
					currentItem.setName(item.getVoiceName());
				}
				break;
			}
		}
	}

	private void processIntent(Intent intent) {
		if (intent!=null&&intent.getExtras()!=null) {
			mInfo = (SceneInfo.SceneItemInfo) intent.getExtras().getSerializable("obj");
		}
	}

	/**
	 * genData runs even on cancel, so the returned scene always carries the current selection.
	 */
	private void back(int resultcode) {
		genData(mList, mInfo);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", mInfo);
		intent.putExtras(bundle);
		setResult(resultcode, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			back(Activity.RESULT_CANCELED);
			break;
		case R.id.head_right_text:
			// An empty stored nickname stops submission and opens PersonMationDialog instead.
			if (SettingUtil.getSetting_nickname(this).equals("")) {
				PersonMationDialog personDialog = new PersonMationDialog(this);
				personDialog.show();
			} else {

				genData(mList,mInfo);
				// A modify mode of 1 sends an edit; any other value sends the scene as a new one.
				if (mInfo.getModifymode()==1) {//编辑情景
					SvmApiManager.getInstance(this).editScene(SettingUtil.getSetting_uid(this), SettingUtil.getSetting_phonenum(this),
							SettingUtil.getSetting_phoneid(this), this.mInfo, DialogEvent_editScene.newInstance());	
				} else {//添加情景
					SvmApiManager.getInstance(this).addScene(SettingUtil.getSetting_uid(this),SettingUtil.getSetting_phonenum(this),
							SettingUtil.getSetting_phoneid(this), this.mInfo, DialogEvent_addScene.newInstance());
				}								
			} 

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void loadData(boolean refresh) {
		SvmApiManager.getInstance(this).findPhoneVoiceByPhoneId(
				SettingUtil.getSetting_uid(this),
				SettingUtil.getSetting_phonenum(this),
				SettingUtil.getSetting_phoneid(this),
				DialogEvent_Top.newInstance());
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle savedInstanceState) {

	}

	/** 请求语音信息 */
	public void onEventMainThread(FindVoiceEvent event) {
		if (event != null && event.getInfo() != null) {
			choicevoiceAdapter = new ChoiceVoiceAdapter(this);
			// The reply list is cast to ArrayList and then replaced by a copy holding only the
			// voices with visible == 1. The adapter is rebuilt on every reply.
			mList = (ArrayList<FindVoidceInfo.FindVoidceItem>) event.getInfo().getList();
			ArrayList<FindVoidceInfo.FindVoidceItem> mList1=new ArrayList<FindVoidceInfo.FindVoidceItem>();
			for (FindVoidceInfo.FindVoidceItem finItem : mList) {
				if (finItem.getVisible()==1) {
					mList1.add(finItem);
				}
			}
			mList=mList1;
			initData(mList, this.mInfo);
			choicevoiceAdapter.setList(mList);
			listview.setAdapter(choicevoiceAdapter);
			// Scrolls so the preselected voice is in view.
			listview.setSelection(currentposition);
		} else {
			UiCommon.showTip(this, R.string.tip_content_fail);
		}
	}

	/** 情景添加和修改 */
	public void onEventMainThread(AddUpdateSceneEvent event) {
		if (event != null && event.getInfo() != null) {
			if (event.getInfo().isSuccess()) {//添加成功
				// Success returns 1000 as the result code, not RESULT_OK, with the updated scene
				// under "obj".
				back(1000);
			} else {
				UiCommon.showTip(this, event.getInfo().getMsg());
			}
		} else {
			UiCommon.showTip(this, R.string.submit_data_fail);
		}
	}

	/** 请求数据进度等待 */
	public void onEventMainThread(DialogEvent_Top event) {
		// Shows the wait dialog while the voice-list request is running, since loadData passes
		// this event type.
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this, R.string.get_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	/** 提交数据进度等待 */
	public void onEventMainThread(DialogEvent_addScene event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this, R.string.submit_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	/** 提交数据进度等待 */
	public void onEventMainThread(DialogEvent_editScene event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this, R.string.submit_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), so the caller still gets the scene, just as with the
		// header button.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			back(Activity.RESULT_CANCELED);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
