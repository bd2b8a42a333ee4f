package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (not available): hands on to
 * android.location.LocationManager. GPS when the option opens it, else the network provider;
 * fixes go to the registered listeners on the main thread.
 */
public class LocationClient {

	private static final int MIN_SCAN_SPAN = 1000;

	private final LocationManager mManager;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (mOption.scanSpan < MIN_SCAN_SPAN) {
				// one fix per start or request
				mManager.removeUpdates(this);
			}
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		mStarted = true;
		requestLocation();
	}

	public void stop() {
		mStarted = false;
		mManager.removeUpdates(mLocationListener);
	}

	public boolean isStarted() {
		return mStarted;
	}

	/**
	 * Asks for fixes: the last known one, if there is one, posted to the main thread as the SDK's
	 * answer comes after the call; then new ones.
	 */
	public void requestLocation() {
		if (!mStarted) {
			return;
		}
		String provider = mOption.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try {
			mManager.removeUpdates(mLocationListener);
			mManager.requestLocationUpdates(provider, Math.max(mOption.scanSpan, 0), 0,
					mLocationListener, Looper.getMainLooper());
			final Location last = mManager.getLastKnownLocation(provider);
			if (last != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (mStarted)
							mLocationListener.onLocationChanged(last);
					}
				});
			}
		} catch (SecurityException e) {
			// no location permission: no fixes
		} catch (IllegalArgumentException e) {
			// the device has no such provider: no fixes
		}
	}

	private void deliver(Location location) {
		BDLocation fix = new BDLocation(location);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
