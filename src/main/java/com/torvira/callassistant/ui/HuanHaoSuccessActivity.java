/*
 * After a number change, shows the new phone number from settings and the date from the createTime
 * extra, and offers an announcement voice clip to play. It also offers two add-on goods to buy
 * through spinners. loadData requests the goods; the UpGreadeEvent handler fills both spinners,
 * each headed by a zero-price "不选购" entry. Spinner selections record a price and an item, and
 * getBtn sums the two prices into the pay button's label and enables or disables it. Clicking pay
 * creates an order from the chosen items, and a successful PayGreadeEvent starts the Alipay
 * payment. The "code" extra 100 hides the top block and swaps the title.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.util.AlipayFiap;
import com.base.util.FileUtil;
import com.base.util.FileUtil.UploadListener;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.callassistant.bean.UpGreadInfo;
import com.torvira.callassistant.bean.UpGreadInfo.UpGreadItem;
import com.torvira.callassistant.bean.event.HuanHaoEvent;
import com.torvira.callassistant.bean.event.PayGreadeEvent;
import com.torvira.callassistant.bean.event.UpGreadeEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.adapter.NewsAdapter;
import com.torvira.callassistant.ui.adapter.voiceAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HuanHaoSuccessActivity extends BaseActivity implements
		OnClickListener {
	private Button leftButton;
	private Button payButton;
	private TextView title;
	/**
	 * Taken from the "uuid" extra (0 if absent) and sent with both the voice-URL request and every
	 * order.
	 */
	private int mUuid;
	private Button imaPlay;
	private TextView mNewPhone;
	private Spinner mSpinnerNews;
	private NewsAdapter newAdapter;
	private List<UpGreadItem> newsList;
	private Spinner mSpinnerTime;
	private voiceAdapter timeAdapter;
	private List<UpGreadItem> voiceList;
	private TextView mShowTime;
	private HuanHaoSuccessActivity context = this;
	/**
	 * Set by the time spinner, which lists voiceList.
	 */
	private UpGreadItem saveNewsUpGreadItem;
	/**
	 * Set by the news spinner, which lists newsList.
	 */
	private UpGreadItem saveVoiceGreadItem;
	/**
	 * Price strings of the current choice in each spinner. They start at "0" so getBtn can parse
	 * and add them before any choice is made.
	 */
	private String payCode = "0";
	private String payCode2 = "0";
	private int code;
	private LinearLayout mLin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huanhao_success);
		code = getIntent().getIntExtra("code", 0);
		init();
		imaPlay.setTag(false);
		imaPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for the voice URL of mUuid; the HuanHaoEvent handler downloads and plays
				// any non-empty URL it receives.
				SvmApiManager.getInstance(context).getHuanHaoVoiceUrl(mUuid,
						null);
			}
		});

		mSpinnerNews.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				payCode = newsList.get(position).getPrice();
				saveVoiceGreadItem = newsList.get(position);
				getBtn();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mSpinnerTime.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				payCode2 = voiceList.get(position).getPrice();
				saveNewsUpGreadItem = voiceList.get(position);
				getBtn();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Adds the two price strings, rounds the sum to two places half-up, and sets the button from
	 * the result: 0 gives the grey, unclickable "0元" state, and anything else gives the pay
	 * background, the amount and a clickable button.
	 */
	public void getBtn() {
		double currentPay = Double.parseDouble(payCode)
				+ Double.parseDouble(payCode2);
		// Rounding removes double noise from the addition: for "0.1" and "0.2" the raw sum is
		// 0.30000000000000004, which becomes 0.3 and shows as "订购 (0.3元)".
		currentPay = new BigDecimal(currentPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		// The exact comparison works because two "0" prices add to exactly 0.0.
		if (currentPay == 0.0) {
			payButton.setBackgroundResource(R.drawable.pay_price_2_bg_cl);
			payButton.setText("订购 (0元)");
			payButton.setClickable(false);
		} else {
			payButton.setBackgroundResource(R.drawable.pay_huanhao_btn_bg);
			payButton.setText("订购 (" + currentPay + "元)");
			payButton.setClickable(true);
		}
	}

	private void init() {
		leftButton = (Button) findViewById(R.id.head_left);
		title = (TextView) findViewById(R.id.head_title);
		imaPlay = (Button) findViewById(R.id.imgPlay);
		mNewPhone = (TextView) findViewById(R.id.newNum);
		mSpinnerTime = (Spinner) findViewById(R.id.sprPay);
		mSpinnerNews = (Spinner) findViewById(R.id.sprPayNum);
		mShowTime = (TextView) findViewById(R.id.showTime);
		mLin = (LinearLayout) findViewById(R.id.topBody);

		payButton = (Button) findViewById(R.id.btn);

		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// Code 100 hides the top block and shows the add_service title; any other value, including
		// the default 0, shows setting_success.
		if (code == 100) {
			mLin.setVisibility(View.GONE);
			title.setText(R.string.add_service);
		} else {
			title.setText(R.string.setting_success);
		}
		mNewPhone.setText(String.format(getString(R.string.newphone),
				SettingUtil.getSetting_phonenum(this)));

		// This must follow setOnClickListener, which makes a view clickable. Otherwise the pay
		// button would start out active.
		payButton.setClickable(false);
		payButton.setBackgroundResource(R.drawable.pay_price_2_bg_cl);
		payButton.setText("订购 (0元)");
		Intent intent = getIntent();
		mUuid = intent.getIntExtra("uuid", 0);

		// A missing createTime gives 0, which getTime formats as the epoch date.
		long time = intent.getLongExtra("createTime", 0);
		mShowTime.setText("精灵秘书将为您免费报号至:" + getTime(time));
	}

	public void onEventMainThread(HuanHaoEvent event) {
		if (event == null || event.getInfo() == null) {
			return;
		} else {
			// An empty URL leaves the play button and playback as they are.
			if (event.getInfo().getVoiceUrl().length() != 0) {
				imaPlay.setBackgroundResource(R.drawable.huanhaostop);
				final String url = event.getInfo().getVoiceUrl();
				// The listener is set before the download starts so the completion callback can
				// find it. Playback uses the local copy under DEFAULT_DATA_IMAGEPATH, named from
				// the URL.
				FileUtil.setUploadListener(new UploadListener() {

					@Override
					public void onComplete(boolean result) {
						FileUtil.startPlay(context,
								UiCommon.DEFAULT_DATA_IMAGEPATH
										+ UiCommon.getFileName(context, url),
								imaPlay);
					}
				});
				FileUtil.downLoadFileThread(context, url,
						UiCommon.DEFAULT_DATA_IMAGEPATH);
			}
		}

	}

	public void onEventMainThread(UpGreadeEvent event) {

		// Both lists are rebuilt on every event. Index 0 of each is the same placeholder object,
		// priced "0" and described "不选购", so a spinner left on it adds nothing to the total.
		newsList = new ArrayList<UpGreadInfo.UpGreadItem>();
		voiceList = new ArrayList<UpGreadInfo.UpGreadItem>();
		UpGreadItem upGreadItem = new UpGreadItem();
		upGreadItem.setPrice("0");
		upGreadItem.setDescInfo("不选购");
		newsList.add(upGreadItem);
		voiceList.add(upGreadItem);
		// On a null info or a code other than 1000, the method returns before any adapter is set,
		// so the spinners keep whatever they had.
		if (event.getUpInfo() == null
				|| event.getUpInfo().getCode() != 1000) {
			return;
		} else {
			for (UpGreadItem upItem : event.getUpInfo().getList()) {
				// Type 2 goods go to the time spinner and type 3 to the news spinner; items of any
				// other type are dropped.
				if (upItem.getType() == 2) {
					voiceList.add(upItem);
				} else if (upItem.getType() == 3) {
					newsList.add(upItem);
				}
			}
		}
		timeAdapter = new voiceAdapter(this, voiceList);
		mSpinnerTime.setAdapter(timeAdapter);
		newAdapter = new NewsAdapter(this, newsList);
		mSpinnerNews.setAdapter(newAdapter);
	}

	@Override
	protected void loadData(boolean force) {
		SvmApiManager.getInstance(context).findGoodsByType(null);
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
		case R.id.head_left:
			finish();
			break;
		case R.id.btn:
			// The placeholder is found by its description. Time spinner on the placeholder: the
			// news choice's id goes in the fifth argument with quantity 1. News spinner on the
			// placeholder: the time choice's id goes in the seventh argument with quantity 1.
			// Neither on it: both ids go in. With both on the placeholder the total is 0, and
			// getBtn has left the button unclickable.
			if (saveNewsUpGreadItem.getDescInfo().equals("不选购")) {
				SvmApiManager.getInstance(this).createOrder(
						SettingUtil.getSetting_uid(context), mUuid, -1, -1,
						saveVoiceGreadItem.getId(), 1, -1, -1, null);
			} else if (saveVoiceGreadItem.getDescInfo().equals("不选购")) {
				SvmApiManager.getInstance(this).createOrder(
						SettingUtil.getSetting_uid(context), mUuid, -1, -1, -1,
						-1, saveNewsUpGreadItem.getId(), 1, null);
			} else if (!saveNewsUpGreadItem.getDescInfo().equals("不选购")
					&& !saveVoiceGreadItem.getDescInfo().equals("不选购")) {
				SvmApiManager.getInstance(this).createOrder(
						SettingUtil.getSetting_uid(context), mUuid, -1, -1,
						saveVoiceGreadItem.getId(), 1,
						saveNewsUpGreadItem.getId(), 1, null);
			}

			break;
		default:
			break;
		}
	}

	public void onEventMainThread(PayGreadeEvent event) {
		// Only a pay reply with code 1000 hands its PayGreadeInfo to AlipayFiap; any other reply
		// is ignored.
		if (event.getPayInfo() == null
				|| event.getPayInfo().getCode() != 1000) {
			return;
		} else {
			PayGreadeInfo payItem = event.getPayInfo();
			AlipayFiap alipay = new AlipayFiap(this);
			alipay.android_pay(payItem);
		}
	}

	public String getTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Formats milliseconds since the epoch in the device's default time zone using this
		// pattern.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年/MM月dd日");
		String datetime = format.format(c.getTime());
		return datetime;
	}

}
