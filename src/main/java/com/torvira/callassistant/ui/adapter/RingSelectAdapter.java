/*
 * Lists ring names from a string list and marks the row whose index equals the activity's
 * getCurrt() with a visible image. While binding that row it records the name in sleName, which
 * getRingName returns. The value therefore reflects the last time the selected row was drawn, and
 * it stays null until then.
 */
package com.torvira.callassistant.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.ui.RingSelectActivity;

import java.util.List;

public class RingSelectAdapter extends BaseAdapter {
	private RingSelectActivity context;
	private List<String> list;
	private String sleName;
	private String ringName;

	public RingSelectAdapter(RingSelectActivity context, List<String> list) {
		this.context = context;
		this.list = list;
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
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ring, null);
			holer = new Holer();
			holer.mTextname = (TextView) convertView.findViewById(R.id.ringName);
			holer.mShowRight = (ImageView) convertView.findViewById(R.id.showRight);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		// ringName is overwritten by every row that is bound, so outside getView only sleName
		// refers to the selected ring.
		ringName = list.get(position);
		if (context.getCurrt() == position) {
			holer.mShowRight.setVisibility(View.VISIBLE);
			sleName = ringName;
		}else{
			holer.mShowRight.setVisibility(View.GONE);
		}
		holer.mTextname.setText(ringName);
		return convertView;
	}

	/**
	 * Returns the name recorded when the selected row was last bound, or null if that row has not
	 * been drawn yet.
	 */
	public String getRingName() {
		return this.sleName;
	}

	public class Holer {
		private TextView mTextname;
		private ImageView mShowRight;
	}

}
