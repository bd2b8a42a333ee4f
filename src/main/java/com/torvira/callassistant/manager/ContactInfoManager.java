/*
 * Facade over ContactInfoDao; most methods forward unchanged. It adds a contact-type lookup across
 * several numbers and a response-code check before syncing contacts. Like CallTransInfoManager,
 * getInstance replaces the static context and DAO on every call and returns a new manager.
 */
package com.torvira.callassistant.manager;

import android.content.Context;
import android.widget.Button;

import com.torvira.callassistant.bean.ContactInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.PhoneInfo;
import com.torvira.callassistant.dao.ContactInfoDao;

import java.util.List;

public class ContactInfoManager {
  
	private static Context mContext;
	private static ContactInfoDao contactInfoDao;

	public static synchronized ContactInfoManager getInstance(Context context) {
		mContext=context;
		contactInfoDao = new ContactInfoDao(mContext);
		return new ContactInfoManager();
	}
	
	public ContactItemInfo getContactInfo(int id) {
		return contactInfoDao.getContactInfo(id);
	}
	
	public List<ContactItemInfo> getContactInfos() {
		return contactInfoDao.getContactInfos();
	}
	
	public List<ContactItemInfo> getVipList() {
		return contactInfoDao.getVipList();
	}
	
	public List<ContactItemInfo> getBlockList() {
		return contactInfoDao.getBlockList();
	}
	
	public boolean addContact(ContactItemInfo info) {
		return contactInfoDao.addContact(info);
	}
	
	public int getContactTypeByNum(String phone){
		return contactInfoDao.getContactTypeByNum(phone);
	}
	
	// Returns the first non-normal (type 3) contact type among the numbers
	public int getContactTypeByNumlist(List<PhoneInfo> phonelist){
		// 3 is also the result for a null or empty list or all-null entries. For types 3, 1, 2 the
		// loop stops at the second number and returns 1.
		int ret = 3;
		if(phonelist != null){
			PhoneInfo info;
			for(int i=0; i<phonelist.size(); i++){
				info = phonelist.get(i);
				if(info != null){
					ret = contactInfoDao.getContactTypeByNum(info.getPhoneNumber());
					if(ret != 3){
						break;
					}
				}
			}
		}
		return ret;
	}
	
	public boolean updateContact(ContactItemInfo info) {
		return contactInfoDao.updateContact(info);
	}
	
	public boolean syncContactInfos(ContactInfo info) {
		boolean ret = false;
		// Only code 1 with a non-null list reaches the DAO; anything else returns false without a
		// DAO call.
		if(info != null && info.getCode()==1 && info.getList() != null) {
			ret = contactInfoDao.syncContactInfos(info);
		}
		return ret;
	}
	
	public boolean delContact(ContactItemInfo info){
		return contactInfoDao.delContact(info);
	}

	public int getContactIdByNum(String phone) {
		return contactInfoDao.getContactIdByNum(phone);
	}

	public static void getDateFail(Object object, Button btnDate) {
	}
}
