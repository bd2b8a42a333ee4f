/*
 * Records a voice clip against a countdown and then hands it to InputSourdSaveDialog for review.
 * The first tap on the microphone image starts the recorder and the timer. A second tap, or the
 * timer running out, stops recording, opens the save dialog in the same mode and dismisses this
 * one. Code 1000 records an advice clip under one fixed file name with a 59 second limit; any
 * other code records a phone-voice item under its voice id with a 40 second limit. The recorded
 * path is written into the bean before recording starts, and the save dialog uses that path for
 * playback and upload.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.AudioRecorderUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;

import java.io.File;

public class InputSourdsDialog extends Dialog {
	private ImageView mInput;
	private CountDownTimer mCountDownTimer;
	private TextView press;
	private Context context;
	private TextView timeText;
	private int mLimitLength;
	private FindVoidceInfo.FindVoidceItem mItem;
	private EditText recordName;
    // 录音工具类
    private AudioRecorderUtil mRecorderUtil;
    // 录音采样频率
    private final int mSampleRate = 8000;
    // 音频流格式
    private final int mSampleFmt = 16;
    // 音频流声道
    private final int mChannels = 1;
    private File myRecAudioFile;
    private int adviceCode;
	/**
	 * Flips after every tap, so taps alternate between the start branch and the stop branch.
	 */
	private boolean isRecord=false;
	private AdviceSourdsInfo adInfo;


	public InputSourdsDialog(Context context,FindVoidceInfo.FindVoidceItem  item) {
		super(context);
		this.context = context;
		this.mItem = item;
	}
	public InputSourdsDialog(Context context,AdviceSourdsInfo  item,int code) {
		super(context);
		this.context = context;
		this.adInfo = item;
		this.adviceCode=code;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_popup);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		mInput = (ImageView) findViewById(R.id.input);
		timeText = (TextView) findViewById(R.id.drtime);
		recordName = (EditText) findViewById(R.id.recordName);
		press = (TextView) findViewById(R.id.recordMessage);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		// Writing the attributes back is what makes the full-width, centred layout take effect.
		getWindow().setAttributes(lp);
		mInput.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				if (!isRecord) {
					mInput.setBackgroundResource(R.drawable.recode_btn2_bg);
					startRecord();
					mCountDownTimer.start();
				} else {
					// The timer is cancelled before recording stops, so onFinish cannot fire later
					// and open a second save dialog.
					mCountDownTimer.cancel();
					stopRecord();
				    if(adviceCode==1000){
				    	InputSourdSaveDialog inputSourdSaveDialog = new InputSourdSaveDialog(context,adInfo,adviceCode);
				    	inputSourdSaveDialog.show();
					}else{
						InputSourdSaveDialog inputSourdSaveDialog = new InputSourdSaveDialog(context,mItem);
				    	inputSourdSaveDialog.show();
					}
					dismiss();
				}
				// The flag still flips after the dialog is dismissed.
				isRecord = !isRecord;

			}
		});
		// Each limit is in milliseconds with a 1000 ms tick: 59000 gives a 59 second advice clip
		// and 40000 gives a 40 second phone-voice clip.
		if(adviceCode==1000){
			if(adInfo!=null){
				String audioName = adInfo.getVoiceName();
				recordName.setText(audioName);	
				mCountDownTimer = new MyCount(59000, 1000);
			}
		}else{
			if (mItem != null) {
				String audioName = mItem.getVoiceName();
				recordName.setText(audioName);
			}
			mCountDownTimer = new MyCount(40000, 1000);
		}

	  
	}
	public void stopRecord(){
		if(mRecorderUtil!=null){
			mRecorderUtil.stopRecord();
		}
	}
	/**
	 * Names the file after the item's voice id; for example, id 42 gives "42.wav".
	 */
	private String getFileName() {
		String currId = String.valueOf(mItem.getVoiceId());
		StringBuilder builder = new StringBuilder(currId);
		builder.append(".wav");
		return builder.toString();
	}
	/**
	 * Always returns "adviceSourds.wav", so each new advice recording is written to the same file
	 * as the last one.
	 */
	private String getAdviceFileName() {
		String  currId = String.valueOf("adviceSourds");
		StringBuilder builder = new StringBuilder(currId);
		builder.append(".wav");
		return builder.toString();
	}
	/**
	 * Sets the output path on the shared recorder and stores the same full path on the bean, both
	 * before recording starts.
	 */
	public void startRecord() {
		//判断是不是添加建议语音
	if(adviceCode==1000){
		    mRecorderUtil = AudioRecorderUtil.getInstanse();
			mRecorderUtil.setFilePath(UiCommon.DEFAULT_DATA_BASEPATH_RECORD, getAdviceFileName());
			adInfo.setVoice(UiCommon.DEFAULT_DATA_BASEPATH_RECORD + getAdviceFileName());
		
		}else{
	     // In phone-voice mode a null item means no recorder is set up and nothing is recorded.
	     if (mItem == null)
			return;
		mRecorderUtil = AudioRecorderUtil.getInstanse();
		mRecorderUtil.setFilePath(UiCommon.DEFAULT_DATA_BASEPATH_RECORD, getFileName());
	    mItem.setVoiceFile(UiCommon.DEFAULT_DATA_BASEPATH_RECORD + getFileName());
	}        try {  
			mRecorderUtil.startRecord();
			
        }catch (Exception e) {  
        	UiCommon.showTip(context,"");
            return;  
        }  
	}
	/**
	 * Drives the countdown display and stops recording automatically when the time runs out.
	 */
	class MyCount extends CountDownTimer {
		long mMillisInFuture;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mMillisInFuture = millisInFuture;
		}

		@Override
		public void onFinish() {
			press.setText("00:00");
			mCountDownTimer.cancel();
			stopRecord();
			 if(adviceCode==1000){
					InputSourdSaveDialog inputSourdSaveDialog = new InputSourdSaveDialog(context,adInfo,adviceCode);
				    inputSourdSaveDialog.show();
					
				}else{
					InputSourdSaveDialog  inputSourdSaveDialog = new InputSourdSaveDialog(context,mItem);
		    	    inputSourdSaveDialog.show();
				}
			
			dismiss();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Pads seconds below 10 with a leading zero: 35000 ms shows "00:35", and 8000 ms shows
			// "00:08".
			if (millisUntilFinished > 9999) {
				press.setText("00:" + (millisUntilFinished / 1000));
			} else {
				press.setText("00:0" + (millisUntilFinished / 1000));
			}
			press.invalidate();
		}
	}
}
