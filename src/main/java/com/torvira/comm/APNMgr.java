/*
 * Reads and writes the device's APN entries through the telephony carriers content provider, and
 * checks connectivity. GetDefaultAPN reads the preferred-APN row and parses its proxy address and
 * port. TryConnectNet uses that proxy, when present, to probe a fixed HTTP address.
 * SetWapAPNToDefault checks the APN name, can make it preferred through SetDefaultAPN, and then
 * probes repeatedly. CreateNewAPN inserts a row and, through GetAPNId, also makes that row
 * preferred.
 */
package com.torvira.comm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;

import com.torvira.comm.bean.APNInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public enum APNMgr {

	INSTANCE;

	private Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
	private Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	private long ipToLong(String ip) {

		long[] ip1 = new long[4];
		int position1 = ip.indexOf(".");
		int position2 = ip.indexOf(".", position1 + 1);
		int position3 = ip.indexOf(".", position2 + 1);
		ip1[0] = Long.parseLong(ip.substring(0, position1));
		ip1[1] = Long.parseLong(ip.substring(position1 + 1, position2));
		ip1[2] = Long.parseLong(ip.substring(position2 + 1, position3));
		ip1[3] = Long.parseLong(ip.substring(position3 + 1));
		long bip = (ip1[0] << 24) + (ip1[1] << 16) + (ip1[2] << 8) + ip1[3];

		return bip;
	}

	/**
	 * Inserts a row with the given display name and APN plus fixed mcc, mnc and numeric values,
	 * then returns the new row's id from GetAPNId, which also sets that row as preferred.
	 */
	public int CreateNewAPN(APNInfo aInfo, Context oCon) {
		ContentValues oValues = new ContentValues();
		oValues.put("name", aInfo.GetShowName());
		oValues.put("apn", aInfo.GetAPN());
		oValues.put("mcc", "460");
		oValues.put("mnc", "00");
		oValues.put("numeric", "46000");
		ContentResolver oResolver = oCon.getContentResolver();
		Uri oUri = oResolver.insert(APN_TABLE_URI, oValues);
		return GetAPNId(oUri, oCon);
	}

	/**
	 * Walks every APN row and builds an APNInfo for the row whose current column is "1"; the
	 * method returns false on every path.
	 */
	@SuppressWarnings("unused")
	public boolean FindWapAPNToDefault(Context oCon) {

		ContentResolver oResolver = oCon.getContentResolver();
		Cursor cur = oResolver.query(APN_TABLE_URI, null, null, null, null);
		if (cur == null) {
			return false;
		}

		if (cur.moveToFirst()) {
			do {
				String currentapn = cur.getString(cur
						.getColumnIndex("current"));
				if (currentapn != null && currentapn.equals("1")) {
					APNInfo oInfo = new APNInfo(cur.getString(cur
							.getColumnIndex("name")),cur.getString(cur
							.getColumnIndex("apn")),cur.getString(cur
							.getColumnIndex("_id")),0,0,"");
				}
			} while (cur.moveToNext());
		}
		cur.close();
		return false;
	}

	/**
	 * Reads the _id of the first row at uri as a short and passes it to SetDefaultAPN; when the
	 * query gives no cursor, -1 is passed and returned.
	 */
	public int GetAPNId(Uri uri, Context oCon) {

		ContentResolver resolver = oCon.getContentResolver();
		Cursor oCur = resolver.query(uri, null, null, null, null);
		short sid = -1;
		if (oCur != null) {
			oCur.getColumnCount();
			int index = oCur.getColumnIndex("_id");
			oCur.moveToFirst();
			sid = oCur.getShort(index);
			oCur.close();
		}
		INSTANCE.SetDefaultAPN(sid, oCon);
		return sid;

	}

	/**
	 * Builds one APNInfo per carriers row from its name, APN and id, with zero proxy values and an
	 * empty proxy text; with no cursor the list is empty.
	 */
	public List<APNInfo> GetAPNList(Context oCon) {

		List<APNInfo> oList = new ArrayList<APNInfo>();

		ContentResolver oResolver = oCon.getContentResolver();
		Cursor oCur = oResolver.query(APN_TABLE_URI, null, null, null, null);

		if (oCur != null) {

			if (oCur.moveToFirst()) {
				do {
					APNInfo oInfo = new APNInfo(oCur.getString(oCur
							.getColumnIndex("name")),
							oCur.getString(oCur.getColumnIndex("apn")),
							oCur.getString(oCur.getColumnIndex("_id")), 0, 0, "");
					oList.add(oInfo);
				} while (oCur.moveToNext());
			}
			oCur.close();
		}
		return oList;

	}

	/**
	 * Returns null when the active network is not mobile, or when the preferred-APN query fails. A
	 * missing or null proxy column yields an empty string. An unparseable proxy address or port
	 * leaves 0.
	 */
	public APNInfo GetDefaultAPN(Context oCon) {

		Cursor oCur = null;
		APNInfo oInfo = null;
		try {
			if (INSTANCE.isWifiAvailable(oCon)) {
				return null;
			}
			ContentResolver oResolver = oCon.getContentResolver();

			oCur = oResolver.query(PREFERRED_APN_URI, null, null, null, null);
			if (oCur == null) {
				return null;
			}
			// Each row is read in turn and overwrites oInfo, so the last row's values are
			// returned.
			if (oCur.moveToFirst()) {

				do {
					try {
						String apn = "";
						String id = "";
						String proxyIp = "";
						String proxyPort = "";
						if (oCur.getColumnIndex("apn") >= 0) {
							apn = oCur.getString(oCur.getColumnIndex("apn"));
						}
						if (oCur.getColumnIndex("_id") >= 0) {
							id = oCur.getString(oCur.getColumnIndex("_id"));
						}
						if (oCur.getColumnIndex("proxy") >= 0
								&& oCur.getColumnIndex("port") >= 0) {
							proxyIp = oCur.getString(oCur
									.getColumnIndex("proxy"));
							proxyPort = oCur.getString(oCur
									.getColumnIndex("port"));
						}
						long lProxyIp = 0;
						if (proxyIp != null && !proxyIp.trim().equals("")) {
							try {

								lProxyIp = INSTANCE.ipToLong(proxyIp);

							} catch (Exception e) {

							}
						}
						int iPort = 0;
						if (proxyPort != null && !proxyPort.trim().equals(""))
							try {

								iPort = Integer.valueOf(proxyPort);

							} catch (Exception e) {

							}

						// The display name is left empty; only the APN, id and proxy data come
						// from the row.
						oInfo = new APNInfo("", apn, id, lProxyIp, iPort,
								proxyIp == null ? "" : proxyIp);

					} catch (Exception ex) {
						// keep the entry read from the previous row
						return oInfo;
					}
					if (oCur.moveToNext() == false) {
						break;
					}

				} while (true);
			}
		} catch (Exception e) {

			return oInfo;
		}
		// Reached only when the query returned a cursor, so oCur is not null here.
		try {
			oCur.close();
		}

		catch (Exception ex) {

		}
		return oInfo;

	}

	/**
	 * Returns false for every input.
	 */
	public boolean IsCMWapAPN(APNInfo oInfo) {

		return false;

	}

	/**
	 * Matches only an APN named exactly "uniwap", case-sensitive; a null APN name throws
	 * NullPointerException.
	 */
	public boolean IsCTWapAPN(APNInfo oInfo) {

		String apn = oInfo.GetAPN();
		if (apn.equals("uniwap")) {

			return true;
		}
		return false;
	}

	/**
	 * Returns false for every input.
	 */
	public boolean IsUNIWapAPN(APNInfo oInfo) {

		return false;

	}

	/**
	 * Writes iId as apn_id to the preferred-APN URI and then queries it; any non-null cursor
	 * counts as success, even with no rows, and an SQLException gives false.
	 */
	public boolean SetDefaultAPN(int iId, Context oCon) {

		boolean bFlag = false;

		ContentResolver resolver = oCon.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("apn_id", iId);
		try {
			resolver.update(PREFERRED_APN_URI, values, null, null);
			Cursor c = resolver.query(PREFERRED_APN_URI, new String[] {
					"name", "apn" }, "_id=" + iId, null, null);
			if (c != null) {
				bFlag = true;
				c.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return bFlag;
	}

	/**
	 * Only an APN accepted by IsCTWapAPN passes, since the other two checks return false. When
	 * bAddAPNIfNotExistBool is set, the APN's id, parsed as an int, becomes preferred, and then
	 * the network is probed until one TryConnectNet succeeds.
	 */
	public boolean SetWapAPNToDefault(APNInfo oInfo,
			boolean bAddAPNIfNotExistBool, Context oCon) {

		boolean bResult = false;
		if (oInfo.equals(null))
			return bResult;

		bResult = IsCTWapAPN(oInfo) || IsCMWapAPN(oInfo)
				|| IsUNIWapAPN(oInfo);

		if (bResult) {
			if (bAddAPNIfNotExistBool) {
				SetDefaultAPN(Integer.parseInt(oInfo.GetId()), oCon);
			}

			// count runs from 0 through 25, so at most 26 probes are made, with a 200 ms sleep
			// after each failure: about 5.2 s of sleep on top of each probe's own timeout.
			int count = 0;
			do {
				if (TryConnectNet(oCon)) {
					bResult = true;
					break;
				}
				SystemClock.sleep(200);
				count++;
			} while (count <= 25);

		}
		return bResult;

	}

	/**
	 * Opens the probe URL through the preferred APN's proxy when the active network is mobile and
	 * a proxy is set, and directly otherwise. Success means getInputStream returned within the
	 * 10000 ms connect timeout; only IOException is caught and turned into false.
	 */
	public boolean TryConnectNet(Context oCon) {

		HttpURLConnection con = null;
		boolean result = false;
		try {

			APNMgr.INSTANCE.GetDefaultAPN(oCon);

			URL url = new URL("http://wap.12530.com");

			APNInfo oInfo = null;
			if (!INSTANCE.isWifiAvailable(oCon)) {
				oInfo = INSTANCE.GetDefaultAPN(oCon);
			}

			if (oInfo != null && !oInfo.GetProxyA().trim().equals("")) {
				con = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(oInfo
								.GetProxyA(), oInfo.GetPort())));

			} else {

				con = (HttpURLConnection) url.openConnection();
			}

			con.setConnectTimeout(10000);
			con.getInputStream();

			result = true;

		} catch (IOException e) {

		}
		return result;

	}

	/**
	 * True when the mobile network is connected or connecting; false in any other state or when
	 * the device reports no mobile network.
	 */
	public boolean is3GNetwork(Context context) {
		boolean result = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (info != null) {
			NetworkInfo.State nInfo = info.getState();
			if (nInfo == NetworkInfo.State.CONNECTED || nInfo == NetworkInfo.State.CONNECTING) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * True as soon as any network reports connected; with no ConnectivityManager or no connected
	 * network the result is false.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True for any active network whose type is not mobile, not only Wi-Fi; false with no active
	 * network or no ConnectivityManager.
	 */
	public boolean isWifiAvailable(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager == null) {
			return false;
		}
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE;
		}
		return false;
	}

}
