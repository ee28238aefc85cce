/*
 * Lets the user edit the contact phone shown in MainActivity's menuTextFour. onCreate inflates the
 * layout once, wires drawerAction4 to onClick and prefills the field from menuTextFour, and
 * onCreateView hands back that same view. A save click that is not throttled trims the number,
 * checks it with CommonUtils.isMobileNumber and only then passes it to RequestHelper.startFee with
 * a ContactPhoneHandler, which updates the menu text on success.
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
import com.telvono.util.CommonUtils;

/**
 * Edits the contact phone shown in the main activity's menu text. onClick only submits for a view
 * whose id is lay_phone_save (drawerAction4).
 */
public class ContactPhoneFragment extends Fragment implements View.OnClickListener {

	
	/**
	 * Inflated once in onCreate and returned by every onCreateView call.
	 */
	private View rootView;
	private EditText phoneEdit; // 联系电话
	
	/**
	 * Set on each submit and read by ContactPhoneHandler to update the menu text after success.
	 */
	String phone;
	
	private Handler handler;
	
	
	
	/** 初始化 */
	private void initViews() {
		phoneEdit = (EditText) rootView.findViewById(R.id.contact_phone);
		((MainActivity) getActivity()).drawerAction4.setOnClickListener(this);
		handler = new ContactPhoneHandler( this);
	}
	
	/** 填充数据 */
	private void fillPhone(){
		// The cast to String fails if the TextView holds another CharSequence type, such as a
		// Spannable.
		String name = (String) ((MainActivity)getActivity()).menuTextFour.getText();
		phoneEdit.setText(name);
	}
	
	/** 提交修改 表单判断 */
	private void submitPhone() {
		phone = phoneEdit.getText().toString().trim();

		if (phone.isEmpty() || phone == null) {
			Toast.makeText(getActivity(), "请填写联系电话", Toast.LENGTH_SHORT).show();
		} else {
			// A number rejected by isMobileNumber only gets a toast, and no request is sent.
			if(!CommonUtils.isMobileNumber( phone)){
				Toast.makeText(getActivity(), "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
			}else{
				RequestHelper.startFee(handler, phone);
			}
		}
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解决冲突
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate( R.layout.contact_chushi_phone, null);
		initViews();
		// initViews must run before fillPhone, because the latter writes into phoneEdit.
		fillPhone();
	}
	
	@Override
	public void onClick(View v) {
		boolean clickFast = ClickThrottle.isRapidClick();
		if (clickFast) {
			return;
		}
		switch (v.getId()) {
		case R.id.lay_phone_save:
			submitPhone();
			break;

		default:
			break;
		}
	}
}
