package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 语音反馈: 录音文件路径和名称
 */
public class AdviceSourdsInfo implements Serializable {

	private String voice; // 录音文件路径
	private String voiceName;

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}
}
