/*
 * Holds one ReportInfo. The field is package-private, so code in the same package can access it
 * directly.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.ReportInfo;

public class ReportInfoEvent {
    ReportInfo info;

    public ReportInfo getInfo() {
        return info;
    }

    public void setInfo(ReportInfo info) {
        this.info = info;
    }
}
