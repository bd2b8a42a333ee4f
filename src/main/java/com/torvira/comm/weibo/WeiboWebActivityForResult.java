package com.torvira.comm.weibo;

import android.content.Intent;

/**
 * 以startActivityForResult方式启动的微博认证界面: 回调页地址作为结果的数据返回
 */
public class WeiboWebActivityForResult extends WeiboWebviewActivity
{

	@Override
	protected void onCallback(Intent intent)
	{
		setResult(RESULT_OK, intent);
		finish();
	}
}
