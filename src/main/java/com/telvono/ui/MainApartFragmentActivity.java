/*
 * Shows the main_fragment layout on top of BaseActivity's setup and adds nothing else.
 */
package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;

public class MainApartFragmentActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment);
    }
}
