/*
 * Tracks the device's position through a Baidu LocationClient and decides whether it lies within
 * 1000 meters of any enabled saved address, keeping the answer in startLocationScene.
 * switchDetectionStatus starts the client and checks the given coordinates when any saved address
 * is enabled, and stops it otherwise. Each fix then reaches MyLocationListener, which stores the
 * coordinates as strings and reruns the same check through getPositon. One shared instance comes
 * from getInstance, and every call replaces the static context it uses.
 */
package com.torvira.callassistant.manager;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvira.callassistant.bean.AddressInfo;

import java.util.List;

public class BaiduLocationManager {

	/**
	 * Overwritten by every getInstance call; the address lookups and the lazily built client use
	 * whichever context was passed last.
	 */
	private static Context mContext = null;

	private static volatile BaiduLocationManager instance = null;

	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;

	/**
	 * Ten minutes in milliseconds (600000), used when startDetection first builds the client;
	 * InitLocation overwrites it with the span it is given.
	 */
	private static int mScanSpan = 1000 * 60 * 10;
	/**
	 * Radius in meters, so getDistance returns meters.
	 */
	private final double EARTH_RADIUS = 6378137.0;

	/**
	 * True while the last checked position was under 1000 m from an enabled address; cleared by
	 * stopDetection and at the start of each fix.
	 */
	private boolean startLocationScene = false;
	/** The latest fix, as switchDetectionStatus takes it; "0" before the first, as at the start. */
	private String mLatitude = "0";
	private String mLongtitude = "0";

	/**
	 * Both strings must parse as doubles, or Double.parseDouble throws; a null address list leaves
	 * the client and the flag untouched.
	 */
	public void switchDetectionStatus(String currentLat, String currentLng) {
		List<AddressInfo.AddressItem> mList = AddressInfoManager.getInstance(mContext).getAddressList();
		if (mList != null) {
			boolean ret = false;
			AddressInfo.AddressItem item;
			for (int i = 0; i < mList.size(); i++) {
				item = mList.get(i);
				if (item.getEnable() == 1) {
					ret = true;
					break;
				}
			}
			if (ret) {
				startDetection();
				// Checks the caller's coordinates at once instead of waiting for the client's
				// first fix.
				getPositon(Double.parseDouble(currentLat), Double.parseDouble(currentLng));
			} else {
				stopDetection();
			}
		}
	}

	public String getLatitude() {
		return mLatitude;
	}

	public String getLongtitude() {
		return mLongtitude;
	}

	public boolean isStartLocationScene() {
		return startLocationScene;
	}

	public void setStartLocationScene(boolean startLocationScene) {
		this.startLocationScene = startLocationScene;
	}

	/**
	 * instance is volatile, so a thread that sees it non-null also sees it fully built; the lock
	 * is taken on WaitDialogManager.class.
	 */
	public static BaiduLocationManager getInstance(Context ctx) {
		mContext = ctx;
		if (instance == null) {
			synchronized (WaitDialogManager.class) {
				if (instance == null) {
					instance = new BaiduLocationManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds the client on first use with the current mScanSpan, and only starts it when it is not
	 * already running.
	 */
	public void startDetection() {
		if (mLocationClient != null) {
			if (!mLocationClient.isStarted())
				mLocationClient.start();
		} else {
			InitLocation(mContext, mScanSpan);
			mLocationClient.start();
		}
	}

	/**
	 * Clears the flag even when no client was ever built.
	 */
	public void stopDetection() {
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.stop();
		startLocationScene = false;
	}

	private double rad(double d) {
		return d * Math.PI / 180.0;
	}

	// Haversine distance in meters, rounded to four decimals
	public double getDistance(double mLongtitude, double mLatitude, double Longtitude, double Latitude) {
		double radLat1 = rad(mLatitude);
		double radLat2 = rad(Latitude);
		double a = radLat1 - radLat2;
		double b = rad(mLongtitude) - rad(Longtitude);
		// a is the latitude difference and b the longitude difference in radians, fed to the
		// haversine formula for the central angle.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Keeps four decimals: 1234.567891 becomes 12345678.91, rounds to 12345679, then
		// 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	/**
	 * Spherical law of cosines: acos of the dot product of the two points as unit vectors, scaled
	 * by 6366000 m; no other method here calls it.
	 */
	public double getDistanceFromXtoY(double lat_a, double lng_a, double lat_b, double lng_b) {

		double pk = 180 / 3.14169;

		double a1 = lat_a / pk;
		double a2 = lng_a / pk;
		double b1 = lat_b / pk;
		double b2 = lng_b / pk;
		double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
		double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
		double t3 = Math.sin(a1) * Math.sin(b1);
		double tt = Math.acos(t1 + t2 + t3);
		return 6366000 * tt;
	}

	public boolean isInArea(Context ctx, double Latitude1, double Longtitude1, double Latitude2, double Longtitude2) {
		// getDistance takes longitude before latitude, hence the swapped order; the cutoff is
		// strict, so 999.9999 m is inside and 1000.0 is not.
		double mDistance = getDistance(Longtitude2, Latitude2, Longtitude1, Latitude1);
		return mDistance < 1000;
	}

	/**
	 * Each call creates a new client and listener; bd09ll asks for Baidu latitude and longitude,
	 * in battery-saving mode with addresses.
	 */
	public void InitLocation(Context ctx, int ScanSpan) {

		mLocationClient = new LocationClient(ctx);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("bd09ll");
		option.setScanSpan(ScanSpan);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		mScanSpan = ScanSpan;
	}

	/**
	 * Walks enabled addresses in order: the first one in range sets the flag true and returns, and
	 * each one out of range sets it false. With no enabled address the flag is left as it was.
	 */
	private void getPositon(double Latitude, double Longtitude) {
		List<AddressInfo.AddressItem> list = AddressInfoManager.getInstance(mContext).getAddressList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				AddressInfo.AddressItem item = list.get(i);
				if (item.getEnable() == 1) {
					// Stored coordinates are strings; Double.valueOf throws if one is not numeric.
					if (isInArea(mContext, Double.valueOf(item.getLat()), Double.valueOf(item.getLng()), Latitude,
							Longtitude)) {
						startLocationScene = true;
						return;
					} else {
						startLocationScene = false;
					}
				}
			}
		}
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Reset first so a fix with no enabled address ends with the flag false.
			startLocationScene = false;
			double mLatitude = location.getLatitude();
			double mLongtitude = location.getLongitude();
			Log.e("DetectionService----->", mLatitude + "," + mLongtitude);
			// Kept as strings for getLatitude and getLongtitude.
			BaiduLocationManager.this.mLatitude = String.valueOf(mLatitude);
			BaiduLocationManager.this.mLongtitude = String.valueOf(mLongtitude);
			getPositon(mLatitude, mLongtitude);
		}
	}
}
