/*
 * Carries one ResetPassInfo in the field reInfo through getReInfo and setReInfo. The value is null
 * until the setter runs.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.ResetPassInfo;

public class resetPasswordEvent {
    private ResetPassInfo reInfo;

    public ResetPassInfo getReInfo() {
        return reInfo;
    }

    public void setReInfo(ResetPassInfo reInfo) {
        this.reInfo = reInfo;
    }
}
