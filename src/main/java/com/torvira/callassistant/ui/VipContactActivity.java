/*
 * Lists the user's VIP contacts and lets the user add one through AddVipDialog or remove one
 * through a per-row delete button. When a CallEvent arrives, the rows are rebuilt from the
 * contacts held in ContactInfoManager rather than from the event. Tapping a row records its index
 * in current and toggles deleteShow, which getView reads to show a delete button on that row only.
 * Pressing that button calls removeContact, and an UpdateUserEvent with code 1000 then drops the
 * row at current from both ContactInfoManager and the list. The three dialog events show or hide a
 * wait dialog.
 */
package com.torvira.callassistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ContactInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.PhoneInfo;
import com.torvira.callassistant.bean.event.CallEvent;
import com.torvira.callassistant.bean.event.DialogEvent_Top;
import com.torvira.callassistant.bean.event.DialogEvent_Vip;
import com.torvira.callassistant.bean.event.DialogEvent_remove;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.dao.ContactInfoDao;
import com.torvira.callassistant.manager.ContactInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.ArrayListAdapter;
import com.torvira.callassistant.ui.dialog.AddVipDialog;

import java.util.ArrayList;
import java.util.List;

public class VipContactActivity extends BaseActivity implements View.OnClickListener{
	private Button leftButton, rightButton;
	private TextView mtitle;
	private Float newx, oldx;
	/**
	 * Index of the last tapped row or last pressed delete button. getView uses it to place the
	 * delete button, and the UpdateUserEvent handler uses it to pick the row to drop.
	 */
	private int current;
	private RelativeLayout curRea_bn;
	private ContactItemInfo conInfo;

	private ArrayList<ContactItemInfo> list;
	private ListAdapter adapter;
	/**
	 * Flips on every row tap, whichever row was tapped.
	 */
	private boolean deleteShow;
	/**
	 * Kept so the anonymous listener, the adapter and DeleteClick can reach the activity.
	 */
	private VipContactActivity instance = this;
	
