/*
 * Shows the same single-choice list of GoodsType payment options as the phone adapter, but each
 * pad row has only three views: a radio button whose drawable shows selection, a price text and a
 * separate type text. Clicking the radio button sets the selected flag on the items whose type
 * equals the clicked item's type and clears it on all others. notifyDataSetChanged then redraws
 * the list so that each row's icon follows its item's flag.
 */
package com.torvira.comm.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvira.callassistant.ui.adapter.ArrayListAdapter;
import com.torvira.comm.bean.GoodsType;
import com.torvira.comm.util.InitResoures;

public class PayTypeAdapterForPad extends ArrayListAdapter<GoodsType> {
    private Context context;

    public PayTypeAdapterForPad(Activity c) {
        super(c);
        this.context = c;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup run only for a new row. A recycled row reuses the ViewHolder
        // kept in its tag, and all three views are forced visible just once, here.
        if (v == null) {
            v = mContext.getLayoutInflater().inflate(
                    InitResoures.INSTANCE.findviewbystr("nskypayd_pad_type_row", "layout"), null);
            holder = new ViewHolder();
            holder.payRdn = (RadioButton) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_txtPayRadio", "id"));
            holder.payRdn.setVisibility(View.VISIBLE);
            holder.price = (TextView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_txtPayPrice", "id"));
            holder.price.setVisibility(View.VISIBLE);
            holder.type = (TextView) v.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_txtPayType", "id"));
            holder.type.setVisibility(View.VISIBLE);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // sel
        if (mList.get(position).isSelected()) {
            // The button drawable is swapped on every bind, so a recycled row always reflects its
            // current item's flag rather than the previous one's.
            holder.payRdn.setButtonDrawable(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_box_btn_selected",
                    "drawable"));
        } else {
            holder.payRdn.setButtonDrawable(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_box_btn_select", "drawable"));
        }

        holder.price.setText(mList.get(position).getPrice());
        holder.type.setText(mList.get(position).getType());
        // The listener is replaced on each bind so that it uses this call's position, not the
        // position the recycled row last showed.
        holder.payRdn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoodsType type = mList.get(position);
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    GoodsType temp = mList.get(i);
                    // Matching is by type string, so every item sharing the clicked type is
                    // selected. With types A, A, B, clicking row 0 selects rows 0 and 1.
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

    static class ViewHolder {
        TextView price;
        TextView type;
        RadioButton payRdn;
    }

}
