/*
 * Holds one GridInfo in a package-private field, so code in the same package can bypass the
 * accessors.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.GridInfo;

public class GridInfoEvent {
    GridInfo info;

    public GridInfo getInfo() {
        return info;
    }

    public void setInfo(GridInfo info) {
        this.info = info;
    }
}
