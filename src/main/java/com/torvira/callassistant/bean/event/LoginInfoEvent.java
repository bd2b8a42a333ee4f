/*
 * Holds one LoginInfo. The field is package-private, so code in the same package can reach it
 * without the accessors.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.LoginInfo;

public class LoginInfoEvent {

    LoginInfo info;

    public LoginInfo getInfo() {
        return info;
    }

    public void setInfo(LoginInfo info) {
        this.info = info;
    }
}
