/*
 * On a success reply (what == 1) to the house pattern request, shows a toast and clicks
 * MainActivity's lockButton. It then sets menuTextFive, saves the fragment's pattern code to
 * prefs, and clears and refreshes the activity's secondaryAdapter. The host must be MainActivity.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.ui.MainActivity;

class HousePatternHandler extends Handler {
   final HousePatternFragment owner;

   HousePatternHandler(HousePatternFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
         default:
            return;
         case 1:
            Toast.makeText(this.owner.getActivity(), "房源形态修改成功", 0).show();
            ((MainActivity)this.owner.getActivity()).lockButton.performClick();
            // "00" marks the menu as not set; any other code marks it as set.
            if ("00".equals(this.owner.pattern)) {
               ((MainActivity)this.owner.getActivity()).menuTextFive.setText("未设置");
            } else {
               ((MainActivity)this.owner.getActivity()).menuTextFive.setText("已设置");
               // Only the three known codes are written; any other value leaves the stored pattern
               // unchanged.
               if ("11".equals(this.owner.pattern)) {
                  this.owner.prefs.edit().putString("pattern", "11").commit();
               } else if ("01".equals(this.owner.pattern)) {
                  this.owner.prefs.edit().putString("pattern", "01").commit();
               } else if ("10".equals(this.owner.pattern)) {
                  this.owner.prefs.edit().putString("pattern", "10").commit();
               }
            }

            ((MainActivity)this.owner.getActivity()).secondaryAdapter.clearFragments();
            ((MainActivity)this.owner.getActivity()).secondaryAdapter.notifyDataSetChanged();
      }
   }
}
