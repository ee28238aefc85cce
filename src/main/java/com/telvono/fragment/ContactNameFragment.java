/*
 * Lets the user edit the contact name shown in MainActivity's menuTextTwo. onCreate inflates the
 * layout once, wires drawerAction5 to onClick and prefills the field from menuTextTwo, and
 * onCreateView hands back that same view. A save click that is not throttled trims the name and
 * passes it to RequestHelper.startList with a ContactNameHandler, which updates the menu text on
 * success.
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

/**
 * Edits the contact name shown in the main activity's menu text. onClick only submits for a view
 * whose id is lay_person_save (drawerAction5).
 */
public class ContactNameFragment extends Fragment implements View.OnClickListener {

	
	/**
	 * Inflated once in onCreate and returned by every onCreateView call.
	 */
	private View rootView;
	private EditText nameEdit; // 名字
	
	/**
	 * Set on each submit and read by ContactNameHandler to update the menu text after success.
	 */
	String contactName;
	
	private Handler handler;
	
	
	
	/** 初始化 */
	private void initViews() {
		nameEdit = (EditText) rootView.findViewById(R.id.contact_name);
		((MainActivity) getActivity()).drawerAction5.setOnClickListener(this);
		handler = new ContactNameHandler( this);
	}
	
	/** 填充数据 */
	private void fillContactName(){
		// The cast to String fails if the TextView holds another CharSequence type, such as a
		// Spannable.
		String name = (String) ((MainActivity)getActivity()).menuTextTwo.getText();
		nameEdit.setText(name);
	}
	
	/** 提交修改 表单判断 */
	private void submitContactName() {
		contactName = nameEdit.getText().toString().trim();

		if (contactName.isEmpty() || contactName == null) {
			Toast.makeText(getActivity(), "请填写联系人", Toast.LENGTH_SHORT).show();
		} else {
			RequestHelper.startList(handler, contactName);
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
		rootView = getActivity().getLayoutInflater().inflate( R.layout.contact_chushi_name, null);
		// initViews must run before fillContactName, because the latter writes into nameEdit.
		initViews();
		fillContactName();
	}
	
	@Override
	public void onClick(View v) {
		boolean clickFast = ClickThrottle.isRapidClick();
		if (clickFast) {
			return;
		}
		switch (v.getId()) {
		case R.id.lay_person_save:
			submitContactName();
			break;

		default:
			break;
		}
	}
}
