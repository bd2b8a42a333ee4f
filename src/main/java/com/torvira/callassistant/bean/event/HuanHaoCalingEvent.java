/*
 * Carries one CallTransInfo through getGetInfo and setGetInfo. VoiceListEvent wraps the same
 * payload type.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.CallTransInfo;

public class HuanHaoCalingEvent {
    private CallTransInfo getInfo;

    public CallTransInfo getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(CallTransInfo getInfo) {
        this.getInfo = getInfo;
    }
}
