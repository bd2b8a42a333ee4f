/*
 * Shows each contact as a row with its name, its phone number and a right-side marker whose
 * visibility follows the item's isShowRight flag. Child views are looked up once per inflated row
 * and kept in a Holer set as the tag.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ContactItemInfo;

public class RecentCallAdapter extends ArrayListAdapter<ContactItemInfo> {
	public RecentCallAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holer holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_vipcontact_list, null);
			holer = new Holer();
			holer.mTextname = (TextView) convertView.findViewById(R.id.name);
			holer.mTextmoble = (TextView) convertView.findViewById(R.id.number);
			holer.mDelete = (RelativeLayout) convertView.findViewById(R.id.delete);
			holer.mShowRight = (ImageView) convertView.findViewById(R.id.showRight);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		final ContactItemInfo conInfo = mList.get(position);
		// An empty or null name hides the name view. Visibility is set in both branches so that a
		// recycled row does not keep the previous item's state.
		if (TextUtils.isEmpty(conInfo.getName())) {
			holer.mTextname.setVisibility(View.GONE);
		} else {
			holer.mTextname.setVisibility(View.VISIBLE);
			holer.mTextname.setText(conInfo.getName());
		}
		// Both branches set the marker's visibility for the same reason, because a reused row
		// still carries its old value.
		if (conInfo.isShowRight()) {
			holer.mShowRight.setVisibility(View.VISIBLE);
		}else{
			holer.mShowRight.setVisibility(View.GONE);
		}
		holer.mTextmoble.setText(conInfo.getPhonenum());
		return convertView;
	}

	/**
	 * Holds the row's child views for reuse between getView calls.
	 */
	public class Holer {
		private TextView mTextname;
		private TextView mTextmoble;
		private RelativeLayout mDelete;
		private ImageView mShowRight;
	}

}
