/*
 * Shows recent-call contacts loaded by a background task, lets the user tick entries by tapping
 * them, and uploads the ticked ones to the server's contact list. readlist fills list and builds
 * the adapter. Each tap flips an entry's showRight flag, and handle later reads those flags to
 * choose what to send. The add request's progress and result come back through onEventMainThread
 * handlers. On a successful result, the returned contacts are written to the local contact store
 * on a worker thread, and the screen then closes with result code 1002.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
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
import com.torvira.callassistant.ui.adapter.RecentCallAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近通话 
 */
public class RecentCallActivity extends BaseActivity implements View.OnClickListener{

	private Button                leftButton,rightButton;
	private TextView              title;
	private RecentCallAdapter     reAdapter;
	private ListView              listview;
	private RecentCallActivity    context = this;
	private SideBar               siBar;
	private ArrayList<ContactItemInfo> list;  //最近通话通讯录
	/**
	 * Scratch reference used by the tap handler and, on the worker thread, by the insert loop in
	 * onEventMainThread(AddContactEvent).
	 */
	private ContactItemInfo   contactItemInfo = null;
	private ContactItemInfo   conInfo;        //单条通讯录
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresslist_listview);
		initView();
	}
	
	private void initView() {
		leftButton  = (Button)findViewById(R.id.head_left);
		rightButton = (Button)findViewById(R.id.head_right_text);
		title       = (TextView)findViewById(R.id.head_title);
		siBar       = (SideBar) this.findViewById(R.id.sidrbar);
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.compelete);
		
		leftButton.setVisibility(View.VISIBLE);
		title.setText(R.string.lasttonghua);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		siBar.setVisibility(View.GONE);
		
		listview = (ListView) this.findViewById(R.id.listview);
		readlist();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Tapping a row flips that contact's showRight flag, and handle() later sends only
				// contacts whose flag is true, so this acts as the selection toggle. The position
				// maps straight into list because no header is added.
				contactItemInfo = list.get(position);
				if(contactItemInfo.isShowRight()){
					contactItemInfo.setShowRight(false);
				}else{
					contactItemInfo.setShowRight(true);
				}
				reAdapter.notifyDataSetChanged();
			}
			
		});
	}
	
	/**
	 * 读取联系人信息
	 */
	public void readlist(){
		// The same id, 4, is used both to run the task and to attach its listener.
		AsyncTaskManager.executeTask(4, this);
		AsyncTaskManager.setListener(4, new AsyncTaskManager.AsyncTaskListener(){
			@Override
			public void onSuccessListener(Object object) {
				// On success, the result object is cast to the contact list. A fresh adapter is
				// built, and every flag is cleared first so nothing starts selected.
				list = (ArrayList<ContactItemInfo>) object;
				reAdapter = new RecentCallAdapter(context);
				setShowRight();
				reAdapter.setList(list);
				listview.setAdapter(reAdapter);
			}
			@Override
			public void onFailListener(Object object) {
				// On failure, an adapter is still attached but list is left null; handle() checks
				// for that null and sends nothing.
				list = null;
				reAdapter = new RecentCallAdapter(context);
				reAdapter.setList(list);
				listview.setAdapter(reAdapter);
			}
		});
	}
	
	/**
	 * Resets showRight to false on every loaded contact. It is only called from the success path,
	 * after list has been assigned.
	 */
	private void setShowRight() {
		for(ContactItemInfo info : list){
			info.setShowRight(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right_text:
			handle();
			break;
		}
	}
	
	
	/**
	 * 添加到云通讯录
	 */
	private void handle(){
		ArrayList<ContactItemInfo> list2 = new ArrayList<ContactItemInfo>();
		// With no list loaded there is nothing to send, so the request is skipped. With a list but
		// no ticked entries, list2 is empty and the request is still sent.
		if(list == null) return;
			for(ContactItemInfo info : list){
				if(info.isShowRight()){
					list2.add(info);
				}
			}
		String list1 = UiCommon.genAddContactData(context, list2);
		// Sends the ticked contacts, serialized by genAddContactData, along with the stored uid,
		// phone number and phone id. DialogEvent_AddContact is the event type the progress handler
		// below responds to.
		SvmApiManager.getInstance(context).addContact(SettingUtil.getSetting_uid(context), SettingUtil.getSetting_phonenum(context), SettingUtil.getSetting_phoneid(context),"1", list1, DialogEvent_AddContact.newInstance());
	}

	/**
	 * 返回
	 * @param resultCode
	 */
	private void back(int resultCode){
		// Only reached from the insert thread, with 1002, once every returned contact has been
		// added.
		setResult(resultCode);
		finish();
	}
	
	public void onEventMainThread(AddContactEvent event){
		if(event != null && event.getInfo() != null) {
			if(event != null && event.getInfo() != null) {
				// Success needs code 1000 and isSuccess true. A false flag or any other code shows
				// the same failure tip.
				if(event.getInfo().getCode() == 1000){
					if(event.getInfo().isSuccess()){
								final List<ContactItemInfo> contact = event.getInfo().getList();
								// The inserts run on a new thread so the loop over the returned
								// list stays off the main thread; back(1002) runs after the last
								// insert.
								new Thread(){
								public void run() {
									// 往数据库中插入数据
									for(int i=0; i<contact.size(); i++){
										contactItemInfo = new ContactItemInfo();
										contactItemInfo = contact.get(i);
										PhoneInfo info = new PhoneInfo();
										List<PhoneInfo> list = new ArrayList<PhoneInfo>();
										info.setName(contactItemInfo.getName());
										
										// A phone number equal to the literal text "null" is
										// stored as an empty string. For example, a contact whose
										// phonenum is "null" gets a single PhoneInfo with number
										// "".
										if(contactItemInfo.getPhonenum().equals("null")){
											contactItemInfo.setPhonenum("");
											info.setPhoneNumber(contactItemInfo.getPhonenum());
										}else{
											info.setPhoneNumber(contactItemInfo.getPhonenum());
										}
										
										list.add(info);
										// Each contact is saved with a one-element phone list
										// built from its name and number.
										contactItemInfo.setPhoneInfoList(list);
										boolean t = ContactInfoManager.getInstance(context).addContact(contactItemInfo);
										System.out.println(t);
									}
									back(1002);
									}
								}.start();
							}else {
								UiCommon.showTip(this, R.string.register_string_register_fail);
							}
						} else {
							UiCommon.showTip(this, R.string.register_string_register_fail);
						}
					}
				}
			}
	
	/**
	 * 添加进度条
	 * 
	 * @param event
	 */
	public void onEventMainThread(DialogEvent_AddContact event) {
		if (event != null) {
			// Shows the wait dialog while the add request runs and hides it when the event reports
			// the request is no longer showing.
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.get_date);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}
}
