/*
 * Holds one RegisterInfo behind getInfo and setInfo. The field itself is package-private rather
 * than private.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.RegisterInfo;

public class RegisterInfoEvent {
    RegisterInfo info;

    public RegisterInfo getInfo() {
        return info;
    }

    public void setInfo(RegisterInfo info) {
        this.info = info;
    }
}
