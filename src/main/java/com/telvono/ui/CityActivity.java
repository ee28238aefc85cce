/*
 * City selection screen that only inflates its layout and attaches a CityTitleBar titled "选择城市"
 * with null as its second label; the title bar object is not kept.
 */
package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;

public class CityActivity extends BaseActivity {

    private void initTitleBar() {
        new CityTitleBar(
                this,
                this,
                getActionBar(),
                "选择城市",
                null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_city);
        initTitleBar();
    }

}
