package com.torvira.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.torvira.comm.bean.APNInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The upload threads take the preferred APN's proxy on mobile data; screens ask whether any
 * network is connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APNMgrTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ConnectivityManager cm = (ConnectivityManager) ctx
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	/** the phone's APN table: the preferred APN goes through a wap proxy */
	public static class Carriers extends ContentProvider {
		static String proxy = "127.0.0.172";

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "name", "apn", "proxy", "port" });
			if (uri.getPath().endsWith("preferapn")) {
				c.addRow(new Object[] { 3, "wap", "cmwap", proxy, "8080" });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void defaultApnIsThePreferredProxyOnMobileData() {
		Robolectric.setupContentProvider(Carriers.class, "telephony");
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
		APNInfo info = APNMgr.INSTANCE.GetDefaultAPN(ctx);
		assertEquals("cmwap", info.GetAPN());
		assertEquals("127.0.0.172", info.GetProxyA());
		assertEquals(8080, info.GetPort());

		// an APN with no proxy gives an empty one
		Carriers.proxy = null;
		assertEquals("", APNMgr.INSTANCE.GetDefaultAPN(ctx).GetProxyA());
		Carriers.proxy = "127.0.0.172";

		// on wifi no proxy is used
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
		assertNull(APNMgr.INSTANCE.GetDefaultAPN(ctx));
	}

	@Test
	public void networkIsAvailableWhileOneIsConnected() {
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				network(ConnectivityManager.TYPE_MOBILE, false));
		assertFalse(APNMgr.INSTANCE.isNetworkAvailable(ctx));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				network(ConnectivityManager.TYPE_WIFI, true));
		assertTrue(APNMgr.INSTANCE.isNetworkAvailable(ctx));
	}
}
