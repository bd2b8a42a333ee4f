package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's fix (not available): latitude, longitude and accuracy of
 * an android.location.Location.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Accuracy in meters.
	 */
	public float getRadius() {
		return radius;
	}
}
