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

/**
 * @类描述：商品列表的adapter
 */
public class voiceAdapter extends BaseAdapter {

	private List<UpGreadInfo.UpGreadItem> list;
	private Context context;

	public voiceAdapter(Context context, List<UpGreadInfo.UpGreadItem> list) {
		this.list = list;
		this.context = context;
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
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer;
		// A recycled row already carries its Holer in the tag, so inflation and view lookup run
		// only for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news, null);
			holer = new Holer();
			holer.mPrice = (TextView) convertView.findViewById(R.id.price);

			convertView.setTag(holer);

		} else {
			holer = (Holer) convertView.getTag();
		}

	UpGreadInfo.UpGreadItem upItem = list.get(position);
	
	// Shows the description followed by the price in yuan; a price of 10 gives "desc(10元)".
	holer.mPrice.setText(upItem.getDescInfo()+"("+upItem.getPrice()+"元)");

		return convertView;
	}

	public class Holer {
		/**
		 * 商品描述和价格
		 */
		private TextView mPrice;
	}
}
