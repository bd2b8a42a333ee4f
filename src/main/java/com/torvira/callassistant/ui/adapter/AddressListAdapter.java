/*
 * Renders contact rows from the inherited mList and shows a catalog header only on the first row
 * of each sort-letter group. getView reuses inflated rows through a Holer kept as the view tag. It
 * takes the row's first sort character from getSectionForPosition and looks up, with
 * getPositionForSection, the first index that carries that character. When the two indexes match,
 * the row is the first of its group and shows the header. For the header to appear once per
 * letter, mList has to be grouped by sort letter.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ContactItemInfo;

public class AddressListAdapter extends ArrayListAdapter<ContactItemInfo> {

    public AddressListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holer holer = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addresslist, null);
            holer = new Holer();
            holer.mTextname = (TextView) convertView.findViewById(R.id.name);
            holer.mTextmoble = (TextView) convertView.findViewById(R.id.number);
            holer.mCatelog = (TextView) convertView.findViewById(R.id.catalog);
            holer.mDelete = (RelativeLayout) convertView.findViewById(R.id.delete);
            holer.mShowRight = (ImageView)convertView.findViewById(R.id.showRight);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(holer);
        } else {
            holer = (Holer) convertView.getTag();
        }

        ContactItemInfo conInfo = mList.get(position);
        int section = getSectionForPosition(position);
        // For example, with sort letters A, A, B: position 1 has section 65,
        // getPositionForSection(65) returns 0, so its header is hidden; position 2 has section 66,
        // the lookup returns 2, and the header shows "B".
        if (position == getPositionForSection(section)) {
            holer.mCatelog.setVisibility(View.VISIBLE);
            holer.mCatelog.setText(conInfo.getSortLetters());
        } else {
            holer.mCatelog.setVisibility(View.GONE);
        }

        // A name that is literally the text "null" is shown as a single space instead.
        if (conInfo.getName().equals("null")) {
            holer.mTextname.setText(" ");
        } else {
            holer.mTextname.setText(conInfo.getName());
        }
        
        // Both branches set the visibility because a recycled row still carries the previous
        // item's state.
        if(conInfo.isShowRight()){
        	holer.mShowRight.setVisibility(View.VISIBLE);
        }else{
        	holer.mShowRight.setVisibility(View.GONE);
        }

        holer.mTextmoble.setText(conInfo.getPhonenum());
        return convertView;
    }

    /**
     * Scans every row and returns the first index whose upper-cased first sort character equals
     * the section code, or -1 when no row matches; an empty sort string makes charAt(0) throw.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);


            System.out.println("1111" + firstChar);
            // The char is widened to its numeric code, so 'A' matches a section of 65.
            if (firstChar == section) {
                System.out.println("2222" + firstChar);
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns the first sort character as its int code without case change, e.g. "Bob" gives
        // 66.
        return mList.get(position).getSortLetters().charAt(0);
    }


    public class Holer {
        private RelativeLayout mDelete;
        private TextView mTextname;
        private TextView mCatelog;
        private TextView mTextmoble;
        private ImageView mShowRight;
    }
}
