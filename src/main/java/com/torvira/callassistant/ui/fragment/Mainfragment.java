/*
 * Runs the main screen. It inflates the layout and binds four shortcut tiles, for temporary,
 * scheduled, abroad and location do-not-disturb scenes. It also binds a two-page pager holding the
 * voice-mail and missed-call fragments, and it turns taps into scene screens or dialogs. Tile
 * highlighting is read again from SceneInfoManager and BaiduLocationManager on every resume and on
 * reflesh. Tapping the temporary tile registers the fragment on the event bus, asks for
 * confirmation, and sends cfgSceneStatus through SvmApiManager. The ConfigSceneStatusEvent handler
 * then refreshes the tile and unregisters. The static btnClickTime flag and mContext are shared by
 * every instance.
 */
package com.torvira.callassistant.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.bean.GetUserLevelInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.event.ConfigSceneStatusEvent;
import com.torvira.callassistant.bean.event.DialogEvent_IsVip;
import com.torvira.callassistant.bean.event.DialogEvent_NoFaze_submit;
import com.torvira.callassistant.manager.AddressInfoManager;
import com.torvira.callassistant.manager.BaiduLocationManager;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SceneInfoManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.AbroadActivity;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.MainActivity;
import com.torvira.callassistant.ui.NoFazeActivity;
import com.torvira.callassistant.ui.SaveFazeActivity;
import com.torvira.callassistant.ui.adapter.VoidcePageAdapter;
import com.torvira.callassistant.ui.dialog.CallTransferDialog;
import com.torvira.callassistant.ui.dialog.DimenSionDialog;
import com.torvira.callassistant.ui.dialog.GradeUserDialog;

import java.util.ArrayList;
import java.util.List;

public class Mainfragment extends BaseFragment implements View.OnClickListener
{
    private View view;
    
    private LinearLayout mlin;
    
    private RelativeLayout mdiscall;
    private RelativeLayout mmode;
    private RelativeLayout mlocation;
    private RelativeLayout mmodefly;
    
    // title
    private RelativeLayout rea_title;
    private ImageView mCloseTitle;
    
    /**
     * Because this is a static method, the mContext it assigns is class-wide state, so the context
     * passed by the newest call is the one every instance uses.
     */
    public static Mainfragment newmContext(Context ctx)
    {
        Mainfragment fragment = new Mainfragment();
        mContext = ctx;
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // The layout must be inflated before init(), because init() looks up all its views through
        // this field.
        view = inflater.inflate(R.layout.activity_main, container, false);
        init();
        return view;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Tile state is re-read on each resume, so changes made in the scene screens opened from
        // onClick show up when the user comes back.
        showNavigationStatus();
    }
    
    /**
     * 页面状态显示.
     */
    private void showNavigationStatus()
    {
        // 使用状态初始化.
        mLayTempDND.setBackgroundResource(R.drawable.main_nav_icon);
        // Every tile is first reset to its inactive look so that no highlight from an earlier pass
        // stays behind.
        mImgTempDND.setImageResource(R.drawable.nav_icon_1);
        mTextTemeDND.setTextColor(mContext.getResources().getColor(
                R.color.play_sizecolor));
        mLayScheduleDND.setBackgroundResource(R.drawable.main_nav_icon);
        mImgScheduleDND.setImageResource(R.drawable.nav_icon_2);
        mTextScheduleDND.setTextColor(mContext.getResources().getColor(
                R.color.play_sizecolor));
        mLayFlyDND.setBackgroundResource(R.drawable.main_nav_icon);
        mImgFlyDND.setImageResource(R.drawable.nav_icon_4);
        mTextFlyDND.setTextColor(mContext.getResources().getColor(
                R.color.play_sizecolor));
        mLayLocationDND.setBackgroundResource(R.drawable.main_nav_icon);
        mImgLocationDND.setImageResource(R.drawable.nav_icon_3);
        mTextLocationDND.setTextColor(mContext.getResources().getColor(
                R.color.play_sizecolor));
        // 判断使用状态.
        if (!switchFlyDNDStatus() && !switchTempDNDStatus()
                && !switchScheduleDNDStatus())
        {
            // The && short-circuits, so the first active scene in the order abroad, temporary,
            // schedule stops the checks and the later tiles keep their reset look. Location is
            // checked only when none of the three is active, so at most one tile ends up
            // highlighted.
            switchLocationDNDStatus();
        }
    }
    
