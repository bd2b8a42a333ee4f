/*
 * Lists upgrade plans with a radio marker, a name and a price-per-period label, and for the
 * selected plan it drives the activity's order call and button text. Plan id 1 also shows a
 * counter row. Its plus and minus buttons change the shared field code and redraw the list, and
 * code is the count used to price that plan. mtt makes the first bind of the id-1 row load code
 * from the item's stored count, and later binds show code in the input.
 */
package com.torvira.callassistant.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.UpGreadInfo;
import com.torvira.callassistant.ui.UpgradeUserActivity;

import java.util.List;

public class UpgradeUserAdapter extends BaseAdapter {
	private List<UpGreadInfo.UpGreadItem> list;
	/**
	 * Count for plan id 1, shared by all rows; it is 0 until that row is first bound.
	 */
	private int code;
	private UpgradeUserActivity context;
	/**
	 * Set from 0 to 2 when the id-1 row is first bound; it is only tested against zero.
	 */
	private int mtt = 0;

	public UpgradeUserAdapter(UpgradeUserActivity context,
			List<UpGreadInfo.UpGreadItem> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_upgrade_zilei, null);
			holer = new Holer();
			holer.mViptac = (ImageView) convertView.findViewById(R.id.vip_tac);
			holer.mFree = (TextView) convertView.findViewById(R.id.free);
			holer.mName = (TextView) convertView.findViewById(R.id.name);
			holer.mLin = (LinearLayout) convertView.findViewById(R.id.layout);
			holer.mInput = (TextView) convertView.findViewById(R.id.input);
			holer.mJia = (ImageView) convertView.findViewById(R.id.jia);
			holer.mJian = (ImageView) convertView.findViewById(R.id.jian);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		final UpGreadInfo.UpGreadItem upGreadItem = list.get(position);
		// Selection is applied on every bind, so each redraw calls back into the activity again
		// for the selected row.
		if (upGreadItem.isSelected()) {
			holer.mViptac.setBackgroundResource(R.drawable.radio_bg_check);
			if (upGreadItem.getId()==1) {
				// By default the price is the unit price times code; for example, a unit price
				// "15" at code 3 gives 45.0.
				double price=Double.parseDouble(upGreadItem.getPrice())*code;
				// At a count of 12 the price is taken from the item two rows above, and at a count
				// of 6 from the row just above, instead of the multiple. Index position-2 or
				// position-1 must therefore exist before the id-1 row.
				if(code==12){
					final UpGreadInfo.UpGreadItem upGreadItem1 = list.get(position-2);
					price=Double.parseDouble(upGreadItem1.getPrice());
				}else if(code==6){
					final UpGreadInfo.UpGreadItem upGreadItem1 = list.get(position-1);
					price=Double.parseDouble(upGreadItem1.getPrice());
				}
				
				// The count is stored on the item before the item is handed to the activity's
				// oder, and the button then shows the price as text, such as "45.0".
				upGreadItem.setCoute(code);
				
				context.oder(upGreadItem);
				context.getBtn(price+"");
			}else{
				// Any other plan shows its own price string unchanged.
				context.getBtn(upGreadItem.getPrice());
			}
		}else{
			holer.mViptac.setBackgroundResource(R.drawable.radio_bg);
		}
		holer.mName.setText(upGreadItem.getName());
		// The label is the price, then 元/, then the period from getMonth; for example, price "30"
		// with serviceMonth "12" gives 30元/年.
		holer.mFree.setText(upGreadItem.getPrice() + "元/"
				+ getMonth(upGreadItem.getServiceMonth()));
		if (upGreadItem.getId()==1) {
			holer.mLin.setVisibility(View.VISIBLE);
			// On the first bind the count is copied from the item and the input is left as it is;
			// on later binds the input shows code.
			if (mtt==0) {
				code=upGreadItem.getCoute();
				mtt=2;
			}else{
				holer.mInput.setText(code + "");
			}
			System.out.println("bbbb"+code);
			// New listeners are set on every bind. Plus raises code by one and redraws all rows,
			// which runs the pricing above again.
			holer.mJia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					code++;
					notifyDataSetChanged();
				}
			});
			holer.mJian.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Minus stops at 1, so this button never takes code below 1.
					if (code==1) {
						code=1;
					}else {
						code--;
					}
					
					notifyDataSetChanged();
				}
			});

		} else {
			holer.mLin.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Maps "12" to 年 (year), "6" to 半年 (half year) and any other string to 月 (month); month must
	 * not be null, because equals is called on it.
	 */
	public String getMonth(String month) {
		String getday;
		if (month.equals("12")) {
			getday = "年";
		} else if (month.equals("6")) {
			getday = "半年";
		} else {
			getday = "月";
		}

		return getday;
	}

	public class Holer {
		private ImageView mViptac;
		private TextView mFree;
		private TextView mName;
		private LinearLayout mLin;
		private TextView mInput;
		private ImageView mJia;
		private ImageView mJian;
	}

}
