/*
 * Static helpers shared by the payment flows: one app-wide progress dialog, toasts, screen width,
 * string resource ids looked up by name, an NdBuyInfo built from an order and a goods item, and
 * GoodsType list items parsed from a pay-type string. The progress dialog lives in a static field,
 * so showProgressDialog and closeProgress act on the same instance from any caller. createPayList
 * also keeps its last parsed array in a static field between calls.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.commplatform.entry.NdBuyInfo;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.bean.GoodsType;
import com.torvira.comm.util.InitResoures;

import java.util.ArrayList;

public class PayUtil {
	
	/**
	 * Null when no dialog is open; closeProgress resets it so the next show builds a new one.
	 */
	private static ProgressDialog mProgress = null;
	
	/**
	 * Kept between calls, so a null argument to createPayList reuses the entries parsed last time.
	 */
	private static String[] types;

	public static void UnInitInfos() {
		GoodsManager.UnInitInfos();
	}

	/**
	 * 关闭进度条
	 */
	public static void closeProgress() {
		// Exceptions from dismiss are caught and printed; in that case mProgress is not cleared.
		try {
			if (null != mProgress) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建BuyInfo
	 * @param order 订单信息
	 * @param goodsInfo 商品信息
	 * @return
	 */
	public static NdBuyInfo creatBuyInfo(Order order, GoodsInfo goodsInfo) {
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(order.getOrderId()); // 设置订单号
		buyInfo.setProductId(String.valueOf(goodsInfo.getGoodsId())); // 设置商品代码
		String price = goodsInfo.getPrice();
		buyInfo.setProductName(goodsInfo.getName()); // 商品名称
		// A null or empty price becomes 0, and a non-numeric one throws NumberFormatException.
		// Sale price and original price get the same value, and the count is always 1.
		buyInfo.setProductPrice(TextUtils.isEmpty(price) ? 0 : Float.valueOf(price)); // 商品折扣价格
		buyInfo.setCount(1); // 设置购买数量
		buyInfo.setProductOrginalPrice(TextUtils.isEmpty(price) ? 0 : Float
				.valueOf(price)); // 商品单价
		return buyInfo;
	}
	
	/**
	 * 该方法将字符串封装成列表，列表元素为每一个可用支付方式对象
	 * @return
	 */
	public static ArrayList<GoodsType> createPayList(String payTypes) {
		ArrayList<GoodsType> list = new ArrayList<GoodsType>();
		if (null != payTypes) {
			// Entries are comma-separated, each written as name@id; for example "a@1,b@2" gives
			// two items, type a with id 1 and type b with id 2. Without a comma the whole string
			// is one entry.
			if (payTypes.indexOf(",") != -1) {
				types = payTypes.split(",");
			} else {
				types = new String[1];
				types[0] = payTypes;
			}
		}
		if (null != types) {
			int length = types.length;
			boolean isFirstPay = true;
			int time = 0;
			for (int i = 0; i < length; i++) {
				GoodsType gt = new GoodsType();
				// An entry without @ or with a non-integer id throws here.
				String[] type = types[i].split("@");
				gt.setType(type[0]);
				gt.setTypeId(Integer.parseInt(type[1]));
				// Only the first item gets the top flag; the check at i==0 below also makes it the
				// only selected one.
				if (isFirstPay) {
					gt.setHaveTop(true);
					isFirstPay = false;
				} else {
					gt.setHaveTop(false);
				}
				// time always equals i, so only the last item gets setKong(true); with three
				// entries that is the item at index 2.
				if (time == length - 1) {
					gt.setKong(true);
				} else if (time < length) {
					gt.setKong(false);
				}
				if (i==0) {
					gt.setSelected(true);
				}
				
				// Every item shows the price of the currently checked goods, not a price per type;
				// a missing or empty price shows an error text instead.
				GoodsInfo info = GoodsManager.getCheckedGoodsInfo();
				
				if (null == info || null == info.getPrice() || info.getPrice().equals("")) {
					gt.setPrice("数据错误!");
				} else {
					gt.setPrice("￥" + info.getPrice());
				}
				
				time++;
				list.add(gt);
			}
		}
		return list;
	}
	
	public static int getCurrWeith(Activity activity) {
		return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}
	
	/**
	 * 
	 * 显示进度对话框
	 * 
	 * @param context
	 * @param message
	 */
	public static void showProgressDialog(Context context, String message) {
		// Returns without showing anything when context is null or its activity is finishing;
		// context must be an Activity or the cast throws.
		if (null == context || ((Activity)context).isFinishing()) {
			return;
		}
		
		// A dialog owned by a different activity is closed first rather than reused on another
		// screen.
		if (mProgress != null && mProgress.getOwnerActivity() != context) {
			closeProgress();
		}
		if (mProgress == null) {
			mProgress = new ProgressDialog(context);
			mProgress.setOwnerActivity((Activity) context);
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(true);
			mProgress.setMessage(message);
		} else {
			mProgress.setMessage(message);
		}
		
		// show is skipped when the dialog is already visible, so repeated calls only update the
		// message.
		if (!mProgress.isShowing() && !((Activity)context).isFinishing()) {
			mProgress.show();
		}
	}
	
	/**
	 * 
	 * 获取数据...
	 * 
	 * @return
	 */
	public static int getDate() {
		// Returns a string resource id found by name through InitResoures, not the text itself.
		int result = InitResoures.INSTANCE.findviewbystr(
				"nskypayd_get_data_loading", "string");
		return result;
	}
	
	/**
	 * 
	 * 获取数据失败
	 * 
	 * @return
	 */
	public static int getDateFail() {
		int result = InitResoures.INSTANCE.findviewbystr(
				"nskypayd_get_data_fail", "string");
		return result;
	}
	
	/**
	 * 展示提示信息
	 * 
	 * @param str
	 */
	public static void showTip(Context context, String str) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(str)) {
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 展示提示信息
	 * 
	 * @param res
	 *            如果有语言冲突时，请在resource中进行配置
	 */
	public static void showTip(Context context, int res) {
		Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
	}

}
