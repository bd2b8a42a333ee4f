/*
 * Carries one UpdateUserInfo in the field upInfo through getUpInfo and setUpInfo. Four sibling
 * events share this payload type.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpdateUserInfo;

public class UpHuanhaologEvent {
    private UpdateUserInfo upInfo;

    public UpdateUserInfo getUpInfo() {
        return upInfo;
    }

    public void setUpInfo(UpdateUserInfo upInfo) {
        this.upInfo = upInfo;
    }
}
