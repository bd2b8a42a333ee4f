/*
 * Mutable holder for one GetCallingStatusInfo in the field getinfo, exposed through getGetinfo and
 * setGetinfo. The value is null until assigned.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.GetCallingStatusInfo;

public class GetCallingStatusEvent {
private GetCallingStatusInfo getinfo;

    public GetCallingStatusInfo getGetinfo() {
        return getinfo;
    }

    public void setGetinfo(GetCallingStatusInfo getinfo) {
        this.getinfo = getinfo;
    }
}
