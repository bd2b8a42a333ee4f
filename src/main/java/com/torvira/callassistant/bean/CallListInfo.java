/*
 * Carries call records as a list of CallListItemInfo, on top of what BaseModel holds. Each item is
 * a plain bean with no logic between its fields. It holds the caller and callee numbers, times,
 * reason, recording path, duration, session and result, read and written through getters and
 * setters.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

public class CallListInfo extends BaseModel implements Serializable {

	/**
	 * Null until setList is called. getList returns the stored reference, so callers that add to
	 * it change this object's list.
	 */
	private List<CallListItemInfo> list;

	public List<CallListItemInfo> getList() {
		return list;
	}

	public void setList(List<CallListItemInfo> list) {
		this.list = list;
	}

	/**
	 * Static nested and itself Serializable, so items can be built without an outer instance and
	 * serialized along with the wrapper.
	 */
	public static class CallListItemInfo implements Serializable {

		// phoneId: 电话ID
		// type: 号码类型：0主叫号码，1被叫号码
		// callingPhone: 主叫号码
		// callingName: 主叫名称
		// calledPhone: 被叫号码
		// calledTime: 被叫时间
		// reson: 起呼原因
		// recPath: 录音文件存放路径
		// resDuration: 通话时长

		private int phoneId;
		/**
		 * Kept as text, so its 0/1 codes must be compared as strings, not ints.
		 */
		private String type;
		private String callingPhone;
		private String callingName;
		private String calledTime;
		private String calledPhone;
		private String reson;
		private String recPath;
		/**
		 * Duration is text here, unlike the int resDuration in CallTransInfo.CallTransItemInfo, so
		 * parse it before doing arithmetic.
		 */
		private String resDuration;

		private String beginTime;
		private String sessionId;
		/**
		 * Also text, so test it against "0" or "1" rather than as a number.
		 */
		private String status; // 呼叫结果:  0: 成功，1: 失败
		
		private int startRow;

		
		
		public int getPhoneId() {
			return phoneId;
		}

		public void setPhoneId(int phoneId) {
			this.phoneId = phoneId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCallingPhone() {
			return callingPhone;
		}

		public void setCallingPhone(String callingPhone) {
			this.callingPhone = callingPhone;
		}

		public String getCallingName() {
			return callingName;
		}

		public void setCallingName(String callingName) {
			this.callingName = callingName;
		}

		public String getCalledTime() {
			return calledTime;
		}

		public void setCalledTime(String calledTime) {
			this.calledTime = calledTime;
		}

		public String getCalledPhone() {
			return calledPhone;
		}

		public void setCalledPhone(String calledPhone) {
			this.calledPhone = calledPhone;
		}

		public String getReson() {
			return reson;
		}

		public void setReson(String reson) {
			this.reson = reson;
		}

		public String getRecPath() {
			return recPath;
		}

		public void setRecPath(String recPath) {
			this.recPath = recPath;
		}

		public String getResDuration() {
			return resDuration;
		}

		public void setResDuration(String resDuration) {
			this.resDuration = resDuration;
		}

		

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
		
		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public int getStartRow() {
			return startRow;
		}

		public void setStartRow(int startRow) {
			this.startRow = startRow;
		}
	}

}
