/*
 * Copies meter ids from the fee list in message.obj onto the fragment's contract fees with a
 * matching fee_id, logging each copy, then redisplays the contract detail.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telvono.model.FeeModel;

import java.util.List;

class TenantFeeMeterHandler extends Handler
{

  final TenantContractAddFragment fragment;

  TenantFeeMeterHandler( TenantContractAddFragment tenantcontractaddfragment )
  {
    super();
    fragment = tenantcontractaddfragment;
  }

  public void handleMessage( Message message )
  {
    List<FeeModel> meterFeeList= (List<FeeModel>) message.obj;
    // Nested scan: every contract fee whose id matches a reply fee takes that fee's meter id, and
    // contract fees with no match keep their own.
    for(FeeModel feeModel1 : meterFeeList){
      for(FeeModel feeModel2 : fragment.detailModel.getFee_list()){
        if(feeModel2.getFee_id().equals(feeModel1.getFee_id())){
          feeModel2.setMeter_id(feeModel1.getMeter_id());
          Log.i("添加meter_id", feeModel2.getMeter_id());
        }
      }
    }
    fragment.showContractDetail(fragment.detailModel);
  }
}
