/*
 * Holds one SpinnerInfo through getInfo and setInfo. The field is package-private rather than
 * private.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.SpinnerInfo;

public class SpinnerInfo_1_Event {
    SpinnerInfo info;
    public SpinnerInfo getInfo() {
        return info;
    }

    public void setInfo(SpinnerInfo info) {
        this.info = info;
    }


}
