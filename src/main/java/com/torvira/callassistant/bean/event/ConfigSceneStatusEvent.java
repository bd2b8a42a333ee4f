/*
 * Carries two independent payloads, a SceneInfo.SceneItemInfo and an UpdateUserInfo. Each has its
 * own setter that leaves the other untouched, and either may stay null, so readers should check
 * both.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.UpdateUserInfo;

/**
 * 配置选中场景事件
 * @ClassName: ConfigSceneStatusEvent
 */
public class ConfigSceneStatusEvent {

	private SceneInfo.SceneItemInfo scinfo;

	public SceneInfo.SceneItemInfo getScinfo() {
		return scinfo;
	}

	public void setScinfo(SceneInfo.SceneItemInfo scinfo) {
		this.scinfo = scinfo;
	}

	private UpdateUserInfo info;

	public UpdateUserInfo getInfo() {
		return info;
	}

	public void setInfo(UpdateUserInfo info) {
		this.info = info;
	}
	
	

}
