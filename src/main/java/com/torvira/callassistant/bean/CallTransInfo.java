/*
 * Groups forwarded-call message records for one phone: the wrapper holds the phone id, a timestamp
 * and a list of CallTransItemInfo. Each item has a database id, message id and content type. It
 * also holds the message time and stored path, contact name and number, and contact class. The
 * remaining fields are the unread count, read flag, listening state and duration, all behind plain
 * getters and setters.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 通话转移信息
 */
public class CallTransInfo extends BaseModel implements Serializable {

	private int phoneId;
	/**
	 * Primitive long, so it reads 0 when unset, while each item's datetime is a boxed Long that
	 * stays null.
	 */
	private long datetime;
	private List<CallTransItemInfo> list;

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}

	public long getDatetime() {
		return datetime;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

	public List<CallTransItemInfo> getList() {
		return list;
	}

	public void setList(List<CallTransItemInfo> list) {
		this.list = list;
	}

	/**
	 * Static nested and Serializable, so list elements can be built on their own and serialized
	 * along with the wrapper.
	 */
	public static class CallTransItemInfo implements Serializable {
		private int _id; // 数据库id号
		private int transferid; // 留言id
		private int contenttype; // 类型 0 - 留言 ，2 - 已读回执
		private int phoneId;
		/**
		 * Boxed, so it can be null. Check it before unboxing, since unboxing a null Long throws
		 * NullPointerException.
		 */
		private Long datetime; // 留言时间
		private String messagepath; // 留言存放路径
		private String contactname; // 已转换昵称的联系人名称
		private String contactphone; // 留言电话号码
		private String calledPhone;
		/**
		 * Defaults to 0 when unset, which is the ordinary-contact code.
		 */
		private int type; // 类型 1.VIP，2黑名单，3 陌生号码，0普通

		private int callcount; // 未读留言数
		private int readed; // 是否已读 0 - 未读 ，1 - 已读
		private int state; // 留言状态 0 - 未听语音 ， 1 - 听过语音

		/**
		 * Held as an int, unlike the String resDuration in CallListInfo.CallListItemInfo.
		 */
		private int resDuration;

		public CallTransItemInfo() {

		}

		public int getCallcount() {
			return callcount;
		}

		/**
		 * Spelled setcallcount with a lowercase c, unlike getCallcount; call it by that exact
		 * name.
		 */
		public void setcallcount(int callcount) {
			this.callcount = callcount;
		}

		public int getReaded() {
			return readed;
		}

		public void setReaded(int readed) {
			this.readed = readed;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getMessagepath() {
			return messagepath;
		}

		public void setMessagepath(String messagepath) {
			this.messagepath = messagepath;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public Long getDatetime() {
			return datetime;
		}

		public void setDatetime(Long datetime) {
			this.datetime = datetime;
		}

		public String getContactname() {
			return contactname;
		}

		public void setContactname(String contactname) {
			this.contactname = contactname;
		}

		public String getContactphone() {
			return contactphone;
		}

		public void setContactphone(String contactphone) {
			this.contactphone = contactphone;
		}

		public int get_id() {
			return _id;
		}

		public void set_id(int _id) {
			this._id = _id;
		}

		public int getTransferid() {
			return transferid;
		}

		public void setTransferid(int transferid) {
			this.transferid = transferid;
		}

		public int getContenttype() {
			return contenttype;
		}

		public void setContenttype(int contenttype) {
			this.contenttype = contenttype;
		}

		public int getPhoneId() {
			return phoneId;
		}

		public void setPhoneId(int phoneId) {
			this.phoneId = phoneId;
		}

		public String getCalledPhone() {
			return calledPhone;
		}

		public void setCalledPhone(String calledPhone) {
			this.calledPhone = calledPhone;
		}

		public int getResDuration() {
			return resDuration;
		}

		public void setResDuration(int resDuration) {
			this.resDuration = resDuration;
		}
		

	}

}
