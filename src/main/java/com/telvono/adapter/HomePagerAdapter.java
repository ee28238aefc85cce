/*
 * Supplies eight fixed pages to a ViewPager, building a new fragment of a set type for each
 * position and remembering every fragment it hands out. getItemPosition reports POSITION_NONE, so
 * notifyDataSetChanged makes the pager drop all pages and request them again. Calling
 * clearFragments before that removes the remembered fragments from the FragmentManager. The pager
 * then finds nothing under the old tags and calls getItem for fresh instances.
 */
package com.telvono.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.telvono.fragment.ContactNameFragment;
import com.telvono.fragment.ContactPhoneFragment;
import com.telvono.fragment.CompanyNameFragment;
import com.telvono.fragment.GestureLockFragment;
import com.telvono.fragment.HousePatternFragment;
import com.telvono.fragment.LeftCityFragment;
import com.telvono.fragment.LoginPasswordFragment;
import com.telvono.fragment.TransPasswordFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public HomePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every existing page as gone on each data change, so no page keeps
		// its old fragment across an update.
		return POSITION_NONE;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new LoginPasswordFragment();
			break;
		case 1:
			fragment = new TransPasswordFragment();
			break;
		case 2:
			fragment = new GestureLockFragment();
			break;
		case 3:
			fragment = new CompanyNameFragment();
			break;
		case 4:
			fragment = new ContactNameFragment();
			break;
		case 5:
			fragment = new ContactPhoneFragment();
			break;
		case 6:
			fragment = new LeftCityFragment();
			break;
		case 7:
			fragment = new HousePatternFragment();
			break;
		default:
			break;
		}
		// Every case builds a new object, so in practice each returned fragment is added here; the
		// list grows with each getItem call until clearFragments empties it.
		if (!fragments.contains(fragment)){
			fragments.add(fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the positions 0 to 7 handled by the switch in getItem.
		return 8;
	}

	/**
	 * 清除缓存的Fragments
	 */
	public void clearFragments(){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			transaction.remove(fragments.get(i));
		}
		transaction.commit();
		// Runs the removal at once, so a pager update that follows cannot find the old fragments
		// by tag and reattach them.
		fragmentManager.executePendingTransactions();
		fragments.clear();
	}
}
