/*
 * Pages through a fixed list of ready-made views. Each page is the view itself: it is added to the
 * pager when the page is created and removed when the page is destroyed. Nothing is saved or
 * restored across state changes.
 */
package com.telvono.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter
{
	private ArrayList<View> views;

	public ViewPagerAdapter(ArrayList<View> views) 
	{
        this.views = views;
    }
	
	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged leaves existing
		// pages in place.
		return super.getItemPosition(object);
	}

	@Override
	public void finishUpdate(View container)
	{
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		((ViewPager)container).addView(views.get(position));
		// The view must have no parent at this point, or addView throws.
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public void startUpdate(View container)
	{

	}
	
	@Override
	public Parcelable saveState()
	{
		return null;
	}
	
	@Override
    public void restoreState(Parcelable state, ClassLoader loader) 
    {

    }

}
