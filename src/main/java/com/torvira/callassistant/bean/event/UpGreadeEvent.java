/*
 * Carries one UpGreadInfo in the field upInfo through getUpInfo and setUpInfo. The value is null
 * until assigned.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpGreadInfo;

public class UpGreadeEvent {
   private UpGreadInfo upInfo;

    public UpGreadInfo getUpInfo() {
        return upInfo;
    }

    public void setUpInfo(UpGreadInfo upInfo) {
        this.upInfo = upInfo;
    }
}
