/*
 * Does nothing on click; set on HouseAddFragment's layout_frame, it makes that view clickable so
 * taps stop there.
 */
package com.telvono.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final HouseAddFragment fragment;
    
    EmptyClickListener(HouseAddFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
    }
}
