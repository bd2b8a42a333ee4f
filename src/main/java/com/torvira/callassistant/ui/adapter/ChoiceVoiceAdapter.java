/*
 * Lists voice prompts, each with a radio marker, an edit icon and a play icon. getView inflates a
 * new row on every call and normalises an empty voice path to "". A "Sys_default" entry also shows
 * a tip. Tapping the radio calls setChecked, which clears every item in mList and checks the
 * tapped one; notifyDataSetChanged then redraws the markers. The edit icon opens UpdataInputDialog
 * for the item. The play icon downloads the voice URL into the default directory and plays it when
 * the download completes.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.ui.dialog.UpdataInputDialog;

public class ChoiceVoiceAdapter extends ArrayListAdapter<FindVoidceInfo.FindVoidceItem>{
	
	public ChoiceVoiceAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FindVoidceInfo.FindVoidceItem findVoidceItem = mList.get(position);
		Holer holer = new Holer();
		View inf;
		// TextUtils.isEmpty is true for null as well as "", so after this step the equals call
		// below cannot hit a null path.
		if(TextUtils.isEmpty(findVoidceItem.getSysVoicePath())){
			findVoidceItem.setSysVoicePath("");
		}
		
		// Only a "Sys_default" row looks up and shows the tip view; other rows leave mShowTip
		// unset and the tip at its layout default.
		if(findVoidceItem.getSysVoicePath().equals("Sys_default")){
			inf = LayoutInflater.from(mContext).inflate(R.layout.item_tishi_listview, null);
			holer.mShowTip = (TextView) inf.findViewById(R.id.show_tip);
			holer.mShowTip.setVisibility(View.VISIBLE);
		}else{
			inf = LayoutInflater.from(mContext).inflate(R.layout.item_tishi_listview, null);
		}
		
		holer.mTitle = (TextView) inf.findViewById(R.id.nosign_name);
		holer.radio = (ImageView) inf.findViewById(R.id.vip_tac);
		holer.myuyin = (ImageView) inf.findViewById(R.id.yuyin);
		holer.imgPlay = (ImageView) inf.findViewById(R.id.imgPlay);
		holer.myuyin.setVisibility(View.VISIBLE);
		// Each listener captures the final position and reads the item from mList at click time.
		holer.myuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindVoidceInfo.FindVoidceItem findVoidceItem = mList.get(position);
				if(findVoidceItem != null){
					UpdataInputDialog updataInputDialog = new UpdataInputDialog(mContext,findVoidceItem);
					updataInputDialog.show();
				}
				
			}
		});
		
		holer.imgPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FindVoidceInfo.FindVoidceItem findVoidceItem = mList.get(position);
				// Only a null URL is rejected here; an empty string still goes on to the download.
				if(findVoidceItem != null && findVoidceItem.getVoiceurl() != null){
					final String url = findVoidceItem.getVoiceurl();
					FileUtil.setUploadListener(new FileUtil.UploadListener() {
						
						@Override
						public void onComplete(boolean result) {
							FileUtil.startPlay(mContext, UiCommon.DEFAULT_DATA_IMAGEPATH + UiCommon.getFileName(mContext, url), null, null);

						}
					});
					// The listener set just above must be in place before this download reports
					// completion.
					FileUtil.downLoadFileThread(mContext, url,UiCommon.DEFAULT_DATA_IMAGEPATH);
				}
				
			}
		});
		
		holer.mTitle.setText(findVoidceItem.getVoiceName());
		// The marker is recomputed from isChecked on every bind, so a redraw shows the current
		// selection.
		if(findVoidceItem.isChecked()){
			holer.radio.setBackgroundResource(R.drawable.radio_bg_check);
		}else{
			holer.radio.setBackgroundResource(R.drawable.radio_bg);
		}
		
		holer.radio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The redraw makes getView run again for the visible rows, so the previously
				// checked marker switches back to radio_bg.
				setChecked(mList.get(position));
				notifyDataSetChanged();
			}
		});
		
		return inf;
	}
	
	
	/**
	 * Clears every item, then checks the one passed in. For example, with items A, B (checked) and
	 * C, tapping C leaves A and B false and C true.
	 */
	public void setChecked(FindVoidceInfo.FindVoidceItem findVoidceItem) {
		for(int i =0; i< mList.size();i++){
			mList.get(i).setChecked(false);
		}
		findVoidceItem.setChecked(true);
	}

	public class Holer{
		private TextView mTitle;
		private ImageView radio; 
		private ImageView myuyin;
		
		private TextView mShowTip;
		
		private ImageView imgPlay;
	}

}
