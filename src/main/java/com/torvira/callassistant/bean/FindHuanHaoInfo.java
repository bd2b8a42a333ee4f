/*
 * Wraps the list of number-change records from a lookup. Each FindHuanHaoItem pairs an old and a
 * new phone id and number. It also holds the creation time, forwarding status, SMS and voice
 * notice expiry, user id and voice id, all through getters and setters.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询换号信息
 */
public class FindHuanHaoInfo extends BaseModel implements Serializable {

	private List<FindHuanHaoItem> list;

	public List<FindHuanHaoItem> getList() {
		return list;
	}

	public void setList(List<FindHuanHaoItem> list) {
		this.list = list;
	}

	/**
	 * Static nested and Serializable, so items can be built without an outer instance and
	 * serialized along with the wrapper.
	 */
	public static class FindHuanHaoItem implements Serializable {

		public FindHuanHaoItem() {
		}

		private int hhid; // 换号索引id
		private int oldPhoneId;
		private int newPhoneId;
		/**
		 * Kept as text, and this class checks no format.
		 */
		private String createTime;
		private String oldPhoneNumber; // 旧号码
		private String newPhoneNumber; // 新号码
		/**
		 * Kept as a String, so test it against "0" or "1" rather than as an int.
		 */
		private String oldTransStatus; // 呼叫转移状态 0 未设置，1 已设置
		/**
		 * Expiry times are strings here but a long in CreateHaoInfo, so moving a value between
		 * them needs parsing.
		 */
		private String smsNotifyExpire; // 短信失效（15位时间格式）
		private String voicePlayExpire; // 语音通知失效（15位时间格式）
		private int userId;
		private int voiceId;

		public int getHhid() {
			return hhid;
		}

		public void setHhid(int hhid) {
			this.hhid = hhid;
		}

		public String getVoicePlayExpire() {
			return voicePlayExpire;
		}

		public void setVoicePlayExpire(String voicePlayExpire) {
			this.voicePlayExpire = voicePlayExpire;
		}

		public String getSmsNotifyExpire() {
			return smsNotifyExpire;
		}

		public void setSmsNotifyExpire(String smsNotifyExpire) {
			this.smsNotifyExpire = smsNotifyExpire;
		}

		public String getOldPhoneNumber() {
			return oldPhoneNumber;
		}

		public void setOldPhoneNumber(String oldPhoneNumber) {
			this.oldPhoneNumber = oldPhoneNumber;
		}

		public String getNewPhoneNumber() {
			return newPhoneNumber;
		}

		public void setNewPhoneNumber(String newPhoneNumber) {
			this.newPhoneNumber = newPhoneNumber;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getOldPhoneId() {
			return oldPhoneId;
		}

		public void setOldPhoneId(int oldPhoneId) {
			this.oldPhoneId = oldPhoneId;
		}

		public int getNewPhoneId() {
			return newPhoneId;
		}

		public void setNewPhoneId(int newPhoneId) {
			this.newPhoneId = newPhoneId;
		}

		public String getOldTransStatus() {
			return oldTransStatus;
		}

		public void setOldTransStatus(String oldTransStatus) {
			this.oldTransStatus = oldTransStatus;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getVoiceId() {
			return voiceId;
		}

		public void setVoiceId(int voiceId) {
			this.voiceId = voiceId;
		}

	}

}
