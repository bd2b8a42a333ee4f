/*
 * Carries a single voice URL string, which is null until setVoiceUrl is called and is stored
 * without validation.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 换号语音返回信息
 */
public class HuanHaoVoiceInfo extends BaseModel implements Serializable{

	private String voiceUrl;

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	
	
}
