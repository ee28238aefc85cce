/*
 * Listener for location fixes. Each fix is written into a text summary. Only network-based fixes
 * are passed on: their fields go into a LocationModel, which is sent as a "location_success"
 * broadcast. After that broadcast, the static client shared with LocationHelper is stopped. GPS or
 * other fix types are not broadcast, so the client keeps delivering fixes until a network fix
 * arrives.
 */
package com.telvono.startup;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telvono.model.LocationModel;

/**
 * 实现实时位置回调监听
 */
class LocationCallback implements BDLocationListener {

	final private LocationHelper helper; 
	
	LocationCallback(LocationHelper helper){
		this.helper = helper;
	}
	
    @Override
    public void onReceiveLocation(BDLocation location) {
		// Builds a readable summary of time, result type, coordinates and accuracy radius, with
		// extra fields depending on the fix type.
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		// The GPS branch only adds speed, satellite count, direction and address to the text; GPS
		// fixes are not broadcast below.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\ndirection : ");
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append(location.getDirection());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			// 运营商信息
			sb.append("\noperationers : ");
			sb.append(location.getOperators());
		}
		sb.append("\nprovince : " + location.getProvince());
		sb.append("\ncity : " + location.getCity() + ":" + location.getCityCode());
		sb.append("\ndistrict : " + location.getDistrict());
		sb.append("\nstreet : " + location.getStreet() + ":" + location.getStreetNumber());
		sb.append("\nfloor : " + location.getFloor());
		sb.append("\n====================");
		// The address fields are copied into a LocationModel, which must be Serializable for
		// putSerializable. It is attached as "location_model" and broadcast through the
		// application context.
		if(location.getLocType() == BDLocation.TypeNetWorkLocation){
			Bundle bundle = new Bundle();
			Intent intent = new Intent("location_success");
			LocationModel locationModel = new LocationModel();
			locationModel.setLongitude(location.getLongitude());
			locationModel.setLatitude(location.getLatitude());
			locationModel.setAddStr(location.getAddrStr());
			locationModel.setProvince(location.getProvince());
			locationModel.setCity(location.getCity());
			locationModel.setCityCode(location.getCityCode());
			locationModel.setDistrict(location.getDistrict());
			locationModel.setStreet(location.getStreet());
			locationModel.setStreetNumber(location.getStreetNumber());
			locationModel.setFloor(location.getFloor());
			bundle.putSerializable("location_model", locationModel);
			intent.putExtras(bundle);
			helper.context.getApplicationContext().sendBroadcast(intent);
			// Stopping the shared static client ends periodic scanning after the first network
			// fix, until a start method of LocationHelper runs again.
			LocationHelper.client.stop();
		}
	}

}
