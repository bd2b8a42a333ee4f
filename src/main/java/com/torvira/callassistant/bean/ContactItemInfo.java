/*
 * Models one contact: identity, name with pinyin and sort letters, avatar, ringtone settings,
 * phone numbers, emails, QQ ids, type and display flags. addPhone, addEmail and addQQ gather
 * multi-valued data and create their lists on first use. CountComparator orders contacts by count,
 * clone builds a partial copy, and PhoneListToString renders the phones as newline-separated text.
 */
package com.torvira.callassistant.bean;

import android.text.TextUtils;
import android.util.Log;

import com.base.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactItemInfo extends BaseModel implements Serializable {

	/**
	 * Changing this value makes earlier serialized contacts fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	// Tab
	public class Tab {
		/**
		 * Tab and OperateType are inner classes that hold only int constants, read as
		 * ContactItemInfo.Tab.SELECTED without any instance.
		 */
		public final static int SELECTED = 1;
		public final static int COMMONLY_USED = 2;
		public final static int All = 3;

	}

	// OperateType
	public class OperateType {
		public final static int CONTACT_ADD = 1;
		public final static int CONTACT_UPDATE = 2;
		public final static int CONTACT_DEL = 3;

	}

	/**
	 * Static holder of contact-type codes 1 to 3; the type field also uses 0, which has no
	 * constant here.
	 */
	public static class ContactType {
		public final static int CONTACT_VIP = 1;
		public final static int CONTACT_BLOCK = 2;
		public final static int CONTACT_NULL = 3;

		public ContactType() {

		}
	}

	private String pic;
	// 自定义铃声相关
	private int ringtype; // 铃声类型 1.本地音乐，2铃声大厅,3系统默认
	private String ringpath; // 音乐路径
	private int ismail;// 是否包含email
	private String phonenum;// 电话号码
	private int isgroup; // 手机参与的群组个数
	private int infocount; // QQ+email+座机+电话号码总数
	private String conTime; // 联系时间
	private int picId;
	private boolean isShowDel; // 是否显示删除按钮

	private boolean showRight; // 是否显示右边按钮

	public boolean isShowRight() {
		return showRight;
	}

	public void setShowRight(boolean showRight) {
		this.showRight = showRight;
	}

	public String getSortLetters() {
		return SortLetters;
	}

	public void setSortLetters(String sortLetters) {
		SortLetters = sortLetters;
	}

	private String recodeTime;
	private int count;
	private long contactId;
	private byte[] avatar;
	private String QQ;
	/**
	 * Null until addPhone or setPhoneInfoList runs; addPhone appends without checking for
	 * duplicates.
	 */
	private List<PhoneInfo> phoneInfoList;
	private ArrayList<String> emailList; // 多个email集合
	private ArrayList<String> qqList;
	private String name; // 名字
	private String RingToneUri;
	private int tab;
	private int _id;
	/**
	 * Nested list of the same type; ContactInfo overrides its getter and setter to use a separate
	 * field of its own.
	 */
	private List<ContactItemInfo> list;
	private String SortLetters; // 显示数据拼音的首字母
	private String pinyin; // Contact对应的汉子拼音，为了方便搜索
	
	private int id; // 联系人ID

	private int type; // 0 普通 1.VIP，2黑名单，3 陌生号码

	private int notification;
	
	
	public List<ContactItemInfo> getList() {
		return list;
	}

	public void setList(List<ContactItemInfo> list) {
		this.list = list;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getRingtype() {
		return ringtype;
	}

	public void setRingtype(int ringtype) {
		this.ringtype = ringtype;
	}

	public String getRingpath() {
		return ringpath;
	}

	public void setRingpath(String ringpath) {
		this.ringpath = ringpath;
	}

	public int getIsmail() {
		return ismail;
	}

	public void setIsmail(int ismail) {
		this.ismail = ismail;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public int getIsgroup() {
		return isgroup;
	}

	public void setIsgroup(int isgroup) {
		this.isgroup = isgroup;
	}

	public int getInfocount() {
		return infocount;
	}

	public void setInfocount(int infocount) {
		this.infocount = infocount;
	}

	public String getConTime() {
		return conTime;
	}

	public void setConTime(String conTime) {
		this.conTime = conTime;
	}

	public String getRecodeTime() {
		return recodeTime;
	}

	public void setRecodeTime(String recodeTime) {
		this.recodeTime = recodeTime;
	}

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactid) {
		this.contactId = contactid;
	}

	public byte[] getAvatar() {
		return avatar;
	}

	public void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRingToneUri() {
		return RingToneUri;
	}

	public void setRingToneUri(String ringToneUri) {
		RingToneUri = ringToneUri;
	}

	/**
	 * 是否显示删除按钮
	 * 
	 * @return {@link #isShowDel}
	 */
	public boolean isShowDel() {
		return isShowDel;
	}

	/**
	 * 设置是否显示删除按钮
	 * 
	 * @param isShowDel
	 *            {@link #isShowDel}
	 */
	public void setShowDel(boolean isShowDel) {
		this.isShowDel = isShowDel;
	}

	public List<PhoneInfo> getPhoneInfoList() {
		return phoneInfoList;
	}

	public void setPhoneInfoList(List<PhoneInfo> phoneInfoList) {
		this.phoneInfoList = phoneInfoList;
	}

	public ArrayList<String> getEmailList() {
		return emailList;
	}

	public void setEmailList(ArrayList<String> emailList) {
		this.emailList = emailList;
	}

	public void setQqList(ArrayList<String> qqList) {
		this.qqList = qqList;
	}

	public void addPhone(PhoneInfo phone) {
		// Created lazily, so a contact with no phones keeps a null list; check getPhoneInfoList
		// for null before iterating.
		if (phoneInfoList == null) {
			phoneInfoList = new ArrayList<PhoneInfo>();
		}
		this.phoneInfoList.add(phone);
	}

	public void addEmail(String email) {
		if (emailList == null) {
			emailList = new ArrayList<String>();
		}
		this.emailList.add(email);
	}

	/**
	 * Records qq both as the single QQ value and in qqList. getQQ therefore returns the most
	 * recently added id, while qqList keeps them all, duplicates included.
	 */
	public void addQQ(String qq) {
		QQ = qq;
		if (qqList == null) {
			qqList = new ArrayList<String>();
		}
		this.qqList.add(qq);
	}

	public ArrayList<String> getQqList() {
		return qqList;
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNotification() {
		return notification;
	}

	public void setNotification(int notification) {
		this.notification = notification;
	}

	/**
	 * Orders by count from highest to lowest, comparing the counts directly instead of
	 * subtracting, which cannot overflow. For example, counts 5 and 2 give -1, so 5 comes first;
	 * equal counts give 0.
	 */
	public static class CountComparator implements Comparator<ContactItemInfo> {

		@Override
		public int compare(ContactItemInfo l, ContactItemInfo r) {
			int lc = l.getCount();
			int rc = r.getCount();
			return lc > rc ? -1 : lc < rc ? 1 : 0;
		}

	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Builds a new object instead of calling super.clone, so this never throws
		// CloneNotSupportedException. The lists and avatar array are shared references, so adding
		// a phone to the copy also changes the original. Fields not assigned here, such as pic,
		// ringpath, phonenum, id, SortLetters and list, stay at their defaults.
		ContactItemInfo o = new ContactItemInfo();
		o._id = this._id;
		o.avatar = this.avatar;
		o.contactId = this.contactId;
		o.count = this.count;
		o.emailList = this.emailList;
		o.isShowDel = this.isShowDel;
		o.name = this.name;
		o.phoneInfoList = this.phoneInfoList;
		o.pinyin = this.pinyin;
		o.QQ = this.QQ;
		o.qqList = this.qqList;
		o.RingToneUri = this.RingToneUri;
		o.tab = this.tab;
		o.type = this.type;
		return o;
	}

	public String PhoneListToString() {
		String string = "";
		// When ListUtil.isEmpty reports no phones, the loop is skipped and an empty string is
		// returned.
		if (!ListUtil.isEmpty(this.phoneInfoList)) {
			for (PhoneInfo p : this.phoneInfoList) {
				// The first entry is taken as is and later ones get a leading newline. Two phones
				// printing "a" and "b" give "a\nb", with no trailing separator.
				if (TextUtils.isEmpty(string)) {
					string = p.toString();
				} else {
					string += "\n" + p.toString();
				}
			}
		}
		// Logs the result at error level under the tag "label" on every call, even when it is
		// empty.
		Log.e("label", string);
		return string;

	}
}
