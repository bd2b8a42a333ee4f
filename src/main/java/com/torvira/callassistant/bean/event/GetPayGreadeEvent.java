/*
 * Carries one PayGreadeInfo, the same payload type that PayGreadeEvent wraps, through getGetInfo
 * and setGetInfo.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.PayGreadeInfo;

public class GetPayGreadeEvent
{
    private PayGreadeInfo getInfo;

    public PayGreadeInfo getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(PayGreadeInfo getInfo) {
        this.getInfo = getInfo;
    }
}
