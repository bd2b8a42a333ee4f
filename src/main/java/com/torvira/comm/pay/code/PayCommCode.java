package com.torvira.comm.pay.code;

/**
 * 支付类通讯码
 */
public class PayCommCode {
	/** 支付成功 */
	public static final int PAY_SUCCESS = 1011;
	/** 支付失败 */
	public static final int PAY_FAILD = 1012;
	/** 参数错误 */
	public static final int PAY_PARAM = 1013;
	/** 没有此订单 */
	public static final int PAY_NOTHIS_ORDER = 1014;
	/** 未知原因 */
	public static final int PAY_UNKNOW_REASON = 1015;
	/** 主动取消 */
	public static final int PAY_CANCLE = 1016;
	/** 订单支付成功，但通知服务端失败 */
	public static final int PAY_NOTICE_SERVICE_FAILD = 1017;

}
