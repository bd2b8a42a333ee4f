/*
 * Static helpers for the app's dialogs: a no-SIM notice that closes the activity, a progress
 * dialog driven by a multipart entity's transfer callbacks, and an update prompt that starts
 * UpdateApkService. The progress dialog is kept in the static mDialog, so a later call replaces
 * the earlier reference.
 */
package com.torvira.callassistant.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.base.util.SvmMultipartEntity;
import com.base.util.UpdateApkService;
import com.torvira.callassistant.R;

public abstract class DialogManager {
	public static AlertDialog mDialog;

	/**
	 * Pressing the positive button finishes the calling activity.
	 */
	public static void showNoSimDialog(final Activity context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.prompt)
				.setMessage(R.string.str_prompt_nosim)
				.setPositiveButton(R.string.str_sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								context.finish();
							}
						}).show();
	}
	

	/**
	 * Shows the dialog and hooks the entity's progress listener to the seek bar. A positive
	 * totalSize shows the upload message and reports percent. Otherwise the download message is
	 * shown and the raw transferred count is used as progress.
	 */
	public static void initProgress(Context context, SvmMultipartEntity svmMultipartEntity,
			final long totalSize) {
		View progress = LayoutInflater.from(context).inflate(
				R.layout.upload_seekbar_act, null);
		final SeekBar mProgress =  (SeekBar) progress.findViewById(R.id.dialog_progress);
		mProgress.setProgress(0);
		int strid = totalSize > 0 ? R.string.str_uploading : R.string.str_downloading;
		mDialog = new AlertDialog.Builder(context)
				.setMessage(context.getString(strid))
				.setView(progress).show();

		svmMultipartEntity
				.setProgressListener(new SvmMultipartEntity.ProgressListener() {

					private int progress;

					@Override
					public void transferred(long num) {
						if (totalSize > 0) {
							// For num=512 and totalSize=2048 this gives 25. Values of 100 or more
							// are not applied, so the bar keeps its last value below 100.
							progress = (int) (((float) num / totalSize) * 100);
							if (progress < 100) {
								mProgress.setProgress(progress);
							}
						} else {
							mProgress.setProgress((int) num);
						}
					}
				});

	}
	
	
	/**
	 * Passes the download url to UpdateApkService under the "UPDATE_URL" extra.
	 */
	static void StartUpdateApkService(Context context ,String url){
		Intent intent =new Intent(context,UpdateApkService.class);
		intent.putExtra("UPDATE_URL", url);
		context.startService(intent);
	}
	
	/**
	 * Does nothing for a null or empty url. Mode 0 is optional, and mode 1 also shows an
	 * indeterminate progress dialog after starting the download service. Any other mode leaves the
	 * message id at 0 and behaves like optional. The prompt cannot be dismissed without pressing a
	 * button.
	 */
	public static void updateApp(final Activity context,final String url, int updatemode){
 		if(url == null){
 			return;
 		}
		try {
			if(!TextUtils.isEmpty(url)){
			boolean isFourc = false;
			int upgradeMessage = 0;
			switch(updatemode){
			case 0:
				isFourc = false;
				upgradeMessage = R.string.uploadApk;
				break;
			case 1:
				isFourc = true;
				upgradeMessage = R.string.uploadApkM;
				break;
			}
			final boolean isFo = isFourc; 
				 AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(upgradeMessage).setTitle(R.string.upgrade_title).setCancelable(false);
				 builder.setPositiveButton(R.string.startuploadApk, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(!isFo){
									StartUpdateApkService(context,url);
								}else{ 
									StartUpdateApkService(context,url);
									final ProgressDialog mProgress = new ProgressDialog(context);
									mProgress.setIndeterminate(true);
									mProgress.setMessage(context.getString(R.string.startuploadApk));
									mProgress.show();
									mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
										}
									});
								} 
							}
						})
						.setNegativeButton(R.string.upgrade_no,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) { 
										if(isFo){
											dialog.cancel();
										}else{
											dialog.cancel();
										}
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
