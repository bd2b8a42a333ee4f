package com.torvira.callassistant.dao.impl;

import com.torvira.callassistant.bean.ContactInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.PhoneInfo;

import java.util.List;

/**
 * Contact storage contract. Contacts are reached by int contactId or by phone number.
 */
public interface ContactInfoDaoImpl {



	List<ContactItemInfo> getContactInfos();
	public boolean syncContactInfos(ContactInfo contactInfos);
	boolean updateContact(ContactItemInfo contactInfo);
	boolean addContact(ContactItemInfo contactInfo);
	boolean delContact(ContactItemInfo contactInfo);
	ContactItemInfo getContactInfo(int contactId);
	List<ContactItemInfo> getBlockList();
	List<PhoneInfo> getContactPhoneList(int contactId);
	int getContactTypeByNum(String phonenum);
	/**
	 * phonetype is a long while contactId is an int.
	 */
	boolean addContactPhone(PhoneInfo phoneInfo, int contactId, long phonetype);
	int getContactIdByNum(String phonenum);
	List<ContactItemInfo> getVipList();
	
}
