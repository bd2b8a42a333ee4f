/*
 * Holds one VerifyCodeInfo behind getInfo and setInfo. The field is package-private rather than
 * private.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.VerifyCodeInfo;

public class VerifyCodeInfoEvent {
    VerifyCodeInfo info;

    public VerifyCodeInfo getInfo() {
        return info;
    }

    public void setInfo(VerifyCodeInfo info) {
        this.info = info;
    }
}
