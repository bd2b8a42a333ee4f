/*
 * Holds one GroupInfo. The field is package-private, so code in the same package can read it
 * directly.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.GroupInfo;

public class GroupInfoEvent {
    GroupInfo info;

    public GroupInfo getInfo() {
        return info;
    }

    public void setInfo(GroupInfo info) {
        this.info = info;
    }
}
