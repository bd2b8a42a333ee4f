package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ListInfo;

/**
 * Rows of the list template, inflated from row_list; each shows its item's text in the middle.
 */
public class ListViewAdapter extends ArrayListAdapter<ListInfo.ListItemInfo> {

	public ListViewAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TextView middle;
		if (row == null) {
			row = mContext.getLayoutInflater().inflate(R.layout.row_list, null);
			middle = (TextView) row.findViewById(R.id.middle);
			row.setTag(middle);
		} else {
			middle = (TextView) row.getTag();
		}
		middle.setText(mList.get(position).getTextview());
		return row;
	}
}
