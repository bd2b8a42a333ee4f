/*
 * Sends signed HTTP requests to the app's service through a shared Volley queue and reports each
 * result as an event on the app's event bus instead of returning it. A caller first gets the
 * singleton through getInStance, which also stores the channel id that every request method passes
 * to GenApiHashUrl.GetSvmEncodeUrl when it appends the query to the base URL. Each request method
 * collects its parameters and creates one result event. Its success listener parses the response
 * with SvmFunction and its error listener stores null; both post the same event, and the request
 * then goes to HttpExec. HttpExec can expire a fresh cached reply, posts a start event (by default
 * a dialog-show event) and queues the request. Some success paths also update local address or
 * scene stores, or forward results to a service instead of posting.
 */
package com.torvira.callassistant.api.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Cache.Entry;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.base.util.FileUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.ApplicationContext;
import com.torvira.callassistant.api.GenApiHashUrl;
import com.torvira.callassistant.api.GetJsonRequest;
import com.torvira.callassistant.api.SvmFunction;
import com.torvira.callassistant.bean.AddressInfo.AddressItem;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.CallPhoneInfo;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.bean.CheckVeriyInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.CreateHaoInfo;
import com.torvira.callassistant.bean.FindHuanHaoInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.FindVoidceInfo.FindVoidceItem;
import com.torvira.callassistant.bean.GetCallingStatusInfo;
import com.torvira.callassistant.bean.GetListAdInfo;
import com.torvira.callassistant.bean.GetUserInfo;
import com.torvira.callassistant.bean.GetUserLevelInfo;
import com.torvira.callassistant.bean.GridInfo;
import com.torvira.callassistant.bean.GroupInfo;
import com.torvira.callassistant.bean.HuanHaoVoiceInfo;
import com.torvira.callassistant.bean.ListInfo;
import com.torvira.callassistant.bean.LoginInfo;
import com.torvira.callassistant.bean.OldPhoneWxInfo;
import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.callassistant.bean.RegisterInfo;
import com.torvira.callassistant.bean.ReportInfo;
import com.torvira.callassistant.bean.ResetPassInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.SceneInfo.SceneItemInfo;
import com.torvira.callassistant.bean.SpinnerInfo;
import com.torvira.callassistant.bean.TestStutrsInfo;
import com.torvira.callassistant.bean.UpGreadInfo;
import com.torvira.callassistant.bean.UpdateUserInfo;
import com.torvira.callassistant.bean.VerifyCodeInfo;
import com.torvira.callassistant.bean.event.AddContactEvent;
import com.torvira.callassistant.bean.event.AddUpdateAddressEvent;
import com.torvira.callassistant.bean.event.AddUpdateSceneEvent;
import com.torvira.callassistant.bean.event.AppInitEvent;
import com.torvira.callassistant.bean.event.CallEvent;
import com.torvira.callassistant.bean.event.CallListEvent;
import com.torvira.callassistant.bean.event.CallPhoneEvent;
import com.torvira.callassistant.bean.event.ChangeModeevent;
import com.torvira.callassistant.bean.event.CheckVeriyEvent;
import com.torvira.callassistant.bean.event.ConfigSceneStatusEvent;
import com.torvira.callassistant.bean.event.CreateHaoevent;
import com.torvira.callassistant.bean.event.DialogEvent;
import com.torvira.callassistant.bean.event.DialogEvent_UploadAddressBook;
import com.torvira.callassistant.bean.event.EditPhoneVoice_Event;
import com.torvira.callassistant.bean.event.FindHuanHaoEvent;
import com.torvira.callassistant.bean.event.FindVoiceEvent;
import com.torvira.callassistant.bean.event.GetCallingStatusEvent;
import com.torvira.callassistant.bean.event.GetListEvent;
import com.torvira.callassistant.bean.event.GetPayGreadeEvent;
import com.torvira.callassistant.bean.event.GetStatusEvent;
import com.torvira.callassistant.bean.event.GetUserEvent;
import com.torvira.callassistant.bean.event.GetUserVipEvent;
import com.torvira.callassistant.bean.event.GridInfoEvent;
import com.torvira.callassistant.bean.event.GroupInfoEvent;
import com.torvira.callassistant.bean.event.HuanHaoCalingEvent;
import com.torvira.callassistant.bean.event.HuanHaoEvent;
import com.torvira.callassistant.bean.event.ListInfoEvent;
import com.torvira.callassistant.bean.event.LoginInfoEvent;
import com.torvira.callassistant.bean.event.ModifyStautsEvent;
import com.torvira.callassistant.bean.event.OldPhoneWxEvent;
import com.torvira.callassistant.bean.event.PayGreadeEvent;
import com.torvira.callassistant.bean.event.RegisterInfoEvent;
import com.torvira.callassistant.bean.event.ReportInfoEvent;
import com.torvira.callassistant.bean.event.SceneEvent;
import com.torvira.callassistant.bean.event.SpinnerInfo_1_Event;
import com.torvira.callassistant.bean.event.TestStutrsEvent;
import com.torvira.callassistant.bean.event.UpGreadeEvent;
import com.torvira.callassistant.bean.event.UpHuanhaologEvent;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.bean.event.VerifyCodeInfoEvent;
import com.torvira.callassistant.bean.event.VoiceListEvent;
import com.torvira.callassistant.bean.event.resetPasswordEvent;
import com.torvira.callassistant.manager.AddressInfoManager;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.RequestManager;
import com.torvira.callassistant.manager.SceneInfoManager;

/**
 * Holds no per-instance state; everything shared lives in the static fields below, and every
 * request method reads mDitchId, so getInStance must have been called with a channel id before any
 * of them runs.
 */
public class SvmSetParseDao {

	/**
	 * Lazily created singleton shared by all callers; getInStance builds it on first use and
	 * returns the same object afterwards.
	 */
	private static SvmSetParseDao instance = null;
	/**
	 * Used only by AppInit; every other method builds its address from UiCommon.getApi_baseurl or
	 * from a literal of its own.
	 */
	private static String mUrl = "http://www.sina.cn";
	/**
	 * Overwritten on every getInStance call, so the most recent caller's values apply to all later
	 * requests; of these, only mDitchId is read in this class, as the argument to GetSvmEncodeUrl.
	 */
	private static String mVersion, mKey, mUid, mLanguage, mDitchId, mPhone;

	/**
	 * Returns the singleton and writes the given values into the shared statics every time, even
	 * when the instance already exists. A later call with a different Ditchid therefore changes
	 * the channel id for all requests built afterwards, including those started by other callers
	 * that hold the same instance.
	 */
	public static SvmSetParseDao getInStance(String Version, String PhoneN,
			String Uid, String Language, String Ditchid) {
		if (instance == null) {
			synchronized (SvmSetParseDao.class) {
				instance = new SvmSetParseDao();
			}
		}
		mVersion = Version;

		mPhone = PhoneN;
		mUid = Uid;
		mLanguage = Language;
		mDitchId = Ditchid;
		return instance;
	}

