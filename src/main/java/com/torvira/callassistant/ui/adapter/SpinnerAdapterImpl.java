package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvira.callassistant.bean.SpinnerInfo;

/**
 * Items of a drop-down list, one line of text each.
 */
public class SpinnerAdapterImpl extends ArrayListAdapter<SpinnerInfo.SpinnerItemInfo> {

	public SpinnerAdapterImpl(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = (TextView) mContext.getLayoutInflater().inflate(
					android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		text.setText(mList.get(position).getTextview());
		return text;
	}
}
