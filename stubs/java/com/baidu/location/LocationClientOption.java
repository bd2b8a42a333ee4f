package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (not available). LocationClient reads GPS and
 * the scan span; without GPS it uses the network provider, which is what Battery_Saving asks for.
 * The coordinate type, address and direction settings change nothing: fixes come in the
 * platform's WGS84 coordinates, the same for stored and current places.
 */
public class LocationClientOption {

	public enum LocationMode {
		Battery_Saving
	}

	boolean openGps;
	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * Milliseconds between fixes; under 1000 means one fix per start or request.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setNeedDeviceDirect(boolean needDirect) {
	}
}
