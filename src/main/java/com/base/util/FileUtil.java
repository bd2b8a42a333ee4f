/*
 * Static helpers for playing recorded voices through the shared PlayerEngine, for opening and
 * deleting files, and for starting background uploads and downloads. Playback keeps its state in
 * static fields. Each startPlay overload builds a playlist, starts the engine and, when needed,
 * installs a listener that reads mContext, mPlayListener and mPlayProgress at callback time, so
 * the latest call's values drive later callbacks. PlayState follows those callbacks, and stop()
 * consults it. The transfer helpers create an entity, pass it to DialogManager.initProgress and
 * start a worker thread that finishes on the UI thread; downloads report through the listener set
 * with setUploadListener.
 */
package com.base.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;

import com.torvira.callassistant.ApplicationContext;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.manager.DialogManager;
import com.torvira.callassistant.ui.HuanHaoSuccessActivity;
import com.torvira.comm.APNMgr;
import com.torvira.comm.BaseCommon;
import com.torvira.comm.bean.APNInfo;
import com.torvira.comm.bean.Playlist;
import com.torvira.comm.bean.PlaylistEntry;
import com.torvira.comm.bean.Track;
import com.torvira.media.PlayerEngine;
import com.torvira.media.PlayerEngineListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FileUtil {
	private static final String TAG = "PlayerEngine";
	/**
	 * One engine taken from the application context serves every overload, so starting any
	 * playback first stops whatever the engine was playing.
	 */
	public static PlayerEngine engine = ApplicationContext.getInstance()
			.getPlayerEngineManager();
	/**
	 * Only the listener installed by the list and single-path overloads writes this: START on
	 * track start, PLAY on each progress tick, PAUSE on pause and STOP on stop. Stream errors
	 * leave it unchanged.
	 */
	public static int PlayState = State.START;

	/**
	 * Receives start and stop callbacks for the latest list-style startPlay call. When it is null,
	 * the buffering dialog is used instead, unless a progress bar was given.
	 */
	private static PlayListener mPlayListener;
	/**
	 * Holds the listener most recently installed by the button overload. The other overloads
	 * compare the engine's listener with it to decide whether to install their own.
	 */
	private static PlayerEngineListener mButtonListener;
	public static HuanHaoSuccessActivity mActivity;

	public static class State {
		public static final int START = 0x00;
		public static final int PLAY = 0x01;
		public static final int PAUSE = 0x02;
		public static final int STOP = 0x03;
	}

	public abstract static class PlayListener {
		public abstract void onStart();
		public abstract void onStop();
	}
	/**
	 * The bar that the list-style listener updates; null means there is no bar, which also allows
	 * the buffering dialog to appear.
	 */
	public static ProgressBar mPlayProgress = null;
	/**
	 * VoiceDownloadCompleteTask notifies this listener, and so does downLoadFileThread when the
	 * file is already present. All downloads share it, so a later setUploadListener call redirects
	 * the result of a download that is still running.
	 */
	static UploadListener mListener;
	public static void setUploadListener(UploadListener l) {
		mListener = l;
	}
	public abstract static class UploadListener {
		public abstract void onComplete(boolean flag);
	}
	/**
	 * The listener uses this context to show or dismiss the buffering dialog; it must be an
	 * Activity, because both dialog helpers cast it.
	 */
	public static Context mContext;
	/**
	 * At most one buffering dialog is kept, because showing a new one first dismisses the old one.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Does nothing while the Activity is finishing. Otherwise it dismisses any earlier dialog and
	 * builds a new one whose dismissal stops a playing engine, so cancelling the buffering dialog,
	 * for example with back, also ends playback.
	 */
	private static void showPlayProgress(Context mContext) {
		Log.i("progressDialog show", mContext.toString());
		if (!((Activity) mContext).isFinishing()) {
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = null;
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage(mContext.getString(R.string.record_is_buffering));
				progressDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if (engine != null && engine.isPlaying()) {
									engine.stop();
								}
							}
						});
			}
			progressDialog.show();
		}
	}

	/**
	 * Returns true only when a showing dialog was dismissed. It returns false when the Activity is
	 * finishing, when no dialog exists or when the dialog is hidden. The dismiss listener set in
	 * showPlayProgress fires here too, so an engine that is still playing is stopped.
	 */
	public static boolean dismissPlayProgress(Context mContext) {
		Log.i("progressDialog dismiss", mContext.toString());
		boolean dismiss = false;
		if (!((Activity) mContext).isFinishing()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
				dismiss = true;
			}
		}
		return dismiss;
	}

	/**
	 * 停止播放
	 */
	public static void stop() {
		// Checks both the engine flags and PlayState, so a state of PLAY or PAUSE triggers
		// engine.stop() even when the engine reports neither playing nor prepared.
		if (engine.isPlaying() || engine.isPrepared() || PlayState == State.PLAY
				|| PlayState == State.PAUSE) {
			engine.stop();
		}
	}

	/**
	 * Plays the paths as one playlist. The static fields and the buffering dialog are handled
	 * before the empty check. A call with a null or empty array therefore still points an
	 * installed listener's callbacks at this call's listener, context and bar, and still drops the
	 * dialog.
	 */
	public static void startPlay(Context context, String[] playPath,
			PlayListener l, ProgressBar progress) {
		mPlayProgress = progress;
		mContext = context;
		mPlayListener = l;

		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;

		if (playPath == null || playPath.length <= 0)
			return;
		// 开始播放并添加监听器
		try {
			if (engine != null && (engine.isPlaying() || engine.isPrepared())) {
				// 正在播放则先停止
				stop();
			}
			// 打开播放列表并播放
			Playlist list = new Playlist();

			Track track = null;
			list.setPlaymode(4);
			// Each path becomes one track in array order, and select(0) starts from the first, so
			// {"a.wav","b.wav"} plays a.wav first.
			for (int i = 0; i < playPath.length; i++) {
			    track = new Track();
			    track.setPlayurl(playPath[i]);
			    list.addTrack(track);
			}
			list.select(0);
			engine.openPlaylist(list);
			engine.play();
			// The listener is installed only when none or the button listener is set. Later calls
			// reuse it, which is why it reads the static fields rather than this call's arguments.
			if (engine.getListener() == null || engine.getListener() == mButtonListener) {
				engine.setListener(new PlayerEngineListener() {
					@Override
					public void onTrackStreamError() {
						Log.d(TAG, "onTrackStreamError");
						// With a PlayListener the caller handles the error; with no listener and
						// no bar, the buffering dialog is closed instead.
						if(mPlayListener != null){
							mPlayListener.onStop();
						}else{
							if(null == mPlayProgress){
								dismissPlayProgress(mContext);
							}
						}
						if(null != mPlayProgress){
							mPlayProgress.setProgress(0);
						}
					}

					@Override
					public void onTrackStop(boolean byUser) {
						if(mPlayListener != null){
							mPlayListener.onStop();
						}else{
							if(null == mPlayProgress){
								dismissPlayProgress(mContext);
							}
						}

						if(null != mPlayProgress){
							mPlayProgress.setProgress(0);
						}
						Log.d(TAG, "onTrackStop");
						PlayState = State.STOP;
					}

					@Override
					public boolean onTrackStart() {
						// When there is no PlayListener and no bar, the buffering dialog is shown
						// here and stays up until onTrackStop or onTrackStreamError closes it.
						if(mPlayListener != null){
							mPlayListener.onStart();
						}else{
							if(null == mPlayProgress){
								showPlayProgress(mContext);
							}
						}

						if(null != mPlayProgress){
							mPlayProgress.setProgress(0);
						}
						Log.d(TAG, "onTrackStart");
						PlayState = State.START;
						return true;
					}

					@Override
					public void onTrackProgress(int seconds) {
						PlayState = State.PLAY;
						if(null != mPlayProgress){
							try {
								// The maximum is the duration divided by 1000, so a getDuration()
								// of 95000 gives a maximum of 95 for the seconds argument. A
								// duration of zero or below leaves the bar untouched, and any
								// exception from the engine is ignored.
								int total = engine.getDuration();
								if(total > 0){
									mPlayProgress.setMax(total/1000);
									mPlayProgress.setProgress(seconds);
								}
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void onTrackPause() {
						Log.d(TAG, "onTrackPause");
						PlayState = State.PAUSE;
					}

					@Override
					public void onTrackChanged(PlaylistEntry playlistEntry,
							boolean bForward) {
						Log.d(TAG, "onTrackChanged");
					}

					@Override
					public void onTrackBuffering(int percent) {
						Log.d(TAG, "onTrackBuffering");
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Single-path version of the list overload, with the same static-field updates and the same
	 * listener. A null or empty path returns after the fields are set, and unlike the list version
	 * this one leaves the buffering dialog in place.
	 */
	public static void startPlay(Context context, String playPath,
			PlayListener l, ProgressBar progress) {
		mPlayProgress = progress;
		mContext = context;
		mPlayListener = l;

		if (TextUtils.isEmpty(playPath))
			return;
		// 开始播放并添加监听器
		try {
			if (engine != null && (engine.isPlaying() || engine.isPrepared())) {
				// 正在播放则先停止
				stop();
			}
			// 打开播放列表并播放
			Playlist list = new Playlist();

			Track track = null;
			list.setPlaymode(4);
			track = new Track();
			track.setPlayurl(playPath);
			list.addTrack(track);
			list.select(0);
			engine.openPlaylist(list);
			engine.play();
			// As in the list overload, an existing listener that is not the button listener is
			// kept, and through the static fields it now serves this call.
			if (engine.getListener() == null || engine.getListener() == mButtonListener) {
				engine.setListener(new PlayerEngineListener() {
					@Override
					public void onTrackStreamError() {
						Log.d(TAG, "onTrackStreamError");
						if(mPlayListener != null){
							mPlayListener.onStop();
						}else{
							if(null == mPlayProgress){
								dismissPlayProgress(mContext);
							}
						}
						if(null != mPlayProgress){
							mPlayProgress.setProgress(0);
						}
					}

					@Override
					public void onTrackStop(boolean byUser) {
						if(mPlayListener != null){
							mPlayListener.onStop();
						}else{
							if(null == mPlayProgress){
								dismissPlayProgress(mContext);
							}
						}

						if(null != mPlayProgress){
							mPlayProgress.setProgress(0);
						}
						Log.d(TAG, "onTrackStop");
						PlayState = State.STOP;
					}

					@Override
					public boolean onTrackStart() {
						if(mPlayListener != null){
							mPlayListener.onStart();
						}else{
							if(null == mPlayProgress){
								showPlayProgress(mContext);
							}
						}

						if(null != mPlayProgress){
							mPlayProgress.setProgress(0);
						}
						Log.d(TAG, "onTrackStart");
						PlayState = State.START;
						return true;
					}

					@Override
					public void onTrackProgress(int seconds) {
						PlayState = State.PLAY;
						if(null != mPlayProgress){
							try {
								int total = engine.getDuration();
								if(total > 0){
									mPlayProgress.setMax(total/1000);
									mPlayProgress.setProgress(seconds);
								}
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void onTrackPause() {
						Log.d(TAG, "onTrackPause");
						PlayState = State.PAUSE;
					}

					@Override
					public void onTrackChanged(PlaylistEntry playlistEntry,
							boolean bForward) {
						Log.d(TAG, "onTrackChanged");
					}

					@Override
					public void onTrackBuffering(int percent) {
						Log.d(TAG, "onTrackBuffering");
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 开始播放
	 * 
	 * @param playPath
	 *            播放的地址
	 */
	public static void startPlay(final Context mContext, String playPath,
			final Button imaPlay) {

		// Acts as a play/stop toggle for one button: if the engine is playing or prepared it only
		// stops; otherwise it opens the single path and starts it. The context parameter shadows
		// the static field, and the only static it changes is mButtonListener.
		if (TextUtils.isEmpty(playPath))
			return;

		// 开始播放并添加监听器
		if (engine != null && (engine.isPlaying() || engine.isPrepared())) {

			// 正在播放点击停止播放
			stop();
		} else {

			// 打开播放列表并播放
			Playlist list = new Playlist();

			Track track = null;
			list.setPlaymode(4);
			track = new Track();
			track.setPlayurl(playPath);
			list.addTrack(track);
			list.select(0);
			engine.openPlaylist(list);

			// The button's tag must already hold a Boolean, because it is cast and unboxed here.
			// The listener below sets the tag true on track start and false on stop.
			if ((Boolean) imaPlay.getTag()) {
				engine.stop();
			} else {
				engine.play();
			}

			engine.play();
			// Unlike the other overloads, this always replaces the engine listener. Those replace
			// this button listener with their own on their next call.
			engine.setListener(mButtonListener = new PlayerEngineListener() {
				@Override
				public void onTrackStreamError() {
					System.out.println(">>>777");
				}

				@Override
				public void onTrackStop(boolean byUser) {
					// On stop the button gets its play background back and its tag returns to
					// false, ready for the next toggle.
					imaPlay.setBackgroundResource(R.drawable.huanhaoplay_bg);
					imaPlay.setTag(false);
					System.out.println(">>>666");
				}

				@Override
				public boolean onTrackStart() {
					// A tag of true and the stop background mark the button as playing.
					imaPlay.setTag(true);
					imaPlay.setBackgroundResource(R.drawable.huanhaostop);
					System.out.println(">>>555");
					return true;
				}

				@Override
				public void onTrackProgress(int seconds) {
					System.out.println(">>>444");
				}

				@Override
				public void onTrackPause() {
					System.out.println(">>>333");
				}

				@Override
				public void onTrackChanged(PlaylistEntry playlistEntry,
						boolean bForward) {
					System.out.println(">>>222");
				}

				@Override
				public void onTrackBuffering(int percent) {
					System.out.println(">>>111");
				}
			});
		}
	}

	//获取文件MIMEType
	public static String getMIMEType(File f){
		String type="",fName=f.getName();
		//取得扩展名
		String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();

		if(end.equals("amr")){
			type = "audio";
		} else {
			type = "*";
		}
		type += "/*";
		return type;
	}

	/**
	 * Asks the system to view the file with the type from getMIMEType; FLAG_ACTIVITY_NEW_TASK lets
	 * a context that is not an Activity start it. If no app handles the type, startActivity throws
	 * ActivityNotFoundException to the caller.
	 */
	public static void openFile(Context context, File f){
		Intent intent =new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		context.startActivity(intent);
	}

	/**
	 * Returns false for a null or empty path as well as for a missing file; a directory counts as
	 * existing.
	 */
	public static boolean isExists(String filePath){
		if(!TextUtils.isEmpty(filePath))
		{
			File file = new File(filePath);
			if(file.exists()){
				return true;
			}
		}
		return false;
	}
	// 删除文件
	public static boolean deleteFile(String filePath) {
		
		// Removes a file, or removes a directory after recursively removing its contents. The
		// result reflects only the top path: File.delete fails on a non-empty directory, so a
		// directory with a child that could not be deleted stays and the method returns false.
		// Null, empty and missing paths return false.
		boolean ret = false;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				if (file.isDirectory()) {
					String[] children = file.list();
					//递归删除目录中的子目录下
					for (String name : children) {
						deleteFile(file.getAbsolutePath() + "/" + name);
					}
					ret = file.delete();
				} else if(file.isFile()){
					ret = file.delete();
				}
			}
		}
		return ret;
	}
	
	//图片上传
	public static String httpPostBase64(Context context, byte[] imgFile1,String httpUrl,int uid) {
		// Sends uid, format=jpg and, when bytes are given, their Base64 text as picvalue in a
		// UTF-8 form POST, and returns the reply body decoded as UTF-8. It returns null for a
		// status other than 200 or for any exception, which is logged frame by frame. The call
		// blocks, so it must run off the UI thread.
		HttpPost httpRequest = null;
		HttpResponse httpResponse = null;
		String result = null;
		try {
			httpRequest = new HttpPost(httpUrl);
			List <NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
			params.add(new BasicNameValuePair("format", "jpg"));
			if (imgFile1 != null) {
				String picStr = Base64.encodeToString(imgFile1,0, imgFile1.length, Base64.DEFAULT);
				params.add(new BasicNameValuePair("picvalue", picStr));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// Each call makes a new client, and the default APN's proxy, when the APN sets one,
			// applies to the whole client.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			APNInfo info = APNMgr.INSTANCE
					.GetDefaultAPN(context);
			if (info != null && !info.GetProxyA().equals("")) {
				HttpHost proxy = new HttpHost(info.GetProxyA(), info.GetPort());
				httpclient.getParams().setParameter("http.route.default-proxy",
						proxy);
			}
			httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			}
		} catch (Exception e) {
			   StackTraceElement[] eles = e.getStackTrace();  
			   for(StackTraceElement ele :eles){  
			   Log.d("Exception", ele.toString());  
			      }  
			Log.d("Exception", String.valueOf(e.getLocalizedMessage()));
		}
		return result;
	}
	
	/** 上传头像 */
	public static void getUserNameuploadImageFileThread(Context context,
			String url, String filename,Object object) {
		// Works like uploadImageFileThread but through UserPicUploadThread, whose result goes out
		// as a GetTextNameEvent instead of an UpdateUserEvent.
		File file = new File(filename);
		HttpClient httpClient = new DefaultHttpClient();
		SvmMultipartEntity entity = new SvmMultipartEntity();
		DialogManager.initProgress(context, entity, file.length());
		
		UserPicUploadThread uploadThread = new UserPicUploadThread(httpClient, context, url, entity, file);
		uploadThread.start();
	}
	public static void uploadFileThread(Context context, FindVoidceInfo.FindVoidceItem item, String url) {
		// Uploads the item's local voice file; the thread later writes the server URL back into
		// this same item.
		File file = new File(item.getVoiceFile());
		HttpClient httpClient = new DefaultHttpClient();
		SvmMultipartEntity entity = new SvmMultipartEntity();
		DialogManager.initProgress(context, entity, file.length());
		VoiceFileUploadThread uploadThread = new VoiceFileUploadThread(httpClient,
				context, url, entity, file,item);
		uploadThread.start();
	}

	public static void uploadFileThread(Context context, AdviceSourdsInfo item, String url) {
		// Uploads the advice voice file; the thread only broadcasts the reply as an
		// UpdateUserEvent and writes nothing back to item.
		File file = new File(item.getVoice());
		HttpClient httpClient = new DefaultHttpClient();
		SvmMultipartEntity entity = new SvmMultipartEntity();
		DialogManager.initProgress(context, entity, file.length());
		AdviceVoiceUploadThread uploadThread = new AdviceVoiceUploadThread(httpClient, context, url, entity, file);
		uploadThread.start();
	}
	public static String[] getFileName(String filepath,String s,String prefx){
		// Splits s on a literal '|' and maps each piece, in order, to filepath + prefx +
		// toMd5(piece) + ".wav". No separator is inserted, so filepath needs its own trailing
		// slash. An empty s still yields one entry, built from the empty string.
		String[] sourseStrArray = s.split("\\|");
		String ret[] = new String[sourseStrArray.length];
		for(int i = 0;i < sourseStrArray.length;i++){
			ret[i] = filepath+prefx+BaseCommon.toMd5(sourseStrArray[i].getBytes())+".wav";
		}
		return ret;
	}

	/**
	 * Downloads into savePath/"voice"+fileName. The finally block renames that file to fileName on
	 * success, replacing any existing file, or deletes it on failure, so the final name appears
	 * only through that rename. Returns true only when the whole stream was written; any exception
	 * makes it false. When createNewFile fails, the method returns false, but flag is still true
	 * in finally, so the cleanup takes the rename branch.
	 */
	public static boolean downLoadfile(Context context, String urlString1,
			String savePath, String fileName, SvmMultipartEntity mpEntity) {
		URL url;
		int total, numread;
		InputStream is;
		FileOutputStream fos;
		URLConnection conn = null;
		fos = null;
		boolean flag = true;
		try {
			url = new URL(urlString1);
			APNInfo info = APNMgr.INSTANCE
					.GetDefaultAPN(context);
			// Uses an HTTP proxy from the default APN when it names a host; otherwise it connects
			// directly.
			if (info != null && !info.GetProxyA().equals("")) {
				Proxy proxy = new Proxy(
						Proxy.Type.HTTP,
						new InetSocketAddress(info.GetProxyA(),
								info.GetPort()));
				conn = url.openConnection(proxy);
			} else {
				conn = url.openConnection();
			}
			conn.connect();
			
			if ((is = conn.getInputStream()) != null) {
				File tempFile;
				
				File myDir = new File(savePath);
				// Creates missing directories; mkdirs' result is ignored, so a failure surfaces
				// later at createNewFile or at the stream.
				if (myDir != null && !myDir.isDirectory()) {
					myDir.mkdirs();
				}
				tempFile = new File(savePath, "voice" + fileName);
				if (tempFile != null) {
					if (tempFile.exists()) {
						tempFile.delete();
					}
				}
				if (!tempFile.createNewFile())
					return false;
				fos = new FileOutputStream(tempFile);
				// getContentLength returns -1 when the server sends no length, and the percentage
				// then stays 0.
				total = conn.getContentLength();
				int down = 0;
				byte buf[] = new byte[10240];
				// 进度在判断读取结束之前计算
				while (true) {
					numread = is.read(buf);
					down = down + numread;
					// The percentage counts bytes received so far: with a total of 25600 and
					// 10240-byte reads it goes 40, 80, 100. The last read returns -1 and breaks
					// before SetTransferred, so the count that includes the added -1 is never
					// reported.
					int totalPercent = total > 0 ? (down * 100) / total : 0;
					if (numread <= 0)
						break;
					fos.write(buf, 0, numread);
					mpEntity.SetTransferred(totalPercent);
				}
			} else {
				throw new Exception("stream is null");
			}
		} catch (Exception e) {
			flag = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			try {
				// Errors in this cleanup are swallowed, so the return value reflects only the
				// download itself.
				if (flag == true) {
					File old = new File(savePath, "voice" + fileName);
					if (old.exists()) {
						File newf = new File(savePath, fileName);
						if (newf.exists()) {
							newf.delete();
						}
						old.renameTo(newf);
					}
				} else {
					File old = new File(savePath, "voice" + fileName);
					if (old.exists()) {
						old.delete();
					}
				}
			} catch (Exception ex) {
			}
		}
		return flag;
	}
	
	public static void downLoadFileThread(final Context context, final String url, final String Filepath){
		// Does nothing for an empty url. The name comes from UiCommon.getFileName, the same call
		// VoiceDownloadThread repeats, so the existence check and the download target the same
		// file. An existing file is reported at once with onComplete(true), on the calling thread
		// and without a dialog. Otherwise the dialog is initialised with length 0, because the
		// size is unknown until the connection opens.
		if(TextUtils.isEmpty(url))
			return;
		String filename = UiCommon.getFileName(context, url);
		File file = new File(Filepath,filename);
		if(!file.exists()){
			SvmMultipartEntity mpEntity = new SvmMultipartEntity();
			DialogManager.initProgress(context, mpEntity, 0L);
			
			Thread downLoadFile = new VoiceDownloadThread(context, url, Filepath,mpEntity);
			downLoadFile.start();
		}else{
			if(mListener != null){
				mListener.onComplete(true);
			}
		}
	}
		
	public static void uploadImageFileThread(Context context, String url,
			String filename, Object obj) {
		// Posts the file as part "pic" through ImageUploadThread, which broadcasts the reply as an
		// UpdateUserEvent.
		File file = new File(filename);
		HttpClient httpClient = new DefaultHttpClient();
		SvmMultipartEntity entity = new SvmMultipartEntity();
		DialogManager.initProgress(context, entity, file.length());

		ImageUploadThread uploadThread = new ImageUploadThread(httpClient,
				context, url, entity, file);
		uploadThread.start();
	}
}
