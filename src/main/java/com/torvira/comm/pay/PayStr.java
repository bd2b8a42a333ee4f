/*
 * Fixed text for tips and dialogs, plus two helpers. creatPayStr turns the comma-separated channel
 * ids in the PAY_INT_STR extra into "label@id" entries, and getPayType maps a numeric product type
 * to its label.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvira.comm.util.initTreaty.InitTreaty;

public class PayStr
{

    public static final String SERVICEERROR = "服务器数据错误！"; 
    public static final String LACKFIELD = "服务器字段缺失！";
    public static final String POSDATAGRAM_FAIL = "报文验证错误！";
    public static final String POSRESULD = "银联支付返回有误！";
    public static final String POSRESULD_FAIL = "支付失败或取消！";
    public static final String PAYTYPE_ISNULL = "支付平台为空！";

    public static final String SELECT_PAYTYPE = "请选择一种支付方式";
    public static final String INIT91Fail = "应用App验证失败!";
    public static final String OUTREACH_ID = "外联商品ID为空！";
    public static final String GOODSISNULL = "商品信息为空!";
    public static final String CLUE = "提示";
    public static final String SURE = "确定";
    public static final String CANCLE = "取消";
    public static final String GONOPAY91 = "继续支付";
    public static final String CANCLEPAY91 = "退出支付";
    public static final String N1CLUE = "您取消登录91支付平台，是否继续支付？";
    public static final String PAYCLUE = "支付未完成，确定退出支付？";
    public static final String WAITING = "请稍等...";
    public static final String NO_CLASS_FIND = "not find curr pay jar! please down load frist";
    
    public static final String PAYTYEP_ALL = "所有";
    public static final String PAYTYEP_BUYCUT = "买断";
    public static final String PAYTYEP_MONMENT = "包月";
    public static final String PAYTYEP_BYONE = "单次";
    public static final String PAYTYEP_DABAO = "打包购买";
    
    public static final String PAY_SUCC = "支付成功";
    public static final String PAY_FAIL = "支付异常";
    public static final String PRICE_ERROR = "数据错误!"; 
    /**
     * Empty-string marker that the package compares against and that creatPayStr returns when no
     * channel is known.
     */
    public static final String EMPTY = "";
    
    public static final String PLATFORM_POS = "银联支付平台";  
    public static final String PLATFORM_ALI = "支付宝支付平台";  
    public static final String PLATFORM_CNMM = "移动MM平台";
    public static final String PLATFORM_W3G = "沃3G平台";
    public static final String PLATFORM_91 = "91支付平台";
    /**
     * Separator between label and channel id in creatPayStr output, so splitting an entry on "@"
     * yields the label, then the id.
     */
    public static final String PLATFORM_S = "@";
    
    /**
     * A missing PAY_INT_STR key leaves the input empty, which ends in the failure path below.
     */
    public static String creatPayStr(Bundle extras,Context context)
    {
    	 String PayType = EMPTY;
         if (extras.containsKey(PayManager.PAY_INTENT_PAY_INT_STR)) {
             PayType = extras.getString(PayManager.PAY_INTENT_PAY_INT_STR);
         }
         // Each known id becomes label@id, unknown ids are dropped and the rest are rejoined with
         // commas. For example, "1,7,6" gives PLATFORM_ALI@1,PLATFORM_POS@6 and "1," gives
         // PLATFORM_ALI@1; a bare "," gives empty.
         if (PayType.indexOf(",") != -1) {
             String[] ss = PayType.split(",");
             PayType = EMPTY;
             for (int i = 0; i < ss.length; i++) {
                 if (ss[i].equals(String.valueOf(PayManager.PAYCOMM_ALIPAY))) {
                	 ss[i] = PayStr.PLATFORM_ALI
                             + PayStr.PLATFORM_S
                             + String.valueOf(PayManager.PAYCOMM_ALIPAY);//支付宝
                 } else if (ss[i].equals(String.valueOf(PayManager.PAYCOMM_91))) {
                     ss[i] = PayStr.PLATFORM_91 + PayStr.PLATFORM_S
                             + String.valueOf(PayManager.PAYCOMM_91);//91
                 } else if (ss[i].equals(String.valueOf(PayManager.PAYCOMM_CNMM))) {
                     ss[i] = PayStr.PLATFORM_CNMM + PayStr.PLATFORM_S
                             + String.valueOf(PayManager.PAYCOMM_CNMM);//中移动
                 } else if (ss[i].equals(String.valueOf(PayManager.PAYCOMM_POS))) {
                     ss[i] = PayStr.PLATFORM_POS + PayStr.PLATFORM_S
                             + String.valueOf(PayManager.PAYCOMM_POS);//银联
                 } else if (ss[i].equals(String.valueOf(PayManager.PAYCOMM_WO3G))) {
                     ss[i] = PayStr.PLATFORM_W3G + PayStr.PLATFORM_S
                             + String.valueOf(PayManager.PAYCOMM_WO3G);//沃3G
                 } else {
                	 continue;
                 }
                 if (PayStr.EMPTY.equals(PayType)) {
                     PayType = ss[i];
                 } else {
                     PayType += ("," + ss[i]);
                 }
             }
         } else if (PayType.equals(String
                 .valueOf(PayManager.PAYCOMM_ALIPAY))) {//支付宝
        	 PayType = PayStr.PLATFORM_ALI
                     + PayStr.PLATFORM_S
                     + String.valueOf(PayManager.PAYCOMM_ALIPAY);//支付宝
         } else if (PayType.equals(String.valueOf(PayManager.PAYCOMM_91))) {
             PayType = PayStr.PLATFORM_91 + PayStr.PLATFORM_S
                     + String.valueOf(PayManager.PAYCOMM_91);//91
         } else if (PayType.equals(String.valueOf(PayManager.PAYCOMM_CNMM))) {
             PayType = PayStr.PLATFORM_CNMM + PayStr.PLATFORM_S
                     + String.valueOf(PayManager.PAYCOMM_CNMM);//中移动
         } else if (PayType.equals(String.valueOf(PayManager.PAYCOMM_POS))) {
             PayType = PayStr.PLATFORM_POS + PayStr.PLATFORM_S
                     + String.valueOf(PayManager.PAYCOMM_POS);//银联
         } else if (PayType.equals(String.valueOf(PayManager.PAYCOMM_WO3G))) {
             PayType = PayStr.PLATFORM_W3G + PayStr.PLATFORM_S
                     + String.valueOf(PayManager.PAYCOMM_WO3G);//沃3G
         } else {
             PayType = EMPTY;// 未知的支付方式, 与多种方式时一样跳过
         }
         // When no known channel remains, a tip is shown, code 1016 with an empty order id and
         // channel -1 goes to the listener, and context is finished as an Activity; the empty
         // string is still returned.
         if(TextUtils.isEmpty(PayType)){
        	 String ShowTips=PayStr.PAYTYPE_ISNULL;
        	 PayUtil.showTip(context,ShowTips);
        	 InitTreaty.getPayManager().doCallbackisPay(
     				1016, "",-1);
   		     ((Activity)context).finish();
         }
         return PayType;
    }
    
    /**
     * Values 0 to 4 map to labels; any other value returns the fixed "no such business" text.
     */
    public static String getPayType(int PayType) {
        switch (PayType) {
            case 0:return PayStr.PAYTYEP_ALL;
            case 1://买断
            	return PayStr.PAYTYEP_BUYCUT;
            case 3://单次
            	return PayStr.PAYTYEP_BYONE;
            case 2://包月
            	return PayStr.PAYTYEP_MONMENT;
            case 4://打包购买
            	return PayStr.PAYTYEP_DABAO;
        }
        return "无此业务";
    }
    
}
