/*
 * Carries a single GetUserInfo in the field getinInfo, read by getGetinInfo and written by
 * setGetinInfo.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.GetUserInfo;

public class GetUserEvent {
    private  GetUserInfo getinInfo;

    public GetUserInfo getGetinInfo() {
        return getinInfo;
    }

    public void setGetinInfo(GetUserInfo getinInfo) {
        this.getinInfo = getinInfo;
    }
}
