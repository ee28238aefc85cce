/*
 * Shows the fragment_placeholder layout and has no behaviour of its own. The view is inflated once
 * in onCreate and reused, so onCreateView first removes it from any parent kept from an earlier
 * creation, since a view can have only one parent.
 */
package com.telvono.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvono.R;

public class PlaceholderFragment extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) rootView.getParent();
		if (root != null) {
			root.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_placeholder, (ViewGroup)getActivity().findViewById(R.id.pager_main), false);
	}
}
