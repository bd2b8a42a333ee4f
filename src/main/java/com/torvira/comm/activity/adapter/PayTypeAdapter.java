/*
 * Shows each GoodsType in the adapter's list as a payment-option row, and makes the rows act as a
 * single-choice group. getView inflates a row layout whose resource ids are looked up by name
 * through InitResoures. It keeps the child views in a ViewHolder stored as the row's tag, then
 * sets each row's visibility, radio icon, price and type text from the item at that position. A
 * click on a row's radio button rewrites the selected flag of every item in the list and calls
 * notifyDataSetChanged. The list then redraws, and each row's icon follows its item's new flag.
 */
package com.torvira.comm.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvira.callassistant.ui.adapter.ArrayListAdapter;
import com.torvira.comm.bean.GoodsType;
import com.torvira.comm.util.InitResoures;

public class PayTypeAdapter extends ArrayListAdapter<GoodsType> {
    private Context context;

    public PayTypeAdapter(Activity c) {
        super(c);
        this.context = c;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            // Views are inflated only when no recycled view is passed in. The visibilities set
            // below are starting values; the ones that depend on the item are set again on every
            // call, so a recycled row never keeps the look of its previous item.
            v = mContext.getLayoutInflater().inflate(
                    InitResoures.INSTANCE.findviewbystr("nskypayd_paytypelist_row", "layout"), null);
            holder = new ViewHolder();
            holder.payKong = (ImageView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payKong", "id"));
            holder.payKong.setVisibility(View.GONE);
            holder.payTop = (ImageView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payTop", "id"));
            holder.payTop.setVisibility(View.GONE);
            holder.payMid = (RelativeLayout) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payMid", "id"));
            holder.payMid.setVisibility(View.VISIBLE);
            holder.payPix = (ImageView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payPix", "id"));
            holder.payPix.setVisibility(View.GONE);
            holder.payBtm = (ImageView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payBtm", "id"));
            holder.payBtm.setVisibility(View.GONE);
            holder.payRdn = (RadioButton) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payRdn", "id"));
            holder.payRdn.setVisibility(View.VISIBLE);
            holder.price = (TextView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_payprice", "id"));
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The top image follows isHaveTop. This runs for recycled rows too, so both branches are
        // needed to clear a setting left over from another position.
        if (mList.get(position).isHaveTop()) {
            holder.payTop.setVisibility(View.VISIBLE);
        } else if (!mList.get(position).isHaveTop()) {
            holder.payTop.setVisibility(View.GONE);
        }
        // isKong picks one of two looks. When true, the payKong and payBtm images show and payPix
        // is hidden; when false, only payPix shows.
        boolean payKong = mList.get(position).isKong();
        if (payKong) {
            holder.payPix.setVisibility(View.GONE);
            holder.payBtm.setVisibility(View.VISIBLE);
            holder.payKong.setVisibility(View.VISIBLE);
        } else if (!payKong) {
            holder.payPix.setVisibility(View.VISIBLE);
            holder.payBtm.setVisibility(View.GONE);
            holder.payKong.setVisibility(View.GONE);
        }

        // sel
        if (mList.get(position).isSelected()) {
            // Selection is shown by the radio button's drawable, not by its checked state: the
            // selected icon when the item's flag is set, otherwise the unselected one.
            holder.payRdn.setButtonDrawable(InitResoures.INSTANCE.findviewbystr("nskypayd_pay_icon_selected",
                    "drawable"));
        } else {
            holder.payRdn.setButtonDrawable(InitResoures.INSTANCE.findviewbystr("nskypayd_pay_icon_select",
                    "drawable"));
        }

        holder.price.setText(mList.get(position).getPrice());
        holder.payRdn.setText(mList.get(position).getType());
        // A new listener is set on every bind so it captures this call's position; on a recycled
        // row it replaces the listener made for the old position.
        holder.payRdn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoodsType type = mList.get(position);
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    GoodsType temp = mList.get(i);
                    // Items are matched by their type string, so every item whose type equals the
                    // clicked one becomes selected. For example, with types A, B, A, a click on
                    // row 2 leaves rows 0 and 2 selected and row 1 cleared.
                    if (temp.getType().equals(type.getType())) {
                        temp.setSelected(true);
                    } else {
                        temp.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }

        });
        return v;
    }

    /**
     * Holds a row's child views so that binding a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView payTop;
        RelativeLayout payMid;
        ImageView payKong;
        ImageView payPix, payBtm;
        TextView price;
        RadioButton payRdn;
    }

}
