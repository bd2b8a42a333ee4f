/*
 * Carries a single OldPhoneWxInfo in the field oldInfo, accessed through getOldInfo and
 * setOldInfo. The value is null until set.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.OldPhoneWxInfo;

public class OldPhoneWxEvent {
    private OldPhoneWxInfo oldInfo;

    public OldPhoneWxInfo getOldInfo() {
        return oldInfo;
    }

    public void setOldInfo(OldPhoneWxInfo oldInfo) {
        this.oldInfo = oldInfo;
    }
}
