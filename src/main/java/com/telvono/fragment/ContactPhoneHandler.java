/*
 * Handles the reply to a contact phone change. On what 1 it shows a success toast, copies the
 * fragment's phone into MainActivity's menuTextFour and performs a click on helpButton; other
 * codes are ignored.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.ui.MainActivity;

class ContactPhoneHandler extends Handler {
	final ContactPhoneFragment fragment;
	ContactPhoneHandler(ContactPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: //修改成功
				Toast.makeText(fragment.getActivity(), "联系电话修改成功", Toast.LENGTH_SHORT).show();
				((MainActivity)fragment.getActivity()).menuTextFour.setText(fragment.phone);
				((MainActivity)fragment.getActivity()).helpButton.performClick();
				break;
			default:
				break;
			}
		}
	}
