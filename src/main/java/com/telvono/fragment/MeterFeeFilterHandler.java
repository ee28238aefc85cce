/*
 * Receives the fee list for MeterEditFragment and stores it on the fragment. When the house type
 * is "1" it filters the list in place, then calls renderFeeItems. Filtering runs first, so only
 * the fees that are kept get rendered.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.FeeModel;

import java.util.Iterator;
import java.util.List;

class MeterFeeFilterHandler extends Handler
{
    final MeterEditFragment fragment;
    
    MeterFeeFilterHandler(final MeterEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(final Message message) {
        this.fragment.fees = (List<FeeModel>)message.obj;
        // Any other house type keeps every fee.
        if (this.fragment.houseType.equals("1")) {
            // Iterator.remove lets the list shrink during the walk without a
            // ConcurrentModificationException.
            final Iterator<FeeModel> iterator = this.fragment.fees.iterator();
            while (iterator.hasNext()) {
                final String payment_mode = iterator.next().getPayment_mode();
                // keep only the payment modes that apply to this rent type and room
                if (this.fragment.keyRentType.equals("1")
                        && (this.fragment.roomId.equals("0") && (payment_mode.equals("3") || payment_mode.equals("4"))
                            || !this.fragment.roomId.equals("0") && payment_mode.equals("5"))
                        || this.fragment.keyRentType.equals("2") && payment_mode.equals("5")) {
                    continue;
                }
                // For example, keyRentType "1" with roomId "0" keeps modes "3" and "4" and removes
                // "5". keyRentType "2" keeps only "5". Any other keyRentType removes every fee.
                iterator.remove();
            }
        }
        this.fragment.renderFeeItems();
    }
}
