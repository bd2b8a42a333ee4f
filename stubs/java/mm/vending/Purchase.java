package mm.vending;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for China Mobile MM's billing SDK (mm.vending.Purchase), not rebuilt: init succeeds for
 * any app id and key, and an order is never paid, so checkAndOrder answers ORDER_UNPAID. Answers
 * come on the main thread.
 */
public class Purchase {

	public static final int INIT_OK = 100;
	public static final int INIT_FAIL = 101;
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 103;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final boolean mValid;

	public Purchase(Context context, String appId, String appKey, Boolean cacheLicense) {
		mValid = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
	}

	public void init(final OnPurchaseListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(mValid ? INIT_OK : INIT_FAIL);
			}
		});
	}

	public void checkAndOrder(String paycode, int count, final OnPurchaseListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(ORDER_UNPAID);
			}
		});
	}
}
