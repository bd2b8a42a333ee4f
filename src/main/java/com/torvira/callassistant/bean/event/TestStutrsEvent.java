/*
 * Carries one TestStutrsInfo in the field getInfo, read by getGetInfo and replaced by setGetInfo.
 * It starts null.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.TestStutrsInfo;

public class TestStutrsEvent {
    private TestStutrsInfo getInfo;

    public TestStutrsInfo getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(TestStutrsInfo getInfo) {
        this.getInfo = getInfo;
    }
}
