/*
 * On a success reply (what == 1), clears all three fields, shows a short toast and clicks
 * MainActivity's searchButton to leave the page.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.ui.MainActivity;

class TransPasswordHandler extends Handler {
   final TransPasswordFragment owner;

   TransPasswordHandler(TransPasswordFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
         default:
            return;
         case 1:
            // Fields are cleared only on success; any other message code leaves the form
            // untouched.
            this.owner.oldPassword.setText((CharSequence)null);
            this.owner.newPassword.setText((CharSequence)null);
            this.owner.confirmPassword.setText((CharSequence)null);
            Toast.makeText(this.owner.getActivity(), "冲账密码修改成功", 0).show();
            ((MainActivity)this.owner.getActivity()).searchButton.performClick();
      }
   }
}