    // 临时免打扰.
    /**
     * 图片素材及文字颜色变化.
     */
    private boolean switchTempDNDStatus()
    {
        // Returns false and leaves the tile unchanged if the views are not bound yet. Otherwise
        // the tile is active when at least one temporary scene is enabled at the current Unix time
        // in seconds, for example 1,700,000,123,456 ms becomes 1,700,000,123.
        boolean show = false;
        if (mLayTempDND != null && mImgTempDND != null)
        {
            show = false;
            SceneInfo infos = SceneInfoManager.getInstance(mContext)
                    .getTempSceneEnabledInfos(System.currentTimeMillis() / 1000);
            if (infos != null && infos.getList() != null
                    && infos.getList().size() > 0)
            {
                show = true;
            }
            if (show)
            {
                mLayTempDND.setBackgroundResource(R.drawable.nav_bg_cr);
                mImgTempDND.setImageResource(R.drawable.nav_icon_1_cr);
                mTextTemeDND.setTextColor(mContext.getResources().getColor(
                        R.color.shall_blue));
            }
            else
            {
                mLayTempDND.setBackgroundResource(R.drawable.main_nav_icon);
                mImgTempDND.setImageResource(R.drawable.nav_icon_1);
                mTextTemeDND.setTextColor(mContext.getResources().getColor(
                        R.color.play_sizecolor));
            }
            // Forces a redraw so the new background appears at once.
            mLayTempDND.invalidate();
        }
        return show;
    }
    
    /**
     * 判断显示页面.
     */
    private boolean switchScheduleDNDStatus()
    {
        boolean show = false;
        if (mLayScheduleDND != null && mImgScheduleDND != null)
        {
            show = false;
            // Uses UiCommon.getCurrentTime() rather than epoch seconds, so the time unit here
            // follows that helper and not the temporary-scene query above.
            SceneInfo infos = SceneInfoManager.getInstance(mContext)
                    .getCommonSceneEnabledInfos(UiCommon.getCurrentTime());
            if (infos != null && infos.getList() != null
                    && infos.getList().size() > 0)
            {
                show = true;
            }
            if (show)
            {
                mLayScheduleDND.setBackgroundResource(R.drawable.nav_bg_cr);
                mImgScheduleDND.setImageResource(R.drawable.nav_icon_2_cr);
                mTextScheduleDND.setTextColor(mContext.getResources().getColor(
                        R.color.shall_blue));
            }
            else
            {
                mLayScheduleDND.setBackgroundResource(R.drawable.main_nav_icon);
                mImgScheduleDND.setImageResource(R.drawable.nav_icon_2);
                mTextScheduleDND.setTextColor(mContext.getResources().getColor(
                        R.color.play_sizecolor));
            }
            mLayScheduleDND.invalidate();
        }
        return show;
    }
    
    /**
     * 飞行模式,图片素材及判断显示页面.
     */
    private boolean switchFlyDNDStatus()
    {
        boolean show = false;
        if (mLayFlyDND != null && mImgFlyDND != null)
        {
            show = false;
            // Only the first abroad entry decides the state: the tile is active only when that
            // item is non-null and its enable flag equals 1. An empty or null list leaves it
            // inactive.
            SceneInfo infos = SceneInfoManager.getInstance(mContext)
                    .getAbroadSceneEnabledInfos();
            if (infos != null && infos.getList() != null
                    && infos.getList().size() > 0)
            {
                SceneInfo.SceneItemInfo info = infos.getList().get(0);
                if (info != null && info.getEnable() == 1)
                {
                    show = true;
                }
                else
                {
                    show = false;
                }
            }
            
            if (show)
            {
                mLayFlyDND.setBackgroundResource(R.drawable.nav_bg_cr);
                mImgFlyDND.setImageResource(R.drawable.nav_icon_4_cr);
                mTextFlyDND.setTextColor(mContext.getResources().getColor(
                        R.color.shall_blue));
            }
            else
            {
                mLayFlyDND.setBackgroundResource(R.drawable.main_nav_icon);
                mImgFlyDND.setImageResource(R.drawable.nav_icon_4);
                mTextFlyDND.setTextColor(mContext.getResources().getColor(
                        R.color.play_sizecolor));
            }
            mLayFlyDND.invalidate();
        }
        return show;
    }
    
