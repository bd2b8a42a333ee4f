/*
 * Fills row_list rows from GridInfo.GridItemInfo, reusing each row's tagged ViewHolder and writing
 * only the middle text from getTextview.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GridInfo;

public class GridViewAdapter extends ArrayListAdapter<GridInfo.GridItemInfo>
{

	public GridViewAdapter(Activity context)
	{
		super(context);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A supplied convertView is reused; its holder keeps the three child views found on first
		// inflation, and only middle is updated per bind.
		View row = convertView;
		ViewHolder vh;
		if (row == null)
		{
			vh = new ViewHolder();
			row = mContext.getLayoutInflater().inflate(R.layout.row_list, null);
			vh.right = (Button) row.findViewById(R.id.right);
			vh.left = (ImageView) row.findViewById(R.id.left);
			vh.middle = (TextView) row.findViewById(R.id.middle);
			row.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) row.getTag();
		}

		GridInfo.GridItemInfo info = mList.get(position);
		vh.middle.setText(info.getTextview());
		return row;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	static class ViewHolder
	{
		Button right;
		TextView middle;
		ImageView left;

	}
}
