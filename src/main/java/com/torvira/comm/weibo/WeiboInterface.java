package com.torvira.comm.weibo;

import android.content.Context;
import android.view.ViewGroup;

import com.torvira.comm.bean.WBlog;
import com.torvira.comm.bean.WbCount;
import com.torvira.comm.bean.WeiboLoginInfo;

/**
 * 微博接口 (新浪, 腾讯)
 */
public interface WeiboInterface
{

	/** 初始化, 加载保存的配置 */
	public void WeiboInitialization(Context context);

	/** 设置应用的key与secret */
	public void setKey(int weiboType, String key, String secret);

	/** 用帐号密码登录 */
	public boolean Login(String userName, String password, Integer weiboType);

	/** 登录当前已登录的用户 */
	public boolean LoginCurrentUser(Integer weiboType);

	/** 打开认证页面 */
	public boolean Login_1(Context context, String CallbackUrl, Integer WeiboType);

	/** 在指定的ViewGroup中打开认证页面 */
	public boolean Login_1(Context context, String CallbackUrl, Integer weiboType, ViewGroup group);

	/** 打开认证页面, forResult时以startActivityForResult方式启动 */
	public boolean Login_1(Context context, String CallbackUrl, Integer weiboType, boolean forResult);

	/** 二次认证, 保存登录信息 */
	public boolean Login_2(String authorizationCode, Integer WeiboType);

	/** 腾讯微博二次认证 */
	public boolean Login_2(String authorizationCode, String nickName, Integer WeiboType);

	/** 二次认证, 不保存登录信息 */
	public WeiboLoginInfo Login_2_noSave(String authorizationCode, Integer WeiboType);

	/** 得到最后登录的用户 */
	public WeiboLoginInfo getLastLoginUserInfo();

	/** 清除当前用户信息 */
	public void clearCurrentUser();

	/** 发布微博 */
	public boolean updateStatus(String Content, Integer weibotype);

	/** 分享微博 (非回调类型) */
	public void ReleaseWeibo(int WeiboType, String WeiboContent);

	/** 评论微博 */
	public WBlog comment_wb(int weibotype, String label, String tbid, String content, boolean flag);

	/** 转发微博 */
	public WBlog repost_wb(int WeiboType, String tblogId, String content, boolean MultiRepost);

	/** 关注用户 */
	public boolean createFriendship(String userId, Integer weiboType);

	/** 查询评论数与转发数 */
	public WbCount[] query_Count(int weibotype, WBlog[] wBlog);

	/** 查询微博评论列表 */
	public WBlog[] query_Wblog_commentlist(int weibotype, long TblogId, int records, int start);

	/** 查询微博评论列表 (腾讯) */
	public WBlog[] query_Wblog_commentlist(int weibotype, String format, String repostId, String pageFlag,
			String pageTime, String reqnum, String twitterId);

	/** 查询用户的微博 */
	public WBlog[] query_Wbloglist(int weibotype, String ArtistId, long sinceId, long maxId, int Records);

	/** 查询用户的微博 (腾讯) */
	public WBlog[] query_Wbloglist(int weiboType, String format, String type, String pagetime, String reqnum,
			String lastId);

	/** 显示微博详情 */
	public WBlog showWeibo(int WeiboType, long weiboId);
}
