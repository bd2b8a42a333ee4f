/*
 * Shows a static help screen of numbered questions and answers about call forwarding, voicemail
 * and do-not-disturb features, with a back button in the header that closes the screen. onCreate
 * builds the whole text as one SpannableString and marks each heading bold at 16 dip, placing
 * those marks at offsets added up from the lengths of separate per-question strings. Those strings
 * must stay the same length as the matching blocks in the combined text, or every later mark lands
 * in the wrong place.
 */
package com.torvira.callassistant.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvira.callassistant.R;

/**
 * Help screen with a header title, a back button and one text view; it acts as its own click
 * listener for the back button.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Receives the styled help text once onCreate has built it.
	 */
	private TextView mText;
	private Button leftButton;
	private TextView mtitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		mText = (TextView) findViewById(R.id.text);

		leftButton = (Button) findViewById(R.id.head_left);
		mtitView = (TextView) findViewById(R.id.head_title);
		// Reuses the shared header layout: it sets the title and shows the left button, which is
		// handled by onClick.
		mtitView.setText(R.string.askedy);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		// s1 to s10 are used only for their lengths, to find where each question starts in sp.
		// Their numbering does not follow question order: s8, s9 and s10 hold questions 5 to 7,
		// and s5, s6 and s7 hold questions 8 to 10.
		String s1 = "1.为什么要设置呼叫转移，会产生费用吗？\n"
				+ "设置呼叫转移是为了让您的未接电话可以转入到语音信箱中，是三大运营商都有的基本服务，不会产生任何费用。\n";
		String s2 = "2.设置呼叫转移时提示“链接问题”或“无效mmi”代码\n"
				+ "说明您的手机卡未开通呼叫转移功能，请拨打（移动10086，电信10000，联通10010）要求客服开通即可。\n";
		String s3 = "3.什么情况下电话会进入语音信箱？\n"
				+ "当您设置了各种免打扰的时候，来电会按您的设置进入语音信箱。另外当您的手机无信号、关机、遇忙、挂断未接通来电时，也会进入语音信箱。\n";
		String s4 = "4.地点免扰怎么使用，范围有多远？\n"
				+ "地点免扰是一种新颖的免打扰方式，当您进入免扰地点后，精灵秘书将自动开启过滤，范围大约100米左右。\n";
		String s8 = "5.如何设置勿扰模板?\n"
				+ "勿扰模板是一种可以按照用户定义的规则自动循环启动的免打扰，设置方式与快速免打扰相近。\n";
		String s9 = "6.如何使用换号精灵？\n"
				+ "换号操作分为，填写新号码，验证旧号码，旧号码设置呼叫转移，验证设置四步，当您换号的号码是非本机号码时，请用旧手机号手动拨打无条件转移指令。\n";
		String s10 = "7.如何确认呼叫转移设置正确？\n"
				+ "在菜单-设置-呼叫转移处点击验证按钮，您将接到来自语音网关的电话，请直接将其挂断，挂断后APP会自动提示您呼叫转移设置是否正确。如果设置错误，请按照提示重新设置。\n";
		String s5 = "8.APP关闭后，我还能及时收到留言吗？\n"
				+ "一般情况下即使您关闭了APP，我们仍能实时以消息推送的方式将您的留言推送给您。当您使用金山，360等手机强力清理后，我们可能将无法及时推送给您，请在此类软件中将精灵秘书添加信任或自主打开精灵秘书查看。\n";
		String s6 = "9.出国模式会造成国际漫游费吗？\n"
				+ "出国模式的出国提示语播放不会给您产生任何通讯费用，只有当您接听对方电话时，运营商才会收取相应费用。\n";
		String s7 = "10.填写称呼有什么好处？\n"
				+ "在个人信息页面填写您的称呼，可以帮助我们更温馨地给对方提示。\n";
		// The same blocks as s1 to s10, in question order, followed by a contact section (item 11)
		// that has no separate string. It ends with no trailing newline.
		SpannableString sp = new SpannableString("1.为什么要设置呼叫转移，会产生费用吗？\n"
				+ "设置呼叫转移是为了让您的未接电话可以转入到语音信箱中，是三大运营商都有的基本服务，不会产生任何费用。\n"
				+ "2.设置呼叫转移时提示“链接问题”或“无效mmi”代码\n"
				+ "说明您的手机卡未开通呼叫转移功能，请拨打（移动10086，电信10000，联通10010）要求客服开通即可。\n"
				+ "3.什么情况下电话会进入语音信箱？\n"
				+ "当您设置了各种免打扰的时候，来电会按您的设置进入语音信箱。另外当您的手机无信号、关机、遇忙、挂断未接通来电时，也会进入语音信箱。\n"
				+ "4.地点免扰怎么使用，范围有多远？\n"
				+ "地点免扰是一种新颖的免打扰方式，当您进入免扰地点后，精灵秘书将自动开启过滤，范围大约100米左右。\n"
				+ "5.如何设置勿扰模板？\n"
				+ "勿扰模板是一种可以按照用户定义的规则自动循环启动的免打扰，设置方式与快速免打扰相近。\n"
				+ "6.如何使用换号精灵？\n"
				+ "换号操作分为，填写新号码，验证旧号码，旧号码设置呼叫转移，验证设置四步，当您换号的号码是非本机号码时，请用旧手机号手动拨打无条件转移指令。\n"
				+ "7.如何确认呼叫转移设置正确？\n"
				+ "在菜单-设置-呼叫转移处点击验证按钮，您将接到来自语音网关的电话，请直接将其挂断，挂断后APP会自动提示您呼叫转移设置是否正确。如果设置错误，请按照提示重新设置。\n"
				+ "8.APP关闭后，我还能及时收到留言吗？\n"
				+ "一般情况下即使您关闭了APP，我们仍能实时以消息推送的方式将您的留言推送给您。当您使用金山，360等手机强力清理后，我们可能将无法及时推送给您，请在此类软件中将精灵秘书添加信任或自主打开精灵秘书查看。\n"
				+ "9.出国模式会造成国际漫游费吗？\n"
				+ "出国模式的出国提示语播放不会给您产生任何通讯费用，只有当您接听对方电话时，运营商才会收取相应费用。\n"
				+ "10.填写称呼有什么好处？\n"
				+ "在个人信息页面填写您的称呼，可以帮助我们更温馨地给对方提示。\n"
				+ "11.联系方式\n"
				+ "客服电话：0571-55501234\n"
				+ "工作时间：周一至周日 8:00-20:00");
		// Each question heading is shown bold and in a larger size
		sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 20,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// The true flag means 16 is read as density-independent pixels, not raw pixels.
		sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 20,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// Question 2 starts at s1.length(). Its heading runs from "2." to "代码": 2 + 9 characters,
		// then quoted "链接问题" (6), then "或" (1), then quoted "无效mmi" (7), giving 27. The closing
		// newline is left out.
		sp.setSpan(new StyleSpan(Typeface.BOLD), s1.length(),
				s1.length() + 27,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s1.length(),
				s1.length() + 27,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		sp.setSpan(new StyleSpan(Typeface.BOLD), s1.length() + s2.length(),
				s1.length() + s2.length() + 16,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s1.length() + s2.length(),
				s1.length() + s2.length() + 16,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		sp.setSpan(new StyleSpan(Typeface.BOLD), s1.length() + s2.length() + s3.length(),
				s1.length() + s2.length() + s3.length() + 17,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s1.length() + s2.length() + s3.length(),
				s1.length() + s2.length() + s3.length() + 17,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		sp.setSpan(new StyleSpan(Typeface.BOLD), s1.length() + s2.length() + s3.length() + s4.length(),
				s1.length() + s2.length() + s3.length() + s4.length() + 11,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s1.length() + s2.length() + s3.length() + s4.length(),
				s1.length() + s2.length() + s3.length() + s4.length() + 11,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		sp.setSpan(new StyleSpan(Typeface.BOLD), s1.length() + s2.length() + s3.length() + s4.length() + s8.length(),
				s1.length() + s2.length() + s3.length() + s4.length() + s8.length() + 10,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s1.length() + s2.length() + s3.length() + s4.length() + s8.length(),
				s1.length() + s2.length() + s3.length() + s4.length() + s8.length() + 10,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		sp.setSpan(new StyleSpan(Typeface.BOLD), s1.length() + s2.length() + s3.length() + s4.length() + s8.length() + s9.length(),
				s1.length() + s2.length() + s3.length() + s4.length() + s8.length() + s9.length() + 15,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s1.length() + s2.length() + s3.length() + s4.length() + s8.length() + s9.length(),
				s1.length() + s2.length() + s3.length() + s4.length() + s8.length() + s9.length() + 15,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// Offset where question 8 (s5) starts, after the first seven blocks; it saves repeating
		// the long sum below.
		int currentText = s1.length() + s2.length() + s3.length() + s4.length() + s8.length()
				+ s9.length() + s10.length();
		sp.setSpan(new StyleSpan(Typeface.BOLD), currentText, currentText + 20,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), currentText, currentText + 20,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Question 9 starts right after question 8, so its start is currentText plus s5.length().
		sp.setSpan(new StyleSpan(Typeface.BOLD), s5.length() + currentText, s5.length() + currentText + 16,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s5.length() + currentText, s5.length() + currentText + 16,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Offset where question 10 (s7) starts.
		int setText = s5.length() + currentText + s6.length();
		sp.setSpan(new StyleSpan(Typeface.BOLD), setText, setText + 12,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), setText, setText + 12,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Covers "11.联系方式": 3 + 4 = 7 characters, the heading of the contact section that follows
		// question 10.
		sp.setSpan(new StyleSpan(Typeface.BOLD), s7.length() + setText, s7.length() + setText + 7,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(16, true), s7.length() + setText, s7.length() + setText + 7,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mText.setText(sp);

	}

	/**
	 * Returns false to the base class's event-bus hook; this screen registers no event handlers.
	 */
	@Override
	protected boolean setEventBus() {
		return false;
	}

	/**
	 * The screen reads no extras from its launch bundle.
	 */
	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	/**
	 * All content is fixed at build time, so there is nothing to load or refresh.
	 */
	@Override
	protected void loadData(boolean force) {

	}

	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener. Other ids fall through
		// and do nothing.
		switch (v.getId()) {
		case R.id.head_left:
			this.finish();
			break;
		}
	}

}
