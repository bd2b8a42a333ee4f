package com.torvira.callassistant.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.ui.UpgradeUserActivity;

/**
 * @类描述：功能需要升级用户时的提示对话框，确定进入升级页面，取消关闭
 */
public class GradeUserDialog extends CommonShowDialog {

	private Context mContext;

	public GradeUserDialog(Context context) {
		super(context, "此功能仅对升级用户开放，是否现在升级？");
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View cancel = findViewById(R.id.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				UiCommon.showActivity(mContext, UpgradeUserActivity.class, null);
			}
		});
	}
}
