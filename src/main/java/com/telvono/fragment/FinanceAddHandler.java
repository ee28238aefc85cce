/*
 * Handles the reply to a finance-add request on the thread that owns this handler, and picks the
 * follow-up from the fragment's addFrom source and isOriginStatusLocked(). On message 1 it first
 * broadcasts a "finance_list" refresh. Depending on the source it then does one of three things:
 * closes the page with a toast, starts a follow-up request whose reply goes to another handler
 * held by the fragment (exitRentHandler, exitReserveHandler or collectHandler), or broadcasts
 * tenant and remind refreshes before going back. It shares the static
 * ProgressReceiver.progressDialog with other code, dismissing it and setting it to null.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.RequestHelper;
import com.telvono.ui.FinanceArrearageDetailActivity;

class FinanceAddHandler extends Handler {
   final FinanceAddFragment owner;

   FinanceAddHandler(FinanceAddFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      // Only what == 1 is acted on; every other code returns without touching the dialog or the
      // page.
      switch (message.what) {
         default:
            return;
         case 1:
            if (this.owner.activity != null) {
               this.owner.activity.sendBroadcast(new Intent("finance_list"));
            }
            // Normal source with an unlocked status takes the short path. A Normal source whose
            // status is locked fails both this test and the one below, so it falls through to the
            // rent-fee check.
            if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.Normal) && !this.owner.isOriginStatusLocked()) {
               if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                  ProgressReceiver.progressDialog.dismiss();
                  ProgressReceiver.progressDialog = null;
               }

               if (this.owner.activity != null) {
                  Toast.makeText(this.owner.activity, "添加财务成功", 0).show();
               }

               this.owner.goBack();
            } else {
               // Reached only when the status is unlocked and the source is neither CollectFee nor
               // Rent. houseType, houseId and targetType are worked out for every such source, but
               // only the ExitRent request uses them.
               if (!this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.CollectFee) && !this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.Rent) && !this.owner.isOriginStatusLocked()) {
                  String houseType = this.owner.detailModel.getHouse_type();
                  String targetType;
                  String houseId;
                  // House type "1" with room id "0" gives targetType "2" and the house id. With
                  // any other room id, for example "15", it gives targetType "1" and houseId "15".
                  // House type "2" sends the room id with a null target type. Any other type,
                  // including null, sends null for both.
                  if (houseType != null && houseType.equals("1")) {
                     // Room id "0" means the whole house rather than a single room
                     if (this.owner.detailModel.getRoom_id().equals("0")) {
                        targetType = "2";
                        houseId = this.owner.detailModel.getHouse_id();
                     } else {
                        targetType = "1";
                        houseId = this.owner.detailModel.getRoom_id();
                     }
                  } else if (houseType != null && houseType.equals("2")) {
                     targetType = null;
                     houseId = this.owner.detailModel.getRoom_id();
                  } else {
                     houseId = null;
                     targetType = null;
                  }

                  // Closes the arrears detail activity through its static instance, if it is still
                  // open, before this page goes back.
                  if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.SettleMoney)) {
                     Activity activity = FinanceArrearageDetailActivity.getInstance();
                     if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                     }

                     if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                     }

                     Toast.makeText(this.owner.activity, "收费成功", 0).show();
                     this.owner.goBack();
                  } else if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.Relet)) {
                     if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                     }

                     Toast.makeText(this.owner.activity, "添加财务成功", 0).show();
                     this.owner.goBack();
                  } else if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.ExitRent)) {
                     // ExitRent does not go back here; exitRentHandler receives the meter-task
                     // reply. The progress dialog is still dismissed by the final block below.
                     RequestHelper.startMeterTask(this.owner.exitRentHandler, houseId, houseType, targetType, "1", (String)null, (String)null, (String)null);
                  } else if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.Reserve)) {
                     if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                     }

                     Toast.makeText(this.owner.activity, "添加财务成功", 0).show();
                     this.owner.goBack();
                  } else if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.ExitReserve)) {
                     // Join the ids into a comma separated list
                     String ids = "";

                     // Joins the ids with commas and no trailing comma: ["7","9"] gives "7,9", and
                     // an empty list sends "".
                     for(int i = 0; i < this.owner.reserveIds.size(); ++i) {
                        if (i == -1 + this.owner.reserveIds.size()) {
                           ids = ids + (String)this.owner.reserveIds.get(i);
                        } else {
                           ids = ids + (String)this.owner.reserveIds.get(i) + ",";
                        }
                     }

                     RequestHelper.startImage(this.owner.exitReserveHandler, ids);
                  } else if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.ReceiveRent)) {
                     if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                     }

                     // ReceiveRent refreshes the remind list with key_remind_activity set to true,
                     // then shows its own toast.
                     Intent remindIntent = new Intent("action_remind_list");
                     remindIntent.putExtra("key_remind_activity", true);
                     this.owner.activity.sendBroadcast(remindIntent);
                     Toast.makeText(this.owner.activity, "收租成功", 0).show();
                     this.owner.goBack();
                  }
               } else if (this.owner.containsRentFee(this.owner.feeModels)) {
                  // When a tenant reload is needed, the reply goes to collectHandler and the page
                  // is not closed here.
                  RequestHelper.startTenantList(this.owner.collectHandler, this.owner.contractId, (String)null, (String)null, "1");
               } else {
                  // Reached for CollectFee or Rent, or for a locked status, whenever no rent fee
                  // is present. It broadcasts contract-list, contract-detail and remind-list
                  // refreshes.
                  if (this.owner.activity != null) {
                     this.owner.activity.sendBroadcast(new Intent("action_tenant_contract_list"));
                  }

                  if (this.owner.activity != null) {
                     this.owner.activity.sendBroadcast(new Intent("action_tenant_contract_detail"));
                  }

                  if (this.owner.activity != null) {
                     this.owner.activity.sendBroadcast((new Intent("action_remind_list")).putExtra("key_remind_activity", true));
                  }

                  // Only CollectFee and Rent get a toast here; other sources that arrive through a
                  // locked status go back silently.
                  if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.CollectFee)) {
                     if (this.owner.activity != null) {
                        Toast.makeText(this.owner.activity, "收费成功", 0).show();
                     }
                  } else if (this.owner.addFrom.equals(FinanceAddFragment.FinanceAddFrom.Rent) && this.owner.activity != null) {
                     Toast.makeText(this.owner.activity, "添加财务成功", 0).show();
                  }

                  if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                     ProgressReceiver.progressDialog.dismiss();
                     ProgressReceiver.progressDialog = null;
                  }

                  this.owner.goBack();
               }
            }

            // Runs after every what == 1 path, including those that only started a follow-up
            // request, so the shared dialog never outlives this reply. return and break end the
            // method the same way.
            if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
               ProgressReceiver.progressDialog.dismiss();
               ProgressReceiver.progressDialog = null;
               return;
            }
            break;
      }

   }
}
