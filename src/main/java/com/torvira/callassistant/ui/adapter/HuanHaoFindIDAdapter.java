/*
 * Lists call records as a contact phone number and a formatted date-time, reading the list passed
 * to the constructor. Rows are reused through a tagged Holer.
 */
package com.torvira.callassistant.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;

import java.util.List;

public class HuanHaoFindIDAdapter extends BaseAdapter {

	private List<CallTransInfo.CallTransItemInfo> list;
	private Context context;
	/**
	 * The list is held by reference, not copied; a null list makes getCount throw.
	 */
	public HuanHaoFindIDAdapter(Context c , List<CallTransInfo.CallTransItemInfo> items){
		this.list = items;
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

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holer holer = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_findhuanhao, null);
			holer = new Holer();
			holer.num  = (TextView) convertView.findViewById(R.id.number);
			holer.time  = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holer);
		}else{
			holer = (Holer) convertView.getTag();
		}
		CallTransInfo.CallTransItemInfo item = list.get(position);
		holer.num.setText(item.getContactphone());
		// The raw date-time is turned into display text by UiCommon.DateTimeToString.
		holer.time.setText(UiCommon.DateTimeToString( item.getDatetime()));
		return convertView;
	}
	
	public class Holer{
		private TextView num;
		private TextView time;
	}

}
