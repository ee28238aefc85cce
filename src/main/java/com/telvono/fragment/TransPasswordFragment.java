/*
 * Form for changing the trans password. The first field takes the login password and the other two
 * take the new value and its confirmation. A save click on drawerAction2 or lay_entry_save is
 * validated locally, then sent through RequestHelper.startContractEnd. TransPasswordHandler clears
 * the fields on a success reply.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.telvono.ui.MainActivity;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

public class TransPasswordFragment extends Fragment implements View.OnClickListener {
   EditText confirmPassword;
   EditText newPassword;
   EditText oldPassword;
   private View rootView;
   private Handler transPasswordHandler;

   private void initViews() {
      this.oldPassword = (EditText)this.rootView.findViewById(R.id.edt_login_pwd);
      this.newPassword = (EditText)this.rootView.findViewById(R.id.edt_new_pwd);
      this.confirmPassword = (EditText)this.rootView.findViewById(R.id.edt_confirm_pwd);
      // drawerAction2 may be null; when present, its clicks route to onClick.
      if (((MainActivity)this.getActivity()).drawerAction2 != null) {
         ((MainActivity)this.getActivity()).drawerAction2.setOnClickListener(this);
      }

      this.transPasswordHandler = new TransPasswordHandler(this);
   }

   /**
    * Stops at the first failing check: empty login password, empty new, empty confirm, new equal
    * to the login password, new unequal to confirm. Values are trimmed, so surrounding spaces are
    * ignored in every comparison.
    */
   private void submitTransPassword() {
      String oldValue = this.oldPassword.getText().toString().trim();
      String newValue = this.newPassword.getText().toString().trim();
      String confirmValue = this.confirmPassword.getText().toString().trim();
      if (!oldValue.isEmpty() && oldValue != null) {
         if (!newValue.isEmpty() && newValue != null) {
            if (!confirmValue.isEmpty() && confirmValue != null) {
               if (oldValue.equals(newValue)) {
                  Toast.makeText(this.getActivity(), "新密码与旧密码一致", 0).show();
               } else if (!newValue.equals(confirmValue)) {
                  Toast.makeText(this.getActivity(), "两次输入的密码不一致", 0).show();
               } else {
                  // The request carries the login password, the new value and its confirmation.
                  RequestHelper.startContractEnd(this.transPasswordHandler, oldValue, newValue, confirmValue);
               }
            } else {
               Toast.makeText(this.getActivity(), "请确认密码", 0).show();
            }
         } else {
            Toast.makeText(this.getActivity(), "请填写新密码", 0).show();
         }
      } else {
         Toast.makeText(this.getActivity(), "请填写登录密码", 0).show();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The view is created once and reused, so detach it from any previous parent
      ViewGroup parent = (ViewGroup)this.rootView.getParent();
      if (parent != null) {
         parent.removeView(rootView);
      }

      return this.rootView;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated once with no parent and reused by onCreateView.
      this.rootView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_left_entry_pwd, (ViewGroup)null);
      this.initViews();
   }

   @Override
   public void onClick(View view) {
      if (ClickThrottle.isRapidClick()) {
         return;
      } else{
    	  switch (view.getId()) {
    		  case R.id.lay_entry_save:
    			  this.submitTransPassword();
    			  return;
    		  default:
    			  return;
    	  }

      }
   }
}
