/*
 * Keeps the activity's feeList and selectedNames in step with one reservation's checkbox. Checking
 * sets the fee's type to the one named "定金", gives the fee the reservation's money, and adds both
 * the fee and the reservation id. Unchecking removes them again.
 */
package com.telvono.ui;

import android.widget.CompoundButton;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.ReserveListModel;

/**
 * CheckBox listener.
 * 
 */
class ReserveCbChooseCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ReserveCbChooseActivity activity;

    private final FeeModel fee;

    private final ReserveListModel reserveModel;

    ReserveCbChooseCheckedListener(final ReserveCbChooseActivity act, final FeeModel f, final ReserveListModel model) {
        this.activity = act;
        this.fee = f;
        this.reserveModel = model;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            // The first fee type with that name wins; if none matches, the fee keeps whatever type
            // id it already had.
            for (final FeeTypeModel typeModel : TelvonoApplication.getFeeTypes()) {
                if ("定金".equals(typeModel.getType_name())) {
                    this.fee.setFee_type_id(typeModel.getFee_type_id());
                    break;
                }
            }
            this.fee.setMoney(this.reserveModel.getMoney());
            // The listener's own fee object is added, so the remove in the unchecked branch
            // targets that same object.
            this.activity.feeList.add(this.fee);
            this.activity.selectedNames.add(this.reserveModel.getReserve_id());
        } else {
            this.activity.selectedNames.remove(this.reserveModel.getReserve_id());
            this.activity.feeList.remove(this.fee);
        }
    }

}
