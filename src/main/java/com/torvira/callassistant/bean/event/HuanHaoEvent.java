/*
 * Holds a single HuanHaoVoiceInfo behind getInfo and setInfo. The value is null until the setter
 * is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.HuanHaoVoiceInfo;

public class HuanHaoEvent {
    private HuanHaoVoiceInfo info;

    public HuanHaoVoiceInfo getInfo() {
        return info;
    }

    public void setInfo(HuanHaoVoiceInfo info) {
        this.info = info;
    }
}
