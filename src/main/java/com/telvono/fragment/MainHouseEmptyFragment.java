/*
 * Shows two buttons that open the apartment screen or the house screen with no extras and no
 * awaited result. The view is inflated once in onCreate, left unattached, and handed out again by
 * every onCreateView call.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvono.R;
import com.telvono.ui.MainApartFragmentActivity;
import com.telvono.ui.MainHouseFragmentActivity;

public class MainHouseEmptyFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private ImageView apartmentButton;

	private ImageView houseButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.frag_main_house_empty,
				(ViewGroup) getActivity().findViewById(R.id.layout_main),
				false);

		// initViews looks up the buttons in rootView, so the inflation above must come first.
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view built once is reused on every call and detached from any previous parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the two image buttons have this listener, so no other id reaches this switch.
		switch (v.getId()) {
		case R.id.button_anchor_apartment:
			startActivity(new Intent(getActivity(),
					MainApartFragmentActivity.class));
			break;
		case R.id.button_anchor_house:
			startActivity(new Intent(getActivity(),
					MainHouseFragmentActivity.class));
			break;
		}
	}

	/**
	 * Both listeners go on views inside the inflated rootView, so onCreate must inflate the view
	 * before calling this.
	 */
	private void initViews() {
		apartmentButton = (ImageView) rootView
				.findViewById(R.id.button_anchor_apartment);
		houseButton = (ImageView) rootView.findViewById(R.id.button_anchor_house);

		apartmentButton.setOnClickListener(this);
		houseButton.setOnClickListener(this);
	}
}