    /**
     * 位置感应,图片素材及文字颜色显示.
     */
    private boolean switchLocationDNDStatus()
    {
        boolean show = false;
        if (mLayLocationDND != null && mImgLocationDND != null)
        {
            // Unlike the scene tiles, this state comes straight from the location manager's
            // running flag, not from stored scene entries.
            show = BaiduLocationManager.getInstance(mContext)
                    .isStartLocationScene();
            if (show)
            {
                mLayLocationDND.setBackgroundResource(R.drawable.nav_bg_cr);
                mImgLocationDND.setImageResource(R.drawable.nav_icon_3_cr);
                mTextLocationDND.setTextColor(mContext.getResources()
                        .getColor(R.color.shall_blue));
            }
            else
            {
                mLayLocationDND.setBackgroundResource(R.drawable.main_nav_icon);
                mImgLocationDND.setImageResource(R.drawable.nav_icon_3);
                mTextLocationDND.setTextColor(mContext.getResources()
                        .getColor(R.color.play_sizecolor));
            }
            mLayLocationDND.invalidate();
        }
        return show;
    }
    
    @SuppressWarnings("unused")
    private AddressInfo.AddressItem getLocationScene()
    {
        AddressInfo.AddressItem ret = null;
        List<AddressInfo.AddressItem> list = AddressInfoManager.getInstance(mContext)
                .getAddressList();
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                ret = list.get(i);
                if (ret.getEnable() == 1)
                {
                    break;
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns the first item of the given scene type whose enable flag is 1. If none is enabled it
     * returns the last item scanned, and it returns null for a missing or empty list, so callers
     * must check getEnable() again.
     */
    private SceneInfo.SceneItemInfo getSceneByType(int type) {
        SceneInfo.SceneItemInfo ret = null;
        SceneInfo infos = SceneInfoManager.getInstance(mContext).getSceneInfos(
                type);
        if (infos != null && infos.getList() != null) {
            for (int i = 0; i < infos.getList().size(); i++) {
                ret = infos.getList().get(i);
                if (ret.getEnable() == 1) {
                    break;
                }
            }
        }
        return ret;
    }
    
    @Override
    protected boolean setEventBus()
    {
        // Returns false, so the event handlers below get events only while startTempScene has
        // registered the fragment through EventsBusManager, and each path unregisters it again.
        return false;
    }
    
    @Override
    protected void loadData(boolean force)
    {
        
    }

    /**
     * 提醒文字
     */
    private TextView mAdvert;

    private Button mleftButton;
    private Button mrightButton;
    private ViewPager mtabPager;
    private VoidcePageAdapter mypaAdapter;
    private List<Fragment> list;
    private int currindex = 0;
    // 已接未接
    private Button missButton;
    // 语音信箱
    private Button voiceButton;
    //快捷方式
    private ImageView mImgTempDND;
    private ImageView mImgScheduleDND;
    private ImageView mImgFlyDND;
    private ImageView mImgLocationDND;
    private RelativeLayout mLayTempDND;
    private RelativeLayout mLayScheduleDND;
    private RelativeLayout mLayFlyDND;
    private RelativeLayout mLayLocationDND;
    private TextView mTextTemeDND;
    private TextView mTextScheduleDND;
    private TextView mTextLocationDND;
    private TextView mTextFlyDND;
    
    private void init()
    {
        // 中间层
        mlin = (LinearLayout) view.findViewById(R.id.lin);
        // The middle layout is forced visible whatever its state in the layout file.
        mlin.setVisibility(View.VISIBLE);
        
        mtabPager = (ViewPager) view.findViewById(R.id.tabpager);
        // The listener keeps the two tab buttons' styles in step with the visible page, including
        // when the user swipes.
        mtabPager.setOnPageChangeListener(new MyOnPageChangeListener());
        
        missButton = (Button) view.findViewById(R.id.miss_call);
        voiceButton = (Button) view.findViewById(R.id.voice_mail);
        mleftButton = (Button) view.findViewById(R.id.head_left);
        mrightButton = (Button) view.findViewById(R.id.head_right);
        mdiscall = (RelativeLayout) view.findViewById(R.id.discall);
        mmode = (RelativeLayout) view.findViewById(R.id.mode);
        mlocation = (RelativeLayout) view.findViewById(R.id.location);
        mmodefly = (RelativeLayout) view.findViewById(R.id.fly_mode);
        //快捷键
        mLayTempDND = (RelativeLayout) view.findViewById(R.id.layTempDND);
        mImgTempDND = (ImageView) view.findViewById(R.id.imgTempDND);
        mLayFlyDND = (RelativeLayout) view.findViewById(R.id.layFlyDND);
        mImgFlyDND = (ImageView) view.findViewById(R.id.imgFlyDND);
        mLayLocationDND = (RelativeLayout) view.findViewById(R.id.layLocationDND);
        mImgLocationDND = (ImageView) view.findViewById(R.id.imgLocationDND);
        mLayScheduleDND = (RelativeLayout) view.findViewById(R.id.layScheduleDND);
        mImgScheduleDND = (ImageView) view.findViewById(R.id.imgScheduleDND);
        mTextTemeDND = (TextView) view.findViewById(R.id.textTempDND);
        mTextScheduleDND = (TextView) view.findViewById(R.id.textSvheduleDND);
        mTextLocationDND = (TextView) view.findViewById(R.id.textLocationDND);
        mAdvert = (TextView) view.findViewById(R.id.advert);
        mTextFlyDND = (TextView) view.findViewById(R.id.textFlyDND);
        rea_title = (RelativeLayout) view.findViewById(R.id.rea_title);
        mCloseTitle = (ImageView) view.findViewById(R.id.close_title);
        
        missButton.setText(R.string.misscall);
        voiceButton.setText(R.string.voice);
        mrightButton.setVisibility(View.VISIBLE);
        mleftButton.setVisibility(View.GONE);

        rea_title.setOnClickListener(this);
        mCloseTitle.setOnClickListener(this);
        mrightButton.setOnClickListener(this);
        mdiscall.setOnClickListener(this);
        mmode.setOnClickListener(this);
        mlocation.setOnClickListener(this);
        mmodefly.setOnClickListener(this);

        // The indexes match the list order below: page 0 is VoiceFragment and page 1 is
        // MissCallFragment.
        missButton.setOnClickListener(new MyOnClickListener(1));
        voiceButton.setOnClickListener(new MyOnClickListener(0));
        list = new ArrayList<Fragment>();
        list.add(VoiceFragment.newInstance(mContext));
        list.add(MissCallFragment.newInstance(mContext));
        // Child fragment manager is used because the pages are nested inside this fragment.
        mypaAdapter = new VoidcePageAdapter(getChildFragmentManager(), list);
        mtabPager.setAdapter(mypaAdapter);
        //初始化快捷键
        switchTempDNDStatus();
        switchLocationDNDStatus();
        switchFlyDNDStatus();
    }

    public void getComDay(int type){
        // Type 2 swaps in the alternate reminder text. Other types leave the advert text as it is.
        if (type == 2) {
            mAdvert.setText(R.string.adviet1);
        }
        // Stored "date" defaults to "0" when nothing is saved.
        String getTorm = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("date", "0");
        String day = UiCommon.getDay(getActivity());
        // compareTo is lexicographic, so the banner shows only when the stored string sorts before
        // today's string from UiCommon.getDay. This matches calendar order only if both use the
        // same fixed-width format.
        if(getTorm.compareTo(day)<0){
            rea_title.setVisibility(View.VISIBLE);
        }else{
            rea_title.setVisibility(View.GONE);
        }
    }
    
    /**
     * 点击事件处理
     */
    public static  boolean btnClickTime = false;
    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.head_right:
                ((MainActivity)mContext).toggleMenu();
                break;
            case R.id.rea_title:
                // 分享：显示邀请码窗口
                new DimenSionDialog(getActivity()).show();
                break;
            case R.id.close_title:
                rea_title.setVisibility(View.GONE);
                break;
            // 下部按钮事件的处理
            // 临时免打扰
            case R.id.discall:
            {
                // When the guard is taken or the call-dialog setting is off, the call-transfer
                // dialog is shown instead of the scene action.
                if (!btnClickTime && SettingUtil.getSetting_CallDialog(mContext)) {
                    btnClickTime = true;
                    startTempScene();
                } else {
                    CallTransferDialog callTransferDialog = new CallTransferDialog(mContext, "");
                    callTransferDialog.show();
                }
            }
                break;
            
            case R.id.mode:
                // 默认免打扰模式设置
            {
                if (!btnClickTime && SettingUtil.getSetting_CallDialog(mContext)) {
                    btnClickTime = true;
                    UiCommon.showActivity(mContext, NoFazeActivity.class, null);
                } else {
                    CallTransferDialog callTransferDialog = new CallTransferDialog(mContext, "");
                    callTransferDialog.show();
                }
            }
                break;

            case R.id.location:
                // 位置感应免打扰
            {
                if (!btnClickTime && SettingUtil.getSetting_CallDialog(mContext)) {
                    btnClickTime = true;
                    UiCommon.showActivity(mContext, SaveFazeActivity.class, null);
                } else {
                    CallTransferDialog callTransferDialog = new CallTransferDialog(mContext, "");
                    callTransferDialog.show();
                }
            }
                break;

            case R.id.fly_mode:
                // 飞行模式免打扰
            {
                if (!btnClickTime && SettingUtil.getSetting_CallDialog(mContext))
                {
                    btnClickTime = true;
                    UiCommon.showActivity(mContext, AbroadActivity.class, null);
                } else
                {
                    CallTransferDialog callTransferDialog = new CallTransferDialog(mContext, "");
                    callTransferDialog.show();
                }
            }
                break;
            
            default:
                break;
                
        }
    }
    
