/*
 * Shows saved address entries in the same row layout as the scene list. It hides the first line
 * group and shows the second, which holds the address name and an on/off switch. Turning the
 * switch sets the entry's enable flag, saves the full list through AddressInfoManager and asks
 * BaiduLocationManager to switch detection at its current latitude and longitude.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.view.MySlipSwitch;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.manager.AddressInfoManager;
import com.torvira.callassistant.manager.BaiduLocationManager;

public class SaveFazeAdapter extends ArrayListAdapter<AddressInfo.AddressItem> {
	public SaveFazeAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_nofaze, null);

			holer = new Holer();

			holer.mState = (TextView) convertView.findViewById(R.id.state);
			holer.mTime = (TextView) convertView.findViewById(R.id.time);
			holer.mType = (TextView) convertView.findViewById(R.id.vip);
			holer.lina = (LinearLayout) convertView.findViewById(R.id.lina);
			holer.lina2 = (LinearLayout) convertView.findViewById(R.id.lina2);
			holer.save = (TextView) convertView.findViewById((R.id.state_save));
			holer.swich = (MySlipSwitch) convertView.findViewById(R.id.listview_swich);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}

		final AddressInfo.AddressItem info = mList.get(position);
		// lina is hidden and lina2 is shown on every bind; in this adapter only the save text and
		// the switch carry item data.
		holer.lina.setVisibility(View.GONE);
		holer.lina2.setVisibility(View.VISIBLE);
		holer.save.setText(info.getName());

		holer.swich.setImageResource(R.drawable.switch_bg_on, R.drawable.switch_bg_off, R.drawable.switch_btn);
		// An enable value of 1 shows on; any other value shows off.
		holer.swich.setSwitchState(info.getEnable()==1 ? true : false);
		holer.swich.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {

				// info is the item captured at bind time and is the same object that mList holds,
				// so the saved list carries the new flag.
				if (isSwitchOn) {
					info.setEnable(1);
				} else {
					info.setEnable(0);
				}
				// The whole list is saved, so the flag has to be set first. Detection is then
				// switched and checked at the current position.
				AddressInfoManager.getInstance(mContext).updateAddress(mList);
				BaiduLocationManager location = BaiduLocationManager.getInstance(mContext);
				location.switchDetectionStatus(location.getLatitude(), location.getLongtitude());
			}
		});
		return convertView;
	}

	public class Holer {

		private LinearLayout lina;
		private LinearLayout lina2;
		private TextView save;
		private MySlipSwitch swich;
		private TextView mState, mTime, mType;
	}

}
