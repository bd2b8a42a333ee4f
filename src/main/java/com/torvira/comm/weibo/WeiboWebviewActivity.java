package com.torvira.comm.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * 微博认证界面: 显示 "oauth_url", 转到 "callback_url" 时把回调页交给注册了它的界面
 */
public class WeiboWebviewActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		setContentView(layout);
		WeiboUtil.INSTANCE.ShowWeiboWebView(layout, getIntent().getStringExtra("oauth_url"),
				getIntent().getStringExtra("callback_url"), this);
	}

	/**
	 * 认证完成
	 * 
	 * @param intent
	 *            ACTION_VIEW, 数据为回调页地址
	 */
	protected void onCallback(Intent intent)
	{
		startActivity(intent);
		finish();
	}
}
