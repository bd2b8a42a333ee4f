package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * @Description: 未读电话通知信息 
 * 	callreadcount 未读呼出电话数
	callunreadcount 未读呼入电话数
	voicereadcount 已读留言数
	voiceunreadcount 未读留言数
 */
public class CallStateCountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All four counters start at 0, so an object that was never filled reads as having nothing
	 * pending. The setters accept any int, including negative ones.
	 */
	private int callreadcount = 0;
	private int callunreadcount = 0;
	private int voicereadcount = 0;
	private int voiceunreadcount = 0;

	/**
	 * @return voiceunreadcount
	 */
	public int getVoiceunreadcount() {
		return voiceunreadcount;
	}

	/**
	 * @param voiceunreadcount
	 */
	public void setVoiceunreadcount(int voiceunreadcount) {
		this.voiceunreadcount = voiceunreadcount;
	}

	/**
	 * @return voicereadcount 
	 */
	public int getVoicereadcount() {
		return voicereadcount;
	}

	/**
	 * @param voicereadcount
	 */
	public void setVoicereadcount(int voicereadcount) {
		this.voicereadcount = voicereadcount;
	}

	/**
	 * @return callunreadcount
	 */
	public int getCallunreadcount() {
		return callunreadcount;
	}

	/**
	 * @param callunreadcount
	 */
	public void setCallunreadcount(int callunreadcount) {
		this.callunreadcount = callunreadcount;
	}

	/**
	 * @return callreadcount 
	 */
	public int getCallreadcount() {
		return callreadcount;
	}

	/**
	 * @param callreadcount
	 */
	public void setCallreadcount(int callreadcount) {
		this.callreadcount = callreadcount;
	}
	

}
