/*
 * POST request that sends a form map and returns the response body as a string, working like
 * GetJsonRequest. It hides a wait dialog before delivering results or errors and adds cookies or a
 * User-Agent to a copy of the default headers. The two constructors without a cache key turn
 * caching off. The cache-key constructor leaves caching on and keeps answers for 60 seconds. The
 * user-agent constructor sets no cookies, the cookie constructor sets no User-Agent, and neither
 * of them carries a dialog event.
 */
package com.torvira.callassistant.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * 获取网络数据
 */
public class PostJsonRequest extends BaseRequest<String> {
    /**
     * Only the cache-key constructor sets this; otherwise hideWait posts a new DialogEvent.
     */
    private Object mEvent =null;
    private final Response.Listener<String> mListener;
    private final Response.ErrorListener mErrorListener;
    private Cookie[] mCookies =  null;
    private String mUserAgent = null;
    private static final String HEADER_COOKIE = "Cookie";
    /**
     * Returned as-is by getParams. It is a raw Map so callers can pass untyped maps.
     */
    private Map<String, String> mMap;

    /**
     * 不传入Cookie
     * @param url
     * @param listener
     * @param errorListener
     * @param map
     * @param useragent        设置useragent的值
     */
	public PostJsonRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map map,
                           String useragent) {
		// No cache key is given, and the URL alone doesn't tell the form fields apart, so the
		// answer isn't cached. mEvent stays null, so hideWait posts a new DialogEvent.
		super(Method.POST, url, errorListener);
		setShouldCache(false);
        mListener = listener;
        mErrorListener = errorListener;
		mMap = map;
        mUserAgent = useragent;
	}

    /**
     * 传入Cookie
     * @param url
     * @param listener
     * @param errorListener
     * @param map
     * @param cookies
     */
    public PostJsonRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map map,
                           Cookie[] cookies) {
        super(Method.POST, url, errorListener);
        // No cache key is given here either, so caching is off for the same reason as in the
        // user-agent constructor.
        setShouldCache(false);
        mListener = listener;
        mErrorListener = errorListener;
        mMap = map;
        mCookies = cookies;
    }


    /**
     * 新增基于volley的缓存方式
     **/
    public PostJsonRequest(String url, String cacheKey, Object event, Response.Listener<String> listener, Response.ErrorListener errorListener, Map map) {
        // Caching stays on, so the caller's cacheKey is what separates one parameter set from
        // another in the cache.
        super(Method.POST, url, errorListener, cacheKey);
        mListener = listener;
        mErrorListener = errorListener;
        mEvent = event;
        mMap = map;
    }
	/**
	 * Volley URL-encodes these pairs, using getParamsEncoding (UTF-8 by default), into the request
	 * body; a null or empty map sends no body.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result;
		String parsed;
		try {
			// Uses the response's Content-Type charset, or Volley's ISO-8859-1 default when none
			// is given.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// POST results with a cache key are cached for 60 seconds, shorter than the 600
			// seconds GetJsonRequest uses. Server cache headers are ignored.
			result = Response.success(parsed, cache(response , 60));
		} catch(UnsupportedEncodingException e){
			// Hides the dialog on a decoding failure too; Volley still calls deliverError
			// afterwards.
			hideWait(mEvent);
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(String response) {
        // Hides the dialog before handing the body to the caller's listener.
        hideWait(mEvent);
		mListener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		hideWait(mEvent);
		mErrorListener.onErrorResponse(error);
	}

    @Override
    public Map<String, String> getHeaders() {
        // Null when the default headers are unavailable; then no Cookie or User-Agent header is
        // added and null is returned.
        Map<String, String> headers = null;
        try {
            Map<String, String> superHeaders = super.getHeaders();
            if (superHeaders != null) headers = new HashMap<String, String>(superHeaders);
        } catch (AuthFailureError e) {}
        if(mCookies!=null&&headers!=null)
        {
            // 把cookie加入到请求的header中
            final StringBuilder builder = new StringBuilder();
            // Builds one Cookie header value; for example, two cookies give sid=x; lang=en.
            for (int i = 0; i < mCookies.length; i++) {

                Cookie cookie = mCookies[i];
                builder.append(cookie.getName()).append( "=" ).append(cookie.getValue());
                if(i<mCookies.length-1)
                {
                    builder.append("; ");
                }
            }
            headers.put(HEADER_COOKIE, builder.toString());
        }
        // Only the user-agent constructor sets mUserAgent.
        if(mUserAgent!=null&&headers!=null ) {
            headers.put("User-Agent", mUserAgent);
        }
        return headers;
    }
}
