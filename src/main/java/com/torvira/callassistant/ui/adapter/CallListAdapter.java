/*
 * Shows call records, each either a voice message (type 2) or a missed call, with its time and
 * duration, and plays the message when its frame is tapped. getView reuses rows through the tagged
 * Holer, resets the parts that vary between rows, then fills the row from mList. A tap marks the
 * item read, registers a completion listener with FileUtil, and downloads the message into
 * UiCommon.DEFAULT_DATA_IMAGEPATH. When that listener fires, playback starts on the local copy,
 * named from the message path.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.UiCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;

public class CallListAdapter extends ArrayListAdapter<CallTransInfo.CallTransItemInfo>{
	/**
	 * Universal Image Loader settings: the launcher icon is shown while loading, for an empty URI
	 * and on failure. Images are cached in memory and on disk, EXIF orientation is honoured, and
	 * corners are rounded with radius 20.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	  .showImageOnLoading(R.drawable.ic_launcher)
	  .showImageForEmptyUri(R.drawable.ic_launcher)
	  .showImageOnFail(R.drawable.ic_launcher)
	  .cacheInMemory(true) //缓存
	  .cacheOnDisc(true) //缓存
	  .considerExifParams(true)
	  .displayer(new RoundedBitmapDisplayer(20)) //圆角角度
	  .build();
	public CallListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer=null;
		if(convertView == null){
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_voicecall_list, null);
			holer = new Holer();
			holer.frLayout = (FrameLayout) convertView.findViewById(R.id.frame);
			holer.mcontexttime = (TextView)convertView.findViewById(R.id.contexttime);
			holer.mContact = (ImageView) convertView.findViewById(R.id.ima);
			holer.mwarn = (TextView)convertView.findViewById(R.id.warn);
			holer.mexpandable = (LinearLayout) convertView.findViewById(R.id.expandable);
			holer.mname = (TextView)convertView.findViewById(R.id.name);
			holer.mtime = (TextView) convertView.findViewById(R.id.time);
			holer.mexpandable = (LinearLayout) convertView.findViewById(R.id.expandable);
			convertView.setTag(holer);
		}else {
			holer = (Holer)convertView.getTag();
		}
		// These are reset on every bind because recycled rows keep the visibility and background
		// left by the previous item.
		holer.mexpandable.setVisibility(View.GONE);
		holer.mwarn.setVisibility(View.GONE);
		holer.mContact.setBackgroundResource(R.drawable.item_jubutton);
		
		CallTransInfo.CallTransItemInfo info = mList.get(position);
		// Type 2 gets the voice label and a visible play frame; any other type gets the
		// missed-call label and no frame.
		if(info.getType() == 2){
			holer.mname.setText(UiCommon.getResStr(R.string.voice));
			holer.frLayout.setVisibility(View.VISIBLE);
		}else{
			holer.mname.setText(UiCommon.getResStr(R.string.misscall));
			holer.frLayout.setVisibility(View.GONE);
		}
		
		holer.mtime.setText(UiCommon.DateTimeToString(info.getDatetime()));
		// Integer division drops the remainder, so a duration of 4500 shows as "4" followed by the
		// seconds string.
		holer.mcontexttime.setText(String.valueOf(info.getResDuration()/1000)+UiCommon.getResStr(R.string.str_second));
		// A new listener is attached on each bind; it captures the final position and reads the
		// item from mList at click time.
		holer.frLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v != null){
					final CallTransInfo.CallTransItemInfo info = mList.get(position);
					if(info != null && !TextUtils.isEmpty(info.getMessagepath())){
						// The item is marked read as soon as playback is requested, before the
						// download finishes.
						info.setReaded(1);
						// onComplete does not check the result flag, so playback is attempted once
						// the download reports back.
						FileUtil.setUploadListener(new FileUtil.UploadListener() {
							
							@Override
							public void onComplete(boolean result) {
								// The local path is the download directory plus a file name
								// derived from the message path, the same place the download at
								// the next step writes to.
								FileUtil.startPlay(mContext, UiCommon.DEFAULT_DATA_IMAGEPATH + UiCommon.getFileName(mContext,info.getMessagepath()), null, null);
							}
						});
						// The listener is registered before the download starts so that the
						// completion callback reaches it.
						FileUtil.downLoadFileThread(mContext, info.getMessagepath(), UiCommon.DEFAULT_DATA_IMAGEPATH);
					}
				}
			}
		});
		
		return convertView;
	}

	public class Holer{
		private TextView mname;
		private TextView mtime;
		private ImageView mContact;
		private TextView mcontexttime;
		private FrameLayout frLayout;
		private TextView mwarn;
		private LinearLayout mexpandable;
	}
}
