/*
 * Recomputes one meter row's fee after each edit of its reading input. It passes the stored base
 * value, the typed number and the rate to the host's computeUsageFee. It then writes the result,
 * formatted with the host's moneyFormat, into the row's resultView. Only afterTextChanged does any
 * work.
 */
package com.telvono.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class MeterInputWatcher implements TextWatcher
{
    final MeterEditFragment         host;
    private final float             baseValue;
    private final float             rate;
    private final MeterRowHolder    holder;
    
    MeterInputWatcher( final MeterEditFragment host, final float baseValue, final float rate, final MeterRowHolder holder ) {
        this.host = host;
        this.baseValue = baseValue;
        this.rate = rate;
        this.holder = holder;
    }
    
    @Override
    public void afterTextChanged( final Editable s ) {
        final String str = s.toString().trim();
        // Empty or whitespace-only text skips the update, so clearing the field leaves the last
        // result on screen.
        if ( !str.isEmpty() ) {
            final float typed;
            try {
                // The text is trimmed before parsing, so " 12.5 " parses as 12.5f.
                typed = Float.valueOf( str );
            } catch ( final NumberFormatException e ) {
                // Such text leaves the previous result shown.
                return;
            }
            final float value = this.host.computeUsageFee( this.baseValue, typed, this.rate );
            this.holder.resultView.setText( this.host.moneyFormat.format( value ) );
        }
    }
    
    @Override
    public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {}
    
    @Override
    public void onTextChanged( final CharSequence s, final int start, final int before, final int count ) {}
}
