/*
 * Shows a titled list of PersonVoidce names, each row with a check icon, and keeps the picked row
 * as one int under the key "nosign_lock" in a private SharedPreferences file of the same name. The
 * adapter reads that int every time a row is bound and writes it when a row's icon is tapped, then
 * redraws the rows, so only the stored position shows the selected drawable. The left header
 * button closes the screen, and the item click listener does nothing.
 */
package com.torvira.callassistant.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.PersonVoidce;

import java.util.ArrayList;
import java.util.List;

public class NoSignActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Lets the inner adapter pass the activity as the Context for inflating.
	 */
	private NoSignActivity instance = this;
	private Button leftButton;
	private Button rigButton;
	private TextView title;
	private ListView listview;
	private List<PersonVoidce> list;
	private ListAdapter listAdapter;
	/**
	 * Mirrors the last position read from or written to preferences; the stored value, not this
	 * field, decides what is drawn.
	 */
	private int current;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nosignal);
		initView();
	}
	
	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		listview = (ListView) findViewById(R.id.listview);
		leftButton.setVisibility(View.VISIBLE);
		rigButton.setVisibility(View.VISIBLE);
		title.setText(R.string.nosign_nocall);
		leftButton.setOnClickListener(this);
		list = new ArrayList<PersonVoidce>();
		listAdapter=new ListAdapter();
		// The footer is added before setAdapter, the order older ListView versions require for
		// header and footer views.
		View view = LayoutInflater.from(instance).inflate(R.layout.item_nosign_foot, null);
		listview.addFooterView(view);
		listview.setAdapter(listAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
			
		});
		
	}
	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	@Override
	protected void loadData(boolean isUpPull) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			this.finish();
			break;

		default:
			break;
		}
		
	}
	
	private class ListAdapter extends BaseAdapter{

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holer holer = null;
			// A recycled row brings its Holer in the tag, so findViewById runs only when a row is
			// first inflated.
			if(convertView==null){
				convertView = LayoutInflater.from(instance).inflate(R.layout.item_listview_nosignal, null);
				holer = new Holer();
				holer.mAlignName = (TextView)convertView.findViewById(R.id.nosign_name);
				holer.mCheack = (ImageView) convertView.findViewById(R.id.nosign_check);
				convertView.setTag(holer);
			}else{
				holer = (Holer)convertView.getTag();
			}
			PersonVoidce s = list.get(position);
			holer.mAlignName.setText(s.getNosignname());
			SharedPreferences sharedPreferences = getSharedPreferences("nosign_lock", Activity.MODE_PRIVATE);
			// Defaults to 0, so with nothing saved the first row looks selected; after tapping row
			// 2, only row 2 gets list_icon_select_cr.
			current = sharedPreferences.getInt("nosign_lock", 0);
			if (current == position) {
				holer.mCheack.setBackgroundResource(R.drawable.list_icon_select_cr);
			} else {
				holer.mCheack.setBackgroundResource(R.drawable.list_icon_select);
			}
			
			holer.mCheack.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					current = position;
					SharedPreferences shaPreferences = getSharedPreferences("nosign_lock", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = shaPreferences.edit();
					editor.putInt("nosign_lock", current);
					// The in-memory value is updated here, so the getView calls that
					// notifyDataSetChanged triggers read the new position.
					editor.commit();
					// Rebinds the visible rows so the previous selection loses its highlight.
					notifyDataSetChanged();
				}
			});
			
			return convertView;
		}
		
		public class Holer{
			private TextView mAlignName;
			private ImageView mCheack;
		}
	}

}
