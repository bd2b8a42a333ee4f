/*
 * Volley request base shared by the JSON requests. It lets a caller supply its own cache key,
 * builds cache entries with a fixed lifetime, and posts an event that hides a wait dialog. Its own
 * delivery methods do nothing and its parser returns null, so subclasses override them.
 */
package com.torvira.callassistant.api;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torvira.callassistant.bean.event.DialogBaseEvent;
import com.torvira.callassistant.bean.event.DialogEvent;
import com.torvira.callassistant.manager.EventsBusManager;

import java.util.Map;

/**
 * 所有请求的基类,统一配置相关信息
 *
 */
public class BaseRequest<T> extends  Request<T>{
    /**
     * When null, getCacheKey falls back to the URL.
     */
    private String mCacheKey = null;
    public BaseRequest(int method, String url, Response.ErrorListener listener, String cacheKey) {
        super(method, url, listener);

        mCacheKey = cacheKey;
    }
    public BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }
    public BaseRequest(String url, Response.ErrorListener listener) {
        super(url, listener);
    }
    @Override
    protected void deliverResponse(T arg0) {}

    @Override
    public void deliverError(VolleyError error) {}

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse arg0) {
        return null;
    }

    @Override
    public String getCacheKey() {
        return mCacheKey == null ? getUrl() : mCacheKey;
    }
    /**
     * Builds a cache entry that ignores the server's cache headers: the soft and hard TTL are both
     * now plus timeExp seconds, and 0 means 600 seconds. For example, timeExp 60 at now =
     * 1,000,000 ms gives ttl 1,060,000. The Date header, when present, becomes serverDate, and
     * etag stays null.
     */
    public  static Cache.Entry cache(NetworkResponse response, long timeExp) {
	    long now = System.currentTimeMillis();

        if(timeExp==0)
        {
            timeExp=60*10;
        }
	    Cache.Entry entry = new Cache.Entry();
	    Map<String, String> headers = response.headers;
	    long serverDate = 0;
	    String serverEtag = null;
	    String headerValue;

	    headerValue = headers.get("Date");
	    if (headerValue != null) {
	      serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
	    }
	    long softExpire = now +1000*timeExp;

	    entry.data = response.data;
	    entry.etag = serverEtag;
	    entry.softTtl = softExpire;
	    entry.ttl = entry.softTtl;
	    entry.serverDate = serverDate;
	    entry.responseHeaders = headers;

	    return entry;
	  }

    /**
     * Posts the given event, or a new DialogEvent when it is null, with show set to false. A
     * non-null event that is not a DialogBaseEvent fails the cast.
     */
    public void hideWait (Object event)  {
    	if (null == event) {
    		event =  new DialogEvent();
    	}
    	((DialogBaseEvent)event).setShow(false);
    	EventsBusManager.post(event);
    }
}
