/*
 * Lets the user pick contacts from a loaded list and submit them as a batch. AsyncTaskManager task
 * 3 yields the full list. Entries with a phone number are copied into list2, given sort letters,
 * sorted and shown with an alphabetic side bar. Tapping a row toggles its showRight flag, and the
 * right header button sends the flagged rows through SvmApiManager.addContact. The reply arrives
 * as an AddContactEvent; on success a background thread stores each returned contact through
 * ContactInfoManager and then finishes with result 1002. DialogEvent_AddContact shows or hides the
 * wait dialog around the request.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.CharacterParser;
import com.base.view.PinyinComparator;
import com.base.view.SideBar;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.PhoneInfo;
import com.torvira.callassistant.bean.event.AddContactEvent;
import com.torvira.callassistant.bean.event.DialogEvent_AddContact;
import com.torvira.callassistant.manager.AsyncTaskManager;
import com.torvira.callassistant.manager.ContactInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.AddressListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressListActivity extends BaseActivity implements
		View.OnClickListener {
	private AddressListAdapter adapter;
	private SideBar sideBar;
	private TextView dialog;
	private ListView listview;
	/**
	 * list holds everything the task returned; list2 holds only entries with a non-empty number,
	 * in sorted order. list2 backs the adapter, so a row position is also a list2 index. list2
	 * stays null until a load succeeds.
	 */
	private ArrayList<ContactItemInfo> list, list2;
	private Button leftButton, rightButton;
	private TextView title;
	private CharacterParser characterParser;
	private AddressListActivity context = this;
	private PinyinComparator pinyinComparator;
	/**
	 * Reassigned by both the row click handler and the background save thread.
	 */
	private ContactItemInfo contactItemInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresslist_listview);

		initView();
	}

	private void initView() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);

		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		rightButton.setText(R.string.compelete);
		title.setText(R.string.tongxun);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		list = new ArrayList<ContactItemInfo>();
		readlist();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Toggles the tapped row's flag; the flags are later read by handle() to decide
				// what gets submitted.
				contactItemInfo = list2.get(arg2);
				if (contactItemInfo.isShowRight()) {
					contactItemInfo.setShowRight(false);
				} else {
					contactItemInfo.setShowRight(true);
				}
				adapter.notifyDataSetChanged();// 更新--刷新adapter中的list
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Side-bar touches before the list has loaded are ignored.
				if (adapter == null) {
					return;
				}
				// Uses the first character of the touched letter; -1 means no row has that letter,
				// and the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview.setSelection(position);
				}

			}
		});
	}

	/**
	 * Clears every flag so a freshly loaded list starts with nothing selected.
	 */
	private void setShowRight() {
		for (ContactItemInfo info : list2) {
			info.setShowRight(false);
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<ContactItemInfo> filledData(List<ContactItemInfo> date) {

		// Takes the first character of the name's spelling from CharacterParser and uppercases it:
		// a spelling starting with "z" gives "Z", while one starting with a digit or symbol gives
		// "#".
		for (int i = 0; i < date.size(); i++) {
			// 汉字转换成拼音
			String sortString = characterParser.getSelling(date.get(i).getName())
					.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				date.get(i).setSortLetters(sortString.toUpperCase());
			} else {
				date.get(i).setSortLetters("#");
			}
		}
		// Returns the same list it was given, changed in place.
		return date;

	}

	public void readlist() {

		// Task 3 is started and its listener is attached right after; the result comes back
		// through onSuccessListener or onFailListener.
		AsyncTaskManager.executeTask(3, this);

		AsyncTaskManager
				.setListener(3, new AsyncTaskManager.AsyncTaskListener() {

					@Override
					public void onSuccessListener(Object object) {
						list = (ArrayList<ContactItemInfo>) object;
						list2 = new ArrayList<ContactItemInfo>();
						for (ContactItemInfo conInfo : list) {
							// Entries with no number stay in list with "" as their number but are
							// left out of list2, so they are never shown or submitted.
							if (TextUtils.isEmpty(conInfo.getPhonenum())) {
								conInfo.setPhonenum("");
							} else {
								list2.add(conInfo);
								System.out.println(conInfo);
							}
						}
						// Sort letters are filled in, then the list is sorted and the flags are
						// cleared before the adapter is built on list2.
						list2 = (ArrayList<ContactItemInfo>) filledData(list2);

						// 根据a-z进行排序源数据
						Collections.sort(list2, pinyinComparator);
						setShowRight();
						adapter = new AddressListAdapter(context);
						adapter.setList(list2);
						listview.setAdapter(adapter);
					}

					@Override
					public void onFailListener(Object object) {
						// On failure the adapter gets a null list, and list2 keeps its earlier
						// value (null on a first load), so handle() returns early.
						list = null;
						adapter = new AddressListAdapter(context);
						adapter.setList(list);
						listview.setAdapter(adapter);
					}
				});
	}

	@Override
	protected void loadData(boolean isFirst) {

	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	private void back(int requestCode) {
		setResult(requestCode);
		finish();
	}

	public void onEventMainThread(AddContactEvent event) {
		if (event == null || event.getInfo() == null) {
			return;
		}
		if (event == null || event.getInfo() == null) {
			return;
		}

		// Only code 1000 with isSuccess set leads to saving; other replies show a tip.
		if (event.getInfo().getCode() == 1000) {
			if (event.getInfo().isSuccess()) {// 处理是否成功的状态
				if (event.getInfo().isSuccess()) {
					final List<ContactItemInfo> contact = event.getInfo()
							.getList();
					
					// Runs the saves off the main thread. Each contact gets a one-element
					// PhoneInfo list carrying its name and number before
					// ContactInfoManager.addContact stores it.
					new Thread(){
						public void run() {
							for (int i = 0; i < contact.size(); i++) {
								contactItemInfo = new ContactItemInfo();

								contactItemInfo = contact.get(i);
								PhoneInfo info = new PhoneInfo();
								List<PhoneInfo> list = new ArrayList<PhoneInfo>();
								info.setName(contactItemInfo.getName());
								// A number that is the literal string "null" is stored as "".
								if (contactItemInfo.getPhonenum()
										.equals("null")) {
									contactItemInfo.setPhonenum("");
									info.setPhoneNumber(contactItemInfo
											.getPhonenum());
									
								} else {
									
									info.setPhoneNumber(contactItemInfo
											.getPhonenum());
								}					
								list.add(info);
								
								contactItemInfo.setPhoneInfoList(list);
								boolean t = ContactInfoManager.getInstance(
										context).addContact(contactItemInfo);
								 System.out.println(t);
							}
							// Called only after every contact has been processed; it sets result
							// 1002 and finishes the activity.
							back(1002);
						}
					}.start();
					
				
				} else {
					UiCommon.showTip(this, event.getInfo().getMsg());
				}
			} else {
				UiCommon.showTip(this, R.string.register_string_register_fail);
			}
		} else {
			UiCommon.showTip(this, R.string.register_string_register_fail);
		}

	}

	/**
	 * The event instance passed in handle() drives this, showing the wait dialog while the request
	 * is in flight and hiding it afterwards.
	 */
	public void onEventMainThread(DialogEvent_AddContact dialog) {
		if (dialog != null) {
			if (dialog.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.get_date);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:// 头部左侧返回键
			finish();
			break;

		case R.id.head_right_text:// 提交选中的联系人
			handle();
			break;

		default:
			break;
		}
	}

	private void handle() {
		if (list2 == null) {
			return;
		}
		// Collects the flagged rows in list2 order; with none flagged, an empty list is still
		// sent.
		ArrayList<ContactItemInfo> list3 = new ArrayList<ContactItemInfo>();
		for (ContactItemInfo info : list2) {
			if (info.isShowRight()) {
				list3.add(info);
			}
		}
		// The selection is turned into a single string and sent with the uid, phone number and
		// phone id read from SettingUtil, plus the literal "1".
		String phonelist = UiCommon.genAddContactData(context, list3);
		SvmApiManager.getInstance(context)
				.addContact(SettingUtil.getSetting_uid(context),
						SettingUtil.getSetting_phonenum(context),
						SettingUtil.getSetting_phoneid(context), "1",
						phonelist, DialogEvent_AddContact.newInstance());
	}
}
