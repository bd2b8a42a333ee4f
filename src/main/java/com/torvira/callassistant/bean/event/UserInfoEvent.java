/*
 * Holds one UserInfo. Its field is package-private, so code in the same package can bypass getInfo
 * and setInfo.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UserInfo;

public class UserInfoEvent {
    UserInfo info;

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
}
