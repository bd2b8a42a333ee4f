/*
 * Carries a single GetListAdInfo through getGetInfo and setGetInfo. The field stays null until the
 * setter runs.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.GetListAdInfo;

public class GetListEvent {
    private GetListAdInfo getInfo;

    public GetListAdInfo getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(GetListAdInfo getInfo) {
        this.getInfo = getInfo;
    }
}
