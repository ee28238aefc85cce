/*
 * Copies the house and apartment lists from a message's Bundle onto MeterEditFragment; it renders
 * nothing, so the fragment reads them later.
 */
package com.telvono.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class MeterHouseListHandler extends Handler
{
    final MeterEditFragment fragment;
    
    MeterHouseListHandler(final MeterEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage( final Message message ) {
        final Bundle data = message.getData();
        // A missing key gives null, which replaces any earlier list.
        this.fragment.houses = (List) data.getSerializable( "house_list_models" );
        this.fragment.apartments = (List) data.getSerializable( "apartment_list_models" );
    }
}
