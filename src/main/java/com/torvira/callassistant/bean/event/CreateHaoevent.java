/*
 * Carries one CreateHaoInfo reference, stored as given and null until setCreHaoInfo is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.CreateHaoInfo;

public class CreateHaoevent {
	private CreateHaoInfo creHaoInfo;

	public CreateHaoInfo getCreHaoInfo() {
		return creHaoInfo;
	}

	public void setCreHaoInfo(CreateHaoInfo creHaoInfo) {
		this.creHaoInfo = creHaoInfo;
	}

}