	/**
	 * Common tail of every network method. When isquenry is true and the cache holds a non-empty,
	 * unexpired entry under key, that entry is marked fully expired, so Volley must go to the
	 * network rather than answer from cache; with isquenry false a fresh entry may be served
	 * directly. After that the start event is posted and the request is queued.
	 */
	private void HttpExec(final String url, String key, Request request,
			boolean isquenry, Object event) {

		// The key is the same string the caller gave GetJsonRequest. Several methods share one
		// key: the five sample loaders all use "880088", and getUserInfo and getUserVipInfo both
		// use "getUserInfo.do". Expiring it for one call therefore expires the entry stored under
		// it for all of them.
		Entry entry = RequestManager.getRequestQueue().getCache().get(key);
		// A missing or already expired entry needs no action; only a usable, still-fresh entry is
		// expired, and only when the caller asked for it.
		if (entry != null && entry.data != null && entry.data.length > 0
				&& !entry.isExpired() && isquenry)
			RequestManager.getRequestQueue().getCache()
					.invalidate(key, isquenry);

		// A caller that passes no event still produces a start signal: a new DialogEvent with show
		// set to true is posted in its place.
		if (null == event) {
			DialogEvent obj = new DialogEvent();
			obj.setShow(true);
			event = obj;
		}
		// Posted before the request is added to the queue, so subscribers see this start event
		// ahead of the result event that a listener posts later.
		EventsBusManager.post(event);
		// Every request from this class carries the same tag, so one cancelAll on that tag through
		// the queue stops them all together.
		request.setTag("current_task");
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Sends a request to mUrl under the cache key "appinit". The response body is ignored:
	 * AppInitEvent only records whether any response arrived (isok true) or Volley reported an
	 * error (isok false).
	 */
	public void AppInit(Object event, boolean isquenry) {

		String skey = "appinit";
		final String url = mUrl;
		// Created once per call and captured by both listeners, so each request fills and posts
		// its own event object, whichever path runs.
		final AppInitEvent ret = new AppInitEvent();
		Listener<Object> listener = new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				ret.setIsok(true);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ret.setIsok(false);
				EventsBusManager.post(ret);
			}
		};

