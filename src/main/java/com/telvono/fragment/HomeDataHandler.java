/*
 * Applies home-screen counts delivered to a HomeFragment on the thread whose Looper the handler
 * was created on. A message with what 1 carries a HomeDataModel, and its three reminder counts go
 * straight into text views. When its total object is present, each of six status rows gets a
 * routing status, a count text and an enabled or disabled look from the fragment's helpers.
 * HomeFragment.onClick later reads those routing status fields to pick which screen a row opens.
 * Finally the handler dismisses and clears the progress dialog held statically by
 * ProgressReceiver.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.HomeDataModel;
import com.telvono.receiver.ProgressReceiver;

/**
 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
 * creates it. HomeFragment creates it in initViews during onCreate, which runs on the main thread,
 * and that is what lets handleMessage update views.
 */
class HomeDataHandler extends Handler {
  /**
   * The handler reads and writes the fragment's package-visible views, status fields and helpers
   * directly, and those helpers depend on the fragment's current userPattern.
   */
  final HomeFragment fragment;

  HomeDataHandler(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(android.os.Message message)
  {
    super.handleMessage(message);
    
    switch(message.what){
    case 1: {
      // The cast assumes that whoever sends what 1 puts a HomeDataModel in obj; only what 1 is
      // acted on, and any other value is ignored.
      HomeDataModel homeData = (HomeDataModel)message.obj;
      
      fragment.payrentCountText.setText(homeData.getPayrent());
      fragment.rentCountText.setText(homeData.getRent());
      fragment.expireCountText.setText(homeData.getExpire());
      
      JSONObject totalJson = homeData.getTotal();
      // The six status rows are only touched when total is present.
      if(totalJson != null){
        // The status is stored before the row can become clickable, since onClick routes on this
        // field. The count is then computed from the same object, and the row is greyed and made
        // unclickable only when that text equals "0". Example: with userPattern null and total
        // {"1":"3","2":"0"}, the status becomes "1" and the count "3", so the row turns red and
        // clickable.
        fragment.totalStatus = fragment.resolveStatus(totalJson);
        fragment.totalCountText.setText(fragment.getCountText(totalJson));
        if (fragment.getCountText(totalJson).equals("0"))
        {
          fragment.setRowEnabled(fragment.totalCountText, fragment.totalLabelText, fragment.totalLayout, Boolean.valueOf(false));
        }
        else
        {
          fragment.setRowEnabled(fragment.totalCountText, fragment.totalLabelText, fragment.totalLayout, Boolean.valueOf(true));
    
        } 
        
        //disable
        JSONObject disableJson = homeData.getDisable();
        
        // The disable row repeats the same three steps as the total row, using its own object; the
        // four rows after it do the same.
        fragment.disableStatus = fragment.resolveStatus(disableJson);
        fragment.disableCountText.setText(fragment.getCountText(disableJson));
        if (fragment.getCountText(disableJson).equals("0"))
        {
          fragment.setRowEnabled(fragment.disableCountText, fragment.disableLabelText, fragment.disableLayout, Boolean.valueOf(false));
        }
        else
        {
          fragment.setRowEnabled(fragment.disableCountText, fragment.disableLabelText, fragment.disableLayout, Boolean.valueOf(true));
        }
        
        //not_rent
        JSONObject not_rentJson = homeData.getNot_rent();
        
        fragment.notRentStatus = fragment.resolveStatus(not_rentJson);
        fragment.notRentCountText.setText(fragment.getCountText(not_rentJson));
        if (fragment.getCountText(not_rentJson).equals("0"))
        {
          fragment.setRowEnabled(fragment.notRentCountText, fragment.notRentLabelText, fragment.notRentLayout, Boolean.valueOf(false));
        }
        else
        {
          fragment.setRowEnabled(fragment.notRentCountText, fragment.notRentLabelText, fragment.notRentLayout, Boolean.valueOf(true));
        }
        
        //has_rent
        JSONObject has_rentJson = homeData.getHas_rent();
        fragment.hasRentStatus = fragment.resolveStatus(has_rentJson);
        fragment.hasRentCountText.setText(fragment.getCountText(has_rentJson));
        if (fragment.getCountText(has_rentJson).equals("0"))
        {
          fragment.setRowEnabled(fragment.hasRentCountText, fragment.hasRentLabelText, fragment.hasRentLayout, Boolean.valueOf(false));
        }
        else
        {
          fragment.setRowEnabled(fragment.hasRentCountText, fragment.hasRentLabelText, fragment.hasRentLayout, Boolean.valueOf(true));
        }
        
        //reserve
        JSONObject reserveJson = homeData.getReserve();
    
        fragment.reserveStatus = fragment.resolveStatus(reserveJson);
        fragment.reserveCountText.setText(fragment.getCountText(reserveJson));
        if (fragment.getCountText(reserveJson).equals("0"))
        {
          fragment.setRowEnabled(fragment.reserveCountText, fragment.reserveLabelText, fragment.reserveLayout, Boolean.valueOf(false));
        }
        else
        {
          fragment.setRowEnabled(fragment.reserveCountText, fragment.reserveLabelText, fragment.reserveLayout, Boolean.valueOf(true));
        }
        
        //rent_reservation
        JSONObject rent_reservationJson = homeData.getRent_reservation();
        fragment.rentReservationStatus = fragment.resolveStatus(rent_reservationJson);
        fragment.rentReservationCountText.setText(fragment.getCountText(rent_reservationJson));
        if (fragment.getCountText(rent_reservationJson).equals("0"))
        {
          fragment.setRowEnabled(fragment.rentReservationCountText, fragment.rentReservationLabelText, fragment.rentReservationLayout, Boolean.valueOf(false));
        }
        else
        {
          fragment.setRowEnabled(fragment.rentReservationCountText, fragment.rentReservationLabelText, fragment.rentReservationLayout, Boolean.valueOf(true));
        }
      }
      
      // Runs for every what 1 message, whether or not total was present, and the static reference
      // is set to null once the dialog is dismissed.
      if(ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()){
        ProgressReceiver.progressDialog.dismiss();
        ProgressReceiver.progressDialog = null;
      }
    } break;
    default:
      break;
    }
  }
}
