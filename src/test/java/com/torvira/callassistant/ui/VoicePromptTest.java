package com.torvira.callassistant.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.bean.FindVoidceInfo.FindVoidceItem;
import com.torvira.callassistant.ui.adapter.ChoiceVoiceAdapter;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Voice prompts, from Settings' entry: record one and upload it, speak a text, restore the default.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePromptTest {

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	/** Settings → prompts: the voice list of the signed-in phone, loaded from the server. */
	private static ListView openList() {
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.tishiyu).performClick();
		Intent started = shadowOf(setting).getNextStartedActivity();
		assertEquals(1, started.getIntExtra("putTitle", 0));
		Activity list = Robolectric.buildActivity(ChoiceVoiceAcitivity.class, started).setup().get();
		ListView view = (ListView) list.findViewById(R.id.listview);
		TestApp.until(() -> view.getAdapter() != null && view.getChildCount() > 0);
		return view;
	}

	private static String success() {
		return RuntimeEnvironment.getApplication().getString(R.string.choicevoice_string_editvoice_sucess);
	}

	private static FindVoidceItem item(ListView list, int row) {
		return ((ChoiceVoiceAdapter) list.getAdapter()).getList().get(row);
	}

	/** The row's edit button, then the sheet's button: the dialog that opens. */
	private static Dialog edit(ListView list, int row, int button) {
		list.getChildAt(row).findViewById(R.id.yuyin).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Records a prompt for the row: the save dialog. The recorder writes no audio here. */
	private static Dialog record(ListView list, int row, byte[] audio) throws Exception {
		Dialog recorder = edit(list, row, R.id.tonghua);
		recorder.findViewById(R.id.input).performClick();
		Files.write(new File(item(list, row).getVoiceFile()).toPath(), audio);
		recorder.findViewById(R.id.input).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void recordedPromptIsUploadedListedAndPlayedFromTheServer() throws Exception {
		TestApp.signIn(RuntimeEnvironment.getApplication(), "13700000901", "pw1234");
		ListView list = openList();
		byte[] audio = "#!AMR\n recorded prompt".getBytes();
		Dialog save = record(list, 1, audio);
		((EditText) save.findViewById(R.id.txtRecordName)).setText("开车中");
		save.findViewById(R.id.submit).performClick();
		TestApp.until(() -> !save.isShowing());
		assertEquals(success(), ShadowToast.getTextOfLatestToast());

		// the list, opened again, shows the new name; its play button fetches the server's copy
		list = openList();
		assertEquals("开车中", ((TextView) list.getChildAt(1).findViewById(R.id.nosign_name)).getText().toString());
		String url = item(list, 1).getVoiceurl();
		File local = new File(UiCommon.DEFAULT_DATA_IMAGEPATH + UiCommon.getFileName(list.getContext(), url));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		FileUtil.stop(); // one player for the process: an earlier test may have left it playing
		list.getChildAt(1).findViewById(R.id.imgPlay).performClick();
		TestApp.until(() -> FileUtil.engine.isPlaying());
		assertArrayEquals(audio, Files.readAllBytes(local.toPath()));
	}

	@Test
	public void textPromptIsSpokenThenTheDefaultRestored() throws Exception {
		TestApp.signIn(RuntimeEnvironment.getApplication(), "13700000902", "pw1234");
		ListView list = openList();
		String defaultUrl = item(list, 1).getVoiceurl();
		Dialog text = edit(list, 1, R.id.zuijintonghua);
		((EditText) text.findViewById(R.id.inputText)).setText("我在开车，稍后回电");
		text.findViewById(R.id.submit).performClick();
		TestApp.until(() -> !text.isShowing());
		assertEquals(success(), ShadowToast.getTextOfLatestToast());
		list = openList();
		assertEquals("我在开车，稍后回电", item(list, 1).getVoiceText());
		assertNotEquals(defaultUrl, item(list, 1).getVoiceurl());

		Dialog sheet = edit(list, 1, R.id.tongxunlu);
		TestApp.until(() -> !sheet.isShowing());
		assertEquals(success(), ShadowToast.getTextOfLatestToast());
		list = openList();
		assertEquals("您好，机主正在开会，请稍后再拨。", item(list, 1).getVoiceText());
		assertEquals(defaultUrl, item(list, 1).getVoiceurl());
	}

	/** An empty text is not sent; the system default prompt keeps its name when re-recorded. */
	@Test
	public void dialogsRefuseAnEmptyTextAndRenamingTheDefault() throws Exception {
		TestApp.signIn(RuntimeEnvironment.getApplication(), "13700000903", "pw1234");
		ListView list = openList();
		Dialog text = edit(list, 1, R.id.zuijintonghua);
		text.findViewById(R.id.submit).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(text.isShowing());

		assertFalse(record(list, 0, new byte[1]).findViewById(R.id.txtRecordName).isFocusable());
	}
}
