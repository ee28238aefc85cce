/*
 * Supplies four fixed form pages to a ViewPager: tenant contract entry, finance entry, meter
 * editing and reserve editing. Each page is built fresh in getItem with the mode arguments it
 * opens with. Every fragment getItem returns is recorded, so removeAllFragments can remove them
 * all from the FragmentManager. getItemPosition then makes the pager drop its pages and request
 * new ones on the next notifyDataSetChanged.
 */
package com.telvono.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvono.fragment.FinanceAddFragment;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.fragment.MeterEditFragment;
import com.telvono.fragment.ReserveManageEditFragment;
import com.telvono.fragment.ReserveManageEditFragment.ReserveAddFrom;
import com.telvono.fragment.TenantContractAddFragment;
import com.telvono.fragment.TenantContractAddFragment.TenantContractAddFrom;
import com.telvono.model.FinanceDetailModel;

import java.util.ArrayList;
import java.util.List;

public class ManagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    private FragmentManager fragmentManager;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	public ManagePagerAdapter(Intent intent, FragmentManager fm) 
	{
		super(fm);
		fragmentManager = fm;
	}

	@Override
	public int getCount()
	{
		return 4;
	}
	
	@Override
	public int getItemPosition(Object object)
    {
        // POSITION_NONE tells ViewPager that every current page is gone, so notifyDataSetChanged
        // destroys and re-creates the pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
	public Fragment getItem(int position)
    {
        Fragment fragment = null;
        switch (position) 
        {
        //租客管理
        case 0:
        	// The tenant page gets an empty FinanceDetailModel together with the Rent and TenantIn
        	// modes.
        	Bundle bundle = new Bundle();
        	// 传递租金流水对象
        	FinanceDetailModel financeDetailModel = new FinanceDetailModel();
        	bundle.putSerializable("finance_detail_model", financeDetailModel);
        	// 传递租金流水提交状态
        	bundle.putSerializable("finance_add_from", FinanceAddFrom.Rent);
        	// 传递租客信息提交状态
        	bundle.putSerializable("tenant_contract_add_from", TenantContractAddFrom.TenantIn);
        	
        	fragment = new TenantContractAddFragment();
        	fragment.setArguments(bundle);
        	break;
        //租金流水
        case 1:
        	bundle = new Bundle();
        	bundle.putSerializable("finance_add_from", FinanceAddFrom.Normal);
        	fragment = new FinanceAddFragment();
        	fragment.setArguments(bundle);
        	break;
        //抄表
        case 2:
        	fragment = new MeterEditFragment();
        	break;
        case 3:
        	bundle = new Bundle();
        	bundle.putSerializable("add_reserve_from", ReserveAddFrom.Normal); 
        	fragment = new ReserveManageEditFragment();
        	fragment.setArguments(bundle);
        	break;
        default:
            break;
        }
        // Recorded so removeAllFragments can find the fragments the pager was given.
        if (!fragments.contains(fragment))
        	fragments.add(fragment);
        return fragment;
	}
	
	public void removeAllFragments()
    {
    	// Removes every recorded fragment in a single transaction.
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    	for (int i = 0; i < fragments.size(); i++)
    	{
    		Fragment fragment = fragments.get(i);
    		fragmentTransaction.remove(fragment);
    	}
    	fragmentTransaction.commit();
    	// Runs the removal immediately, so later FragmentPagerAdapter lookups do not find the
    	// removed fragments and getItem builds new ones.
    	fragmentManager.executePendingTransactions();
    	fragments.clear();
    }
}
