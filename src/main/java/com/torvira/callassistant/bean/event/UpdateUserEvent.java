/*
 * Holds one UpdateUserInfo behind getInfo and setInfo, the same payload type that four sibling
 * event classes carry.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpdateUserInfo;

public class UpdateUserEvent {
    private UpdateUserInfo info;

    public UpdateUserInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateUserInfo info) {
        this.info = info;
    }
}
