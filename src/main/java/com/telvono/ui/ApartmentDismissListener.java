/*
 * Clears the MeterChooseApartmentActivity's room search input whenever the dialog this listener is
 * attached to is dismissed; setting null text empties the field.
 */
package com.telvono.ui;

import android.content.DialogInterface;

/**
 * Apartment dismiss listener.
 * 
 */
class ApartmentDismissListener implements DialogInterface.OnDismissListener {
    final MeterChooseApartmentActivity activity;

    ApartmentDismissListener(final MeterChooseApartmentActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        this.activity.roomSearchInput.setText(null);
    }

}
