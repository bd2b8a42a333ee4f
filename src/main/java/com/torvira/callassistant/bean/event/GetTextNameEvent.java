/*
 * Holds one UpdateUserInfo through getInfo and setInfo, sharing its payload type with four sibling
 * events.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpdateUserInfo;

public class GetTextNameEvent {
    private UpdateUserInfo info;

    public UpdateUserInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateUserInfo info) {
        this.info = info;
    }
}
