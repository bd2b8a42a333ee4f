/*
 * Shows number-change records: the old phone number plus two status labels. A label reads "bought"
 * when its SMS-notify or voice-play expiry string is present, and "not bought" when it is absent.
 * An absent value gets the not-bought text in pay_red; a present value gets the bought text in
 * shall_green. Rows are reused through a tagged Holer, and the list is kept by reference.
 */
package com.torvira.callassistant.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindHuanHaoInfo;

import java.util.List;

public class HuanHaoGaiAdapter extends BaseAdapter {

	private List<FindHuanHaoInfo.FindHuanHaoItem> list;
	private Context context;
	/**
	 * Takes the list first and the context second, the reverse of the other BaseAdapter subclasses
	 * here.
	 */
	public HuanHaoGaiAdapter(List<FindHuanHaoInfo.FindHuanHaoItem> l,Context c){
		this.list = l;
		this.context = c;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holer holer = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_huanhaogai, null);
			holer = new Holer();
			holer.mPhoneNum = (TextView)convertView.findViewById(R.id.phonenum);
			holer.mDay = (TextView) convertView.findViewById(R.id.day);
			holer.mSms = (TextView) convertView.findViewById(R.id.sms);
			convertView.setTag(holer);
		}else{
			holer = (Holer) convertView.getTag();
		}
		
		FindHuanHaoInfo.FindHuanHaoItem findHuanHaoItem = list.get(position);
		holer.mPhoneNum.setText(findHuanHaoItem.getOldPhoneNumber());

		// Only presence is tested: the value is neither parsed nor compared with a date, so any
		// non-empty string gets the bought label.
		if(TextUtils.isEmpty(findHuanHaoItem.getSmsNotifyExpire())){
			holer.mSms.setText(context.getString(R.string.sms_notbuy));
			// The colour is set in both branches because a recycled row keeps the previous item's
			// colour.
			holer.mSms.setTextColor(context.getResources().getColor(R.color.pay_red));
		}else{
			holer.mSms.setText(context.getString(R.string.sms_buy));
			holer.mSms.setTextColor(context.getResources().getColor(R.color.shall_green));
		}
		
		// mDay carries the voice-play status, chosen from getVoicePlayExpire.
		if(TextUtils.isEmpty(findHuanHaoItem.getVoicePlayExpire())){
			holer.mDay.setText(context.getString(R.string.voice_notbuy));
			holer.mDay.setTextColor(context.getResources().getColor(R.color.pay_red));
		}else{
			holer.mDay.setText(context.getString(R.string.voice_buy));
			holer.mDay.setTextColor(context.getResources().getColor(R.color.shall_green));
		}
		return convertView;
	}

	public class Holer{
		private TextView mPhoneNum;
		private TextView mDay;
		private TextView mSms;
	}
}
