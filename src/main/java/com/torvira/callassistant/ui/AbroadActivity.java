/*
 * Screen for the scene of type 4, titled go_abroad, whose enabled state, exception choice and
 * voice prompt can be changed here. The scene comes from the local SceneInfoManager cache when it
 * holds one, and otherwise from a server request answered by SceneEvent. The switch sends the new
 * status to the server, and a successful ConfigSceneStatusEvent writes the scene to the local
 * store. Play and edit fetch the voice record only once and cache it in mItem. mFunctionId
 * remembers which action was asked for, so the FindVoiceEvent handler can finish it. Dialog events
 * show and hide the shared wait dialog.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.MySlipSwitch;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.event.ConfigSceneStatusEvent;
import com.torvira.callassistant.bean.event.DialogEvent_FindVoice;
import com.torvira.callassistant.bean.event.DialogEvent_NoFaze;
import com.torvira.callassistant.bean.event.DialogEvent_NoFaze_submit;
import com.torvira.callassistant.bean.event.FindVoiceEvent;
import com.torvira.callassistant.bean.event.SceneEvent;
import com.torvira.callassistant.manager.SceneInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.dialog.HuanHaoDialog;
import com.torvira.callassistant.ui.dialog.UpdataInputDialog;
import com.torvira.callassistant.ui.fragment.Mainfragment;

/**
 * 
 *   出国旅游
 *
 */
public class AbroadActivity extends BaseActivity  implements View.OnClickListener{
	
	private TextView mTitle;
	/**
	 * True while the help panel mShowWhat is visible; it starts false because initView hides the
	 * panel.
	 */
	private boolean whated;
	private MySlipSwitch mSwitch;
	private Button mleftButton;//后退Button
	private Button mRightButton,mWhatButton;
	private LinearLayout mShowWhat;
	private ImageView mPlay;
	private Button mEdit;
	private LinearLayout mChoice;
	/**
	 * The scene being edited. It is null until loadData or a SceneEvent fills it, and the switch,
	 * choice and voice actions do nothing while it is null.
	 */
	private SceneInfo.SceneItemInfo mInfo;
	
