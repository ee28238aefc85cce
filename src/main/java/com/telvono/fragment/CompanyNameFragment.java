/*
 * Lets the user edit the company name. The view is built once in onCreate and prefilled from the
 * MainActivity's menuTextOne. A click on the view with id lay_company_save sends the trimmed name
 * through RequestHelper.startDetail, and a CompanyNameHandler receives the reply.
 */
package com.telvono.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.request.RequestHelper;
import com.telvono.ui.MainActivity;
import com.telvono.util.ClickThrottle;

public class CompanyNameFragment extends Fragment implements View.OnClickListener{
	private EditText companyEdit;
	private View rootView ;
	private Handler handler;
	String companyName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is created in onCreate and reused, so it is detached from any earlier parent first.
		ViewGroup parent = (ViewGroup) rootView.getParent(); 
		if (parent != null) {
			parent.removeView(rootView);
		}
        return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_company_name, null);
		bindViews();
		fillCompanyName();
	}
	
	/**
	 * Must run after rootView is inflated; it also makes this fragment the click listener of the
	 * activity's drawerAction3 view.
	 */
	private void bindViews() {
		companyEdit = (EditText) rootView.findViewById(R.id.company_name);
		((MainActivity) getActivity()).drawerAction3.setOnClickListener(this);
		handler = new CompanyNameHandler(this);
	}
	
	private void fillCompanyName() {
		String companyName = (String) ((MainActivity) getActivity()).menuTextOne.getText();
		companyEdit.setText(companyName);
	}
	@Override
	public void onClick(View view) {
	    // Clicks that ClickThrottle reports as too rapid are dropped, so repeated quick taps do
	    // not each send a request.
	    if (ClickThrottle.isRapidClick()) {
	      return;
	    }
		switch (view.getId()){
		case R.id.lay_company_save:
			submitCompanyName();
			break;
		}
	}

	private void submitCompanyName() {
		// Trimming means a name made only of spaces counts as empty and shows the prompt instead
		// of being sent.
		companyName = companyEdit.getText().toString().trim();
		if(companyName.isEmpty() || companyName == null){
			Toast.makeText(getActivity(), "请填写公司", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestHelper.startDetail(handler,companyName);
	}
	
}
