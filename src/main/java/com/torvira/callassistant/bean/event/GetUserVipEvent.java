/*
 * Carries one GetUserInfo, the payload type that GetUserEvent also wraps, through getGetInfo and
 * setGetInfo.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.GetUserInfo;

public class GetUserVipEvent
{
    private GetUserInfo getInfo;

    public GetUserInfo getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(GetUserInfo getInfo) {
        this.getInfo = getInfo;
    }
}
