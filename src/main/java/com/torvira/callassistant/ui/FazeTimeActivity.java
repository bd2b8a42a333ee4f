/*
 * Lets the user pick a start time and a duration for a scene item on four wheel pickers, then
 * passes the item on to the next screen. processIntent reads the item from the launching intent.
 * initView binds the views and builds the label arrays. showData then fills the repeat text and
 * sets each wheel from the item's begin and end, so it must run after both. Before leaving by
 * either button, genData writes the wheel values back into the item as seconds counted from 00:00.
 * Child screens return an edited item through onActivityResult, which redraws the wheels.
 */
package com.torvira.callassistant.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.DatatimeInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.event.GetStatusEvent;
import com.torvira.callassistant.manager.SceneInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.fragment.Mainfragment;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FazeTimeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept so the anonymous dialog listener can pass this activity as a Context.
	 */
	private FazeTimeActivity instance = this;
	private Button leftButton;
	private Button rigButton;
	private TextView title;
	// 选中的时 分 循环小时 循环分钟
	private WheelView hour = null;
	private WheelView mintue = null;
	private WheelView lasthour = null;
	private WheelView lastmintue = null;
	// 选中时时分的adpater
	private HourAdapter hourAdapter;
	private MintueAdapter minAdapter;
	private LastHourAdapter lastHourAdapter;
	private LastMinAdapter lastMinAdapter;
	/**
	 * Label arrays built by initData and read by the four adapters: lasthou has 25 entries (0 to
	 * 24 plus the hour string), lastmin and min have 60 each and hou has 24.
	 */
	private String[] lasthou;
	private String[] lastmin;
	private String[] min;
	private String[] hou;
	private Bundle bundle;

	private LinearLayout mRepeat;
	private TextView showText;
	/**
	 * The scene item being edited, set from the launching intent or from a returned result and
	 * rewritten by genData. It stays null when no extras arrive.
	 */
	private SceneInfo.SceneItemInfo mInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fazetime);
		processIntent(getIntent());
		Mainfragment.btnClickTime = false;
		initView();
		showData();
		UiCommon.TodayInRepeat(1213223);
	}

	/**
	 * 获取数据 计算小时跟分钟
	 */
	private void genData() {
		// Each wheel's current index equals its value, because every label array starts at 0.
		int hourcount = hour.getCurrentItem(); // 时
		int mintuecount = mintue.getCurrentItem(); // 分
		int hour_interval = lasthour.getCurrentItem(); // 小时的时间间隔
		int mintue_interval = lastmintue.getCurrentItem(); // 分的时间间隔
		// Duration in seconds; lasthour allows 0 to 24, so the largest value is 24*3600 + 59*60 =
		// 89940.
		long interval = hour_interval * 3600 + mintue_interval * 60;
		// Begin is built as a string and parsed back to long; 08:30 gives 8*3600 + 30*60 = 30600.
		// End adds the interval, so a duration of 1 hour 15 minutes gives 30600 + 4500 = 35100.
		mInfo.setBegin(Long.valueOf(hourcount * 3600 + mintuecount * 60 + ""));
		mInfo.setEnd(Long.valueOf(hourcount * 3600 + mintuecount * 60 + "")
				+ interval);
	}

	private void initData() {
		// The extra slot lets the duration wheel reach a full 24 hours.
		lasthou = new String[24 + 1];
		lastmin = new String[60];
		for (int i = 0; i < lasthou.length; i++) {
			String str = i + UiCommon.getResStr(R.string.str_hour);
			lasthou[i] = str;
		}

		for (int i = 0; i < lastmin.length; i++) {
			String str = i + UiCommon.getResStr(R.string.str_mintue);
			lastmin[i] = str;
		}
		min = new String[60];
		for (int i = 0; i < min.length; i++) {
			min[i] = String.valueOf(i) + "";
		}
		hou = new String[24];
		for (int i = 0; i < hou.length; i++) {
			hou[i] = String.valueOf(i) + "";
		}
	}

	/**
	 * Applies the shared look to a wheel, attaches its adapter and selects value. A code of 1
	 * makes the wheel non-cyclic; every call in this class passes 0, so all four wheels wrap
	 * around.
	 */
	private void initWhellView(final WheelView view,
			final AbstractWheelTextAdapter adapter, int value, int code) {
		view.setVisibleItems(5);
		view.setWheelBackground(R.drawable.wheel_bg_holo);
		view.setWheelForeground(R.drawable.wheel_val_holo);
		view.setShadowColor(0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
		if (code == 1) {
			view.setCyclic(false);
		} else {
			view.setCyclic(true);
		}
		// Setting the adapter again on each change makes the wheel rebuild its items, so the
		// adapter's getItem moves the large dark highlight to the new current index.
		view.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				view.setViewAdapter(adapter);
			}
		});
		view.setViewAdapter(adapter);
		view.setCurrentItem(value);
	}

	private void initView() {

		initData();
		hour = (WheelView) findViewById(R.id.hour);
		mintue = (WheelView) findViewById(R.id.mintue);
		lasthour = (WheelView) findViewById(R.id.cixu_hour);
		lastmintue = (WheelView) findViewById(R.id.cixu_mintue);
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right_text);
		mRepeat = (LinearLayout) findViewById(R.id.repeat);
		title = (TextView) findViewById(R.id.head_title);
		showText = (TextView) findViewById(R.id.show_repeat);
		leftButton.setVisibility(View.VISIBLE);
		rigButton.setVisibility(View.VISIBLE);
		title.setText(R.string.wuraotime);
		rigButton.setText(R.string.next);
		leftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		mRepeat.setOnClickListener(this);
		 
	}

	/**
	 * Turns a repeat bit mask into day text. Bit 0, the lowest, maps to oneday and so on up to bit
	 * 6 for sunday; bit 7 and higher are not shown. The mask is padded with zeros and cut to its
	 * last 8 binary digits. The loop then reads s from right to left through b, so loop index i
	 * stands for bit i.
	 */
	public String getWeekDay(int weekday) {
		String s = "00000000" + Integer.toBinaryString(weekday);
		s = s.substring(s.length() - 8);
		String showS = "";
		int b = 7;
		// For weekday 3, s is "00000011", so bits 0 and 1 are set and showS becomes "、" + oneday +
		// "、" + towday before the leading separator is stripped.
		for (int i = 0; i < s.length(); i++) {
			String ss = s.substring(b, b + 1);
			b--;
			if (ss.equals("1")) {
				switch (i) {
				case 0:
					showS += "、" + getString(R.string.oneday);
					break;
				case 1:
					showS += "、" + getString(R.string.towday);
					break;
				case 2:
					showS += "、" + getString(R.string.threeday);
					break;
				case 3:
					showS += "、" + getString(R.string.fourday);
					break;
				case 4:
					showS += "、" + getString(R.string.friday);
					break;
				case 5:
					showS += "、" + getString(R.string.sacday);
					break;
				case 6: 
					showS += "、" + getString(R.string.sunday);
					break;
				default:
					break;
				}
			}
		}

		// Drops the separator added before the first day name; a mask of 0 yields an empty string.
		if (showS.length() > 0 && showS.substring(0, 1).equals("、")) {
			showS = showS.substring(1);
		}
		// Whole-mask patterns replace the list: 31 (bits 0 to 4) gives the weekday string, 96
		// (bits 5 and 6) gives xiuxi and 127 (bits 0 to 6) gives everyday. A set bit 7 keeps these
		// from matching, although the listed days stay the same.
		if (s.equals("00011111")) {
			showS = UiCommon.getResStr(R.string.weekday);
		} else if (s.equals("01100000")) {
			showS = UiCommon.getResStr(R.string.xiuxi);
		} else if (s.equals("01111111")) {
			showS = UiCommon.getResStr(R.string.everyday);
		}
		return showS;
	}

	/**
	 * Refreshes the repeat text and resets all four wheels from mInfo; it also runs after a child
	 * screen returns an item.
	 */
	private void showData() {
		String showtext = "";
		if (mInfo != null) {
			showtext = getWeekDay(mInfo.getRepeat());
			// Type 1 items hide the repeat row, so the repeat screen cannot be opened for them.
			if(mInfo.getType() == 1){
				mRepeat.setVisibility(View.GONE);
			}
		}
		showText.setText(showtext);
		// The wheels take their indexes from the values CalcTime returns for begin and end, with
		// the end hour and minute placed on the duration wheels. A null result leaves the wheels
		// untouched.
		DatatimeInfo datatimeInfo = UiCommon.CalcTime(mInfo.getBegin(),
				mInfo.getEnd());
		if (datatimeInfo != null) {
			// New adapters are created on every call, so a redraw after onActivityResult also
			// rebinds them.
			hourAdapter = new HourAdapter(this);
			initWhellView(hour, hourAdapter, datatimeInfo.getTimeHour(), 0);
			minAdapter = new MintueAdapter(this);
			initWhellView(mintue, minAdapter, datatimeInfo.getTimeMintue(), 0);
			lastHourAdapter = new LastHourAdapter(this);
			initWhellView(lasthour, lastHourAdapter, datatimeInfo.getEndHour(),
					0);
			lastMinAdapter = new LastMinAdapter(this);
			initWhellView(lastmintue, lastMinAdapter,
					datatimeInfo.getEndMintue(), 0);
		}

	}

	@Override
	protected void loadData(boolean force) {
	}
 
	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left: // 返回
			finish();
			break;
		case R.id.head_right_text:
			// 下一步
			genData();
			if (mInfo.getType() == 1) { // 免打扰
				// For type 1 items, looks up existing items with getFindType(2, 1). Any item found
				// counts as a conflict, and the user is asked whether to override it.
				SceneInfo scInfo = SceneInfoManager.getInstance(this).getFindType(2, 1);
				if (scInfo.getList().size() != 0) {
					showDialogs(scInfo);
				} else {
					next(mInfo);
				}
			} else {
				next(mInfo);
			}
			break;
		case R.id.repeat:
			// Saves the wheel values before handing mInfo to the repeat screen; the item that
			// screen returns replaces mInfo in onActivityResult.
			genData();  
			Intent intent = new Intent(this, RepertDayActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("obj", mInfo);
			intent.putExtras(bundle);
			UiCommon.showActivity(this, intent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 扰模式设置免打扰，弹出提醒框
	 */
	private void showDialogs(final SceneInfo scInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setCancelable(false);
		builder.setMessage("与勿扰模式下当前开启的时间有冲突,是否要覆盖勿扰模式下开启的时间?");
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.str_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						// After the loop, b holds the result of the last update call. closeIds
						// collects every id with a leading comma, for example ",4,7".
						boolean b = false;
						String closeIds = "";
						for (SceneInfo.SceneItemInfo sceneItemInfo : scInfo.getList()) {

							closeIds += "," + sceneItemInfo.getId();

							b = SceneInfoManager.getInstance(
									FazeTimeActivity.this).getUpdateEnabledId(
									sceneItemInfo.getId(), 0);
						}

						// The leading comma is cut with substring(1), giving "4,7". The reply to
						// this request comes back as a GetStatusEvent, and onEventMainThread moves
						// on from there.
						if (b) {
							SvmApiManager.getInstance(instance).getStatus(
									SettingUtil.getSetting_uid(instance),
									SettingUtil.getSetting_phonenum(instance),
									SettingUtil.getSetting_phoneid(instance), 2,
									"",
									closeIds.substring(1, closeIds.length()),
									null);
						}
					}
				});
		builder.create().show();
	}

    /**
     * Handles the reply to the getStatus call made in showDialogs. On success it proceeds with
     * mInfo; otherwise it shows the submit failure tip and stays on this screen.
     */
    public void onEventMainThread(GetStatusEvent event)
    {
        if (event.getInfo().isSuccess()) {
			next(mInfo);
		} else {
			UiCommon.showTip(this, R.string.get_submit_fail);
		}
    }
	
	/**
	 * Opens ExceptionActivity with the item under "obj"; its result comes back through
	 * onActivityResult.
	 */
	private void next(SceneInfo.SceneItemInfo info) {
		Intent intent = new Intent(this,
				ExceptionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", info);
		intent.putExtras(bundle);
		UiCommon.showActivity(this, intent, 0);
	}

	/**
	 * The four adapters share one pattern: the current item is drawn at size 16 in shall_black and
	 * the others at size 14 in timehuise. Indexes 0 to 9 get a leading zero, so 5 becomes "05".
	 */
	private class HourAdapter extends AbstractWheelTextAdapter {

		protected HourAdapter(Context context) {
			super(context, R.layout.hour_time_layout, NO_RESOURCE);
			setItemTextResource(R.id.hour_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = (TextView) view.findViewById(R.id.hour_name);
			if (hour.getCurrentItem() == index) {
				textView.setTextSize(16);
				textView.setTextColor(getResources().getColor(
						R.color.shall_black));
			} else {
				textView.setTextSize(14);
				textView.setTextColor(getResources().getColor(
						R.color.timehuise));
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return hou.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			String str = hou[index];
			if (index <= 9) { //小于10的数字前加0
				str = "0" + str;
			}
			return str;
		}
	}

	private class MintueAdapter extends AbstractWheelTextAdapter {

		protected MintueAdapter(Context context) {
			super(context, R.layout.mintue_time_layout, NO_RESOURCE);
			setItemTextResource(R.id.mintue_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = (TextView) view.findViewById(R.id.mintue_name);
			if (mintue.getCurrentItem() == index) {
				textView.setTextSize(16);
				textView.setTextColor(getResources().getColor(
						R.color.shall_black));
			} else {
				textView.setTextSize(14);
				textView.setTextColor(getResources().getColor(
						R.color.timehuise));
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return min.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			String str = min[index];
			if (index <= 9) {
				str = "0" + str;  
			}
			return str;
		}
	}

	private class LastHourAdapter extends AbstractWheelTextAdapter {

		protected LastHourAdapter(Context context) {
			super(context, R.layout.last_hour_layout, NO_RESOURCE);
			setItemTextResource(R.id.last_hour_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = (TextView) view.findViewById(R.id.last_hour_name);
			if (lasthour.getCurrentItem() == index) {
				textView.setTextSize(16);
				textView.setTextColor(getResources().getColor(
						R.color.shall_black));
			} else {
				textView.setTextSize(14);
				textView.setTextColor(getResources().getColor(
						R.color.timehuise));
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return lasthou.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// For duration labels the zero goes in front of the number and its unit, so index 5
			// reads "05" followed by str_hour.
			String str = lasthou[index];
			if (index <= 9) {
				str = "0" + str;
			}
			return str;  
		}
	}

	private class LastMinAdapter extends AbstractWheelTextAdapter { 

		protected LastMinAdapter(Context context) {
			super(context, R.layout.last_min_layout, NO_RESOURCE);
			setItemTextResource(R.id.last_min_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = (TextView) view.findViewById(R.id.last_min_name);
			if (lastmintue.getCurrentItem() == index) {
				textView.setTextSize(16);
				textView.setTextColor(getResources().getColor(
						R.color.shall_black));
			} else {
				textView.setTextSize(14);
				textView.setTextColor(getResources().getColor(
						R.color.timehuise));
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return lastmin.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			String str = lastmin[index];
			if (index <= 9) {
				str = "0" + str;
			}
			return str;
		}
	}

	/**
	 * 带结果返回并关闭当前页面
	 * @param resultcode
	 */
	private void back(int resultcode) {

		// Returns the current mInfo under "obj", so the caller receives the edited item.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", mInfo);
		intent.putExtras(bundle);
		setResult(resultcode, intent);
		finish();
	}

	/**
	 * Reads the item stored under "obj"; without an intent or extras, mInfo stays null.
	 */
	private void processIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mInfo = (SceneInfo.SceneItemInfo) bundle.getSerializable("obj");
			}
		}
	}

	/**
	 * A returned item with extras replaces mInfo and redraws the screen. A resultCode of 1000 is
	 * then passed on to this screen's own caller together with mInfo, which closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (data.getExtras() != null) {
				mInfo = (SceneInfo.SceneItemInfo) data.getExtras().getSerializable("obj"); 
				showData();
			}
		}
		if (resultCode == 1000) {
			back(resultCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
