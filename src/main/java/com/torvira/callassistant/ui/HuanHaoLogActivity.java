/*
 * Shows the user's number-change records. On creation it registers for bus events and then
 * requests the records for the saved user id, passing a dialog event so a wait dialog can be shown
 * and hidden while the request runs. Replies arrive through the two onEventMainThread handlers on
 * the main thread. A successful reply is cut down to one item per old phone number and handed to
 * HuanHaoInitFragment under the "sj" key, while an empty reply also opens ChangeAssisActivity and
 * finishes this screen.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindHuanHaoInfo.FindHuanHaoItem;
import com.torvira.callassistant.bean.event.DialogEvent_FindHuanhao;
import com.torvira.callassistant.bean.event.FindHuanHaoEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.fragment.HuanHaoInitFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuanHaoLogActivity extends FragmentActivity implements
		OnClickListener {
	private Button leftButton;
	private Button rightButton;
	private TextView mtitle;
	private HuanHaoLogActivity context = this;
	/**
	 * Raw record list from the last successful reply, kept before duplicates are removed.
	 */
	public List<FindHuanHaoItem> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huanhao_log);
		// Registration comes before toApi so the handlers below are already subscribed when the
		// request posts its dialog and reply events.
		EventsBusManager.register(this);
		initView();
		toApi();
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right);
		mtitle = (TextView) findViewById(R.id.head_title);

		leftButton.setVisibility(View.VISIBLE);
		mtitle.setText(R.string.huanhaozhushou);
		leftButton.setOnClickListener(this);

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackground(getResources().getDrawable(
				R.drawable.title_btn_add));
		rightButton.setOnClickListener(this);

	}

	/**
	 * Sends the request for the user id stored in settings; the result comes back as a
	 * FindHuanHaoEvent rather than as a return value.
	 */
	private void toApi() {
		SvmApiManager.getInstance(context).findHuanHaoByUserId(
				SettingUtil.getSetting_uid(context),
				DialogEvent_FindHuanhao.newInstance());
	}

	public void onEventMainThread(DialogEvent_FindHuanhao event) {
		if (event != null) {
			// The dialog event only toggles the shared wait dialog: isShow true shows it with the
			// get_data text, and false hides it.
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
				// Only code 1000 counts as success here; any other code, or a null info, shows the
				// get_data_fail tip and leaves the content area unchanged.
				if (event.getInfo().getCode() == 1000) {
					List<FindHuanHaoItem> list1 = new ArrayList<FindHuanHaoItem>();
					list = event.getInfo().getList();
					if (list.size() == 0) {
						Intent intent = new Intent(this,
								ChangeAssisActivity.class);
						UiCommon.showActivity(context, intent);
						finish();
					}
					// keep one entry per old phone number
					for (FindHuanHaoItem findItem : list) {
						// Example: items whose old numbers are A, B, A give list1 = [first A, B].
						// The first item seen for each number wins, and the server's order is
						// kept.
						if (list1.size() == 0) {
							list1.add(findItem);
						} else {
							boolean found = false;
							for (int i = 0; i < list1.size(); i++) {
								if (findItem.getOldPhoneNumber().equals(
										list1.get(i).getOldPhoneNumber())) {
									found = true;
									break;
								}
							}
							if (!found) {
								list1.add(findItem);
							}
						}

					}
					Bundle bundle = new Bundle();
					// The cast holds because list1 is an ArrayList, which is Serializable; the
					// fragment reads the list back from its arguments under "sj".
					bundle.putSerializable("sj", (Serializable) list1);

					HuanHaoInitFragment huanhaoFragment = new HuanHaoInitFragment();

					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					huanhaoFragment.setArguments(bundle);
					transaction.replace(R.id.content, huanhaoFragment);
					// commitAllowingStateLoss lets the replace go through even if the reply
					// arrives after the activity's state was saved; such a change may then be
					// missing after a restore.
					transaction.commitAllowingStateLoss();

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
		// The add button leaves this screen for ChangeAssisActivity instead of stacking on top of
		// it.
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
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus no longer delivers events to a
		// destroyed activity.
		EventsBusManager.unregister(this);
	}

	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);
	}

}
