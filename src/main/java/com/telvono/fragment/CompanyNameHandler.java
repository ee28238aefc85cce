package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.ui.MainActivity;

class CompanyNameHandler extends Handler {
   final CompanyNameFragment owner;

   CompanyNameHandler(CompanyNameFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
         default:
            return;
         case 1:
            // On success the new company name goes into menuTextOne and trackButton is clicked.
            // Both casts require getActivity() to be a MainActivity.
            Toast.makeText(this.owner.getActivity(), "公司名修改成功", 0).show();
            ((MainActivity)this.owner.getActivity()).menuTextOne.setText(this.owner.companyName);
            ((MainActivity)this.owner.getActivity()).trackButton.performClick();
            return;
      }
   }
}
