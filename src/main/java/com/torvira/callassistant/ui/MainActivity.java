/*
 * Hosts the app's main screen: a tab pager wrapped in a MenuDrawer whose menu lists profile,
 * settings, contacts, sharing, help, advice and about entries. onCreate attaches the drawer and
 * its layouts, then initview wires the pager, tab widgets and lock screen. Event-bus handlers,
 * registered in onCreate and unregistered in onDestroy, react to VIP lookups, login results and
 * refresh requests. The about entry and the login handler share a stored app version: one compares
 * against it, the other overwrites it. The head-photo preference is re-read whenever the profile
 * or a returning activity may have changed it.
 */
package com.torvira.callassistant.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.ParentViewPager;
import com.igexin.slavesdk.MessageManager;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GetUserInfo;
import com.torvira.callassistant.bean.event.GetFlashEvent;
import com.torvira.callassistant.bean.event.GetUserVipEvent;
import com.torvira.callassistant.bean.event.LoginInfoEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.adapter.VoidcePageAdapter;
import com.torvira.callassistant.ui.dialog.CallTransferDialog;
import com.torvira.callassistant.ui.dialog.DimenSionDialog;
import com.torvira.callassistant.ui.fragment.Mainfragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private ArrayList<ImageView>mTablist = new ArrayList<ImageView> ();
	private ArrayList<LinearLayout>mLayoutList = new ArrayList<LinearLayout>();
	private ArrayList<TextView>mTextviewList = new ArrayList<TextView>();
	private ImageView						imaView1;
	private ImageView						imaView2;
	private ImageView						imaView3;
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment> (); 
	private VoidcePageAdapter mAdapter; 
	private ParentViewPager  mTabPager; 
	private ImageView mTabImg;
	/**
	 * Index of the currently highlighted tab; onPageSelected uses it as the animation start before
	 * replacing it.
	 */
	private int currIndex = 0 ; 
	/**
	 * Pixel height of one tab step for the indicator animation, set in initview from 65 dip.
	 */
	private int one ;
	/**
	 * Set in onCreate; null until the first MainActivity is created.
	 */
	private static MainActivity instance;
	/**
	 * Drawer mode: 1 means a left drawer, 2 a right drawer. It stays at 2, so onCreate always
	 * picks the right side.
	 */
	private int mShowSlidingMenu = 2;
	/**
	 * Last pager position and pixel offset reported by onPageScrolled, read by the drawer's drag
	 * check.
	 */
	private int mPagerPosition;
	private int mPagerOffsetPixels;
	protected MenuDrawer mMenuDrawer;
	/**
	 * Time in milliseconds of the last back press that showed the exit tip; 0 means none yet.
	 */
	private long firstTime = 0;
	
	private LinearLayout headPerson;
	private LinearLayout mBasicSeting;
	private LinearLayout mVipcontact;
	private LinearLayout mChange;
	private LinearLayout mShane;
	private LinearLayout mHelp;
	private LinearLayout mAbout;
	private LinearLayout mAdvice;
	private ImageView mHeadPhone;
	private TextView mTxtNickName;
	private TextView mTxtPhoneNum;
	private boolean bGuide;
	/**
	 * Step of the guide dialog: 0, 1 and 2 show image one, two and three, and a tap on step 2
	 * closes it.
	 */
	private int guideCode=0;
	/**
	 * Installed versionName, filled by the about entry before alertDialog reads it.
	 */
	private String version;
	public static MainActivity getInstance(){
		return instance;
	}
	
	/**
	 * Shows a CallTransferDialog only when the intent carries the boolean extra "needcalltransfer"
	 * set to true; a null intent or a missing extra does nothing.
	 */
	public void processIntent(Intent intent) {
		if (intent != null) {
			boolean need = intent.getBooleanExtra("needcalltransfer", false);
			if (need) {
				CallTransferDialog calltransferdialog = new CallTransferDialog(
						this, "");
				calltransferdialog.show();
			}

		}
	}
	
	public void toggleMenu() {
		if (mMenuDrawer != null) {
			mMenuDrawer.toggleMenu();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
			
		MessageManager.getInstance().initialize(getApplicationContext());
		// A window feature has to be requested before any content is attached, which is why this
		// comes before MenuDrawer.attach and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EventsBusManager.register(this);
			
		// With mShowSlidingMenu at 2 this yields Position.RIGHT and touch mode 1; mode 1 yields
		// LEFT and touch mode 2.
		Position mPosition = Position.LEFT;
		int mDragMode = 0;
		if (mShowSlidingMenu == 1) {
			mPosition = Position.LEFT;
			mDragMode = 2;
		} else if (mShowSlidingMenu == 2) {
			mPosition = Position.RIGHT;
			mDragMode = 1;
		}
		
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND,
					mPosition,
					1);
		mMenuDrawer.setTouchMode(mDragMode);
			
		int widthPixels = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
		// The drawer menu is 160 dip wide after conversion to pixels.
		mMenuDrawer.setMenuSize(UiCommon.dip2px(this, 160));
			
		// Only the tab pager may start a drawer drag, and only when it is not scrolling its own pages
		mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {

			@Override
			public boolean isViewDraggable(View v, int dx, int x, int y) {
				boolean willInterceptMoveEvent = false;
				if (v == mTabPager) {
					if (mShowSlidingMenu == 1) {
						// In left mode the pager result is true unless it sits exactly on page 0
						// with no offset and the drag is rightward (dx >= 0).
						willInterceptMoveEvent = (mPagerPosition != 0 || mPagerOffsetPixels != 0 || dx < 0);
					} else if (mShowSlidingMenu == 2) {
						// In right mode the result is false only on the last page. With the single
						// fragment, size 1 minus 1 equals position 0, so it is false.
						willInterceptMoveEvent = (mFragments.size() - 1 != mPagerPosition);
					}
				}
				return willInterceptMoveEvent;
			}
		});
		// Both layouts must be set before initview, because initview and initSlidingMenu look
		// their views up with findViewById.
		mMenuDrawer.setContentView(R.layout.act_main);
		mMenuDrawer.setMenuView(R.layout.activity_slidingmenu);
		
			initview();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads phone number and nickname on every resume so edits made in other screens show
		// up on return.
		showSlidingMenu();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Opens LockActivity only when the privacy-protection setting is on.
	 */
	public void showLockActivity() {
		if (SettingUtil.getSetting_privacyprotection(this)) {
			UiCommon.showActivity(this, LockActivity.class, null);
		}
	}
	
	private void initSlidingMenu() {
		headPerson = (LinearLayout)findViewById(R.id.headPerson);
		mBasicSeting = (LinearLayout)findViewById(R.id.basic_seting);
		mVipcontact = (LinearLayout)findViewById(R.id.vipcontact);
		mTxtNickName = (TextView)findViewById(R.id.user_nick);
		mTxtPhoneNum = (TextView)findViewById(R.id.user_phonenum);
		mChange = (LinearLayout)findViewById(R.id.change);
		mShane = (LinearLayout)findViewById(R.id.shane);
		mAdvice = (LinearLayout)findViewById(R.id.advice);
		mHelp = (LinearLayout)findViewById(R.id.help);
		mAbout = (LinearLayout)findViewById(R.id.about);
		mHeadPhone = (ImageView) findViewById(R.id.headphone1);
		
		headPerson.setOnClickListener(this);
		mBasicSeting.setOnClickListener(this);
		mVipcontact.setOnClickListener(this);
		mChange.setOnClickListener(this);
		mShane.setOnClickListener(this);
		mHelp.setOnClickListener(this);
		mAdvice.setOnClickListener(this);
		mAbout.setOnClickListener(this);
		
		 // A stored "head" value of 1 means a custom photo exists at the image base path as
		 // headphone.jpg; any other value, or none, shows the default drawable.
		 SharedPreferences share = getSharedPreferences("head", Context.MODE_PRIVATE);
			int tag=share.getInt("head",0);
			if(tag==1){
				String imagePath = UiCommon.DEFAULT_DATA_BASEPATH_IMAGE+"headphone.jpg";
				Bitmap mapHeadPhone =UiCommon.getDiskBitmap(imagePath);
				mHeadPhone.setImageBitmap(mapHeadPhone);
			}else{
				mHeadPhone.setImageResource(R.drawable.more_userheadimg);
			}
	}
	
	private void showSlidingMenu() {
		mTxtPhoneNum.setText(SettingUtil.getSetting_phonenum(this));
		mTxtNickName.setText(SettingUtil.getSetting_nickname(this));
	}
	
	private void initview() {
		// The launch intent is handled before the views are built, so a call-transfer dialog can
		// appear on top.
		processIntent(getIntent());
		initSlidingMenu();
		// Only one fragment is added, so the adapter holds one page even though two tab views are
		// wired below.
		mFragments.add(Mainfragment.newmContext(this));
		mTabPager = (ParentViewPager) findViewById(R.id.tabpager);
		mTabPager.setScanScroll(false);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mAdapter = new VoidcePageAdapter(getSupportFragmentManager(),mFragments);
		mTabPager.setAdapter(mAdapter); 
		mTabPager.setOffscreenPageLimit(1);
		mTablist.add((ImageView)findViewById(R.id.img_tab1));
		mTablist.add((ImageView)findViewById(R.id.img_tab2));
		
		mLayoutList.add((LinearLayout)findViewById(R.id.lay_tab1));
		mLayoutList.add((LinearLayout)findViewById(R.id.lay_tab2));
		
		mTextviewList.add((TextView)findViewById(R.id.text_tab1));
		mTextviewList.add((TextView)findViewById(R.id.text_tab2));
		
		mTabImg = (ImageView)findViewById(R.id.img_tab_now);
		
		
		// Each tab layout gets a listener carrying its own index, so a tap jumps the pager to that
		// page.
		for(int i=0; i<mLayoutList.size(); i++){
			mLayoutList.get(i).setOnClickListener(new MyOnClickListener(i));
		}
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth();
		int displayHeight = currDisplay.getHeight();
		one = UiCommon.dip2px(this, 65);
		
		UiCommon.showLockActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				handled = true;
				// BACK is always consumed here. An open or opening drawer is closed; otherwise two
				// presses within 1800 ms exit the app.
				int state = mMenuDrawer.getDrawerState();
				if ((state == MenuDrawer.STATE_OPEN)
						|| (state == MenuDrawer.STATE_OPENING)) {
					mMenuDrawer.closeMenu();
				} else {
					long curtime = System.currentTimeMillis();
					// Example: firstTime 0 and a press at 10000 gives a gap of 10000 > 1800, so
					// the tip shows and firstTime becomes 10000; a press at 11000 gives 1000, so
					// exitApp runs.
					if (curtime - firstTime > 1800) {
						UiCommon.showTip(MainActivity.this,
								R.string.app_exit_prompt);
						firstTime = curtime;
					} else {

						UiCommon.INSTANCE.exitApp(MainActivity.this, 0);
					}
				}
				break;
			}
		}

		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	@Override
	public void onBackPressed() {
		// Closes the drawer first when it is open or opening, and only otherwise falls back to the
		// default back behaviour.
		int state = mMenuDrawer.getDrawerState();
		if ((state == MenuDrawer.STATE_OPEN)
				|| (state == MenuDrawer.STATE_OPENING)) {
			mMenuDrawer.closeMenu();
		} else {
			super.onBackPressed();
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {}
		@Override
		public void onPageSelected(int position) {
			// Resets both tab icons and texts to normal, animates the indicator from the old tab
			// to the new one, then highlights the selected tab.
			if(position!=currIndex){
				Animation animation = null;
				mTablist.get(0).setImageDrawable(getResources().getDrawable(R.drawable.tab1_function_normal));
				mTablist.get(1).setImageDrawable(getResources().getDrawable(R.drawable.tab2_function_normal));
				for(int i=0;i<mTextviewList.size();i++){
					mTextviewList.get(i).setTextAppearance(MainActivity.this, R.style.TextAppear_Theme_general_tabtext);
				}
				switch (currIndex) {
				case 0:
					if (currIndex == 0) {
						// The indicator moves vertically from one*currIndex to one*position. If 65
						// dip is 130 px, going from tab 0 to tab 1 moves it from y 0 to y 130.
						animation = new TranslateAnimation(0,0, one*currIndex, one*position);
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(0,0, one*currIndex, one*position);
					}  
					break;
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(0,0, one*currIndex, one*position);
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(0,0, one*currIndex, one*position);
					} 
					break;
				
			}currIndex = position;
			// Fill-after keeps the indicator at its end position once the 150 ms animation
			// finishes.
			animation.setFillAfter(true);
			animation.setDuration(150); 
			mTabImg.startAnimation(animation);
				switch (position) {
					case 0:
						mTablist.get(position).setImageDrawable(getResources().getDrawable(R.drawable.tab1_function_pressed));
						mTextviewList.get(0).setTextAppearance(MainActivity.this, R.style.TextAppear_Theme_general_tabselecttext);
						break;
					case 1:
						mTablist.get(position).setImageDrawable(getResources().getDrawable(R.drawable.tab2_function_pressed));
						mTextviewList.get(1).setTextAppearance(MainActivity.this, R.style.TextAppear_Theme_general_tabselecttext);
						break;
					}
			
		}
	
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Recorded for the drawer's isViewDraggable check.
			mPagerPosition = position;
            mPagerOffsetPixels = positionOffsetPixels;
		}
	}
	
	public class MyOnClickListener implements View.OnClickListener{
		private int index=0;
		
		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			mTabPager.setCurrentItem(index);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headPerson:
			// Profile and settings are started with codes 1003 and 1004. onActivityResult branches
			// on the result code, not on these request codes.
			Intent i = new Intent(this,PersonMationActivity.class);
			UiCommon.showActivity(this, i, 1003);
			break;
		case R.id.basic_seting:
			Intent ri = new Intent(this,SettingActivity.class);
			UiCommon.showActivity(this, ri, 1004);
			break;
		case R.id.vipcontact:
			UiCommon.showActivity(this,  VipContactActivity.class, null);
			break;
		case R.id.change:
			UiCommon.showActivity(this,  HuanHaoLogGaiActivity.class, null);
			break;
		case R.id.shane:
			new DimenSionDialog(this).show();
			break;
		case R.id.advice:
			UiCommon.showActivity(this, AdviceActivity.class, null);
			break;
		case R.id.help:
			UiCommon.showActivity(this, HelpActivity.class, null);
			break;
		case R.id.about:
			try {
				// Compares the installed versionName with the stored server version. If an update
				// is needed it logs in again with the stored phone number and password; otherwise
				// it shows the "latest version" dialog.
				PackageInfo pi = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0);
				 version= pi.versionName;

				boolean update = UiCommon.needUpdate(version, SettingUtil
						.setSetting_getVersionCode(this));

				if (update) {

					SvmApiManager.getInstance(this).Login(
							SettingUtil.getSetting_phonenum(this),
							SettingUtil.getSetting_pw(this), "", null, true);

				} else {

					alertDialog();

				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * A result code of 1000 opens UpgradeUserActivity, saving payExpire first when it is
	 * non-empty. Any other code shows the server message, and a missing payload shows a generic
	 * failure tip.
	 */
	public void onEventMainThread(GetUserVipEvent event){
		if(event!=null){
			if(event.getGetInfo()!=null){
				
				if(event.getGetInfo().getCode()==1000){
					GetUserInfo getUserInfo = event.getGetInfo();
					 if(TextUtils.isEmpty(getUserInfo.getPayExpire())){
						 UiCommon.showActivity(this, UpgradeUserActivity.class, null);
					 }else{
						 SettingUtil.setSetting_payexpre(this, getUserInfo.getPayExpire());
						 UiCommon.showActivity(this, UpgradeUserActivity.class, null);
					 }
				}else{
					UiCommon
					.showTip(
							this,
							event.getGetInfo()
									.getMsg());
				}
			
			}else{
				UiCommon
						.showTip(
								this,
								R.string.register_string_sendmsg_fail);
			
			}
			
		}
	}	
	
	/**
	 * On a successful login with a newer server version, shows an update dialog and then stores
	 * that server version for the about entry.
	 */
	public void onEventMainThread(LoginInfoEvent event) {
		if (event.getInfo() != null) {


			if (event.getInfo().isSuccess()) {
				try {
					PackageInfo pi = this.getPackageManager().getPackageInfo(
							this.getPackageName(), 0);
					String version = pi.versionName;

					boolean update = UiCommon.needUpdate(version, event
							.getInfo().getAppVersion());

					if (update) {
						// getForceUp() is dereferenced, so it must be non-null whenever an update
						// is needed. A forced update ("1") passes true, whose Cancel exits the app;
						// any other value passes false, whose Cancel only closes the dialog.
						if (event.getInfo().getForceUp().equals("1")) {

							UiCommon
									.Dialog(this,
											this.getString(R.string.version_update),
											this.getString(R.string.version_update_content)
													+ event.getInfo()
															.getAppVersion(),
											event.getInfo().getUpdateUrl(),
											true);
						} else {
							UiCommon
									.Dialog(this,
											this.getString(R.string.version_update),
											this.getString(R.string.version_update_content)
													+ event.getInfo()
															.getAppVersion(),
											event.getInfo().getUpdateUrl(),
											false);

						}
					}
					
					// The server version is saved whether or not an update was offered.
					SettingUtil.setSetting_setVersionCode(this, event.getInfo()
							.getAppVersion());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1003 reloads the head photo. 1010 also shows the one-time guide when the "guide" flag is
		// false, then reloads the photo.
		if (resultCode==1003) {
		 SharedPreferences share = getSharedPreferences("head", Context.MODE_PRIVATE);
			int tag=share.getInt("head",0);
			if(tag==1){
				String imagePath = UiCommon.DEFAULT_DATA_BASEPATH_IMAGE+"headphone.jpg";
				Bitmap mapHeadPhone =UiCommon.getDiskBitmap(imagePath);
				mHeadPhone.setImageBitmap(mapHeadPhone);
			}else{
				mHeadPhone.setImageResource(R.drawable.more_userheadimg);
			}
		}else if (resultCode==1010) {
		
		SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		bGuide = sharedPreferences.getBoolean("guide", false);
		if(!bGuide){
			 guide();
		 }
		 SharedPreferences share = getSharedPreferences("head", Context.MODE_PRIVATE);
		int tag=share.getInt("head",0);
		if(tag==1){
			String imagePath = UiCommon.DEFAULT_DATA_BASEPATH_IMAGE+"headphone.jpg";
			Bitmap mapHeadPhone =UiCommon.getDiskBitmap(imagePath);
			mHeadPhone.setImageBitmap(mapHeadPhone);
		}else{
			mHeadPhone.setImageResource(R.drawable.more_userheadimg);
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		EventsBusManager.unregister(this);
		super.onDestroy();
	}
	
	private void guide(){
		// A full-screen dialog whose taps step through the three guide images; guideCode keeps the
		// step.
		final Dialog dialog =new Dialog(this,R.style.Dialog_Fullscreen);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_guide, null);
		dialog.setContentView(v);
		imaView1 = (ImageView)v.findViewById(R.id.ima1);
		imaView2 = (ImageView)v.findViewById(R.id.ima2);
		imaView3 = (ImageView)v.findViewById(R.id.ima3);
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(guideCode==0){
					imaView1.setVisibility(View.GONE);
					imaView2.setVisibility(View.VISIBLE);
					imaView3.setVisibility(View.GONE);
					guideCode=1;
				}else if(guideCode==1){
					imaView1.setVisibility(View.GONE);
					imaView2.setVisibility(View.GONE);
					imaView3.setVisibility(View.VISIBLE);
					guideCode=2;
				}else if(guideCode==2){
					dialog.dismiss();
				}
			}
		});
		dialog.show();
		// The flag is committed as soon as the dialog is shown, so the guide is not shown again
		// even if it is left before the last step.
		SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		bGuide=true;
		editor.putBoolean("guide", bGuide);
		editor.commit();
		
	}
		/**
		 * Refreshes the first page. The cast holds because initview only ever adds a Mainfragment
		 * at index 0.
		 */
		public void onEventMainThread(GetFlashEvent event) {
						if (mFragments.size() > 0) {
							
				Mainfragment mainfragment = (Mainfragment) mFragments.get(0);
							mainfragment.reflesh();
						}
					
			}

			/**
			 * Shows the installed version from the version field in a message box whose single
			 * button just closes it.
			 */
			private void alertDialog() {
				AlertDialog.Builder alBuilder = new AlertDialog.Builder(this);
				alBuilder.setMessage("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c" + version);
				alBuilder.setTitle("\u7248\u672c\u66f4\u65b0");
				alBuilder.setPositiveButton("\u5173\u95ed", null);
				alBuilder.create().show();
			}
}
