/*
 * Holds one UpdateUserInfo through getInfo and setInfo. Four sibling event classes in this package
 * wrap the same type.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpdateUserInfo;

public class GetStatusEvent {
    private UpdateUserInfo info;

    public UpdateUserInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateUserInfo info) {
        this.info = info;
    }
}
