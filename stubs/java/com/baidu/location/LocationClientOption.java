// Stand-in for Baidu's com.baidu.location.LocationClientOption (the real Baidu location SDK can't be
// had here): the settings the app gives LocationClient. The stand-in client keeps them but reports
// the same kind of fix whatever they are.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}

	String coorType;
	boolean needAddress;
	int scanSpan;
	LocationMode locationMode;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

}
