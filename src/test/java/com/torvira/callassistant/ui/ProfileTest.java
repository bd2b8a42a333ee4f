package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.ui.dialog.PersonMationDialog;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The profile: edited from the drawer, avatar from the gallery and crop, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Test
	public void editsTheProfileWithAnAvatarAndTheDrawerShowsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JSONObject login = TestApp.signIn(RuntimeEnvironment.getApplication(), "13811100001", "pw1");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.headPerson).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main.get()).getNextStartedActivityForResult();
		PersonMationActivity person = Robolectric.buildActivity(PersonMationActivity.class, open.intent)
				.setup().get();
		TestApp.until(() -> ((RadioButton) person.findViewById(R.id.man)).isChecked());

		// the avatar: the gallery's pick goes to the crop, whose bitmap is shown and saved
		person.findViewById(R.id.headphone).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		shadowOf(person).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));

		((EditText) person.findViewById(R.id.nickname)).setText("Lily");
		person.findViewById(R.id.woman).performClick();
		person.findViewById(R.id.head_right_text).performClick();
		TestApp.until(person::isFinishing);

		JSONObject user = TestApp.call("getUserInfo.do?userId=" + login.getString("userId")).getJSONObject("user");
		assertEquals("Lily", user.getString("realName"));
		assertEquals("2", user.getString("sex"));
		try (InputStream in = new URL(user.getString("pic")).openStream()) {
			assertEquals(0xfff00000, BitmapFactory.decodeStream(in).getPixel(4, 4) & 0xfff0f0f0);
		}

		shadowOf(main.get()).receiveResult(open.intent, shadowOf(person).getResultCode(), null);
		main.pause().resume();
		assertEquals("Lily", ((TextView) main.get().findViewById(R.id.user_nick)).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.get().findViewById(R.id.headphone1)).getDrawable()).getBitmap();
		assertEquals(0xfff00000, shown.getPixel(4, 4) & 0xfff0f0f0);

		// opened again, the profile comes back from the server
		PersonMationActivity again = Robolectric.buildActivity(PersonMationActivity.class).setup().get();
		TestApp.until(() -> ((RadioButton) again.findViewById(R.id.woman)).isChecked());
		assertEquals("Lily", ((EditText) again.findViewById(R.id.nickname)).getText().toString());
	}

	@Test
	public void choiceVoiceAsksForANicknameWhenNoneIsSet() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13811100002", "pw2");
		// the first profile visit, which CallTransferDialog opens, keeps the default avatar the dialog sends
		ActivityController<PersonMationActivity> first = Robolectric.buildActivity(PersonMationActivity.class).setup();
		TestApp.until(() -> ((RadioButton) first.get().findViewById(R.id.man)).isChecked());
		first.get().findViewById(R.id.head_left).performClick();
		first.destroy();

		Intent scene = new Intent(app, ChoiceVoiceAcitivity.class).putExtra("obj", UiCommon.newSceneItem(app, 2));
		ChoiceVoiceAcitivity choice = Robolectric.buildActivity(ChoiceVoiceAcitivity.class, scene).setup().get();
		choice.findViewById(R.id.head_right_text).performClick();
		PersonMationDialog dialog = (PersonMationDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputname)).setText("Tom");
		dialog.findViewById(R.id.rightBtn).performClick();
		TestApp.until(() -> !dialog.isShowing());

		assertEquals("Tom", SettingUtil.getSetting_nickname(app));
		JSONObject user = TestApp.call("getUserInfo.do?userId=" + login.getString("userId")).getJSONObject("user");
		assertEquals("Tom", user.getString("realName"));
	}
}
