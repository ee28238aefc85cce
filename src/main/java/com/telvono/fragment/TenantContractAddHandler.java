/*
 * Turns an existing tenant contract into a draft follow-on contract for MainHouseFragment. When
 * what is 1 it rewrites the contract's ids, type and house name from houseHandle. It builds a
 * FinanceDetailModel with one deposit fee, whose fee type is the one named 押金. It moves the
 * signing time to one day after the old deadline, then opens TenantContractAddActivity with both
 * models. Relet mode is set only while the old deadline is still ahead.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.ui.TenantContractAddActivity;

import java.util.ArrayList;
import java.util.List;

class TenantContractAddHandler extends Handler
{
    final MainHouseFragment fragment;
    
    TenantContractAddHandler(final MainHouseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                final Intent intent = new Intent(this.fragment.activity, TenantContractAddActivity.class);
                final TenantContractDetailModel tenantContractDetailModel = (TenantContractDetailModel)message.obj;
                // For 合租 both ids come from houseHandle. Otherwise only room_id changes, taking
                // houseHandle's house id, and house_id keeps the contract's own value.
                if ("合租".equals(this.fragment.currentRentWay)) {
                    tenantContractDetailModel.setHouse_id(this.fragment.houseHandle.getHouseId());
                    tenantContractDetailModel.setRoom_id(this.fragment.houseHandle.getRoomId());
                }
                else {
                    tenantContractDetailModel.setRoom_id(this.fragment.houseHandle.getHouseId());
                }
                tenantContractDetailModel.setType(this.fragment.houseHandle.getType());
                tenantContractDetailModel.setHouseName(this.fragment.houseHandle.getHouseName());
                final FinanceDetailModel financeDetailModel = new FinanceDetailModel();
                financeDetailModel.setType("1");
                financeDetailModel.setHouseName(this.fragment.houseHandle.getHouseName());
                financeDetailModel.setHouse_type("1");
                final List<FeeModel> fee_list = new ArrayList<>();
                final FeeModel feeModel = new FeeModel();
                // The first fee type named 押金 wins; with none, the fee has no fee type id set.
                for (final FeeTypeModel feeTypeModel : TelvonoApplication.getFeeTypes()) {
                    if ("押金".equals(feeTypeModel.getType_name())) {
                        feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
                        break;
                    }
                }
                // The deposit is read here, before dead_line is cleared further down.
                feeModel.setMoney(tenantContractDetailModel.getDeposit());
                fee_list.add(feeModel);
                financeDetailModel.setFee_list(fee_list);
                // The finance ids follow the same rent-way split, but a non-合租 house gets room
                // "0".
                if ("合租".equals(this.fragment.currentRentWay)) {
                    financeDetailModel.setHouse_id(this.fragment.houseHandle.getHouseId());
                    financeDetailModel.setRoom_id(this.fragment.houseHandle.getRoomId());
                }
                else {
                    financeDetailModel.setHouse_id(this.fragment.houseHandle.getHouseId());
                    financeDetailModel.setRoom_id("0");
                }
                // the deadline is in seconds; a contract that has not ended yet is renewed
                if (System.currentTimeMillis() < Long.valueOf(tenantContractDetailModel.getDead_line()) * 1000L) {
                    intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Relet);
                }
                // the new contract starts one day after the old deadline
                tenantContractDetailModel.setSigning_time(String.valueOf(86400L + Long.valueOf(tenantContractDetailModel.getDead_line())));
                // Clearing dead_line has to come after both reads above, which need it; the draft
                // contract then carries no end.
                tenantContractDetailModel.setDead_line(null);
                intent.putExtra("finance_detail_model", financeDetailModel);
                intent.putExtra("tenant_contract_detail_model", tenantContractDetailModel);
                this.fragment.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
