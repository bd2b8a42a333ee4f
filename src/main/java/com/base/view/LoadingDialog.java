package com.base.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 带等待框的异步任务: 执行时显示 contentResId 的等待框, 结束后关闭并交给 doStuffWithResult;
 * 用户按返回取消时提示 failResId。
 */
public abstract class LoadingDialog<Params, Result> extends AsyncTask<Params, Void, Result> {

	protected Activity mActivity;
	private ProgressDialog mDialog;
	private int mFailResId;

	public LoadingDialog(Activity context, int contentResId, int failResId) {
		this(context, contentResId, failResId, false, true);
	}

	public LoadingDialog(Activity context, int contentResId, int failResId,
			boolean outsideTouchable, boolean backable) {
		mActivity = context;
		mFailResId = failResId;
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(contentResId));
		mDialog.setCanceledOnTouchOutside(outsideTouchable);
		mDialog.setCancelable(backable);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
		});
	}

	@Override
	protected void onPreExecute() {
		if (!mActivity.isFinishing()) {
			mDialog.show();
		}
	}

	@Override
	public abstract Result doInBackground(Params... params);

	public abstract void doStuffWithResult(Result result);

	@Override
	protected void onPostExecute(Result result) {
		dismiss();
		doStuffWithResult(result);
	}

	@Override
	protected void onCancelled() {
		dismiss();
		if (!mActivity.isFinishing()) {
			Toast.makeText(mActivity, mFailResId, Toast.LENGTH_SHORT).show();
		}
	}

	private void dismiss() {
		if (mDialog.isShowing() && !mActivity.isFinishing()) {
			mDialog.dismiss();
		}
	}
}
