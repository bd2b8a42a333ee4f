package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback: typed, or recorded and uploaded; the server's thanks closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Test
	public void textFeedbackIsSentAndAnEmptyOneRefused() throws Exception {
		Activity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		TestApp.signIn(advice, "13700000911", "pw1234");
		advice.findViewById(R.id.head_right_text).performClick();
		assertEquals("内容不准为空", ShadowToast.getTextOfLatestToast());
		assertFalse(advice.isFinishing());

		((EditText) advice.findViewById(R.id.edit_text)).setText("转接后来电显示不对");
		advice.findViewById(R.id.head_right_text).performClick();
		TestApp.until(() -> advice.isFinishing());
		assertEquals(advice.getString(R.string.accept_advice), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordedFeedbackIsUploaded() throws Exception {
		Activity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		TestApp.signIn(advice, "13700000912", "pw1234");
		advice.findViewById(R.id.voicebtn).performClick();
		Dialog recorder = ShadowDialog.getLatestDialog();
		recorder.findViewById(R.id.input).performClick();
		// the recorder writes no audio here: the bytes a microphone would have given
		Files.write(new File(UiCommon.DEFAULT_DATA_BASEPATH_RECORD, "adviceSourds.wav").toPath(),
				"#!AMR\n feedback".getBytes());
		recorder.findViewById(R.id.input).performClick();

		Dialog save = ShadowDialog.getLatestDialog();
		assertEquals(advice.getString(R.string.valueadvice),
				((EditText) save.findViewById(R.id.txtRecordName)).getText().toString());
		save.findViewById(R.id.submit).performClick();
		assertFalse(save.isShowing());
		TestApp.until(() -> advice.isFinishing());
		assertEquals(advice.getString(R.string.accept_advice), ShadowToast.getTextOfLatestToast());
	}
}
