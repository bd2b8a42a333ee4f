/*
 * Holds one ListInfo in a package-private field, which code in the same package can also reach
 * directly.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.ListInfo;

public class ListInfoEvent {
    ListInfo info;

    public ListInfo getInfo() {
        return info;
    }

    public void setInfo(ListInfo info) {
        this.info = info;
    }
}
