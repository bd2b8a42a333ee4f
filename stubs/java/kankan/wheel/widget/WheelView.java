package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Stand-in for the kankan wheel widget (library not served): a small working wheel. It shows
 * the visible items around the current one, the current one in the middle under the foreground
 * drawable, with shadows fading the top and bottom items; a vertical drag turns it one item per
 * item height. A cyclic wheel wraps at its ends.
 */
public class WheelView extends LinearLayout {

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = 5;
	private boolean mCyclic;
	private Drawable mForeground;
	private GradientDrawable mTopShadow;
	private GradientDrawable mBottomShadow;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private float mLastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		rebuild();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		mForeground = getResources().getDrawable(resource);
		invalidate();
	}

	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		rebuild();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Does nothing without an adapter; a cyclic wheel wraps the index, any other wheel ignores one
	 * out of range.
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		int count = mAdapter.getItemsCount();
		if (mCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			rebuild();
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/**
	 * Lays out the visible items, the current one in the middle. Places past the ends of a wheel
	 * that does not wrap hold an invisible item, so every row keeps its height.
	 */
	private void rebuild() {
		removeAllViews();
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		int count = mAdapter.getItemsCount();
		int first = mCurrentItem - mVisibleItems / 2;
		for (int i = first; i < first + mVisibleItems; i++) {
			int index = mCyclic ? ((i % count) + count) % count : i;
			boolean inRange = index >= 0 && index < count;
			View item = mAdapter.getItem(inRange ? index : 0, null, this);
			if (!inRange) {
				item.setVisibility(View.INVISIBLE);
			}
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null || getChildCount() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			int itemHeight = Math.max(1, getChildAt(0).getHeight());
			float dy = event.getY() - mLastY;
			// dragging down brings the earlier items into the middle
			while (Math.abs(dy) >= itemHeight) {
				int step = dy > 0 ? -1 : 1;
				setCurrentItem(mCurrentItem + step);
				mLastY -= step * itemHeight;
				dy = event.getY() - mLastY;
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int middle = mVisibleItems / 2;
		if (getChildCount() <= middle) {
			return;
		}
		View center = getChildAt(middle);
		if (mForeground != null) {
			mForeground.setBounds(0, center.getTop(), getWidth(), center.getBottom());
			mForeground.draw(canvas);
		}
		if (mTopShadow != null) {
			int shadowHeight = center.getHeight();
			mTopShadow.setBounds(0, 0, getWidth(), shadowHeight);
			mTopShadow.draw(canvas);
			mBottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
			mBottomShadow.draw(canvas);
		}
	}
}
