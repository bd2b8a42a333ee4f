/*
 * Holds one UpdateUserInfo through getInfo and setInfo. Four other event classes in this package
 * wrap the same type.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpdateUserInfo;

public class ModifyStautsEvent {
    private UpdateUserInfo info;

    public UpdateUserInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateUserInfo info) {
        this.info = info;
    }
}
