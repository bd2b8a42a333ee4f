package com.torvira.comm.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 微博认证页面
 */
public enum WeiboUtil
{
	INSTANCE;

	/**
	 * 在指定的ViewGroup中显示认证页面. 页面转到回调页时 (带oauth_token与oauth_verifier),
	 * 回调页交给注册了它的界面.
	 */
	public void ShowWeiboWebView(ViewGroup group, String url, final String callbackUrl, final Context context)
	{
		WebView web = new WebView(context);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String u)
			{
				if (callbackUrl == null || !u.startsWith(callbackUrl))
				{
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
				if (context instanceof WeiboWebviewActivity)
				{
					((WeiboWebviewActivity) context).onCallback(intent);
				}
				else
				{
					context.startActivity(intent);
				}
				return true;
			}
		});
		group.addView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		web.loadUrl(url);
	}
}
