/*
 * Handles a successful reservation save for ReserveManageEditFragment on message code 1, always
 * broadcasting reservation and reminder list refreshes first. When the fragment has an addFrom,
 * the save is a new reservation. The house list is then told is_yd "1", and the finance add screen
 * opens carrying the new reserve id. Otherwise it reports an edit and exits.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.MainActivity;

class ReserveEditHandler extends Handler
{

  final ReserveManageEditFragment fragment;

  ReserveEditHandler( ReserveManageEditFragment reservemanageeditfragment )
  {
    super();
    fragment = reservemanageeditfragment;
  }

  public void handleMessage( Message message )
  {
    switch( message.what )
    {
    default:
      return;
    case 1:
      fragment.activity.sendBroadcast(new Intent("action_reserve_manage_list"));
      fragment.activity.sendBroadcast(new Intent("action_remind_list").putExtra("key_remind_activity", true));
      if(fragment.addFrom != null){
        //刷新房源列表
        Intent intent = new Intent("action_house_item");
        HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
        statusModel.setIs_yd("1");
        intent.putExtra("key_house_item_model", statusModel);
        fragment.activity.sendBroadcast(intent);
        Toast.makeText(fragment.activity, "预定成功", Toast.LENGTH_SHORT).show();
        Intent addIntent = new Intent(fragment.activity, FinanceAddActivity.class);
        addIntent.putExtra("finance_add_from", fragment.financeAddFrom);
        // message.obj must be the new reserve id as a String. It is stored as source_id, with
        // source "reserve", on the fragment's finance model before that model goes into the
        // intent.
        String reserveId = (String)message.obj;
        fragment.financeDetail.setSource("reserve");
        fragment.financeDetail.setSource_id(reserveId);
        addIntent.putExtra("finance_detail_model", fragment.financeDetail);
        fragment.startActivity(addIntent);
        // With a MainActivity host, an empty message is posted to statusHandler after 500 ms
        // instead of exiting at once; any other host exits right after the finance screen starts.
        if(fragment.activity instanceof MainActivity){
          fragment.statusHandler.sendEmptyMessageDelayed(0, 500);
        }else{
          fragment.exit();
        }
      }else{
        Toast.makeText(fragment.activity, "修改成功", Toast.LENGTH_SHORT).show();
        fragment.exit();
      }
      break;
    }
  }
}
