/*
 * Shows a list screen with a header back button and an add icon, backed by a MakeAdapter over a
 * list that starts empty. The back button finishes the activity, while the add icon and list items
 * get no action here.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.PersonVoidce;
import com.torvira.callassistant.ui.adapter.MakeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MakedActivity extends BaseActivity implements View.OnClickListener {

	private Button leftButton,rigButton;
	private TextView title;
	private MakeAdapter adapter;
	private ListView listview;
	private List<PersonVoidce> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_markyu);
		initView();
	}
	private void initView(){
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right);
		title = (TextView) findViewById(R.id.head_title);
		listview = (ListView) findViewById(R.id.listview);
		leftButton.setVisibility(View.VISIBLE);
		rigButton.setVisibility(View.VISIBLE);
		rigButton.setBackgroundResource(R.drawable.icon_add);
		title.setText(R.string.maked_yu);
		leftButton.setOnClickListener(this);
		// Created empty and handed to the adapter, so the list starts with no rows.
		list = new ArrayList<PersonVoidce>();
		
		adapter = new MakeAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_left:
				
				finish();
				break;

			default:
				break;
			}
			
		
	}
	/**
	 * Returns false, so this screen reports no event-bus use to BaseActivity.
	 */
	@Override
	protected boolean setEventBus() {
		return false;
	}
	@Override
	protected void onBundleProcess(Bundle bundle) {
		
	}
	@Override
	protected void loadData(boolean isRefresh) {
		
	}
}