    /**
     * EventBus 事件回调
     */

    public void onEventMainThread(DialogEvent_IsVip event)
    {
        if (event != null)
        {
            if (event.isShow())
            {
                // The wait dialog is bound to the shared mContext and is hidden by a later event
                // whose isShow() is false.
                WaitDialogManager.getInstance().show(mContext, R.string.jiazaizhong);
            }
            else
            {
                WaitDialogManager.getInstance().hide();
            }
        }
    }
//  判断用户级别
    public void onEventMainThread(GetUserLevelInfo event)
    {
        // Only result code 1000 is acted on. Level 1 users go to the location screen for usercode
        // 1103 or the abroad screen for 1104, other usercodes do nothing, and any other level gets
        // the upgrade dialog.
        if (event.getCode() == 1000) {
            if (event.getUserLevel() == 1) {
                switch (event.getUsercode())
                {
                    case 1103:
                        UiCommon.showActivity(mContext, SaveFazeActivity.class, null);
                        break;
                    case 1104:
                        UiCommon.showActivity(mContext, AbroadActivity.class, null);
                        break;
                    default:
                        break;
                }
            }else{
                GradeUserDialog gradeUserDialog = new GradeUserDialog(mContext);
                gradeUserDialog.show();
            }
        }
        // The fragment unregisters after the first level result whatever its code, so a later
        // level event is not received until it registers again.
        EventsBusManager.unregister(this);
    }
    
