/*
 * Renders each report item as a row of ten column slots, showing as many slots as the item's
 * column count and hiding the rest. getView builds the slot list once per inflated row and stores
 * it in a ViewHolder, then initListviewData sets visibility and text on every slot.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ReportInfo;

import java.util.ArrayList;

public class ReportAdapter extends ArrayListAdapter<ReportInfo.ReportItemInfo> {

	public ReportAdapter(Activity context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		ViewHolder vh;
		if (row == null) {
			vh = new ViewHolder();
			vh.mLayoutList = new ArrayList<LinearLayout>();
			row = mContext.getLayoutInflater().inflate(R.layout.row_report,
					null);
			// The order of the adds fixes the column order: index 0 is lay_col1, and so on up to
			// index 9, which is lay_col10.
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col1));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col2));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col3));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col4));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col5));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col6));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col7));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col8));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col9));
			vh.mLayoutList.add((LinearLayout) row.findViewById(R.id.lay_col10));
			row.setTag(vh);
		} else {
			vh = (ViewHolder) row.getTag();
		}
		ReportInfo.ReportItemInfo Info = mList.get(position);

		initListviewData(vh.mLayoutList, Info);
		return row;

	}

	/**
	 * Slot i is visible when i <= colnum - 1, that is i < colnum. With colnum 3, slots 0 to 2 show
	 * text0, text1 and text2 and slots 3 to 9 are hidden. A colnum of 0 or less hides all ten, and
	 * 10 or more shows all ten.
	 */
	private void initListviewData(ArrayList<LinearLayout> mLayoutList,
			ReportInfo.ReportItemInfo Info) {

		for (int i = 0; i < mLayoutList.size(); i++) {
			if (i <= Info.getColnum() - 1) {

				mLayoutList.get(i).setVisibility(View.VISIBLE);

				// Each column layout must contain a TextView with the id text_col.
				TextView tx = (TextView) mLayoutList.get(i).findViewById(
						R.id.text_col);
				tx.setText("text" + String.valueOf(i));
			} else {
				mLayoutList.get(i).setVisibility(View.GONE);
			}
		}

	}

	static class ViewHolder {
		ArrayList<LinearLayout> mLayoutList;
	}
}
