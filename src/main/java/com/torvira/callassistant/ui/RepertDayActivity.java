/*
 * Edits which weekdays a scene item repeats on, stored as a bit mask in its repeat value. initData
 * reads the SceneInfo.SceneItemInfo passed under "obj" and unpacks seven day flags into list. The
 * adapter shows those flags with check icons, and a tap on a row or its icon flips a flag. On
 * leaving, by the header button or the back key, genData packs the flags back into the repeat
 * value, and the item is returned under "obj" with result code 0.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.DatatimeInfo;
import com.torvira.callassistant.bean.SceneInfo;

import java.util.ArrayList;
import java.util.List;

public class RepertDayActivity extends BaseActivity implements View.OnClickListener {

	private Button leftButton;
	private TextView title;
	private RepertDayActivity context = this;
	private SceneInfo.SceneItemInfo mInfo = null;
	private ListView listView;
	private RepertAdapter repertAdapter;
	private List<DatatimeInfo> list;

	/**
	 * Day labels in list order, Sunday first; initData's index i - 1 matches the list position.
	 */
	private String[] weekday = new String[] {
			UiCommon.getResStr(R.string.sunday),
			UiCommon.getResStr(R.string.oneday),
			UiCommon.getResStr(R.string.towday),
			UiCommon.getResStr(R.string.threeday),
			UiCommon.getResStr(R.string.fourday),
			UiCommon.getResStr(R.string.friday),
			UiCommon.getResStr(R.string.sacday) };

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repeat);
		// initData must run before initView because the adapter is handed list, which initData
		// builds.
		initData();
		initView();
	}

	private void processIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				mInfo = (SceneInfo.SceneItemInfo) bundle.getSerializable("obj");
			}
		}
	}

	public void initView() {
		listView = (ListView) findViewById(R.id.listview);
		leftButton = (Button) findViewById(R.id.head_left);
		title = (TextView) findViewById(R.id.head_title);
		leftButton.setVisibility(View.VISIBLE);
		title.setText(R.string.again);

		leftButton.setOnClickListener(this);

		repertAdapter = new RepertAdapter();
		repertAdapter.setList(list);
		listView.setAdapter(repertAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				DatatimeInfo datatimeInfo = list.get(position);
				if (datatimeInfo.isSelected()) {
					datatimeInfo.setSelected(false);
				} else {
					datatimeInfo.setSelected(true);
				}
				repertAdapter.notifyDataSetChanged();
			}

		});
	}

	private void initData() {
		processIntent(getIntent()); // 获得从上一个页面传递过来的参数
		// 转换成binary
		if (mInfo != null) {
			// Pads the binary form of the repeat value and keeps its last 8 characters, so only
			// the low 8 bits are read.
			String weeks = "00000000" + Integer.toBinaryString(mInfo.getRepeat());
			weeks = weeks.substring(weeks.length() - 8);
			list = new ArrayList<DatatimeInfo>();
			// Builds seven days, with i running from 1 to 7. Sunday (i = 1) reads character 1,
			// which is bit 6 (value 64). Monday through Saturday (i = 2 to 7) read characters 7
			// down to 2, which are bits 0 to 5. For example, repeat 65 gives 01000001, so Sunday
			// and Monday are selected.
			for (int i = 1; i < weeks.length(); i++) {
				DatatimeInfo info = new DatatimeInfo();
				info.setDay(weekday[i - 1]);
				String day = "";
				if (i == 1) {
					day = weeks.substring(i, i + 1);
				} else {
					day = weeks.substring(9 - i, 10 - i);
				}

				if (day.equals("1")) {
					info.setSelected(true);
				} else {
					info.setSelected(false);
				}
				list.add(info);
			}
		}
	}

	/**
	 * Rebuilds the mask in the same layout initData reads. The first entry (Sunday) becomes the
	 * leading bit of ret2, and each later entry is prepended to ret1, so Saturday follows Sunday
	 * and Monday ends up as the lowest bit. Needs mInfo set and a seven-entry list.
	 */
	private void genData(List<DatatimeInfo> list) {

		String ret = "";
		String ret1 = "";
		String ret2;
		for (int i = 0; i < list.size(); i++) {
			String value = "0";
			DatatimeInfo dataInfo = list.get(i);
			if (dataInfo.isSelected()) {
				value = "1";
			}

			if (i == 0) {
				ret = value;
			} else {
				ret1 = value + ret1;
			}
		}

		ret2 = ret + ret1;
		// The fixed prefix sets bit 24 above the 7 day bits. For example, with Sunday and Monday
		// selected, ret2 is 1000001, so repeat becomes 16777216 + 65 = 16777281; reading it back,
		// initData keeps the low 8 bits 01000001.
		mInfo.setRepeat(Integer.parseInt("10000000" + "0000000000" + ret2, 2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			back();
			break;
		}
	}

	private void back() {
		genData(list);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", mInfo);
		intent.putExtras(bundle);
		// Result code 0 carries the updated item under the same obj key it arrived under.
		setResult(0, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is intercepted so the changed days are saved through back(), as with the
		// header button. Returning true skips the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				back();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Wraps the activity's own DatatimeInfo list, so toggles made here or in the row click handler
	 * change the same entries.
	 */
	public class RepertAdapter extends BaseAdapter {

		private List<DatatimeInfo> mList = null;
		
		public void setList(List<DatatimeInfo> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holer holer = null;
			// Inflates a row only when there is no recycled view, and caches its day text and
			// check icon in a Holer stored as the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_repert_list, null);
				holer = new Holer();
				holer.mDay = (TextView) convertView.findViewById(R.id.tday);
				holer.mCheck = (ImageView) convertView.findViewById(R.id.check);
				convertView.setTag(holer);
			} else {
				holer = (Holer) convertView.getTag();
			}
			final DatatimeInfo datatimeInfo = mList.get(position);

			holer.mDay.setText(datatimeInfo.getDay());
			if (datatimeInfo.isSelected()) {
				holer.mCheck.setBackgroundResource(R.drawable.list_icon_select_cr);
			} else {
				holer.mCheck.setBackgroundResource(R.drawable.list_icon_select);
			}
			// The check icon's listener is rebound on every getView so it uses the current
			// position; it flips the same flag that a row tap does.
			holer.mCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DatatimeInfo dataInfo = mList.get(position);
					if (dataInfo.isSelected()) {
						dataInfo.setSelected(false);
					} else {
						dataInfo.setSelected(true);
					}
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		public class Holer {
			private TextView mDay;
			private ImageView mCheck;
		}
	}
}