    public void onEventMainThread(ConfigSceneStatusEvent event)
    {
        // A non-null info means the status change succeeded, so only the temporary tile is
        // redrawn; otherwise a failure tip is shown. Both paths end the registration made in
        // startTempScene.
        if (event != null && event.getInfo() != null)
        {
            switchTempDNDStatus();
        }
        else
        {
            UiCommon.showTip(mContext, R.string.get_data_fail);
        }
        EventsBusManager.unregister(this);
    }
    
    public void onEventMainThread(DialogEvent_NoFaze_submit event)
    {
        if (event != null)
        {
            if (event.isShow())
            {
                WaitDialogManager.getInstance().show(mContext, R.string.submit_data);
            }
            else
            {
                WaitDialogManager.getInstance().hide();
            }
        }
    }

    private void startTempScene()
    {
        boolean startTempDND = false;
        // The scene counts as active only if an enabled type-1 item exists; getSceneByType may
        // return a disabled last item, so the flag is checked again here.
        SceneInfo.SceneItemInfo info = getSceneByType(1);
        if (info != null
                && info.getEnable() == 1)
        {
            startTempDND = true;
        }
        if (startTempDND)
        {
            // Registration happens before the request so the ConfigSceneStatusEvent and
            // submit-progress events from Dialog's confirm button reach this fragment.
            EventsBusManager.register(this);
            SceneInfo scInfo = SceneInfoManager.getInstance(mContext)
                    .getFindType(1, 1);
            // The close prompt is built only when exactly one enabled type-1 entry exists. Its
            // begin and end second counts are formatted through UiCommon.getHourDay for the
            // message.
            if (scInfo.getList().size() == 1)
            {
                Dialog(
                        info,
                        "提示",
                        "是否关闭"
                                + UiCommon.getHourDay(scInfo.getList().get(0).getBegin())
                                + "-"
                                + UiCommon.getHourDay(scInfo.getList().get(0).getEnd())
                                + "此次免打扰时间？");
            }
            
        }
        else
        {
            // modifybz 1 edits the existing disabled item, while 2 marks a newly built item for
            // the modify screen.
            int modifybz = 1;
            if (info == null)
            {
                
                info = UiCommon.newSceneItem(mContext, 1);
                modifybz = 2;
            }
            Time time = new Time();
            time.setToNow();

            // 系统当前时间
            int minute = time.minute;
            int hour = time.hour;
            int sec = time.second;

            info.setEnable(1);
            info.setRepeat(0);
            // The start is the number of seconds since midnight: at 14:30:15 it is 14*3600 + 30*60
            // + 15 = 52215, and the end is 52215 + 7200 = 59415, which is 16:30:15. Starting after
            // 22:00 gives an end above 86400, for example 82800 + 7200 = 90000 at 23:00.
            info.setBegin(new Long(hour * 3600 + minute * 60 + sec));
            info.setEnd(new Long(hour * 3600 + minute * 60 + sec) + 7200);
            // Repeat 0 with enable 1 is passed to the modify screen, which handles saving the
            // two-hour scene.
            UiCommon.startModifySceneActivity(mContext, info, modifybz);
        }
    }