	private ListView listview; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipcontact);
		initView();
	}
	@Override
	protected void onBundleProcess(Bundle argBundle) {
	}
	private void initView() {

		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right);
		mtitle = (TextView) findViewById(R.id.head_title);
		leftButton.setVisibility(View.VISIBLE);
		mtitle.setText(R.string.vip_tact);
		
		leftButton.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.title_btn_add);
		rightButton.setOnClickListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Because the flag is shared, tapping row 0 shows its delete button. Tapping row 2
				// next moves current to 2 but flips deleteShow to false, so no button shows until
				// row 2 is tapped again.
				current = arg2;
				if(deleteShow)
					deleteShow = false;
				else deleteShow = true;
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	
	@Override
	protected boolean setEventBus() {
		return true;
	}
	
	
	@Override
	protected void loadData(boolean force) {
		// Passes the saved uid, phone number and phone id plus "1"; the DialogEvent_Vip instance
		// goes along with the request, and the handler below shows or hides the loading dialog for
		// it.
		SvmApiManager.getInstance(this).findContactByPhoneId(
				SettingUtil.getSetting_uid(this), SettingUtil.getSetting_phonenum(this), 
				SettingUtil.getSetting_phoneid(this), "1", DialogEvent_Vip.newInstance());
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			threadToDialog();
			break;
		}
	}

	public void threadToDialog() {
		AddVipDialog addVipDialog = new AddVipDialog(instance);
		addVipDialog.show();
	}
	
	// 获取联系人列表之后的界面更新
	public void onEventMainThread(CallEvent getinfos) {
		// The event's payload is only null-checked; the rows come from ContactInfoManager, and a
		// new adapter replaces any earlier one.
		if (getinfos != null && getinfos.getGetinInfo() != null) {

			adapter = new ListAdapter(this);
			list = (ArrayList<ContactItemInfo>) ContactInfoManager.getInstance(
					instance).getContactInfos();
			System.out.println(list);
			
			adapter.setList(list);

			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}
	
	public void onEventMainThread(DialogEvent_Top event) {
		if (event != null) {
			if (event.isShow()) {
				// isShow true shows the wait dialog with the delete_data text, and false hides it.
				WaitDialogManager.getInstance().show(this, R.string.delete_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}
	
	public void onEventMainThread(DialogEvent_Vip event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this, R.string.get_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}
		
	// 界面更新
	public void onEventMainThread(UpdateUserEvent event) {
		if (event != null) {
			// Identity comparison finds the element at current, the position last set by a tap or
			// by DeleteClick. The break matters because list is modified inside its own for-each,
			// so continuing would throw ConcurrentModificationException.
			if (event.getInfo().getCode() == 1000) {
				for (ContactItemInfo list1 : list) {
					if(list1==list.get(current)){
						ContactInfoManager.getInstance(instance).delContact(list1);
						list.remove(current);
						adapter.notifyDataSetChanged();
						break;
					}
					
				}
				UiCommon.showTip(instance, R.string.delete_success);

			}
		}
	}
	
	public void onEventMainThread(DialogEvent_remove event) {
        if (event != null) {
                if (event.isShow()) {
                        WaitDialogManager.getInstance().show(this, R.string.get_data);
                } else {
                        WaitDialogManager.getInstance().hide();
                }
        }
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Result code 1002 reloads the rows from ContactInfoManager. This reuses adapter, so
            // it relies on a CallEvent having created it first.
            if(resultCode==1002){
            	list = new ArrayList<ContactItemInfo>();
        		list = (ArrayList<ContactItemInfo>) ContactInfoManager.getInstance(
    					instance).getContactInfos();
        		System.out.println(list);
    			
    			adapter.setList(list);

    			listview.setAdapter(adapter);
    			adapter.notifyDataSetChanged();
            	
            }
	}
	
	/****************list adapter*********************************/
	public class ListAdapter extends ArrayListAdapter<ContactItemInfo> {
		public ListAdapter(Activity context) {
			super(context);
			// mContext is later handed to ContactInfoDao when each row looks up its phone numbers.
			mContext = context;
			
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holer holer;
			
			// Holer caches the row's views in the tag so that recycled rows skip findViewById.
			if (convertView == null){
				
				convertView = LayoutInflater.from(instance).inflate(
						R.layout.item_vipcontact_list, null);
				holer = new Holer();
				
				holer.mTextname = (TextView) convertView.findViewById(R.id.name);
				holer.mTextmoble = (TextView) convertView.findViewById(R.id.number);
				holer.mDelete = (RelativeLayout) convertView.findViewById(R.id.delete);
				convertView.setTag(holer);
				
			}else{
				holer = (Holer) convertView.getTag();
			}

			ContactItemInfo info = mList.get(position);
			
			// A null or empty name hides the name view. The else branch must set it VISIBLE again,
			// because a recycled row may have been hidden.
			if (TextUtils.isEmpty(info.getName())) {
				holer.mTextname.setVisibility(View.GONE);
			} else {
				holer.mTextname.setVisibility(View.VISIBLE);
				holer.mTextname.setText(info.getName());
			}

			ContactInfoDao conDao = new ContactInfoDao(mContext);
			System.out.println("!!"+info.getContactId());
			// Each bind queries the DAO with the contact id narrowed to int and joins all its
			// numbers, each followed by a space; for example, 111 and 222 give "111 222 ".
			List<PhoneInfo> pInfos = conDao.getContactInfo((int) info.getContactId()).getPhoneInfoList();
			String num = "";
			for (int i = 0; i < pInfos.size(); i++) {
				num = num + pInfos.get(i).getPhoneNumber();
				num = num + " ";
			}
			holer.mTextmoble.setText(num);

			// 只有当前点击的条目显示删除按钮
			if(current == position){
				if(deleteShow){
					holer.mDelete.setVisibility(View.VISIBLE);
				}else
					holer.mDelete.setVisibility(View.GONE);
			}else
				holer.mDelete.setVisibility(View.GONE);


			// A fresh listener captures this bind's position; a recycled view would otherwise keep
			// the listener for its old row.
			holer.mDelete.setOnClickListener(new DeleteClick(position));

			return convertView;
		}
		
		public class Holer{
			private TextView mTextname;
			private TextView mTextmoble;
			private RelativeLayout mDelete;
		}
		
	}
	
	public class DeleteClick implements View.OnClickListener{
		private int position;
		
		public DeleteClick(int position){
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			// Recording the position in current lets the UpdateUserEvent handler remove this row.
			current = position;
			
			conInfo = new ContactInfo();
			conInfo = list.get(position);
			// Sends the record id and the contact id as a string; DialogEvent_remove drives the
			// wait dialog handled above.
			SvmApiManager.getInstance(instance).removeContact(conInfo.getId(), conInfo.getContactId()+"",
					DialogEvent_remove.newInstance());
		}
	}

}
