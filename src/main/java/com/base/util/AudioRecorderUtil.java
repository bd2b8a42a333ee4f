package com.base.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具: 用麦克风录到指定文件
 */
public class AudioRecorderUtil {

	private static AudioRecorderUtil instance;
	private MediaRecorder mRecorder;
	private String mFilePath;

	public static synchronized AudioRecorderUtil getInstanse() {
		if (instance == null) {
			instance = new AudioRecorderUtil();
		}
		return instance;
	}

	public void setFilePath(String dir, String name) {
		new File(dir).mkdirs();
		mFilePath = new File(dir, name).getAbsolutePath();
	}

	public void startRecord() throws IOException {
		stopRecord();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(mFilePath);
		mRecorder.prepare();
		mRecorder.start();
	}

	public void stopRecord() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// 录音时间太短, 没有数据
			}
			mRecorder.release();
			mRecorder = null;
		}
	}
}
