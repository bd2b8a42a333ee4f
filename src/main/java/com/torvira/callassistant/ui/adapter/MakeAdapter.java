/*
 * Lists PersonVoidce entries by their nosign name, each with a button that opens
 * InputSourdsDialog. Rows are reused through a tagged Holer, and the list passed to the
 * constructor is kept by reference.
 */
package com.torvira.callassistant.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.PersonVoidce;
import com.torvira.callassistant.ui.dialog.InputSourdsDialog;

import java.util.List;

public class MakeAdapter extends BaseAdapter {

	private List<PersonVoidce> list;
	private Context context;
	public MakeAdapter(Context c , List<PersonVoidce> items){
		this.list = items;
		this.context = c;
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
		// The id is the row position, so it changes whenever items before the row are added or
		// removed.
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		Holer holer = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maked_update, null);
			holer = new Holer();
			holer.mAlignName = (TextView) convertView.findViewById(R.id.nosign_name);
			holer.mCheack = (Button) convertView.findViewById(R.id.nosign_check1);
			convertView.setTag(holer);
		}else{
			holer = (Holer) convertView.getTag();
		}
		PersonVoidce personVoidce = list.get(position);
		holer.mAlignName.setText(personVoidce.getNosignname());
		// The listener is replaced on every bind. The click does not use the row's item: every
		// button opens the dialog with a null second argument.
		holer.mCheack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputSourdsDialog inputSourdsDialog = new InputSourdsDialog(context,null);
				inputSourdsDialog.show();
			}
		});
		
		return convertView;
	}
	
	public class Holer{
		private TextView mAlignName;
		private Button mCheack;
	}

}
