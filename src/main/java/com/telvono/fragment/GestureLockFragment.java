/*
 * Settings page with two switches: a gesture lock and a second flag stored under trackKey (held in
 * fingerprintEnabled). Both live in the "file_lock" SharedPreferences. onCreate inflates the view
 * once, then reads the stored flags into the icons. The gesture state is also mirrored into
 * MainActivity.menuTextSix. When no pattern is stored, the gesture switch launches a setup
 * activity for a result, and onActivityResult turns the flags on once a pattern exists. When a
 * pattern is stored, the switch just toggles lockOpenKey and isLockKey.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvono.config.PreferenceKeys;
import com.telvono.lock.LockSetupActivity;
import com.telvono.lock.LockUntrackSetupActivity;
import com.telvono.lock.LockUntrackUpdateActivity;
import com.telvono.lock.LockUpdateActivity;
import com.telvono.ui.MainActivity;
import com.telvono.util.ClickThrottle;

public class GestureLockFragment extends Fragment implements View.OnClickListener {
   /**
    * Stored pattern read from lockKey; null means no gesture has been set up yet.
    */
   private String gesturePassword;
   private ImageView gestureIcon;
   /**
    * Boxed Boolean, unboxed in if tests; it is always assigned from getBoolean before use.
    */
   private Boolean gestureEnabled;
   private ImageView fingerprintIcon;
   private Boolean fingerprintEnabled;
   /**
    * Assigned in initViews, so initViews must run before refreshLockState or any click handling.
    */
   private SharedPreferences prefs;
   private LinearLayout settingsRow;
   private View rootView;

   /**
    * Registers this fragment as click listener on both switch icons and the update row, then opens
    * the "file_lock" preferences.
    */
   private void initViews() {
      this.gestureIcon = (ImageView)this.rootView.findViewById(R.id.iv_lock_open);
      this.fingerprintIcon = (ImageView)this.rootView.findViewById(R.id.iv_lock_track);
      this.settingsRow = (LinearLayout)this.rootView.findViewById(R.id.lay_update_lock);
      this.settingsRow.setOnClickListener(this);
      this.fingerprintIcon.setOnClickListener(this);

      this.gestureIcon.setOnClickListener(this);
      this.prefs = this.getActivity().getSharedPreferences("file_lock", 0);
   }

   /**
    * Reloads both flags from preferences, defaulting to false, and repaints the icons. The host
    * activity must be MainActivity, because the gesture state is copied into menuTextSix ("已设置"
    * when on, cleared when off).
    */
   private void refreshLockState() {
      this.fingerprintEnabled = this.prefs.getBoolean(PreferenceKeys.trackKey, false);
      this.gestureEnabled = this.prefs.getBoolean(PreferenceKeys.lockOpenKey, false);
      if (this.gestureEnabled) {
         this.gestureIcon.setImageResource(R.drawable.switch_on);
         ((MainActivity)this.getActivity()).menuTextSix.setText("已设置");
      } else {
         this.gestureIcon.setImageResource(R.drawable.switch_off);
         ((MainActivity)this.getActivity()).menuTextSix.setText((CharSequence)null);
      }

      if (this.fingerprintEnabled) {
         this.fingerprintIcon.setImageResource(R.drawable.switch_on);
      } else {
         this.fingerprintIcon.setImageResource(R.drawable.switch_off);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The view is created once and reused, so detach it from any previous parent
      ViewGroup parent = (ViewGroup)this.rootView.getParent();
      if (parent != null) {
         parent.removeView(rootView);
      }

      // The same inflated view is returned each time, so the field state survives view recreation.
      return this.rootView;
   }

   /**
    * Request 1 and request 2 both turn the gesture lock on and clear isLockKey, and request 2 also
    * turns the fingerprint flag on. These run for any resultCode, but only once a pattern is stored.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (this.prefs.getString(PreferenceKeys.lockKey, (String)null) == null) {
         return;
      }
      switch (requestCode) {
         default:
            return;
         case 1:
            this.prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
            this.prefs.edit().putBoolean(PreferenceKeys.lockOpenKey, true).commit();
            this.refreshLockState();
            return;
         case 2:
            this.prefs.edit().putBoolean(PreferenceKeys.trackKey, true).commit();
            this.prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
            this.prefs.edit().putBoolean(PreferenceKeys.lockOpenKey, true).commit();
            this.refreshLockState();
      }
   }

   /**
    * Inflates with a null parent so onCreateView can hand back the same view. initViews must come
    * before refreshLockState because the latter reads prefs.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.rootView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_left_lock, (ViewGroup)null);
      this.initViews();
      this.refreshLockState();
   }

   @Override
   public void onClick(View view) {
      // Rapid repeated taps are dropped before any preference is read or changed.
      if (ClickThrottle.isRapidClick()) {
         return;
      }else{
    	  switch (view.getId()) {
    	  case R.id.iv_lock_open:
    		  // Re-reads all three values from prefs rather than trusting the fields, since the
    		  // setup activities write to the same file.
    		  this.gesturePassword = this.prefs.getString(PreferenceKeys.lockKey, (String)null);
    		  this.fingerprintEnabled = this.prefs.getBoolean(PreferenceKeys.trackKey, false);
    		  this.gestureEnabled = this.prefs.getBoolean(PreferenceKeys.lockOpenKey, false);
    		  // No pattern and track off launches LockUntrackSetupActivity with request 1. No
    		  // pattern and track on launches LockSetupActivity with request 2. With a stored
    		  // pattern, the switch flips lockOpenKey and isLockKey together without leaving the
    		  // page.
    		  if (this.gesturePassword == null && !this.fingerprintEnabled) {
    			  Intent untrackSetupIntent = new Intent(this.getActivity(), LockUntrackSetupActivity.class);
    			  this.startActivityForResult(untrackSetupIntent, 1);
    		  } else if (this.gesturePassword == null && this.fingerprintEnabled) {
    			  Intent setupIntent = new Intent(this.getActivity(), LockSetupActivity.class);
    			  this.startActivityForResult(setupIntent, 2);
    		  } else if (!this.gestureEnabled) {
    			  this.gestureIcon.setImageResource(R.drawable.switch_on);
    			  ((MainActivity)this.getActivity()).menuTextSix.setText("已设置");
    			  this.prefs.edit().putBoolean(PreferenceKeys.lockOpenKey, true).commit();
    			  this.prefs.edit().putBoolean(PreferenceKeys.isLockKey, true).commit();
    		  } else if (this.gestureEnabled) {
    			  this.gestureIcon.setImageResource(R.drawable.switch_off);
    			  ((MainActivity)this.getActivity()).menuTextSix.setText((CharSequence)null);
    			  this.prefs.edit().putBoolean(PreferenceKeys.lockOpenKey, false).commit();
    			  this.prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
    		  }
    		  break;
    	  // Flips only trackKey and its icon; the gesture flags and menuTextSix are left
    	  // unchanged.
    	  case R.id.iv_lock_track:
    		  this.fingerprintEnabled = this.prefs.getBoolean(PreferenceKeys.trackKey, false);
    		  if (!this.fingerprintEnabled) {
    			  this.prefs.edit().putBoolean(PreferenceKeys.trackKey, true).commit();
    			  this.fingerprintIcon.setImageResource(R.drawable.switch_on);
    		  } else {
    			  this.prefs.edit().putBoolean(PreferenceKeys.trackKey, false).commit();
    			  this.fingerprintIcon.setImageResource(R.drawable.switch_off);
    		  }
    		  break;
    	  // Changing the pattern requires one to be stored. The track flag picks which update
    	  // activity opens. startActivity is used here, so no result comes back and the icons are
    	  // not refreshed.
    	  case R.id.lay_update_lock:
    		  this.gesturePassword = this.prefs.getString(PreferenceKeys.lockKey, (String)null);
    		  this.fingerprintEnabled = this.prefs.getBoolean(PreferenceKeys.trackKey, false);
    		  if (this.gesturePassword != null && !this.fingerprintEnabled) {
    			  Intent untrackUpdateIntent = new Intent(this.getActivity(), LockUntrackUpdateActivity.class);
    			  this.startActivity(untrackUpdateIntent);
    		  } else if (this.gesturePassword != null && this.fingerprintEnabled) {
    			  Intent updateIntent = new Intent(this.getActivity(), LockUpdateActivity.class);
    			  this.startActivity(updateIntent);
    		  } else {
    			  Toast.makeText(this.getActivity(), "请先设置手势密码", 0).show();
    		  }
    		  break;

    	  default:
    		  break;
    	  }
      }
   }
}
