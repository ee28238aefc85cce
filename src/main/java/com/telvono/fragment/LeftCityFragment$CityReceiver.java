/*
 * Handles a broadcast that carries a serialized location. It turns the location's city into a
 * display name and gives that name to the owning fragment's city adapter as header text and as the
 * selected city, then refreshes the list.
 */
package com.telvono.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvono.model.LocationModel;

public class LeftCityFragment$CityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null)
			return;
		Object extra;
		try {
			// Unpacking a malformed serialized extra can throw, so any runtime failure here
			// silently ends the handling.
			extra = extras.getSerializable("location_model");
		} catch (RuntimeException e) {
			return;
		}
		if (!(extra instanceof LocationModel))
			return;
		LocationModel locModel = (LocationModel) extra;
		String city = locModel.getCity();
		if (city == null)
			return;
		// One trailing 市 is dropped before the lookup, so the lookup uses the same name that the
		// header shows.
		String cityName = fragment.trimCitySuffix(city);
		fragment.cityAdapter.setHeaderText(cityName);
		fragment.cityAdapter.setSelectedCity(fragment.findCityByName(cityName));
		fragment.cityAdapter.notifyDataSetChanged();
	}

	final LeftCityFragment fragment;

	public LeftCityFragment$CityReceiver(LeftCityFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
