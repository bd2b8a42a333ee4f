/*
 * Uploads one voice file in the background as the multipart part "voice" and broadcasts the
 * server's answer. FileUtil.uploadFileThread builds the client, the entity and the file, and
 * passes the entity to DialogManager.initProgress before start(). run() then adds the file part
 * and sends the POST. On HTTP 200 it parses the reply into an UpdateUserEvent posted through
 * EventsBusManager. Whatever the outcome, the finally block shuts the client down and queues
 * AdviceVoiceUploadDismissTask on the UI thread, so the context must be an Activity.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;

import com.torvira.callassistant.api.SvmFunction;
import com.torvira.callassistant.bean.UpdateUserInfo;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.comm.APNMgr;
import com.torvira.comm.bean.APNInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

class AdviceVoiceUploadThread extends Thread {
	private final Context context;
	private final HttpClient httpClient;
	private final String url;
	private final SvmMultipartEntity entity;
	private final File file;
	/**
	 * Each instance owns its client, and run() shuts that client's connection manager down, so
	 * every upload needs a fresh client, as FileUtil supplies.
	 */
	AdviceVoiceUploadThread(HttpClient httpClient, Context context,
			String url, SvmMultipartEntity entity, File file) {
		this.httpClient = httpClient;
		this.context = context;
		this.url = url;
		this.entity = entity;
		this.file = file;
	}
	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(url);
			post.setHeader("enctype", "multipart/form-data");
			entity.addPart("voice", new FileBody(file));
			post.setEntity(entity);
			// 设置连接超时时间
			HttpParams httpParameters = new BasicHttpParams();
			// The connection timeout is in milliseconds, so 60000 waits up to one minute to
			// connect; it does not limit how long reading the reply takes.
			int timeoutConnection = 60000;
			HttpConnectionParams
					.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpContext httpContext = new BasicHttpContext();
			post.setParams(httpParameters);
			APNInfo info = APNMgr.INSTANCE.GetDefaultAPN(context);
			// A proxy is routed only when the default APN names a non-empty proxy host; otherwise
			// the client connects directly.
			if (info != null && !info.GetProxyA().equals("")) {
				HttpHost proxy = new HttpHost(info.GetProxyA(), info.GetPort());
				post.getParams().setParameter("http.route.default-proxy", proxy);
			}
			HttpResponse httpResponse = httpClient.execute(post, httpContext);
			// Any other status posts no event, though the dialog is still dismissed in finally.
			if (httpResponse.getStatusLine().getStatusCode() == 200) 
			{
				// EntityUtils reads the body as ISO-8859-1 when the reply declares no charset.
				// Turning it back into bytes and decoding them as UTF-8 restores multi-byte
				// characters, so a three-byte character read as three Latin-1 chars becomes one
				// char again.
				String responseText = EntityUtils.toString(httpResponse.getEntity());
				// 编码转换
				String turnCode = new String(responseText.getBytes("ISO8859_1"), "utf-8");
				// 发送消息给目标
				UpdateUserEvent event = new UpdateUserEvent();
				 // Parses the re-decoded turnCode.
				 UpdateUserInfo info1 = SvmFunction.jsoneditPhoneVoice(turnCode);
				 event.setInfo(info1);
				EventsBusManager.post(event);
				
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This block runs after success, after a caught failure and after an uncaught runtime
			// exception, so the dialog closes however the upload ends. The dismissal is posted to
			// the UI thread because Android views must be touched there.
			httpClient.getConnectionManager().shutdown();
			((Activity) context).runOnUiThread(new AdviceVoiceUploadDismissTask(this));
		}
	}
}
