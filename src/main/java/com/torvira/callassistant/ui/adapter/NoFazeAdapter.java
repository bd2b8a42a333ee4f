/*
 * Binds each scene to a row showing its name, its time window, the group allowed through and an
 * on/off switch. getView inflates the row once and keeps its child views in a Holer stored as the
 * view's tag, so recycled rows skip the lookups. Turning the switch sets the scene's enable flag
 * in the shared list and sends the scene's id to SvmApiManager as either a scene to activate or a
 * scene to close.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.MySlipSwitch;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.event.DialogEvent_NoFaze_submit;
import com.torvira.callassistant.manager.SvmApiManager;

public class NoFazeAdapter extends ArrayListAdapter<SceneInfo.SceneItemInfo> {
	private int code;

	public NoFazeAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview_nofaze, null);
			holer = new Holer();
			holer.mState = (TextView) convertView.findViewById(R.id.state);
			holer.mTime = (TextView) convertView.findViewById(R.id.time);
			holer.mType = (TextView) convertView.findViewById(R.id.vip);
			holer.lina = (LinearLayout) convertView.findViewById(R.id.lina);
			holer.lina2 = (LinearLayout) convertView.findViewById(R.id.lina2);
			holer.save = (TextView) convertView.findViewById((R.id.state_save));
			holer.swich = (MySlipSwitch) convertView
					.findViewById(R.id.listview_swich);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		// mList and mContext come from ArrayListAdapter; the item is bound by position on every
		// call, including for recycled views.
		final SceneInfo.SceneItemInfo info = mList.get(position);
		holer.mState.setText(info.getName());
		String timeStyle = UiCommon.DateTimeToShortString(info.getBegin())
				+ "-" + UiCommon.DateTimeToShortString(info.getEnd());
		// The window is two short times joined by a dash; a span of 00:00-23:59 covers the whole
		// day, so it is shown as the today string instead.
		if (timeStyle.equals("00:00-23:59")) {
			timeStyle = mContext.getString(R.string.today);
		}
		holer.mTime.setText(timeStyle);
		String except;
		// passGroup 1 gives the VIP text, 2 the contacts text, and any other value, 0 included,
		// the none text.
		if (info.getPassGroup() == 1) {
			except = UiCommon.getResStr(R.string.nofaze_string_passgroup_vip);
		} else if (info.getPassGroup() == 2) {
			except = UiCommon
					.getResStr(R.string.nofaze_string_passgroup_contact);
		} else {
			except = UiCommon.getResStr(R.string.nofaze_string_passgroup_none);
		}
		holer.mType.setText(except);
		holer.swich.setImageResource(R.drawable.switch_bg_on,
				R.drawable.switch_bg_off, R.drawable.switch_btn);
		// An enable value of 1 shows on; any other value shows off.
		holer.swich.setSwitchState(info.getEnable() == 1 ? true : false);
		holer.swich
				.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

					@Override
					public void onSwitched(boolean isSwitchOn) {
						// The item is read again by the captured position when the switch fires,
						// so the flag lands on whatever mList holds at that index at that moment.
						SceneInfo.SceneItemInfo tmp_info = mList
								.get(position);
						String activeSceneIds = "";					// 要激活的场景ID ids
						String closeSceneIds = "";				// 要关闭的场景ID ids
						// Both id strings start empty, so one switch puts this row's id in exactly
						// one of them; scene 7 turned on gives active "7" and close "", and turned
						// off gives the reverse.
						if (isSwitchOn) {
							tmp_info.setEnable(1);
							if (activeSceneIds.equals("")) {
								activeSceneIds = String.valueOf(tmp_info.getId());
							}else {
								activeSceneIds += "," + String.valueOf(tmp_info.getId());
							}
						} else {
							tmp_info.setEnable(0);
							if (closeSceneIds.equals("")) {
								closeSceneIds = String.valueOf(tmp_info.getId());
							}else {
								closeSceneIds += "," + String.valueOf(tmp_info.getId());
							}
						}
						if (activeSceneIds.equals("")&&closeSceneIds.equals("")) {
							mContext.finish();
						}else {
							// Sends the user's uid, phone number and phone id with the mode value
							// 2, the two id strings, the changed item and a new submit event.
							SvmApiManager
							.getInstance(mContext)
							.cfgSceneStatus(
									SettingUtil
											.getSetting_uid(mContext),
									SettingUtil
											.getSetting_phonenum(mContext),
									SettingUtil
											.getSetting_phoneid(mContext),
									2, activeSceneIds,
									closeSceneIds,
									tmp_info,
									DialogEvent_NoFaze_submit
											.newInstance());
						}
					}
				});
		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row is bound without repeating findViewById.
	 */
	public class Holer {

		private LinearLayout lina;
		private LinearLayout lina2;
		private TextView save;
		private MySlipSwitch swich;
		private TextView mState, mTime, mType;
	}

}
