/*
 * Handles the reply to a contact name change. On what 1 it shows a success toast, copies the
 * fragment's contactName into MainActivity's menuTextTwo and performs a click on shareButton;
 * other codes are ignored.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.ui.MainActivity;

class ContactNameHandler extends Handler {
	final ContactNameFragment fragment;
	ContactNameHandler(ContactNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: //修改成功
				Toast.makeText(fragment.getActivity(), "联系人修改成功", Toast.LENGTH_SHORT).show();
				((MainActivity)fragment.getActivity()).menuTextTwo.setText(fragment.contactName);
				((MainActivity)fragment.getActivity()).shareButton.performClick();
				break;
			default:
				break;
			}
		}
	}
