/*
 * Lets the user pick the notification sound from a list that holds a system-default entry followed
 * by every notification ringtone title. Tapping a row plays it, and save stores the choice.
 * getListData must fill mList before init builds the adapter from it, and init must run before the
 * click listener is attached because it assigns mListview and mp. The chosen row index, sound URI
 * and name are saved through SettingUtil and also handed back to the caller in a result bundle.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.torvira.callassistant.R;
import com.torvira.callassistant.ui.adapter.RingSelectAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView mListview;
	private TextView title;
	private Button rigButton;
	private Button mLeftButton;
	private List<String> mList;
	private RingtoneManager rm;
	private RingSelectAdapter rinAdapter;
	/**
	 * Index of the selected row, where 0 is the system default; it starts from the saved setting.
	 */
	public int mCurrent;
	private MediaPlayer mp;
	/**
	 * URI text of the last tapped sound; null until a row is tapped.
	 */
	private String ring;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ringselect);

		getListData();
		init();
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The player from the previous tap is released before a new one is made for this
				// row.
				mp.release();

				if (arg2 != 0) {

					try {
						// A new manager with the same notification type gives the same row order
						// as getListData, so row arg2 maps to ringtone arg2 - 1 past the default
						// entry; row 3 plays ringtone 2.
						RingtoneManager rm = new RingtoneManager(
								RingSelectActivity.this);
						rm.setType(RingtoneManager.TYPE_NOTIFICATION);

						rm.getCursor();

						mp = MediaPlayer.create(RingSelectActivity.this,
								rm.getRingtoneUri(arg2 - 1));
						ring = rm.getRingtoneUri(arg2 - 1).toString();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				if (arg2 == 0) {
					RingtoneManager
							.getActualDefaultRingtoneUri(
									RingSelectActivity.this,
									RingtoneManager.TYPE_NOTIFICATION);
					// Row 0 plays whatever the system currently sets as its default notification
					// sound.
					mp = MediaPlayer.create(
							RingSelectActivity.this,
							RingtoneManager.getActualDefaultRingtoneUri(
									RingSelectActivity.this,
									RingtoneManager.TYPE_NOTIFICATION));
					ring = RingtoneManager.getActualDefaultRingtoneUri(
							RingSelectActivity.this,
							RingtoneManager.TYPE_NOTIFICATION).toString();

				}
				try {
					mp.prepare();
				} catch (IllegalStateException e) {

					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mp.start();
				// Recorded only after playback starts, and then the adapter is told to redraw its
				// rows.
				mCurrent = arg2;
				rinAdapter.notifyDataSetChanged();

			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {

				mp.release();

			}
		});

	}

	private void getListData() {
		mList = new ArrayList<String>();
		mList.add(getResources().getString(R.string.system_default));
		rm = new RingtoneManager(this);
		rm.setType(RingtoneManager.TYPE_NOTIFICATION);
		Cursor cursor = rm.getCursor();
		if (cursor.moveToFirst()) {
			do {
				// Column 1 of the RingtoneManager cursor is the title column, so titles line up by
				// position with the URIs looked up on click.
				mList.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
	}

	private void init() {
		title = (TextView) findViewById(R.id.head_title);
		rigButton = (Button) findViewById(R.id.head_right_text);
		mLeftButton = (Button) findViewById(R.id.head_left);
		mListview = (ListView) findViewById(R.id.listview);
		rigButton.setVisibility(View.VISIBLE);
		rigButton.setText(R.string.save);
		title.setText(R.string.select_ring);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		mCurrent = SettingUtil.getSetting_ring(this);
		rinAdapter = new RingSelectAdapter(this, mList);
		mListview.setAdapter(rinAdapter);
		mp = new MediaPlayer();

	}

	@Override
	public void onDestroy() {
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}

	@Override
	protected void loadData(boolean force) {

	}

	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right_text:
			// The index is always saved, but the sound path only when a row was tapped, so saving
			// straight away keeps the earlier path.
			SettingUtil.setSetting_ring(this, mCurrent);
			if (ring != null) {
				SettingUtil.setSetting_soundpath(this, ring);
			}
			Bundle bundle = new Bundle();
			bundle.putString("ring", rinAdapter.getRingName());
			SettingUtil.setSetting_ringName(this, rinAdapter.getRingName());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The caller receives result code 1, with the ring name under "ring".
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
	}

	public int getCurrt() {
		return mCurrent;
	}

}
