/*
 * Classifies the result string a payment client returns, shaped like
 * resultStatus={...};memo={...};result={key="value"&...}. Every method parses the stored raw
 * string again through BaseHelper.string2JSON. It splits first on ";" and then, inside result, on
 * "&", so the methods share no parsed state and can be called in any order. getCheckInt gives the
 * numeric status to compare with the constants here, checkSign verifies the RSA signature over the
 * result body, and isPayOk reads its success flag.
 */
package com.torvira.comm.pay.aplipay.util;

import org.json.JSONObject;

/**
 * 将客户端返回的字符串进行归类，该工具负责最初层次的归类，且用户可以获得自己想要的信息。
 * 
 * @see BaseHelper
 * 
 */
public class ResultChecker

{
	// /////未知异常
	public static final int RESULT_CHECK_UNKONW_EXCEPTION = 1000;

	// /////////////////////////验签结果
	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	// /////////////////////////参数错误处理
	public static final int RESULT_INVALID_PARAM = 0;

	public static final int RESULT_CHECK_ALI_SUCCESS = 9000;

	public static final int RESULT_CHECK_ALI_OVER = 6001;



	// ///////////////////////////订单信息不符合
	public static final int RESULT_CHECK_DATA_ERROR = 4001;



	// //////////////////////////用户解冻
	public static final int RESULT_CHECK_USER_UNLOCK = 4004;

	// //////////////////////////用户拒绝访问
	public static final int RESULT_CHECK_USER_NOT_ALLOW = 4003;

	// //////////////////////////支付宝系统繁忙
	public static final int RESULT_CHECK_SYSTEM_ERROR = 4000;



	// //////////////////////////订单支付失败
	public static final int RESULT_CHECK_ALI_ERROR = 4006;

	/**
	 * Raw client string as given to the constructor; each parse starts again from it.
	 */
	String mContent;

	public ResultChecker(String content)
	{
		mContent = content;
	}

	public static void main(String[] args)
	{
		String s = "resultStatus={9000};memo={付款成 功。};result={partner=\"PARTNER_ID\"&seller=\"PARTNER_ID\"&out_trade_no=\"258\"&subject=\"谭维维新发专辑《3》\"&body=\"1.我，2.在那遥远的地方，3.艳阳天，4.混蛋，5.睡吧宝贝，6.尘埃，7.想见（共7首）\"&total_fee=\"0.01\"&notify_url=\"http://api.example:8808/appclient/AliPay_callback.htm\"&success=\"true\"&sign_type=\"RSA\"&sign=\"SeaNan1EsA/FF4NL0uHnqbi+n6HnWD15pRtl2FZazbCf7jpH3Z3fGboUq9IcqLzMdsexQIpgryS4bYRqMo9pQiDNAbWaj5tAyljXSOOcsZGxT2M9HPlcDdF4TZUbQsZvOoy1hFTdyIiC3WTj8sz8fNvhVHjPHw/HOo1tVAq4T/Y=\"}";
		System.out.println(s);

		ResultChecker resultChecker = new ResultChecker(s);
	}

	/**
	 * 取出签名类型 并验签
	 * 
	 * @return 验签结果
	 */
	public int checkSign()
	{
		int retVal = RESULT_CHECK_SIGN_FAILED;

		try
		{
			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");
			System.out.println(objContent.toString());
			String result = objContent.getString("result");
			// The value still carries its braces, so dropping the first and last characters turns
			// "{a&b}" into "a&b".
			result = result.substring(1, result.length() - 1);

			// The signed content is everything before "&sign_type=", so the sign_type and sign
			// pairs are left out. If that marker is missing, indexOf gives -1, substring throws,
			// and the method returns RESULT_INVALID_PARAM.
			String sign = result.substring(0, result.indexOf("&sign_type="));

			JSONObject objResult = BaseHelper.string2JSON(result, "&");
			String signType = objResult.getString("sign_type");
			// Values keep their quotes after splitting, so "\"RSA\"" becomes RSA here.
			signType = signType.replace("\"", "");

			String sign2 = objResult.getString("sign");

			// 验签
			sign2 = sign2.replace("\"", "");
			// Only the RSA type can pass; any other sign_type gives RESULT_CHECK_SIGN_FAILED
			// without a check.
			if (signType.equalsIgnoreCase("RSA")
					&& Rsa.doCheck(sign, sign2, ""))
			{
				retVal = RESULT_CHECK_SIGN_SUCCEED;
			}
			else
			{
				retVal = RESULT_CHECK_SIGN_FAILED;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any parse failure, such as a missing result or sign key, is reported as
			// RESULT_INVALID_PARAM (0) rather than as a sign failure.
			retVal = RESULT_INVALID_PARAM;
		}

		return retVal;
	}

	/**
	 * 返回的信息中获得需要的字段
	 * 
	 * @return resultStatus 的值
	 */
	public int getCheckInt()
	{
		// Stays 1000 when resultStatus is absent or not a number, because the exception is caught
		// below.
		int retVal = RESULT_CHECK_UNKONW_EXCEPTION;

		try
		{
			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");
			if (!objContent.isNull("resultStatus"))
			{
				String resultStatus = objContent.getString("resultStatus");
				// Drops the braces: "{9000}" gives "9000", then 9000.
				resultStatus = resultStatus.substring(1,
						resultStatus.length() - 1);
				retVal = Integer.valueOf(resultStatus);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * 从返回的信息中获取需要的字段： 取得{success="true"}中的true
	 */
	String getSuccess()
	{
		// Stays null when result or success is missing or parsing fails.
		String retVal = null;

		try
		{
			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");
			if (!objContent.isNull("result"))
			{
				String result = objContent.getString("result");
				result = result.substring(1, result.length() - 1);

				JSONObject objResult = BaseHelper.string2JSON(result, "&");
				if (!objResult.isNull("success"))
				{
					String success = objResult.getString("success");
					success = success.replace("\"", "");
					retVal = success;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * 根据返回的success来判断是否正确;
	 * 
	 * @return 支付是否成功
	 */
	public boolean isPayOk()
	{
		boolean isOk = false;
		String success = getSuccess();
		// The comparison ignores case, so "TRUE" also counts; a null from getSuccess counts as not
		// paid.
		if (success != null && success.equalsIgnoreCase("true"))
		{
			isOk = true;
		}

		return isOk;
	}
}
