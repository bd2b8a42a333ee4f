/*
 * Wraps one FindVoidceInfo payload in a mutable holder with a plain getter and setter. The value
 * is null until it is set.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.FindVoidceInfo;

public class FindVoiceEvent {
    private FindVoidceInfo info;

    public FindVoidceInfo getInfo() {
        return info;
    }

    public void setInfo(FindVoidceInfo info) {
        this.info = info;
    }
}