    // Dialog
    public void Dialog(final SceneInfo.SceneItemInfo info, String title, String msg)
    {
        // Clears the shared tap guard as soon as the confirmation is built, so the tiles respond
        // again whichever button is chosen.
        btnClickTime = false;
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(getActivity());
        diaBuilder.setMessage(msg);
        diaBuilder.setTitle(title);
        // Not cancelable, so the user must pick a button. Cancel unregisters the fragment and
        // confirm leaves it registered until the result event arrives.
        diaBuilder.setCancelable(false);
        diaBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                dismiss();
            }
        });
        diaBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                // Sends status 1 for this scene id. Integer.valueOf throws NumberFormatException
                // if the stored phone id is not numeric, and then the request is never sent.
                SvmApiManager.getInstance(mContext).cfgSceneStatus(
                        SettingUtil.getSetting_uid(mContext),
                        SettingUtil.getSetting_phonenum(mContext),
                        Integer.valueOf(SettingUtil.getSetting_phoneid(mContext)),
                        1, null, String.valueOf(info.getId()), null,
                        DialogEvent_NoFaze_submit.newInstance());
            }
        });
        diaBuilder.create();
        diaBuilder.show();
    }
    
    public void dismiss()
    {
        // Ends the event-bus registration made in startTempScene when the user declines.
        EventsBusManager.unregister(this);
    }
    
    public void reflesh()
    {
        // Lets other screens re-run the full tile refresh without waiting for onResume.
        showNavigationStatus();
    }
    // 监听页卡按钮
    public class MyOnClickListener implements View.OnClickListener
    {
        private int index = 0;
        
        public MyOnClickListener(int i)
        {
            index = i;
        }
        
        @Override
        public void onClick(View arg0)
        {
            // Moving the pager fires onPageSelected, which restyles the tab buttons, so no styling
            // is done here.
            mtabPager.setCurrentItem(index);
        }
    }
    
    // 监听页卡切换
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        
        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }
        
        @Override
        public void onPageSelected(int arg0)
        {
            switch (arg0)
            {
                case 0:
                    voiceButton
                            .setBackgroundResource(R.drawable.tab_bg_1_cr);
                    voiceButton.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    // currindex still holds the previous page, so the missed-call tab is set back
                    // to its unselected look only when moving away from page 1.
                    if (currindex == 1)
                    {
                        missButton.setBackgroundResource(R.drawable.tab_bg_2);
                        missButton.setTextColor(mContext.getResources()
                                .getColor(R.color.blue));
                    }
                    break;
                case 1:
                    voiceButton.setBackgroundResource(R.drawable.tab_bg_1);
                    voiceButton.setTextColor(mContext.getResources().getColor(
                            R.color.blue));
                    if (currindex == 0)
                    {
                        missButton.setBackgroundResource(R.drawable.tab_bg_2_cr);
                        missButton.setTextColor(mContext.getResources()
                                .getColor(R.color.white));
                    }
                    break;
                default:
                    break;
            }
            // Updated last so the checks above compare against the page that was showing before
            // this selection.
            currindex = arg0;
        }
    }

}
