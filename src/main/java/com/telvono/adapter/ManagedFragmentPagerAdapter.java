/*
 * Pages a caller-supplied list of fragments and reports POSITION_NONE for every page, so each
 * notifyDataSetChanged drops and re-requests all pages. clearFragments removes the listed
 * fragments from the FragmentManager and empties the list, which is the caller's own object.
 */
package com.telvono.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class ManagedFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;
	private List<Fragment> fragments;

	public ManagedFragmentPagerAdapter(FragmentManager fragmentManager,
			List<Fragment> fragments) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		// Reads the shared list directly, so the caller's changes to it show up on the pager's
		// next request.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * 清除缓存的Fragments
	 */
	public void clearFragments() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			transaction.remove(fragments.get(i));
		}
		transaction.commit();
		// Clears the caller's list too, since it is the same object, so getCount returns 0 until
		// the caller refills it. The committed removal runs on the manager's next pass rather than
		// at once.
		fragments.clear();
	}
}
