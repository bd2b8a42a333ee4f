package com.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关: 开时画开的背景, 按钮在右; 关时画关的背景, 按钮在左. 点击切换状态并通知监听
 */
public class MySlipSwitch extends View {

	private Drawable switch_on_bkg, switch_off_bkg, slip_btn;
	private boolean isSwitchOn = false;
	private OnSwitchListener onSwitchListener;

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开的背景, 关的背景, 按钮
	 */
	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		switch_on_bkg = getResources().getDrawable(switchOnBkg);
		switch_off_bkg = getResources().getDrawable(switchOffBkg);
		slip_btn = getResources().getDrawable(slipBtn);
		requestLayout();
		invalidate();
	}

	/**
	 * 设置状态, 不通知监听
	 */
	public void setSwitchState(boolean switchState) {
		isSwitchOn = switchState;
		invalidate();
	}

	public boolean getSwitchState() {
		return isSwitchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (switch_on_bkg == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(switch_on_bkg.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(switch_on_bkg.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (switch_on_bkg == null) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		Drawable bkg = isSwitchOn ? switch_on_bkg : switch_off_bkg;
		bkg.setBounds(0, 0, w, h);
		bkg.draw(canvas);
		int btnWidth = Math.min(slip_btn.getIntrinsicWidth(), w);
		int left = isSwitchOn ? w - btnWidth : 0;
		slip_btn.setBounds(left, 0, left + btnWidth, h);
		slip_btn.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			performClick();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		isSwitchOn = !isSwitchOn;
		invalidate();
		if (onSwitchListener != null) {
			onSwitchListener.onSwitched(isSwitchOn);
		}
		return super.performClick();
	}
}
