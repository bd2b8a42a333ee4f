/*
 * Lets the user choose which callers still get through for one scene item, using three radio-style
 * images, and hands the edited item back to the caller. The SceneItemInfo arrives as the
 * serializable extra "obj" and is read in onCreate before the views are built. Each radio click
 * changes its passGroup in place. The next button forwards the same item to ChoiceVoiceAcitivity,
 * and any item returned under "obj" replaces the held one. Leaving through the header back button,
 * the back key or a returned result code of 1000 finishes with the held item attached as "obj".
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.SceneInfo;

/**
 * 在线状态例外界面
 * @file ExceptionActivity.java
 */
public class ExceptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * rigButton is the header's next button and updata opens the VIP contact screen; the three
     * image views act as one radio group in which exactly one shows radio_bg_check.
     */
    private Button leftButton, rigButton, updata;
    private TextView title;
    private ImageView imaView1, imaView2, imaView3;
    /**
     * The scene item being edited; it is set from the launching intent, replaced by whatever a
     * child screen returns, and is the object sent back in every result.
     */
    private SceneInfo.SceneItemInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容试图
        setContentView(R.layout.activity_exception);
        // 处理Intent
        processIntent(getIntent());
        // 初始化界面
        initView();
    }

    /**
     * 处理Intent
     */
    private void processIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Only the "obj" key is read, and the cast requires that extra to be a SceneItemInfo,
            // otherwise a ClassCastException is thrown.
            mInfo = (SceneInfo.SceneItemInfo) intent.getExtras().getSerializable("obj");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        leftButton = (Button) findViewById(R.id.head_left);
        rigButton = (Button) findViewById(R.id.head_right_text);
        title = (TextView) findViewById(R.id.head_title);
        updata = (Button) findViewById(R.id.btn_updata);
        imaView1 = (ImageView) findViewById(R.id.vip_tac);
        imaView2 = (ImageView) findViewById(R.id.mobile_tac);
        imaView3 = (ImageView) findViewById(R.id.nobady_radio);
        // The first option is marked by default; showData then redraws all three from passGroup,
        // so this default remains only when passGroup is not 1, 2 or 3.
        imaView1.setBackgroundResource(R.drawable.radio_bg_check);
        imaView2.setBackgroundResource(R.drawable.radio_bg);
        imaView3.setBackgroundResource(R.drawable.radio_bg);
        imaView1.setOnClickListener(this);
        imaView2.setOnClickListener(this);
        imaView3.setOnClickListener(this);
        updata.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        rigButton.setVisibility(View.VISIBLE);

        // choiceId 为 1 时隐藏下一步按钮
        if (mInfo.getChoiceId() == 1) {
            rigButton.setVisibility(View.GONE);
        } else {
            rigButton.setVisibility(View.VISIBLE);
        }

        title.setText(R.string.exception_contact);
        rigButton.setText(R.string.next);
        leftButton.setOnClickListener(this);
        rigButton.setOnClickListener(this);

        showData();
    }

    /**
     * 展示数据
     */
    private void showData() {
    	/*
    	 * 1: vip联系人接通 ; 2: 电话簿联系人接通;3: 无人接通;
    	 */
        int code = mInfo.getPassGroup();
        // Each case checks one image and clears the other two; for example passGroup 2 checks
        // mobile_tac and clears vip_tac and nobady_radio, while any other value leaves the images
        // unchanged.
        switch (code) {
            case 1:
                imaView1.setBackgroundResource(R.drawable.radio_bg_check);
                imaView2.setBackgroundResource(R.drawable.radio_bg);
                imaView3.setBackgroundResource(R.drawable.radio_bg);
                break;
            case 2:
                imaView2.setBackgroundResource(R.drawable.radio_bg_check);
                imaView1.setBackgroundResource(R.drawable.radio_bg);
                imaView3.setBackgroundResource(R.drawable.radio_bg);
                break;
            case 3:
                imaView3.setBackgroundResource(R.drawable.radio_bg_check);
                imaView2.setBackgroundResource(R.drawable.radio_bg);
                imaView1.setBackgroundResource(R.drawable.radio_bg);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Radio clicks update both the image and mInfo.passGroup, so the choice travels with the
        // item to the next screen and back to the caller.
        switch (v.getId()) {
            case R.id.vip_tac:// 只有VIP联系人接通开启
                imaView1.setBackgroundResource(R.drawable.radio_bg_check);
                mInfo.setPassGroup(1);
                imaView2.setBackgroundResource(R.drawable.radio_bg);
                imaView3.setBackgroundResource(R.drawable.radio_bg);
                break;
            case R.id.btn_updata:// 添加更新VIP联系人
                // Opens the VIP contact screen without passing the scene item.
                UiCommon.showActivity(this, VipContactActivity.class,
                        null);
                break;
            case R.id.mobile_tac:
                mInfo.setPassGroup(2);
                imaView2.setBackgroundResource(R.drawable.radio_bg_check);
                imaView1.setBackgroundResource(R.drawable.radio_bg);
                imaView3.setBackgroundResource(R.drawable.radio_bg);
                break;
            case R.id.nobady_radio:
                mInfo.setPassGroup(3);
                imaView3.setBackgroundResource(R.drawable.radio_bg_check);
                imaView2.setBackgroundResource(R.drawable.radio_bg);
                imaView1.setBackgroundResource(R.drawable.radio_bg);
                break;
            case R.id.head_left:
                // Cancelling still returns the item, including any passGroup change made on this
                // screen.
                back(RESULT_CANCELED);
                break;
            case R.id.head_right_text:
			/*
			 * 进入智能响声选择
			 */
                Intent intent = new Intent(this, ChoiceVoiceAcitivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", mInfo);
                intent.putExtras(bundle);
                UiCommon.showActivity(this, intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned "obj" replaces mInfo whatever the result code, so edits from the next screen
        // are kept even on cancel; the radio images are not redrawn here.
        if (data != null && data.getExtras() != null) {
            mInfo = (SceneInfo.SceneItemInfo) data.getExtras().getSerializable("obj");
        }
        // Result code 1000 closes this screen too, passing 1000 and the updated item on to this
        // screen's own caller.
        if (resultCode == 1000) {
            back(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回前一个界面，并携带数据
     */
    private void back(int resultcode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", mInfo);
        intent.putExtras(bundle);
        ExceptionActivity.this.setResult(resultcode, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the key-down of the back key is consumed, returning RESULT_CANCELED through back so
        // the caller still receives the item; every other key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            back(RESULT_CANCELED);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void loadData(boolean ClearAndReload) {
    }

    @Override
    protected boolean setEventBus() {
        return false;
    }

    @Override
    protected void onBundleProcess(Bundle bundle) {
    }
}
