package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.torvira.callassistant.R;

public class DimenSionDialog extends Dialog {

	Context context;
	private RelativeLayout close;

	public DimenSionDialog(Context context) {
		super(context);
		this.context = context;
	}

	private TextView yaoqText;
	private TextView urlText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_dimension);
		close = (RelativeLayout) findViewById(R.id.close);
		yaoqText = (TextView) findViewById(R.id.text);
		urlText = (TextView) findViewById(R.id.texturl);

		LayoutParams lp = getWindow().getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		// String.valueOf never yields null here, so the concatenation below always has text to
		// insert.
		String yaoqing = new StringBuilder(String.valueOf(SettingUtil
				.getSetting_inviteCode(context))).toString();

		String yaoqingm = "我在使用精灵秘书APP,智能的语音信箱，电话留言回实时推送，你也下载一个吧，别忘了输入我的邀请码"
				+ yaoqing + ", 我就能参加话费大抽奖啦，帮帮我吧。";
		SpannableString sp = new SpannableString(yaoqingm);

		String text = "我在使用精灵秘书APP,智能的语音信箱，电话留言回实时推送，你也下载一个吧，别忘了输入我的邀请码";

		// Red bold covers only the invite code. It starts where the fixed prefix ends and stops
		// after the code, so text must stay equal to the start of yaoqingm.
		sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.shall_red)), text.length(), (text + yaoqing).length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new StyleSpan(Typeface.BOLD), text.length(),
				(text + yaoqing).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		SpannableString urlsp = new SpannableString("下载链接：http://dl.example/a");
		URLSpan urlspan = new URLSpan("http://dl.example/a");
		// Offsets 5 to 24 cover the 19-character address after the 5-character label, and 33
		// equals SPAN_EXCLUSIVE_INCLUSIVE. Changing either string needs new offsets.
		urlsp.setSpan(urlspan, 5, 24, 33);
		urlText.setText(urlsp);
		// LinkMovementMethod makes the URLSpan respond to taps.
		urlText.setMovementMethod(LinkMovementMethod.getInstance());
		yaoqText.setText(sp);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();

			}

		});
	}

}
