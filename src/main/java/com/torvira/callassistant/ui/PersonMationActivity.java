/*
 * Lets the user view and edit a profile: nickname, a sex choice and a head photo. loadData
 * requests the user info, and the GetUserEvent handler fills the fields, stores the nickname and
 * either saves the bundled default image or downloads the remote picture through DownAsyncTask.
 * Tapping the photo starts a gallery pick whose result goes to the crop activity; the cropped
 * bitmap becomes the avatar, is blurred into the page background and is saved to a local file
 * whose location is kept in path. Save sends nickname, sexCode and path to modifyUserInfo, and the
 * UpdateUserEvent handler sets a result code and closes the page.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.CircularImage;
import com.base.view.HeadPhoneRenderScript;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GetUserInfo;
import com.torvira.callassistant.bean.event.GetUserEvent;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.manager.SvmApiManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PersonMationActivity extends BaseActivity implements
		View.OnClickListener {
	private Button leftButton, rightButton;
	private TextView mtitView, mPhoneNum;
	private RadioButton mmanRadio, mwomanRadio;
	private CircularImage headPhone;
	private RadioGroup raGroup;
	private EditText mNickName;
	private int code = 0;
	/**
	 * 1 for the man button and 2 for the woman button; it starts at 1, so saving without touching
	 * the group sends 1.
	 */
	private int sexCode = 1;
	private File tempFile;
	private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Stays null until a head photo is saved or the user info arrives, and is passed as-is to
	 * modifyUserInfo.
	 */
	private String path;
	/**
	 * Blur strength handed to blurBitmap for both the cropped and the downloaded photo.
	 */
	private int vague = 30;
	private RelativeLayout reLayout;
	/**
	 * Intrinsic size of the default head image, used as the avatar view size and as the crop
	 * aspect and output size, so a cropped photo matches the view exactly.
	 */
	private int defautWidth;
	private int defautHight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personmation);
		// Read before initView because initView sizes headPhone from these values.
		Drawable drawabled = getResources().getDrawable(
				R.drawable.more_userheadimg);
		defautWidth = drawabled.getIntrinsicWidth();
		defautHight = drawabled.getIntrinsicHeight();
		initView();
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right_text);
		mtitView = (TextView) findViewById(R.id.head_title);
		mmanRadio = (RadioButton) findViewById(R.id.man);
		mwomanRadio = (RadioButton) findViewById(R.id.woman);
		headPhone = (CircularImage) findViewById(R.id.headphone);
		headPhone.getLayoutParams().height = defautHight;
		headPhone.getLayoutParams().width = defautWidth;
		mNickName = (EditText) findViewById(R.id.nickname);
		raGroup = (RadioGroup) findViewById(R.id.radio);
		mPhoneNum = (TextView) findViewById(R.id.phoneNum);
		reLayout = (RelativeLayout) findViewById(R.id.basic_backgroud);

		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.save);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		headPhone.setOnClickListener(this);
		mmanRadio.setText(R.string.man);
		mwomanRadio.setText(R.string.woman);
		// The phone number comes from stored settings, not from the server response.
		mPhoneNum.setText(SettingUtil.getSetting_phonenum(this));
		rightButton.setTextColor(getResources().getColor(R.color.white));
		mtitView.setText(R.string.personmation);
		raGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Two independent checks; any other checked id leaves sexCode unchanged.
						if (arg1 == mmanRadio.getId()) {
							sexCode = 1;
						}
						if (arg1 == mwomanRadio.getId()) {
							sexCode = 2;
						}

					}
				});
	}


	/**
	 * 从相册得到图片
	 */
	public void gallery() {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result leads to crop, crop result leads to display and save; resultCode is not
		// checked, so only a null data intent stops either step.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的Uri
				Uri uri = data.getData();
				crop(uri);
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 从剪切图片返回的数据
			if (data != null) {
				// The bitmap arrives in the "data" extra because crop asks for return-data.
				Bitmap bitmap = data.getParcelableExtra("data");
				headPhone.setImageBitmap(bitmap);
				HeadPhoneRenderScript headPhoneRenderScript=new HeadPhoneRenderScript();
				Bitmap balckBitmap=headPhoneRenderScript.blurBitmap(bitmap, vague, this);
				BitmapDrawable drawable = new BitmapDrawable(balckBitmap);
				drawable.setDither(true);
				reLayout.setBackgroundDrawable(drawable);
				// Always written under the fixed name headphone.jpg; path is updated only on
				// success, so a failed save keeps the previous path.
				boolean isSave = UiCommon.savaHeadPhone(this,
						"headphone.jpg", bitmap);
				if (isSave) {
					path = UiCommon.DEFAULT_DATA_BASEPATH_IMAGE
							+ "headphone.jpg";
				} else {
					UiCommon.showTip(this, R.string.seting_headphone_fail);
				}
			}
			try {
				tempFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 剪切图片
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect and output both use the default image size, e.g. a 120x120 default gives a square
		// 120x120 crop.
		intent.putExtra("aspectX", defautWidth);
		intent.putExtra("aspectY", defautHight);
		intent.putExtra("outputX", defautWidth);
		intent.putExtra("outputY", defautHight);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	public void onEventMainThread(UpdateUserEvent event) {
		if (event != null) {
			if (event.getInfo() != null) {
				// 1000 is the same success code the GetUserEvent handler tests.
				if (event.getInfo().getCode() == 1000) {
					UiCommon.showTip(this, event.getInfo().getMsg());
					Intent intent = getIntent();
					// "back" equal to 1 gives 1004, otherwise 1003; a "requst" of 100 then
					// overrides either with 1010, since the last setResult before finish wins.
					// Example: back=1 and requst=100 returns 1010.
					if (intent.getIntExtra("back", 0) == 1) {
						setResult(1004);
					} else {
						setResult(1003);
					}
					if (intent.getIntExtra("requst", 0) == 100) {
						setResult(1010);
					}
					// The nickname is stored locally only after the server reports success.
					SettingUtil.setSetting_nickname(this, mNickName.getText().toString());
					finish();
				} else {
					UiCommon.showTip(this, "设置失败");
				}
			} else {
				UiCommon.showTip(this, R.string.get_submit_fail);
			}
		} else {
			UiCommon.showTip(this, R.string.get_submit_fail);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_left:
			// A result is set only when "requst" is 100; otherwise the caller gets the default
			// result.
			if (getIntent().getIntExtra("requst", 0) == 100) {
				setResult(1010);
			}
			
			finish();
			break;
		case R.id.head_right_text:
			// An empty nickname blocks the request; path may still be null if no photo was chosen
			// or loaded.
			if (TextUtils.isEmpty(mNickName.getText().toString())) {
				UiCommon.showTip(this, "名称不准为空");
			} else {
				SvmApiManager.getInstance(this).modifyUserInfo(this,
						SettingUtil.getSetting_uid(this),
						SettingUtil.getSetting_phonenum(this), path,
						mNickName.getText().toString(), sexCode, null);
			}
			break;
		case R.id.headphone:
			gallery();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(GetUserEvent event) {
		if (event != null) {
			if ((event.getGetinInfo() != null)) {
				if (event.getGetinInfo().getCode() == 1000) {
					GetUserInfo getUserInfo=event.getGetinInfo();
					mNickName.setText(getUserInfo.getNickname());
					SettingUtil.setSetting_nickname(this, getUserInfo.getNickname());
					// A missing sex is treated as "1", and any value other than "1" or "2" also
					// checks the man button.
					if(TextUtils.isEmpty(getUserInfo.getSex())){
						getUserInfo.setSex("1");
					}
					if (getUserInfo.getSex().equals("1")) {
						mmanRadio.setChecked(true);
					} else if (getUserInfo.getSex().equals("2")) {
						mwomanRadio.setChecked(true);
					}else{
						mmanRadio.setChecked(true);
					}
					// path points to the local file before the image is saved or downloaded into
					// it.
					path = UiCommon.DEFAULT_DATA_BASEPATH_IMAGE
							+ "headphone.jpg";
					// With no picture, the bundled default is shown and also written to
					// headphone.jpg so path names an existing file.
					if (TextUtils.isEmpty(event.getGetinInfo().getPic())) {
						headPhone.setImageResource(R.drawable.more_userheadimg);
						Bitmap drawable = BitmapFactory.decodeResource(
								getResources(), R.drawable.more_userheadimg);
						UiCommon.savaHeadPhone(this,
								"headphone.jpg", drawable);
					} else {
						DownAsyncTask doTask = new DownAsyncTask(event.getGetinInfo()
								.getPic());
						doTask.execute();
						// User level and pay expiry are stored only in this branch, when the user
						// has a picture.
						SettingUtil.setSetting_userLevel(this, getUserInfo.getUserLevel());
						if (!TextUtils.isEmpty(getUserInfo.getPayExpire())) {
							SettingUtil.setSetting_payexpre(this, getUserInfo.getPayExpire());
						}
					}
				} else {
					UiCommon.showTip(this, event.getGetinInfo().getMsg());
				}
			} else {
				UiCommon.showTip(this, R.string.get_data_fail);
			}
		} else {
			UiCommon.showTip(this, R.string.get_data_fail);
		}
	}

	@Override
	protected void loadData(boolean isComb) {
		// No callback is passed, so the page relies on the event handlers enabled by setEventBus.
		SvmApiManager.getInstance(this).getUserInfo(
				SettingUtil.getSetting_uid(this), null);
	}

	@Override
	protected boolean setEventBus() {
		// true so the onEventMainThread handlers receive UpdateUserEvent and GetUserEvent.
		return true;
	}

	/**
	 * Downloads the head picture off the main thread, then shows it, blurs it into the background
	 * and saves it as headphone.jpg.
	 */
	public class DownAsyncTask extends AsyncTask<Void, Void, Bitmap> {

		private String url;

		public DownAsyncTask(String url) {
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {
			// Stays null on a malformed URL or I/O failure, and decodeStream also yields null for
			// undecodable data; onPostExecute receives that value unchanged.
			Bitmap bitmap = null;
			try {
				URL myFileUrl = new URL(url);
				HttpURLConnection conn;
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			headPhone.setImageBitmap(result);
			HeadPhoneRenderScript headPhoneRenderScript = new HeadPhoneRenderScript();
			Bitmap balckBitmap = headPhoneRenderScript.blurBitmap(result,
					vague, PersonMationActivity.this);
			BitmapDrawable drawable = new BitmapDrawable(balckBitmap);
			drawable.setDither(true);
			// Overwrites the file that path was pointed at in the GetUserEvent handler.
			UiCommon.savaHeadPhone(PersonMationActivity.this,
					"headphone.jpg", result);
			reLayout.setBackgroundDrawable(drawable);
		}
	}

}
