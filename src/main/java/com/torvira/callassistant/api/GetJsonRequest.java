/*
 * GET request that returns the response body as a string and caches it for ten minutes under the
 * URL or a custom key. It hides a wait dialog before handing results or errors to the caller's
 * listeners. Each constructor adds one extra: a User-Agent header, a set of cookies, or a cache
 * key together with the dialog event to post. getHeaders copies Volley's default headers and adds
 * the Cookie and User-Agent values when they are set.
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
 * 获取缓存数据
 */
public class GetJsonRequest extends BaseRequest<String> {

    /**
     * The wildcard type lets the cache-key constructor accept a listener for any supertype of
     * String.
     */
    private final Response.Listener<? super String> mListener;
    private final Response.ErrorListener mErrorListener;
    private Cookie[] mCookies =  null;
    private String mUserAgent = null;
    private static final String HEADER_COOKIE = "Cookie";
	/**
	 * Passed to hideWait; when it is null, a fresh DialogEvent is posted instead.
	 */
	private Object mEvent =null;

    /**
     * 没有cookie
     * @param url
     * @param listener
     * @param errorListener
     * @param useragent       设置useragent的值
     */
	public GetJsonRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String useragent) {
		// No cache key is given here, so the URL serves as the cache key.
		super(Method.GET, url, errorListener);
        mListener = listener;
        mUserAgent = useragent;
        mErrorListener = errorListener;
	}

	/**
     * 传入cookie
     * @param url
     * @param listener
     * @param errorListener
     * @param mCookies
     */
	public GetJsonRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Cookie[] mCookies) {
		super(Method.GET, url, errorListener);
        mListener = listener;
        this.mCookies = mCookies;

        mErrorListener = errorListener;
	}


    /**
     * 新增缓存方式
     * @param url
     * @param listener
     * @param errorListener
     * @param event
     */
    public GetJsonRequest(String url, String cacheKey, Object event, Response.Listener<? super String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener, cacheKey);
        mEvent = event;
        mListener = listener;
        mErrorListener = errorListener;

    }

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result;
			String parsed;
			try {
				// Decodes with the charset from Content-Type, which Volley's HttpHeaderParser
				// defaults to ISO-8859-1 when it is absent.
				parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				// 600 seconds keeps the entry fresh for ten minutes whatever the server's cache
				// headers say.
				result = Response.success(parsed, cache(response, 600));
			} catch(UnsupportedEncodingException e){
				// Hides the dialog here as well; Volley then delivers the ParseError through
				// deliverError, which hides it again.
				hideWait(mEvent);
				result = Response.error(new ParseError(e));
			}
		return result;
	}

	@Override
	protected void deliverResponse(String response) {
        // The hide event is posted before the caller's listener runs.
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
        // Stays null if super.getHeaders throws or returns null; then cookies and User-Agent are
        // skipped and null is returned.
        Map<String, String> headers = null;
        try {
            Map<String, String> superHeaders = super.getHeaders();
            if (superHeaders != null) headers = new HashMap<String, String>(superHeaders);
        } catch (AuthFailureError e) {}
        if(mCookies!=null&&headers!=null)
        {
            // 把cookie加入到请求的header中
            final StringBuilder builder = new StringBuilder();
            // Joins the cookies as name=value separated by "; " with no trailing separator; for
            // example, two cookies give a=1; b=2.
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
        if(mUserAgent!=null&&headers!=null ) {
            headers.put("User-Agent", mUserAgent);
        }
        return headers;
    }
}