	/**
	 * The pending voice action: 1 means play and 2 means edit. It is read when the voice record
	 * arrives.
	 */
	private int mFunctionId=0;
	/**
	 * Cached voice record; once it is set, loadVoice stops asking the server for it.
	 */
	private FindVoidceInfo.FindVoidceItem mItem=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abroad);
        Mainfragment.btnClickTime=false;
        //初始化控件
        initView();
        
        // The help button switches the panel's visibility directly and keeps whated in step with
        // it.
        mWhatButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(whated==true){
					whated=false;
					mShowWhat.setVisibility(View.GONE);
				}else{
					whated=true;
					mShowWhat.setVisibility(View.VISIBLE);
				}
			}
        });
    }
    
    /**
     * Sets the switch to on only when enable is 1, then redraws it. A null switch or scene leaves
     * it untouched.
     */
    private void showView(SceneInfo.SceneItemInfo infos){
    	if(mSwitch==null||infos==null){
    		return;
    	}
    	mSwitch.setSwitchState(infos.getEnable()==1?true:false);
    	mSwitch.invalidate();
    }

    /**
     * 初始化控件
     */
    private void initView() {
    	mPlay=(ImageView)findViewById(R.id.bPlay);
    	mleftButton = (Button) findViewById(R.id.head_left);
    	mRightButton = (Button) findViewById(R.id.head_right_text);
    	mWhatButton=(Button) findViewById(R.id.whatButton);
    	
    	mShowWhat=(LinearLayout)findViewById(R.id.textWhat);
    	mShowWhat.setVisibility(View.GONE);
    	mRightButton.setOnClickListener(this);
		mRightButton.setVisibility(View.GONE);
		mleftButton.setVisibility(View.VISIBLE);
		mleftButton.setOnClickListener(this);
		
		mChoice=(LinearLayout)findViewById(R.id.choice);
		mChoice.setOnClickListener(this);
		
		mEdit=(Button)findViewById(R.id.bEdit);
		mEdit.setOnClickListener(this);
		
		mTitle=(TextView)findViewById(R.id.head_title);
		mTitle.setText(R.string.go_abroad);
		
		
		mSwitch = (MySlipSwitch) findViewById(R.id.swich);
		mSwitch.setImageResource(R.drawable.switch_bg_on, R.drawable.switch_bg_off, R.drawable.switch_btn); 
		mSwitch.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Exactly one of these ids is filled and the other stays null. For example,
				// turning scene 17 on sends active "17" and close null.
				String activeSceneIds=null;
				String closeSceneIds=null;
				if(mInfo==null){
					return;
				}
				String id=String.valueOf(mInfo.getId());
				if(isSwitchOn){
					// The in-memory scene changes before the request is sent; the local store is
					// only updated in the ConfigSceneStatusEvent handler on success.
					mInfo.setEnable(1);
					activeSceneIds=id;
					// The HuanHaoDialog only appears when the switch is turned on.
					HuanHaoDialog mDialog = new HuanHaoDialog(AbroadActivity.this,
							3);
					mDialog.show();
				}else{
					mInfo.setEnable(0);
					closeSceneIds=id;
				}
				// Scene type 4 here matches the type that loadData reads.
				SvmApiManager.getInstance(AbroadActivity.this).cfgSceneStatus(
						SettingUtil.getSetting_uid(AbroadActivity.this),
						SettingUtil.getSetting_phonenum(AbroadActivity.this), 
						SettingUtil.getSetting_phoneid(AbroadActivity.this), 
						4, activeSceneIds, closeSceneIds, null,
						DialogEvent_NoFaze_submit.newInstance());
			}
		});
		
		mPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays at once only when the voice record is already cached; otherwise playback
				// starts from the FindVoiceEvent handler.
				if(loadVoice(1)){
					PlayVoice();
				}
			}
		});
		
		// Nothing happens here while mInfo is still null.
		showView(mInfo);
    }

    @Override
    public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.head_left:
    		finish();
    		break;
    	case R.id.choice:
    		if(mInfo==null){
    			break;
    		}
    		// The scene is marked with choice id 1 before it is handed to ExceptionActivity; its
    		// result comes back in onActivityResult.
    		mInfo.setChoiceId(1);
    		Intent intent=new Intent(this,ExceptionActivity.class);
    		Bundle bundle=new Bundle();
    		bundle.putSerializable("obj", mInfo);
    		intent.putExtras(bundle);
    		UiCommon.showActivity(this, intent, 1);
    		break;
    	case R.id.bEdit:
    		// Uses the same deferred pattern as play, with action 2 resumed in the FindVoiceEvent
    		// handler.
    		if(loadVoice(2)){
    			EditVoice();
    		}
    		break;
    	}
    }
    
    @Override
	protected void loadData(boolean needForce) {
		// Only the first cached scene of type 4 is used. An empty or missing cache triggers a
		// server request, and needForce is passed on to it.
		SceneInfo infos = SceneInfoManager.getInstance(this).getSceneInfos(4);
		if(infos==null||infos.getList()==null||infos.getList().size()<=0){
			SvmApiManager.getInstance(this).findSceneByPhoneId(SettingUtil.getSetting_uid(this),
					SettingUtil.getSetting_phonenum(this), 
					SettingUtil.getSetting_phoneid(this),
					4,
					DialogEvent_NoFaze.newInstance(),
					needForce);
		}else{
			mInfo=infos.getList().get(0);
			showView(mInfo);
		}
	}
    
    /**
     * Always records the requested action, then returns true only when mItem is already cached. If
     * both mItem and mInfo are null, no request is sent and the action is dropped.
     */
    private boolean loadVoice(int functionid){
    	mFunctionId=functionid;
		boolean flag=false;
		if(mItem==null&&mInfo!=null){
			SvmApiManager.getInstance(this).findPhoneVoiceByVoiceId(
					mInfo.getVoicd_id(), 
					DialogEvent_FindVoice.newInstance());
		}else{
			flag=true;
		}
		return flag;
    }

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
		
	}
	
	/**
	 * Takes the first scene from the server answer and refreshes the switch; empty answers are
	 * ignored.
	 */
	public void onEventMainThread(SceneEvent event) {
		if(event==null||event.getInfo()==null||event.getInfo().getList()==null||event.getInfo().getList().size()<=0){
			return;
		}
		mInfo=event.getInfo().getList().get(0);
		showView(mInfo);
	}
	
	/**
	 * A missing answer and a failed answer each show their own tip. Only success writes the
	 * current mInfo to the local store.
	 */
	public void onEventMainThread(ConfigSceneStatusEvent event) {
		if(event==null||event.getInfo()==null){
			UiCommon.showTip(this, R.string.get_submit_fail);
			return;
		}
		if(event.getInfo().isSuccess()){
			SceneInfoManager.getInstance(this).updateScene(mInfo);
		}else{
			UiCommon.showTip(this, R.string.submit_data_fail);
			return;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The scene that ExceptionActivity hands back, with its chosen group, is saved on the server.
		if(data!=null&&data.getExtras()!=null){
			// The returned scene replaces mInfo for any request or result code, as long as extras
			// are present.
			mInfo=(SceneInfo.SceneItemInfo)data.getExtras().getSerializable("obj");
			SvmApiManager.getInstance(this).editScene(SettingUtil.getSetting_uid(this), SettingUtil.getSetting_phonenum(this),
					SettingUtil.getSetting_phoneid(this), mInfo, DialogEvent_NoFaze_submit.newInstance());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Downloads the voice file into DEFAULT_DATA_IMAGEPATH and plays it when the download
	 * completes. The listener is registered through FileUtil's static setter before the download
	 * starts. The local path is built from the same url through UiCommon.getFileName.
	 */
	private void PlayVoice() {
		if(mItem!=null){//加载到数据本地播放
			final String url=String.valueOf(mItem.getVoiceurl());
			FileUtil.setUploadListener(new FileUtil.UploadListener() {
				
				@Override
				public void onComplete(boolean flag) {
					FileUtil.startPlay(AbroadActivity.this, UiCommon.DEFAULT_DATA_IMAGEPATH+UiCommon.getFileName(AbroadActivity.this, url), null, null);
				}
			});
			FileUtil.downLoadFileThread(this,url, UiCommon.DEFAULT_DATA_IMAGEPATH);
		}
	}
	
	/**
	 * Opens the edit dialog for the cached voice record; it does nothing until that record has
	 * been fetched.
	 */
	private void EditVoice() {
		if(mItem!=null){//加载到数据本地进行编辑
			UpdataInputDialog updataInputDialog = new UpdataInputDialog(this,mItem);
			updataInputDialog.show();
		}
	}

	/**
	 * Loading-state events for the scene fetch show or hide the single WaitDialogManager dialog
	 * with the get_data text.
	 */
	public void onEventMainThread(DialogEvent_NoFaze event) {
		if(event == null) {
			return;
		}
		if(event.isShow()) {
			WaitDialogManager.getInstance().show(this, R.string.get_data);
		}else {
			WaitDialogManager.getInstance().hide();
		}
	}
	
	/**
	 * Submit-state events use the submit_data text on the same shared dialog.
	 */
	public void onEventMainThread(DialogEvent_NoFaze_submit event) {
		if(event == null) {
			return;
		}
		if(event.isShow()) {
			WaitDialogManager.getInstance().show(this, R.string.submit_data);
		}else {
			WaitDialogManager.getInstance().hide();
		}
	}
	
	/**
	 * Voice fetch progress uses the same shared dialog with the get_data text.
	 */
	public void onEventMainThread(DialogEvent_FindVoice event) {
		if(event == null) {
			return;
		}
		if(event.isShow()) {
			WaitDialogManager.getInstance().show(this, R.string.get_data);
		}else {
			WaitDialogManager.getInstance().hide();
		}
	}
	
	/**
	 * Caches the first voice record and resumes whichever action mFunctionId holds. A missing
	 * answer shows a tip, while an empty list is silently ignored.
	 */
	public void onEventMainThread(FindVoiceEvent event) {
		if(event==null||event.getInfo()==null){
			UiCommon.showTip(this, R.string.get_data_fail);
			return;
		}
		if(event.getInfo().getList()!=null&&event.getInfo().getList().size()>0){
			mItem=event.getInfo().getList().get(0);
			if(mItem!=null){
				if(mFunctionId==1){
					PlayVoice();
				}else if(mFunctionId==2){
					EditVoice();
				}
			}
		}
	}
	
	 /**
     * 出出效果
     */
	public void openShowAni(){
		// Grows the panel vertically from zero to full height, anchored at its top-left, while
		// fading it from 0.3 to 1 over 1000 ms. fillAfter keeps the final frame.
		AnimationSet anSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scAnimation=new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
		
		scAnimation.setDuration(1000);
		
		anSet.addAnimation(scAnimation);
		anSet.addAnimation(alphaAnimation);
		anSet.setDuration(1000);
		anSet.setFillAfter(true);
		mShowWhat.startAnimation(anSet);
		anSet.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				// The panel is made visible only when the animation starts, so the growth is what
				// shows it.
				mShowWhat.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
			
		});
	}
	
	/**
     * 消除效果
     */
	public void closeShowAni(){
		// Reverses the open animation: it shrinks the height to zero and fades to 0.3 over 1000
		// ms.
		AnimationSet anSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scAnimation=new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
		
		scAnimation.setDuration(1000);
		
		anSet.addAnimation(scAnimation);
		anSet.addAnimation(alphaAnimation);
		anSet.setFillAfter(true);
		anSet.setDuration(1000);
		mShowWhat.startAnimation(anSet);
		anSet.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel is hidden only after the shrink ends, so the whole animation stays
				// visible.
				mShowWhat.setVisibility(View.GONE);
			}
			
		});
	}
}
