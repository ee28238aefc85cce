/*
 * Business area list screen for a city and district passed as city_id and domain_id. After the
 * title bar and list container are set up, a CommunityBusinessHandler is created and
 * RequestHelper.startResetPassword is called with it and both ids, so replies are handled there.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.CommunityBusinessModel;
import com.telvono.request.RequestHelper;

import java.util.List;

public class CommunityBusinessActivity extends BaseActivity {
    /**
     * Package-visible, so classes in this package, such as the handler, can fill them.
     */
    List<CommunityBusinessModel> businesses;
    private Handler handler;
    LinearLayout listLayout;
    private String cityId, domainId;

    private void readExtras() {
        Intent intent = getIntent();
        cityId = intent.getStringExtra("city_id");
        domainId = intent.getStringExtra("domain_id");
    }


    private void initTitleBar() {
        new CommunityBusinessActionListener(
                this,
                this,
                getActionBar(),
                "所在商圈",
                null);
    }

    private void initViews() {
        listLayout = (LinearLayout) findViewById(R.id.ll_business);
        handler = new CommunityBusinessHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_community_business);
        readExtras();
        initTitleBar();
        initViews();
        // Runs last because it needs the handler from initViews and the ids from readExtras;
        // extras missing from the intent are passed as null.
        RequestHelper.startResetPassword(handler, cityId, domainId);
    }

}
