/*
 * Lists UpGreadInfo.UpGreadItem entries as their description followed by the price in yuan,
 * reusing rows through a tagged Holer.
 */
package com.torvira.callassistant.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.UpGreadInfo;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private List<UpGreadInfo.UpGreadItem> list;
	private Context context;
	public NewsAdapter(Context c , List<UpGreadInfo.UpGreadItem> items){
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

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holer holer = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
			holer = new Holer();
			holer.mPrice = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holer);
		}else{
			holer = (Holer) convertView.getTag();
		}
		UpGreadInfo.UpGreadItem upItem = list.get(position);
		// For example, a description "Monthly" with price 10 is shown as "Monthly(10元)"; the price
		// is joined in by its string form.
		holer.mPrice.setText(upItem.getDescInfo()+"("+upItem.getPrice()+"元)");
		return convertView;
	}
	
	public class Holer{
		private TextView mPrice;
	}
}
