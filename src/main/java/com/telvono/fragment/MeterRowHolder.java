/*
 * Holds the views of one meter row so they are looked up once and reused; MeterInputWatcher writes
 * each computed fee into resultView.
 */
package com.telvono.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MeterRowHolder
{
    final MeterEditFragment host;
    LinearLayout        rowLayout;
    TextView            labelView;
    ImageView           iconView;
    EditText            inputView;
    TextView            valueView;
    TextView            resultView;
    TextView            amountView;
    TextView            dateView;
    
    MeterRowHolder( final MeterEditFragment host ) {
        this.host = host;
    }
}
