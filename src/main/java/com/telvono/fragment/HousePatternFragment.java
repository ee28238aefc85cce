/*
 * Settings page where the user picks a house pattern with two check boxes, sent to the server when
 * saved. The pattern is a two-character code, one flag per box: "10" for the primary box only,
 * "01" for the secondary box only, "11" for both. loadPattern reads it from the "file_user"
 * preferences to pre-check the boxes. Saving sends the code through RequestHelper.startRoom to
 * HousePatternHandler, which writes the code back to prefs only after a success reply.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvono.ui.MainActivity;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

public class HousePatternFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   private CheckBox primaryCheck;
   private LinearLayout primaryRow;
   /**
    * Last code chosen by savePattern; package-private so HousePatternHandler can read it after the
    * reply.
    */
   String pattern;
   /**
    * Set in loadPattern and used by HousePatternHandler to persist the code.
    */
   SharedPreferences prefs;
   private View rootView;
   private CheckBox secondaryCheck;
   private LinearLayout secondaryRow;
   private Handler secondaryRoomHandler;

   private void initViews() {
      this.primaryCheck = (CheckBox)this.rootView.findViewById(R.id.cb_centralized);
      this.secondaryCheck = (CheckBox)this.rootView.findViewById(R.id.cb_decentralized);
      this.secondaryRow = (LinearLayout)this.rootView.findViewById(R.id.lay_decentralized);
      this.primaryRow = (LinearLayout)this.rootView.findViewById(R.id.lay_centralized);
      this.primaryRow.setOnClickListener(this);
      this.secondaryRow.setOnClickListener(this);
      this.primaryCheck.setOnCheckedChangeListener(this);
      this.secondaryCheck.setOnCheckedChangeListener(this);
      // drawerAction6 may be null; when present, its clicks go through onClick, where the save id
      // is handled.
      if (((MainActivity)this.getActivity()).drawerAction6 != null) {
         ((MainActivity)this.getActivity()).drawerAction6.setOnClickListener(this);
      }

      this.secondaryRoomHandler = new HousePatternHandler(this);
   }

   /**
    * A null or unknown stored value leaves both boxes unchecked.
    */
   private void loadPattern() {
      // The pattern holds one flag per check box: "10", "01" or "11"
      this.pattern = this.getActivity().getSharedPreferences("file_user", 0).getString("pattern", null);
      if ("10".equals(this.pattern)) {
         this.primaryCheck.setChecked(true);
      } else if ("01".equals(this.pattern)) {
         this.secondaryCheck.setChecked(true);
      } else if ("11".equals(this.pattern)) {
         this.secondaryCheck.setChecked(true);
         this.primaryCheck.setChecked(true);
      }

      // Must be assigned here, because the handler writes through this field.
      this.prefs = this.getActivity().getSharedPreferences("file_user", 0);
   }

   /**
    * Both boxes checked gives "11" and primary only gives "10". The fall-through test is true only
    * when neither box is checked, which shows a toast and sends nothing; otherwise secondary only
    * gives "01".
    */
   private void savePattern() {
      if (this.primaryCheck.isChecked() && this.secondaryCheck.isChecked()) {
         this.pattern = "11";
      } else if (this.primaryCheck.isChecked() && !this.secondaryCheck.isChecked()) {
         this.pattern = "10";
      } else {
         if (!this.secondaryCheck.isChecked() || this.primaryCheck.isChecked()) {
            Toast.makeText(this.getActivity(), "请选择一个房源形态", 0).show();
            return;
         }

         this.pattern = "01";
      }

      // pattern is set before the request so the handler sees the value that was sent.
      RequestHelper.startRoom(this.secondaryRoomHandler, this.pattern);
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
      this.rootView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_left_house, (ViewGroup)null);
      this.initViews();
      this.loadPattern();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Every id falls to default, so checking a box has no effect until save is clicked.
    */
   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch (button.getId()) {
         default:
            return;
      }
   }

   @Override
   public void onClick(View view) {
      if (ClickThrottle.isRapidClick()) {
         return;
      } else {
    	  switch (view.getId()) {
    		  // Tapping a row toggles its check box through performClick, which also fires
    		  // onCheckedChanged.
    		  case R.id.lay_centralized:
    			  this.primaryCheck.performClick();
    			  return;
    		  case R.id.lay_decentralized:
    			  this.secondaryCheck.performClick();
    			  return;
    		  case R.id.lay_house_save:
    			  this.savePattern();
    			  return;
    		  default:
    			  return;
    	  }

      }
   }
}
