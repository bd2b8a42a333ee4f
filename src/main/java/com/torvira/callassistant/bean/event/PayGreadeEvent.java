/*
 * Carries one PayGreadeInfo in the field payInfo. GetPayGreadeEvent wraps the same type under
 * getGetInfo.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.PayGreadeInfo;

public class PayGreadeEvent {
    private PayGreadeInfo payInfo;

    public PayGreadeInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayGreadeInfo payInfo) {
        this.payInfo = payInfo;
    }
}
