/*
 * Loads the user's number-change records through loadData and shows them in a ListView with
 * duplicates removed. Replies arrive as bus events on the main thread: the dialog event toggles
 * the wait dialog, and the records event either fills the list or, when it is empty, opens
 * ChangeAssisActivity and finishes. Tapping a row opens OldNumberMissActivity for that record. A
 * returned result code of 100 sends the same request again, so the list reloads. list1 is shared
 * by the records handler, which rebuilds it, and the row click listener, which indexes it by
 * position.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindHuanHaoInfo.FindHuanHaoItem;
import com.torvira.callassistant.bean.event.DialogEvent_FindHuanhao;
import com.torvira.callassistant.bean.event.FindHuanHaoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.HuanHaoGaiAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HuanHaoLogGaiActivity extends BaseActivity implements
		OnClickListener {

	private Button leftButton;
	private Button rightButton;
	private Button btn;
	private TextView mtitle;
	private HuanHaoLogGaiActivity context = this;
	public List<FindHuanHaoItem> list;
	private ListView mListView;
	private HuanHaoGaiAdapter huanhaoAdapter;
	/**
	 * Rows the adapter shows. Click positions map straight onto this list because the adapter is
	 * built from this same list object.
	 */
	private List<FindHuanHaoItem> list1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_findhuanhao);
		init();
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.listview);
		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right);
		mtitle = (TextView) findViewById(R.id.head_title);
		btn = (Button) findViewById(R.id.btn);
		// The layout's bottom button has no role on this screen, so it is hidden.
		btn.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		mtitle.setText(R.string.huanhaozhushou);
		leftButton.setOnClickListener(this);

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.title_btn_add);
		rightButton.setOnClickListener(this);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes list1, not the raw server list, so the record opened matches
				// the row shown.
				FindHuanHaoItem findItem = list1.get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", findItem);
				Intent intent = new Intent(context,
						OldNumberMissActivity.class);
				intent.putExtras(bundle);
				// Starts OldNumberMissActivity with request code 100; onActivityResult below
				// checks only the result code.
				UiCommon.showActivity(context, intent, 100);
			}
		});

	}

	@Override
	protected void loadData(boolean force) {
		// Request for the records of the user id stored in settings; the reply is handled by the
		// FindHuanHaoEvent handler.
		SvmApiManager.getInstance(context).findHuanHaoByUserId(
				SettingUtil.getSetting_uid(context),
				DialogEvent_FindHuanhao.newInstance());
	}

	public void onEventMainThread(DialogEvent_FindHuanhao event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this, R.string.get_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	public void onEventMainThread(FindHuanHaoEvent event) {
		if (event == null) {
			return;
		} else {
			if (event.getInfo() != null) {
				if (event.getInfo().getCode() == 1000) {
					// A fresh list on every successful reply, so earlier rows never carry over.
					list1 = new ArrayList<FindHuanHaoItem>();
					list = event.getInfo().getList();

					if (list.size() == 0) {
						Intent intent = new Intent(this,
								ChangeAssisActivity.class);
						UiCommon.showActivity(context, intent);
						finish();
					} else {
						// Duplicates are judged by FindHuanHaoItem's equals and hashCode, so
						// identical references always collapse. Row order follows HashSet
						// iteration, not the order the server sent.
						HashSet<FindHuanHaoItem> hashSet = new HashSet<FindHuanHaoItem>();
						for (FindHuanHaoItem findHuanHaoItem : list) {
							hashSet.add(findHuanHaoItem);
						}
						list1.addAll(hashSet);
						// A new adapter is attached on each successful reply instead of updating
						// the old one.
						huanhaoAdapter = new HuanHaoGaiAdapter(list1, context);
						mListView.setAdapter(huanhaoAdapter);
					}

				} else {
					UiCommon.showTip(this, R.string.get_data_fail);
				}
			} else {
				UiCommon.showTip(this, R.string.get_data_fail);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			Intent intent = new Intent(this, ChangeAssisActivity.class);
			UiCommon.showActivity(this, intent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	protected boolean setEventBus() {
		// Returns true; this class makes no register or unregister calls of its own.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 from the opened screen repeats the records request, so the list is
		// rebuilt from fresh server data.
		if (resultCode == 100) {
			SvmApiManager.getInstance(context).findHuanHaoByUserId(
					SettingUtil.getSetting_uid(context),
					DialogEvent_FindHuanhao.newInstance());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
