package com.telvono.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.telvono.fragment.ContractEntryFragment;
import com.telvono.fragment.HomeFragment;
import com.telvono.fragment.MainApartmentFragment;
import com.telvono.fragment.MainFinanceFragment;
import com.telvono.fragment.MainHouseEmptyFragment;
import com.telvono.fragment.MainHouseFragment;
import com.telvono.fragment.PlaceholderFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	private android.support.v4.app.FragmentManager fragmentManager;
	private List<Fragment> fragments = new ArrayList<>();
	private SharedPreferences preferences;
	private String pattern;

	public MainPagerAdapter(Context context,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.context = context;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces pages to be rebuilt on notifyDataSetChanged, so page 1 can switch
		// fragment class.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		case 1:
			// The preference is read every time page 1 is built. "01" gives the house page, "10"
			// the apartment page, and a missing or other value the empty page.
			preferences = context.getSharedPreferences("file_user",
					Context.MODE_PRIVATE);
			pattern = preferences.getString("pattern", null);
			if ("01".equals(pattern)) {
				fragment = new MainHouseFragment();
			} else if ("10".equals(pattern)) {
				fragment = new MainApartmentFragment();
			} else {
				fragment = new MainHouseEmptyFragment();
			}
			System.out.println("MainPagerAdapter");
			break;
		case 2:
			fragment = new MainFinanceFragment();
			break;
		case 3:
			fragment = new ContractEntryFragment();
			break;
		case 4:
			fragment = new PlaceholderFragment();
			break;
		default:
			break;
		}
		if (!fragments.contains(fragment)) {
			fragments.add(fragment);
		}
		return fragment;
	}

	/**
	 * One tag is added per instantiateItem call, repeats included. Nothing in this class removes
	 * them.
	 */
	private List<String> switcherTags = new ArrayList<>();

	/**
	 * This has the same shape as the tags FragmentPagerAdapter gives its fragments: view id 100
	 * and item id 2 give "android:switcher:100:2".
	 */
	public static String makeSwitcherTag(int viewId, int current) {
		return "android:switcher:" + viewId + ":" + current;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The item id is the position, so this tag names the fragment for this page.
		switcherTags.add(makeSwitcherTag(container.getId(),
				position));
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		// This must match the five cases in getItem, or extra positions get a null fragment.
		return 5;
	}

	/**
	 * 清除缓存的Fragments
	 */
	public void clearFragments() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			transaction.remove(fragments.get(i));
		}
		// Pages this adapter took over by their tags from an earlier adapter on the same pager
		// (a new one is set on each user-info reply) never passed through getItem; remove them too.
		for (String tag : switcherTags) {
			Fragment page = fragmentManager.findFragmentByTag(tag);
			if (page != null && !fragments.contains(page)) {
				transaction.remove(page);
			}
		}
		transaction.commit();
		// Run the removal now: the pager's next update otherwise finds the old pages by their
		// tags and attaches them again instead of asking getItem for new ones.
		fragmentManager.executePendingTransactions();
		fragments.clear();
	}
}
