/*
 * Shows two image buttons that open the tenant contract list or the reservation management list,
 * and drops clicks that ClickThrottle reports as rapid. The view is inflated once in onCreate and
 * reused. onCreateView therefore returns that same instance on every call, after detaching it from
 * whatever container held it before.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvono.R;
import com.telvono.ui.ReserveManageListActivity;
import com.telvono.ui.TenantContractListActivity;
import com.telvono.util.ClickThrottle;

public class ContractEntryFragment extends Fragment implements OnClickListener {
	
	private ImageView contractButton;
	
	private ImageView reserveButton;
	
	private View rootView;
	
	private void initViews(){
		contractButton = (ImageView)rootView.findViewById(R.id.btn_contract_manager);
		reserveButton = (ImageView)rootView.findViewById(R.id.btn_contract_reserve);
		
		contractButton.setOnClickListener(this);
		reserveButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView already exists from onCreate, which runs before onCreateView. If it is still
		// attached to an earlier container, returning it as is would hand the framework a view
		// that already has a parent, and adding it would throw IllegalStateException.
		ViewGroup root = (ViewGroup) rootView.getParent();
		if (root != null) {
			root.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the pager's layout params but with attachToRoot false, so it is not added
		// to the pager here. onCreateView returns it instead.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_contract_entry, (ViewGroup)getActivity().findViewById(R.id.pager_main), false);
		initViews();
	}

	@Override
	public void onClick(View view) {
		if (!ClickThrottle.isRapidClick()) {
			Intent intent;
			switch (view.getId()) {
			case R.id.btn_contract_manager:
				intent = new Intent(getActivity(), TenantContractListActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_contract_reserve:	
				intent = new Intent(getActivity(), ReserveManageListActivity.class);
				startActivity(intent);	
				break;		
			}
		}
	}

}
