/*
 * Lists call transfer records with the contact name, or the phone number when the name is empty,
 * along with the call time, the message length in seconds and a state-coloured image. For list
 * type 2 a frame is shown. Tapping it downloads the record's message file into
 * UiCommon.DEFAULT_DATA_IMAGEPATH, plays the file once FileUtil reports completion, marks the
 * record read and, unless the state is already 1, reports state 1 through SvmApiManager.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.UiCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.manager.SvmApiManager;

public class VoiceListAdapter extends ArrayListAdapter<CallTransInfo.CallTransItemInfo> {
	private DisplayImageOptions options;
	private int mType;

	public VoiceListAdapter(Activity context, int type) {
		super(context);
		mType = type;
		// Image options show icon_big while loading, for empty URIs and on failure, cache in
		// memory and on disc, honour EXIF data and draw with a corner radius of 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_big)
				.showImageForEmptyUri(R.drawable.icon_big)
				.showImageOnFail(R.drawable.icon_big).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holer holer;
		if (view == null) {
			view = mContext.getLayoutInflater().inflate(
					R.layout.item_voicecall_list, null);
			holer = new Holer();
			holer.mwarn = (TextView) view.findViewById(R.id.warn);
			holer.frLayout = (FrameLayout) view
					.findViewById(R.id.frame);
			holer.mcontexttime = (TextView) view.findViewById(R.id.contexttime);
			holer.mname = (TextView) view.findViewById(R.id.name);
			holer.mtime = (TextView) view.findViewById(R.id.time);
			holer.mIma = (ImageView) view.findViewById(R.id.ima);
			view.setTag(holer);
		} else {
			holer = (Holer) view.getTag();
		}
		final CallTransInfo.CallTransItemInfo callInfo = mList.get(position);

		holer.mwarn.setVisibility(View.VISIBLE);
		String name = callInfo.getContactname();
		if (TextUtils.isEmpty(name)) {
			name = callInfo.getContactphone();
		}

		// Only type 2 shows the frame; a gone view receives no taps, so the handler below fires
		// only in that mode.
		if (mType == 2) {
			holer.frLayout.setVisibility(View.VISIBLE);
		}else {
			holer.frLayout.setVisibility(View.GONE);
		}

		holer.mname.setText(name);
		holer.mtime.setText(UiCommon.DateTimeToString(callInfo.getDatetime()));
		// The duration is divided by 1000; for an integer value of 65400 this gives 65, followed
		// by the seconds string.
		holer.mcontexttime.setText(String.valueOf(callInfo.getResDuration() / 1000)
				+ UiCommon.getResStr(R.string.str_second));

		// State 0 gets the red button background, and any other state gets the plain one.
		if (callInfo.getState() == 0) {
			holer.mIma.setBackgroundResource(R.drawable.item_jubutton_red);
		} else {
			holer.mIma.setBackgroundResource(R.drawable.item_jubutton);
		}

		holer.frLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					// The item is read again by position at tap time, and a null item or an empty
					// message path makes the tap do nothing.
					final CallTransInfo.CallTransItemInfo item = mList.get(position);
					if (item != null) {
						if (!TextUtils.isEmpty(item.getMessagepath())) {
							item.setReaded(1);
							// The completion listener is registered before the download starts. It
							// plays the file at the data path joined with the name that
							// UiCommon.getFileName derives from the message path.
							FileUtil.setUploadListener(new FileUtil.UploadListener() {
								
								@Override
								public void onComplete(boolean result) {
									FileUtil.startPlay(mContext,
											UiCommon.DEFAULT_DATA_IMAGEPATH
													+ UiCommon.getFileName(
															mContext,
															item.getMessagepath()),
											null, null);
								}
							});
							FileUtil.downLoadFileThread(mContext,
									item.getMessagepath(),
									UiCommon.DEFAULT_DATA_IMAGEPATH);
							
							
							// This check uses callInfo captured at bind time rather than the item
							// read at tap time; no server update is sent when the state is already
							// 1.
							if (callInfo.getState() != 1) {
								SvmApiManager
								.getInstance(mContext)
								.modifyCallingStatus(
										callInfo.getPhoneId(),
										String.valueOf(callInfo.getTransferid()),
										1, null);
							}
							
						}
					}
				}
			}
		});
		return view;
	}

	/**
	 * Holds the row's child views for reuse between getView calls.
	 */
	public class Holer {
		private TextView mname;
		private TextView mtime;
		private TextView mwarn;
		private TextView mcontexttime;
		private ImageView mIma;
		private FrameLayout frLayout;
		private ImageView mContact;
	}

}
