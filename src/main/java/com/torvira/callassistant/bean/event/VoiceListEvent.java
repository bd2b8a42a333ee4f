/*
 * Carries one CallTransInfo in the field fininfo through the lowercase getinfo and setinfo.
 * HuanHaoCalingEvent wraps the same type.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.CallTransInfo;

public class VoiceListEvent {
    CallTransInfo fininfo;

    public CallTransInfo getinfo() {
        return fininfo;
    }

    public void setinfo(CallTransInfo info) {
        this.fininfo = info;
    }
}