		// isquenry is passed on unchanged, so the caller decides whether a fresh cached reply may
		// stand in for a network round trip and still yield isok true.
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, isquenry, event);
	}

	/**
	 * Sample loader. It fetches a fixed address and turns the body into a ListInfo with
	 * SvmFunction.jsonListviewData. Failure arrives as the same ListInfoEvent with null info, so a
	 * subscriber has to check for null rather than wait for a separate error event.
	 */
	public void GetListviewData(Object event, boolean isquenry) {
		// Shared with GetGridviewData, GetReportData, GetSpinnerData and
		// GetExpandableListViewData; a call with isquenry true expires the cached entry that all
		// five use.
		String skey = "880088";
		final String url = "http://httpbin.org/ip";
		final ListInfoEvent ret = new ListInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The cast succeeds only if GetJsonRequest delivers the body as a String; whatever
				// SvmFunction returns, including null, is posted as is.
				ListInfo success = SvmFunction
						.jsonListviewData((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error path stores null so that one event class covers both outcomes.
				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, isquenry, event);
	}

	/**
	 * Same pattern as GetListviewData, but the body is parsed with jsonGridviewData and posted in
	 * a GridInfoEvent.
	 */
	public void GetGridviewData(Object event, boolean isquenry) {
		String skey = "880088";
		final String url = "http://httpbin.org/user-agent";
		final GridInfoEvent ret = new GridInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				GridInfo success = SvmFunction
						.jsonGridviewData((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, isquenry, event);
	}

	/**
	 * Same pattern, parsing with jsonReportData and posting a ReportInfoEvent.
	 */
	public void GetReportData(Object event, boolean isquenry) {
		String skey = "880088";
		final String url = "http://httpbin.org/ip";
		final ReportInfoEvent ret = new ReportInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ReportInfo success = SvmFunction
						.jsonReportData((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, isquenry, event);
	}

	/**
	 * hint is captured by the listener and handed to jsonSpinnerData together with the body; it is
	 * never sent to the server.
	 */
	public void GetSpinnerData(final String hint, Object event,
			boolean isquenry) {
		String skey = "880088";
		final String url = "http://httpbin.org/ip";
		final SpinnerInfo_1_Event ret = new SpinnerInfo_1_Event();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				SpinnerInfo success = SvmFunction.jsonSpinnerData(hint,
						(String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, isquenry, event);
	}

	/**
	 * Parses with jsonExpandableListViewData and posts a GroupInfoEvent; null info means the
	 * request failed.
	 */
	public void GetExpandableListViewData(Object event, boolean isquenry) {
		String skey = "880088";
		final String url = "http://httpbin.org/ip";
		final GroupInfoEvent ret = new GroupInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				GroupInfo success = SvmFunction
						.jsonExpandableListViewData((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, isquenry, event);
	}

	/**
	 * Signs in. The password is hashed with UiCommon.toMd5 before it goes into the query, os is
	 * fixed at 1, and the machine, IMSI and IMEI values from UiCommon are added. A null Password
	 * throws before any request is made, because getBytes is called on it.
	 */
	public void Login(String Username, String Password, String clientId,
			Object event, boolean isquenry) {
		String skey = "login.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userName", Username);
		// getBytes uses the platform default charset, and register hashes its password the same
		// way, so both produce the digest from the same encoding on one device.
		hashurl.put("password", UiCommon.toMd5(Password.getBytes()));
		hashurl.put("gtClientId", clientId);
		hashurl.put("machine", UiCommon.getMachine());
		hashurl.put("os", 1);
		hashurl.put("imsi", UiCommon.getIMSI());
		hashurl.put("imei", UiCommon.getIMEI());
		// GetSvmEncodeUrl builds the encoded query from the pairs collected so far, together with
		// mDitchId. Every method therefore calls it after all its put calls; a pair added
		// afterwards would not reach the server.
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final LoginInfoEvent ret = new LoginInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				LoginInfo success = SvmFunction.jsonLogin((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		// true is passed rather than isquenry, so a fresh cached login reply is expired before
		// every attempt and the request goes to the network.
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Creates an account from the user name, the verifyId and verifyCode pair, and the MD5 of the
	 * password. The result arrives as a RegisterInfoEvent, with null info on a network or server
	 * error.
	 */
	public void register(String Username, String verifyId, String verifyCode,
			String password, Object event) {
		String skey = "register.do";
		String url = UiCommon.getApi_baseurl(skey);

		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userName", Username);
		hashurl.put("verifyId", verifyId);
		hashurl.put("verifyCode", verifyCode);
		hashurl.put("password", UiCommon.toMd5(password.getBytes()));
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final RegisterInfoEvent ret = new RegisterInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				RegisterInfo success = SvmFunction
						.jsonRegisterInfo((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);
			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		// Always expires any fresh cached reply, as Login does.
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Asks sendVerifyCode.do to send a code to phone; verifytype is passed through unchanged. The
	 * parsed VerifyCodeInfo, or null, arrives in a VerifyCodeInfoEvent.
	 */
	public void sendVerifyCode(String phone, int verifytype, Object event) {
		String skey = "sendVerifyCode.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("phoneNumber", phone);
		hashurl.put("verifyType", verifytype);
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final VerifyCodeInfoEvent ret = new VerifyCodeInfoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				VerifyCodeInfo success = SvmFunction
						.jsonVerifyCodeInfo((String) response);
				ret.setInfo(success);
				EventsBusManager.post(ret);

			}
		};
		ErrorListener errorlistener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				ret.setInfo(null);
				EventsBusManager.post(ret);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errorlistener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Fetches calls for phoneId since beginTime. Unlike most methods here, it posts no event on
	 * success: the parsed CallTransInfo goes to the service as a "sync_call_db" command together
	 * with shownotify, phoneId and type. type is never added to the query; it only travels to the
	 * service and selects the error event.
	 */
	public void findCallingByPhoneId(final int phoneId, final int type,
			String beginTime, final boolean shownotify, Object event) {
		String skey = "findCallingByPhoneId.do";

		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("phoneId", phoneId);
		hashurl.put("beginTime", beginTime);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				final CallTransInfo transinfo = SvmFunction
						.jsonFindCallingByPhoneInfo((String) response);
				UiCommon.AddCommandToService("sync_call_db",
						shownotify, phoneId, type, transinfo);
			}

		};
		// On failure the service still receives the command, with null data, and a null-info event
		// is also posted here: CallListEvent when type is 1, VoiceListEvent for any other value
		// such as 0 or 2.
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UiCommon.AddCommandToService("sync_call_db",
						shownotify, phoneId, type, null);
				if (type == 1) {
					CallListEvent InfoEvent = new CallListEvent();
					InfoEvent.setinfo(null);
					EventsBusManager.post(InfoEvent);
				} else {
					VoiceListEvent InfoEvent = new VoiceListEvent();
					InfoEvent.setinfo(null);
					EventsBusManager.post(InfoEvent);
				}
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Sends oldphone, phone and userId to createHuanHao.do; the parsed CreateHaoInfo, or null on
	 * error, arrives in a CreateHaoevent.
	 */
	public void createHuanHao(int userId, String oldphone, String phone,
			Object event) {
		String skey = "createHuanHao.do";

		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("oldPhoneNumber", oldphone);
		hashurl.put("newPhoneNumber", phone);
		hashurl.put("userId", userId);
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final CreateHaoevent createevent = new CreateHaoevent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				CreateHaoInfo creinfo = SvmFunction
						.jsoncreateHuanHao((String) response);
				createevent.setCreHaoInfo(creinfo);
				EventsBusManager.post(createevent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				createevent.setCreHaoInfo(null);
				EventsBusManager.post(createevent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Sends phonenumber and modeId to listTransOrderByModeId.do; the parsed ChangeMode, or null on
	 * error, arrives in a ChangeModeevent.
	 */
	public void listTransOrderByModeId(String phonenumber, int modeId,
			Object event) {

		String sKey = "listTransOrderByModeId.do";

		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("phoneNumber", phonenumber);
		hashurl.put("modeId", modeId);
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final ChangeModeevent changeevent = new ChangeModeevent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("aaa2222");
				ChangeMode changeinfo = SvmFunction
						.jsonlistTransOrderByModeId((String) response);
				changeevent.setChangeMode(changeinfo);
				EventsBusManager.post(changeevent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("aaa333");
				changeevent.setChangeMode(null);
				EventsBusManager.post(changeevent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Updates profile fields. When pic is non-empty no Volley request is made:
	 * FileUtil.uploadImageFileThread is given the signed URL, the fixed local file headphone.jpg
	 * under DEFAULT_DATA_BASEPATH_IMAGE, and upEvent. The value of pic only chooses the branch, so
	 * the picture has to be saved at that fixed path before this call.
	 */
	public void modifyUserInfo(Context ctx, int userId, String nick, String pic,
			String realname, int sex, Object event) {
		String sKey = "modifyUserInfo.do";

		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		// The nick argument is sent under the key userName.
		hashurl.put("userName", nick);
		hashurl.put("realName", realname);

		hashurl.put("sex", sex);

		final UpdateUserEvent upEvent = new UpdateUserEvent();
		Listener<Object> listener = null;
		ErrorListener errListener = null;
		// The upload branch never calls HttpExec, so on that path no start event is posted and no
		// cache entry is expired.
		if (!TextUtils.isEmpty(pic)) {
			url += hashurl.GetSvmEncodeUrl(mDitchId);

			FileUtil.uploadImageFileThread(
					ctx,
					url,
					UiCommon.DEFAULT_DATA_BASEPATH_IMAGE + "headphone.jpg",
					upEvent);
		} else {
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			// The listeners are created only in the plain branch; in the upload branch they stay
			// null because no Volley request exists.
			listener = new Listener<Object>() {
				@Override
				public void onResponse(Object response) {

					UpdateUserInfo updateUserInfo = SvmFunction
							.jsonmodifyUserInfo((String) response);
					upEvent.setInfo(updateUserInfo);
					EventsBusManager.post(upEvent);

				}
			};
			errListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					upEvent.setInfo(null);
					EventsBusManager.post(upEvent);
				}
			};

			GetJsonRequest request = new GetJsonRequest(url, sKey, event,
					listener, errListener);
			HttpExec(url, sKey, request, true, event);
		}
	}

	/**
	 * Changes the voice entry described by item for phoneId. Before anything is sent, the local
	 * file matching item's current voice URL under DEFAULT_DATA_IMAGEPATH is deleted, so the old
	 * local copy is gone whether or not the server accepts the change. editType 1 sends the change
	 * as a file upload; any other value uses a normal request.
	 */
	public void editPhoneVoice(Context ctx, final int userId, final String os,
			final int phoneId, final FindVoidceItem item, Object event) {
		String sKey = "editPhoneVoice.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		// The os argument is sent under the key userName.
		hashurl.put("userName", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("voiceId", item.getVoiceId());
		hashurl.put("voiceName", item.getVoiceName());
		hashurl.put("editType", item.getEditType());

		UiCommon.DeleteFilebyUrl(ApplicationContext.getInstance()
				.getApplicationContext(), UiCommon.DEFAULT_DATA_IMAGEPATH,
				item.getVoiceurl());

		Listener<Object> listener = null;
		ErrorListener errListener = null;
		// FileUtil.uploadFileThread receives the whole item and the signed URL. This path queues
		// no Volley request, posts no start event and creates no EditPhoneVoice_Event.
		if (item.getEditType() == 1) {
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			FileUtil.uploadFileThread(ctx, item, url);
		} else {
			// tts is attached only for editType 2 and only when it is non-empty; any other case
			// sends just the id, name and type fields.
			if (item.getEditType() == 2 && !TextUtils.isEmpty(item.getTts()))
				hashurl.put("tts", item.getTts());
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			final EditPhoneVoice_Event Event = new EditPhoneVoice_Event();
			listener = new Listener<Object>() {
				@Override
				public void onResponse(Object response) {
					UpdateUserInfo updateUserInfo = SvmFunction
							.jsoneditPhoneVoice((String) response);
					Event.setInfo(updateUserInfo);
					// The URL from the reply is written back into item before the event is posted,
					// so the caller's object and the subscribers already see the new voice URL.
					item.setVoiceurl(updateUserInfo.getUrl());
					EventsBusManager.post(Event);
				}
			};
			errListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Event.setInfo(null);
					EventsBusManager.post(Event);
				}
			};
			GetJsonRequest request = new GetJsonRequest(url, sKey, event,
					listener, errListener);
			HttpExec(url, sKey, request, true, event);
		}
	}

	/**
	 * Adds contacts for phoneId; type and contacts are sent as the given strings. The parsed
	 * ContactItemInfo, or null, arrives in an AddContactEvent. os goes under the lowercase key
	 * username, unlike the userName key used by Login and modifyUserInfo.
	 */
	public void addContact(int userId, String os, int phoneId,
			String type, String contacts, Object event) {
		String sKey = "addContact.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("type", type);
		hashurl.put("contacts", contacts);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final AddContactEvent addEvent = new AddContactEvent();
		Listener<Object> listener = new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				ContactItemInfo info = SvmFunction
						.JsonAddContact((String) response);
				addEvent.setInfo(info);
				EventsBusManager.post(addEvent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				addEvent.setInfo(null);
				EventsBusManager.post(addEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);

	}

	/**
	 * Sends the phone book string for phoneId. With a null book nothing goes over the network. The
	 * last-upload date is still recorded and, if an event was given, its show flag is cleared and
	 * it is posted, so its subscribers learn that nothing is pending.
	 */
	public void uploadPhoneBook(int userId, String os, int phoneId, String book,
			Object event) {
		String sKey = "uploadPhoneBook.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		if (book != null) {

			hashurl.put("book", book);
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			final UpdateUserEvent upEvent = new UpdateUserEvent();
			Listener<Object> listener = new Listener<Object>() {

				@Override
				public void onResponse(Object response) {
					System.out.println("@@@44444");
					// The date is recorded as soon as any response arrives, before parsing, so a
					// reply the server marks as failed still counts as an upload; a network error
					// leaves the date unchanged.
					SettingUtil.setSetting_uploadLastDate(ApplicationContext
							.getInstance().getApplicationContext());
					UpdateUserInfo updateUserInfo = SvmFunction
							.jsonmodifyUserInfo((String) response);
					upEvent.setInfo(updateUserInfo);
					EventsBusManager.post(upEvent);
				}
			};
			ErrorListener errListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					System.out.println("@@@444446");
					upEvent.setInfo(null);
					EventsBusManager.post(upEvent);
				}
			};
			GetJsonRequest request = new GetJsonRequest(url, sKey, event,
					listener, errListener);
			HttpExec(url, sKey, request, true, event);
		} else {
			SettingUtil.setSetting_uploadLastDate(ApplicationContext
					.getInstance().getApplicationContext());
			// In this branch event must be a DialogEvent_UploadAddressBook; any other non-null
			// type throws ClassCastException at the cast.
			if (event != null) {
				((DialogEvent_UploadAddressBook) event).setShow(false);
				EventsBusManager.post(event);
			}
		}
	}

	/**
	 * Creates an address on the server from item's name, coordinates, radius and optional
	 * bsicCodes. On a reply marked successful, the server's id is written into item and the item
	 * is added to AddressInfoManager's local store. Both happen before the event is posted, so
	 * subscribers find the local store already updated.
	 */
	public void addAddress(final int userId, String os, final int phoneId,
			final AddressItem item, Object event) {
		String sKey = "addAddress.do";
		String url = UiCommon.getApi_baseurl(sKey);

		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("name", item.getName());
		hashurl.put("lat", item.getLat());
		hashurl.put("lng", item.getLng());
		hashurl.put("radius", item.getRadius());
		// A null bsicCodes leaves the key out of the query entirely rather than sending an empty
		// value.
		if (item.getBsicCodes() != null)
			hashurl.put("bsicCodes", item.getBsicCodes());
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final AddUpdateAddressEvent upEvent = new AddUpdateAddressEvent();
		Listener<Object> listener = new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				// Parsed with jsoneditPhoneVoice, while modifyAddress uses jsonmodifyUserInfo;
				// this method reads the result only through isSuccess and getId.
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsoneditPhoneVoice((String) response);
				upEvent.setInfo(updateUserInfo);

				// A reply that parses but is not successful still reaches subscribers, with item
				// unchanged and nothing added locally.
				if (updateUserInfo.isSuccess()) {
					item.setAddressId(updateUserInfo.getId());
					AddressInfoManager.getInstance(
							ApplicationContext.getInstance()
									.getApplicationContext()).addAddress(item);
				}

				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends the same fields as addAddress plus the existing addressId. On success the local copy
	 * is replaced through updateAddress with the caller's item; no id is read from the reply, so
	 * item keeps its own.
	 */
	public void modifyAddress(final int userId, String os, final int phoneId,
			final AddressItem item, Object event) {
		String sKey = "modifyAddress.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("name", item.getName());
		hashurl.put("lat", item.getLat());
		hashurl.put("lng", item.getLng());
		hashurl.put("radius", item.getRadius());
		if (item.getBsicCodes() != null)
			hashurl.put("bsicCodes", item.getBsicCodes());
		hashurl.put("addressId", item.getAddressId());
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final AddUpdateAddressEvent upEvent = new AddUpdateAddressEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				upEvent.setInfo(updateUserInfo);
				if (updateUserInfo.isSuccess()) {
					AddressInfoManager.getInstance(
							ApplicationContext.getInstance()
									.getApplicationContext())
							.updateAddress(item);

				}
				EventsBusManager.post(upEvent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Loads scenes for phoneId, optionally filtered by type. Every parsed SceneInfo is passed to
	 * SceneInfoManager.syncSceneInfos before the event goes out, not only successful ones. cache
	 * is forwarded as HttpExec's isquenry flag.
	 */
	public void findSceneByPhoneId(final int userId, String os,
			final int phoneId, int type, Object event, boolean cache) {
		String sKey = "findSceneByPhoneId.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		// -1 means no filter, and the type key is left out; any other value, including 0, is sent.
		if (type != -1)
			hashurl.put("type", type);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final SceneEvent finEvent = new SceneEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				SceneInfo finInfo = SvmFunction
						.jsonfindSceneByPhoneId((String) response);
				finEvent.setInfo(finInfo);
				SceneInfoManager.getInstance(
						ApplicationContext.getInstance()
								.getApplicationContext())
						.syncSceneInfos(finInfo);
				EventsBusManager.post(finEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				finEvent.setInfo(null);
				EventsBusManager.post(finEvent);
			}
		};
		// each type's list is cached apart
		GetJsonRequest request = new GetJsonRequest(url, sKey + type, event, listener,
				errListener);
		// The suffix is the raw type number: type -1 uses the key findSceneByPhoneId.do-1 and type
		// 2 uses findSceneByPhoneId.do2, so cache true expires only the entry for that one type.
		HttpExec(url, sKey + type, request, cache, event);
	}

	/**
	 * Enables and disables scenes. activesids and closesids are id strings passed through
	 * unchanged, and each is left out when empty. After any response, SceneInfoManager.configScene
	 * applies the same two strings locally before the event is posted; tmp_info, when non-null, is
	 * attached to the event for subscribers.
	 */
	public void cfgSceneStatus(int userId, String os, final int phoneId,
			int type, final String activesids, final String closesids,
			final SceneItemInfo tmp_info, Object event) {
		// cfgSceneStatus
		String sKey = "cfgSceneStatus.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("type", type);
		if (!TextUtils.isEmpty(activesids))
			hashurl.put("activeSceneIds", activesids);
		if (!TextUtils.isEmpty(closesids))
			hashurl.put("closeSceneIds", closesids);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final ConfigSceneStatusEvent upEvent = new ConfigSceneStatusEvent();
		Listener<Object> listener = new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				upEvent.setInfo(updateUserInfo);
				if (tmp_info != null)
					upEvent.setScinfo(tmp_info);
				// The local update runs for every parsed reply, because isSuccess is not checked
				// on this path.
				SceneInfoManager.getInstance(
						ApplicationContext.getInstance()
								.getApplicationContext())
						.configScene(activesids, closesids);
				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Closes one scene on the server. After any response, SceneInfoManager.startScene is called
	 * with the scene id as a string and the value 2, and the result is then posted as an
	 * UpdateUserEvent.
	 */
	public void closeScene(final int userId, String os, final int phoneId,
			final int sceneId, Object event) {
		// closeScene
		String sKey = "closeScene.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("sceneId", sceneId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final UpdateUserEvent upEvent = new UpdateUserEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				upEvent.setInfo(updateUserInfo);
				SceneInfoManager.getInstance(
						ApplicationContext.getInstance()
								.getApplicationContext())
						.startScene(String.valueOf(sceneId), 2);
				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Builds exactly the request cfgSceneStatus builds: same endpoint, same cache key and the same
	 * local configScene update. The differences are the event class, GetStatusEvent, and that no
	 * scene item is attached, so subscribers can tell by class which caller a reply belongs to.
	 */
	public void getStatus(final int userId, String os, final int phoneId,
			int type, final String activesids, final String closesids,
			Object event) {
		// cfgSceneStatus
		String sKey = "cfgSceneStatus.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("type", type);
		if (!TextUtils.isEmpty(activesids))
			hashurl.put("activeSceneIds", activesids);
		if (!TextUtils.isEmpty(closesids))
			hashurl.put("closeSceneIds", closesids);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final GetStatusEvent upEvent = new GetStatusEvent();
		Listener<Object> listener = new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				upEvent.setInfo(updateUserInfo);
				SceneInfoManager.getInstance(
						ApplicationContext.getInstance()
								.getApplicationContext())
						.configScene(activesids, closesids);
				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Updates an existing scene from info, sending its id along with the fields addScene sends.
	 * Only a successful reply updates the local scene store; the event is posted either way.
	 */
	public void editScene(int userId, String os, final int phoneId,
			final SceneItemInfo info, Object event) {

		String sKey = "editScene.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		// For type 1 the current date-time from UiCommon is appended to begin and end. This
		// changes the caller's object itself, before the request and even if it later fails, so
		// passing the same info twice appends the date twice.
		if (info.getType() == 1) {
			info.setBegin(info.getBegin() + UiCommon.getCurrentDateTime());
			info.setEnd(info.getEnd() + UiCommon.getCurrentDateTime());
		}
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("sceneId", info.getId());
		hashurl.put("type", info.getType());
		hashurl.put("name", info.getName());
		hashurl.put("repeat", info.getRepeat());
		hashurl.put("begin", info.getBegin());
		hashurl.put("end", info.getEnd());
		hashurl.put("passGroup", info.getPassGroup());
		hashurl.put("addressId", info.getAddress_id());
		hashurl.put("voiceId", info.getVoicd_id());
		hashurl.put("enable", info.getEnable());
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final AddUpdateSceneEvent upEvent = new AddUpdateSceneEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				// Mode 1 marks the reply as an edit; addScene sets 2, so subscribers of the shared
				// AddUpdateSceneEvent can tell the two apart.
				updateUserInfo.setModifymode(1);
				upEvent.setInfo(updateUserInfo);
				if (updateUserInfo.isSuccess()) {
					SceneInfoManager.getInstance(
							ApplicationContext.getInstance()
									.getApplicationContext())
							.updateScene(info);
				}
				EventsBusManager.post(upEvent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Creates a scene from info with the same fields as editScene except sceneId, and the same
	 * in-place date append for type 1. On success the server's id is written into info and the
	 * scene is added to the local store before the event is posted.
	 */
	public void addScene(int userId, String os, final int phoneId,
			final SceneItemInfo info, Object event) {

		String sKey = "addScene.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		if (info.getType() == 1) {
			info.setBegin(info.getBegin() + UiCommon.getCurrentDateTime());
			info.setEnd(info.getEnd() + UiCommon.getCurrentDateTime());
		}
		hashurl.put("userId", userId);

		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("type", info.getType());
		hashurl.put("name", info.getName());
		hashurl.put("repeat", info.getRepeat());
		hashurl.put("begin", info.getBegin());
		hashurl.put("end", info.getEnd());
		hashurl.put("passGroup", info.getPassGroup());
		hashurl.put("addressId", info.getAddress_id());
		hashurl.put("voiceId", info.getVoicd_id());
		hashurl.put("enable", info.getEnable());

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final AddUpdateSceneEvent upEvent = new AddUpdateSceneEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				// Mode 2 marks the reply as an add.
				updateUserInfo.setModifymode(2);
				upEvent.setInfo(updateUserInfo);
				if (updateUserInfo.isSuccess()) {
					// The id has to be set before addScene so that the local copy carries the
					// server's id.
					info.setId(updateUserInfo.getId());
					SceneInfoManager.getInstance(
							ApplicationContext.getInstance()
									.getApplicationContext()).addScene(info);
				}
				EventsBusManager.post(upEvent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends the callingIds string for phoneId to removeCalling.do unchanged; the reply arrives as
	 * an UpdateUserEvent.
	 */
	public void removeCalling(int phoneId, final String callingIds, Object event) {
		// removeCalling
		String sKey = "removeCalling.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("phoneId", phoneId);

		hashurl.put("callingIds", callingIds);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final UpdateUserEvent upEvent = new UpdateUserEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);

				upEvent.setInfo(updateUserInfo);

				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sets status on calls for phoneId. On reply, callingIds is parsed back to an int and stored
	 * on the result, so subscribers know which call changed. This requires callingIds to be a
	 * single decimal integer such as "42": a value like "3,4" throws NumberFormatException inside
	 * the listener before anything is posted.
	 */
	public void modifyCallingStatus(int phoneId, final String callingIds,
			int status, Object event) {

		String sKey = "modifyCallingStatus.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("phoneId", phoneId);

		hashurl.put("callingIds", callingIds);
		hashurl.put("status", status);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final ModifyStautsEvent upEvent = new ModifyStautsEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				updateUserInfo.setCallingIds(Integer.parseInt(callingIds));
				upEvent.setInfo(updateUserInfo);

				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");
				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Fetches calls from CallPhoneNumber, sent as callingPhone, to phoneId since beginTime; the
	 * parsed CallPhoneInfo, or null, arrives in a CallPhoneEvent.
	 */
	public void findCallingByCallingPhone(int phoneId, String CallPhoneNumber,
			int type, String beginTime, Object event) {

		String sKey = "findCallingByCallingPhone.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("phoneId", phoneId);
		hashurl.put("callingPhone", CallPhoneNumber);
		hashurl.put("beginTime", beginTime);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final CallPhoneEvent callPhoneEvent = new CallPhoneEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				CallPhoneInfo transinfo = SvmFunction
						.jsonFindCallingByCallingPhone((String) response);
				callPhoneEvent.setInfo(transinfo);
				EventsBusManager.post(callPhoneEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("!!!!123");
				callPhoneEvent.setInfo(null);
				EventsBusManager.post(callPhoneEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends userId and userName to listAd.do; the parsed GetListAdInfo, or null on error, arrives
	 * in a GetListEvent.
	 */
	public void listAd(int userId, String userName, Object event) {
		String sKey = "listAd.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);
		hashurl.put("username", userName);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final GetListEvent getEvent = new GetListEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				GetListAdInfo getInfo = SvmFunction
						.jsonlistAd((String) response);
				getEvent.setGetInfo(getInfo);
				EventsBusManager.post(getEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("!!!!123");
				getEvent.setGetInfo(null);
				EventsBusManager.post(getEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Looks up by wxAccount alone, with no user or phone id; the parsed OldPhoneWxInfo, or null,
	 * arrives in an OldPhoneWxEvent.
	 */
	public void OldPhoneByWxAccount(String Wxaccunt, Object event) {
		String sKey = "listOldPhoneByWxAccount.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("wxAccount", Wxaccunt);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final OldPhoneWxEvent oldEvent = new OldPhoneWxEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				OldPhoneWxInfo oldInfo = SvmFunction
						.jsonOldPhoneByWxAccount((String) response);
				oldEvent.setOldInfo(oldInfo);
				EventsBusManager.post(oldEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("!!!!123");
				oldEvent.setOldInfo(null);
				EventsBusManager.post(oldEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);

	}

	/**
	 * Sends _phoneNumber to testCallingStatus.do; the parsed TestStutrsInfo, or null, arrives in a
	 * TestStutrsEvent.
	 */
	public void testCallingStatus(String _phoneNumber, Object event) {
		String sKey = "testCallingStatus.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("phoneNumber", _phoneNumber);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final TestStutrsEvent testEvent = new TestStutrsEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				TestStutrsInfo testInfo = SvmFunction
						.jsontestCallingStatus((String) response);
				testEvent.setGetInfo(testInfo);
				EventsBusManager.post(testEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("!!!!123");
				testEvent.setGetInfo(null);
				EventsBusManager.post(testEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Fetches the result for the given id. A success event is posted 1000 ms after the reply when
	 * wait is true and 2000 ms after it otherwise. The Handler is made without a Looper argument,
	 * so it binds to the looper of the thread running onResponse, and that thread must have one.
	 */
	public void getCallingStatusTestResult(int id, final boolean wait,
			Object event) {

		String sKey = "getCallingStatusTestResult.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("id", id);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		/**
		 * 创建一个 GetCallingStatusEvent 对象
		 */
		final GetCallingStatusEvent getEvent = new GetCallingStatusEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {

				GetCallingStatusInfo getInfo = SvmFunction
						.jsongetCallingStatusTestResult((String) response);
				getEvent.setGetinfo(getInfo);

				/**
				 * 通过 Handler 延时发送结果事件
				 */
				if (wait == true) {

					// The event is filled before the delay starts, so the delayed post carries the
					// info parsed from this response.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							EventsBusManager.post(getEvent);
						}

					}, 1000);
				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							EventsBusManager.post(getEvent);
						}

					}, 2000);
				}

			}
		};
		// Errors skip the delay and post null info at once, so a failure can reach subscribers
		// before the delayed post of an earlier success.
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				GetCallingStatusInfo getInfo = null;
				System.out.println("!!!!123");
				getEvent.setGetinfo(getInfo);
				EventsBusManager.post(getEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends feedback for userId, with name under the key mobile. When voice is set and content is
	 * null, voice is added and FileUtil.uploadFileThread receives adInfo and the signed URL; no
	 * Volley request or start event comes from this method on that path. Otherwise content is sent
	 * through a normal request and the reply arrives as an UpdateUserEvent.
	 */
	public void submitFeedback(Context ctx, AdviceSourdsInfo adInfo,
			int userId, String name, String content, String voice, Object event) {

		String sKey = "submitFeedback.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);
		hashurl.put("mobile", name);
		// For example, voice "v" with content "c" takes the text branch and voice is dropped;
		// voice null with content null also takes the text branch.
		if (voice != null && content == null) {
			hashurl.put("voice", voice);
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			FileUtil.uploadFileThread(ctx, adInfo, url);
		} else {
			hashurl.put("content", content);
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			final UpdateUserEvent upEvent = new UpdateUserEvent();
			Listener<Object> listener = new Listener<Object>() {

				@Override
				public void onResponse(Object response) {
					System.out.println("@@@44444");
					UpdateUserInfo updateUserInfo = SvmFunction
							.jsonmodifyUserInfo((String) response);
					upEvent.setInfo(updateUserInfo);
					EventsBusManager.post(upEvent);
				}
			};
			ErrorListener errListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					System.out.println("@@@444446");
					upEvent.setInfo(null);
					EventsBusManager.post(upEvent);
				}
			};
			GetJsonRequest request = new GetJsonRequest(url, sKey, event,
					listener, errListener);
			HttpExec(url, sKey, request, true, event);
		}

	}

	/**
	 * Sends userId, os as username, phoneId and type to findContactByPhoneId.do; the parsed
	 * ContactItemInfo, or null, arrives in a CallEvent.
	 */
	public void findContactByPhoneId(int userId, String os, int phoneId,
			String type, Object event) {
		String sKey = "findContactByPhoneId.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);
		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		hashurl.put("type", type);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final CallEvent callEvent = new CallEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				ContactItemInfo getInfo = SvmFunction
						.jsonfindContactByPhoneId((String) response);
				callEvent.setGetinInfo(getInfo);
				EventsBusManager.post(callEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("!!!!123");
				callEvent.setGetinInfo(null);
				EventsBusManager.post(callEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Loads voices for phoneId into a FindVoiceEvent. findPhoneVoiceByVoiceId posts the same event
	 * class, so the class alone does not show which lookup answered.
	 */
	public void findPhoneVoiceByPhoneId(int userId, String os, final int phoneId,
			Object event) {
		// findPhoneVoiceByPhoneId
		String sKey = "findPhoneVoiceByPhoneId.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);
		hashurl.put("username", os);
		hashurl.put("phoneId", phoneId);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final FindVoiceEvent voiceEvent = new FindVoiceEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				FindVoidceInfo voiceInfo = SvmFunction
						.jsonfindPhoneVoiceByPhoneId((String) response);

				voiceEvent.setInfo(voiceInfo);
				EventsBusManager.post(voiceEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("!!!!123");
				voiceEvent.setInfo(null);
				EventsBusManager.post(voiceEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends the contactIds string for phoneId to removeContact.do. The reply arrives as an
	 * UpdateUserEvent, the class also used by modifyUserInfo, uploadPhoneBook, closeScene,
	 * removeCalling and submitFeedback, so concurrent calls of these cannot be told apart by
	 * class.
	 */
	public void removeContact(int phoneId, final String contactIds, Object event) {
		String sKey = "removeContact.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("phoneId", phoneId);
		hashurl.put("contactIds", contactIds);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final UpdateUserEvent upEvent = new UpdateUserEvent();
		Listener<Object> listener = new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo updateUserInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				upEvent.setInfo(updateUserInfo);

				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@444446");

				upEvent.setInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);

	}

	/**
	 * Sends the code to verifyPhoneNumber.do. Here verifyId is an int, while register takes it as
	 * a String. The parsed CheckVeriyInfo, or null, arrives in a CheckVeriyEvent.
	 */
	public void checkVerifyCode(int verifyId, String verifyCode,
			String phoneNumber, Object event) {
		String sKey = "verifyPhoneNumber.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("verifyId", verifyId);
		hashurl.put("verifyCode", verifyCode);
		hashurl.put("phoneNumber", phoneNumber);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final CheckVeriyEvent chEvent = new CheckVeriyEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				CheckVeriyInfo changeInfo = SvmFunction
						.jsoncheckVerifyCode((String) response);
				chEvent.setInfo(changeInfo);
				EventsBusManager.post(chEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				chEvent.setInfo(null);
				EventsBusManager.post(chEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends hhId to getHuanHaoVoiceUrl.do; the parsed HuanHaoVoiceInfo, or null, arrives in a
	 * HuanHaoEvent.
	 */
	public void getHuanHaoVoiceUrl(int hhId, Object event) {
		// getHuanHaoVoiceUrl
		String sKey = "getHuanHaoVoiceUrl.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("hhId", hhId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final HuanHaoEvent huanEvent = new HuanHaoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				HuanHaoVoiceInfo changeInfo = SvmFunction
						.jsongetHuanHaoVoiceUrl((String) response);
				huanEvent.setInfo(changeInfo);
				EventsBusManager.post(huanEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				huanEvent.setInfo(null);
				EventsBusManager.post(huanEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Sends userId to findHuanHaoByUserId.do; the parsed FindHuanHaoInfo, or null, arrives in a
	 * FindHuanHaoEvent.
	 */
	public void findHuanHaoByUserId(int userId, Object event) {
		String sKey = "findHuanHaoByUserId.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final FindHuanHaoEvent huanEvent = new FindHuanHaoEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				FindHuanHaoInfo changeInfo = SvmFunction
						.jsonfindHuanHaoByUserId((String) response);
				huanEvent.setInfo(changeInfo);
				EventsBusManager.post(huanEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@1111");
				huanEvent.setInfo(null);
				EventsBusManager.post(huanEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);

	}

	/**
	 * Resets the password. Unlike Login and register, _password is put into the query as received,
	 * with no toMd5 step here. The parsed ResetPassInfo, or null, arrives in a resetPasswordEvent.
	 */
	public void resetPassword(String _userName, String _password,
			String _verifyId, String _verifyCode, Object event) {
		String sKey = "resetPassword.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userName", _userName);

		hashurl.put("password", _password);
		hashurl.put("verifyId", _verifyId);
		hashurl.put("verifyCode", _verifyCode);
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final resetPasswordEvent reEvent = new resetPasswordEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				ResetPassInfo reInfo = SvmFunction
						.jsonresetPassword((String) response);
				reEvent.setReInfo(reInfo);
				EventsBusManager.post(reEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("@@@1111");
				reEvent.setReInfo(null);
				EventsBusManager.post(reEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);

	}

	/**
	 * Loads the profile for userId into a GetUserEvent. It shares endpoint and cache key with
	 * getUserVipInfo, so one call's expiry also affects the other.
	 */
	public void getUserInfo(int userId, Object event) {
		String sKey = "getUserInfo.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final GetUserEvent getEvent = new GetUserEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				GetUserInfo getInfo = SvmFunction
						.jsongetUserInfo((String) response);
				getEvent.setGetinInfo(getInfo);

				EventsBusManager.post(getEvent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				getEvent.setGetinInfo(null);

				EventsBusManager.post(getEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Looks up a single voiceId and posts the same FindVoiceEvent class as
	 * findPhoneVoiceByPhoneId.
	 */
	public void findPhoneVoiceByVoiceId(int VoiceId, Object event) {

		String sKey = "findPhoneVoiceByVoiceId.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("voiceId", VoiceId);
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final FindVoiceEvent voiceEvent = new FindVoiceEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				FindVoidceInfo voiceInfo = SvmFunction
						.jsonfindPhoneVoiceByVoiceId((String) response);

				voiceEvent.setInfo(voiceInfo);
				EventsBusManager.post(voiceEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				voiceEvent.setInfo(null);
				EventsBusManager.post(voiceEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Uses the same endpoint and cache key as findCallingByPhoneId, but also sends type and
	 * returns the result through a HuanHaoCalingEvent instead of the service. The reply is parsed
	 * by the same jsonFindCallingByPhoneInfo.
	 */
	public void findPhoneHuanHaoCaling(final int phoneId, final int type,
			String beginTime, Object event) {
		String skey = "findCallingByPhoneId.do";

		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();
		hashurl.put("phoneId", phoneId);
		hashurl.put("type", type);
		hashurl.put("beginTime", beginTime);
		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final HuanHaoCalingEvent huanhaoEvent = new HuanHaoCalingEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				CallTransInfo transinfo = SvmFunction
						.jsonFindCallingByPhoneInfo((String) response);
				// phoneId is stamped on the result so subscribers know which phone it belongs to.
				transinfo.setPhoneId(phoneId);
				huanhaoEvent.setGetInfo(transinfo);
				EventsBusManager.post(huanhaoEvent);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				huanhaoEvent.setGetInfo(null);
				EventsBusManager.post(huanhaoEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Sends userLevel to findGoods.do; the parsed UpGreadInfo, or null, arrives in an
	 * UpGreadeEvent, the same class findGoodsByType posts.
	 */
	public void findGoods(int userLevel, Object event) {
		String skey = "findGoods.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userLevel", userLevel);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final UpGreadeEvent upEvent = new UpGreadeEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				UpGreadInfo upinfo = SvmFunction
						.jsonfindGoods((String) response);
				upEvent.setUpInfo(upinfo);
				EventsBusManager.post(upEvent);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				upEvent.setUpInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Sends goodsId and orderCount for userId to orderGoods.do; the parsed PayGreadeInfo arrives
	 * in a PayGreadeEvent, the same pair createOrder produces.
	 */
	public void orderGoods(int userId, int goodsId, int orderCount, Object event) {

		String skey = "orderGoods.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		hashurl.put("goodsId", goodsId);
		hashurl.put("orderCount", orderCount);
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final PayGreadeEvent upEvent = new PayGreadeEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				PayGreadeInfo upinfo = SvmFunction
						.jsonorderGoods((String) response);
				upEvent.setPayInfo(upinfo);
				EventsBusManager.post(upEvent);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				upEvent.setPayInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Sends orderId under the key orderGoods to getGoodsOrder.do. The reply uses the same parser
	 * as orderGoods but arrives in a GetPayGreadeEvent, so subscribers can tell it from an order
	 * reply by class.
	 */
	public void getorderGoods(String orderId, Object event) {
		String skey = "getGoodsOrder.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("orderGoods", orderId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final GetPayGreadeEvent upEvent = new GetPayGreadeEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				PayGreadeInfo upinfo = SvmFunction
						.jsonorderGoods((String) response);
				upEvent.setGetInfo(upinfo);
				EventsBusManager.post(upEvent);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				upEvent.setGetInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Fetches the level for userId and posts the GetUserLevelInfo object itself rather than
	 * wrapping it in an event. usercode is never sent; it is copied onto the result on both paths
	 * so a subscriber can match the reply to its request. On error a freshly constructed
	 * GetUserLevelInfo carrying only usercode is posted, so failure never shows up as null here.
	 */
	public void getUserLevel(final int userId, final int usercode, Object event) {
		String skey = "getUserLevel.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				GetUserLevelInfo upinfo = SvmFunction
						.jsonGetUserLevelInfo((String) response);
				upinfo.setUsercode(usercode);
				EventsBusManager.post(upinfo);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				final GetUserLevelInfo upinfo = new GetUserLevelInfo();
				upinfo.setUsercode(usercode);
				EventsBusManager.post(upinfo);

			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

	/**
	 * Sends the same request as getUserInfo; only the event class differs, GetUserVipEvent, so its
	 * subscribers receive replies apart from GetUserEvent's.
	 */
	public void getUserVipInfo(int userId, Object event) {

		String sKey = "getUserInfo.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);

		final GetUserVipEvent getVipEvent = new GetUserVipEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				GetUserInfo getInfo = SvmFunction
						.jsongetUserInfo((String) response);
				getVipEvent.setGetInfo(getInfo);

				EventsBusManager.post(getVipEvent);

			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				final GetUserInfo getInfo = null;

				getVipEvent.setGetInfo(getInfo);

				EventsBusManager.post(getVipEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Same request to modifyUserInfo.do as modifyUserInfo. The only difference is that the picture
	 * branch calls FileUtil.getUserNameuploadImageFileThread instead of uploadImageFileThread.
	 */
	public void getUserName(Context ctx, int userId, String nick, String pic,
			String realname, int sex, Object event) {
		String sKey = "modifyUserInfo.do";

		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		hashurl.put("userName", nick);
		hashurl.put("realName", realname);

		hashurl.put("sex", sex);

		final UpdateUserEvent upEvent = new UpdateUserEvent();
		Listener<Object> listener = null;
		ErrorListener errListener = null;
		if (!TextUtils.isEmpty(pic)) {
			url += hashurl.GetSvmEncodeUrl(mDitchId);

			FileUtil.getUserNameuploadImageFileThread(
					ctx,
					url,
					UiCommon.DEFAULT_DATA_BASEPATH_IMAGE + "headphone.jpg",
					upEvent);
		} else {
			url += hashurl.GetSvmEncodeUrl(mDitchId);
			listener = new Listener<Object>() {
				@Override
				public void onResponse(Object response) {

					UpdateUserInfo updateUserInfo = SvmFunction
							.jsonmodifyUserInfo((String) response);
					upEvent.setInfo(updateUserInfo);
					EventsBusManager.post(upEvent);

				}
			};
			errListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					upEvent.setInfo(null);
					EventsBusManager.post(upEvent);
				}
			};

			GetJsonRequest request = new GetJsonRequest(url, sKey, event,
					listener, errListener);
			HttpExec(url, sKey, request, true, event);
		}
	}

	/**
	 * Sends hhId to closeHuanHao.do; the parsed UpdateUserInfo, or null, arrives in an
	 * UpHuanhaologEvent.
	 */
	public void closeHuanHao(int hhId, Object event) {
		String sKey = "closeHuanHao.do";
		String url = UiCommon.getApi_baseurl(sKey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("hhId", hhId);

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final UpHuanhaologEvent upEvent = new UpHuanhaologEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("@@@44444");
				UpdateUserInfo upInfo = SvmFunction
						.jsonmodifyUserInfo((String) response);
				upEvent.setUpInfo(upInfo);
				EventsBusManager.post(upEvent);
			}
		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UpdateUserInfo upInfo = null;
				upEvent.setUpInfo(upInfo);
				EventsBusManager.post(upEvent);
			}
		};

		GetJsonRequest request = new GetJsonRequest(url, sKey, event, listener,
				errListener);
		HttpExec(url, sKey, request, true, event);
	}

	/**
	 * Puts no parameters of its own, so the query is just what GetSvmEncodeUrl produces with
	 * mDitchId. The reply is parsed by jsonfindGoods into the same UpGreadeEvent that findGoods
	 * posts.
	 */
	public void findGoodsByType(Object event) {
		String skey = "findGoodsByType.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final UpGreadeEvent upEvent = new UpGreadeEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {

				System.out.println("!!!!12");
				UpGreadInfo upinfo = SvmFunction
						.jsonfindGoods((String) response);
				upEvent.setUpInfo(upinfo);
				EventsBusManager.post(upEvent);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				UpGreadInfo upinfo = null;
				upEvent.setUpInfo(upinfo);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);

	}

	/**
	 * Orders up to three goods for userId and hhId; a goodsId of -1 leaves out that slot's pair.
	 * Example: goods arguments 5, 2, -1, 9, 7, 1 send goodsId1=5, orderCount1=2, goodsId3=7,
	 * orderCount3=1, and slot 2 is dropped with its count 9. With all three at -1 only userId and
	 * hhId are sent.
	 */
	public void createOrder(int userId, int hhId, int goodsId1, int orderCount1,
			int goodsId2, int orderCount2, int goodsId3, int orderCount3,
			Object event) {

		String skey = "createOrder.do";
		String url = UiCommon.getApi_baseurl(skey);
		GenApiHashUrl hashurl = new GenApiHashUrl();

		hashurl.put("userId", userId);

		hashurl.put("hhId", hhId);
		if (goodsId1 != -1) {
			hashurl.put("goodsId1", goodsId1);
			hashurl.put("orderCount1", orderCount1);
		}
		if (goodsId2 != -1) {
			hashurl.put("goodsId2", goodsId2);
			hashurl.put("orderCount2", orderCount2);
		}
		if (goodsId3 != -1) {
			hashurl.put("goodsId3", goodsId3);
			hashurl.put("orderCount3", orderCount3);
		}
		url += hashurl.GetSvmEncodeUrl(mDitchId);
		final PayGreadeEvent upEvent = new PayGreadeEvent();
		Listener<Object> listener = new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				System.out.println("!!!!12");
				PayGreadeInfo upinfo = SvmFunction
						.jsonorderGoods((String) response);
				upEvent.setPayInfo(upinfo);
				EventsBusManager.post(upEvent);
			}

		};
		ErrorListener errListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				upEvent.setPayInfo(null);
				EventsBusManager.post(upEvent);
			}
		};
		GetJsonRequest request = new GetJsonRequest(url, skey, event, listener,
				errListener);
		HttpExec(url, skey, request, true, event);
	}

}
