package com.alipay.android.app;

/**
 * Stand-in for the Alipay secure-pay service's interface (com.alipay.android.app.IAlixPay): the pay
 * library only probes that it is there (ClassFeflect); MobileSecurePayer stands in for the service.
 */
public interface IAlixPay {
}
