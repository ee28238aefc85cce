/*
 * District list screen for the city id passed as city_id: it builds the title bar, finds the list
 * container, creates a CommunityAreaHandler bound to this activity, then requests the district
 * list with RequestHelper.startAreaList so replies reach that handler.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.CommunityAreaModel;
import com.telvono.request.RequestHelper;

import java.util.List;

public class CommunityAreaActivity extends BaseActivity {
    /**
     * Package-visible, so classes in this package, such as the handler, can fill them.
     */
    List<CommunityAreaModel> areas;
    private Handler handler;
    LinearLayout listLayout;
    private String cityId;

    private void readCityId() {
        cityId = getIntent().getStringExtra("city_id");
    }

    private void initTitleBar() {
        new CommunityAreaActionBarListener(
                this,
                this,
                getActionBar(),
                "所在区域",
                null);
    }

    private void initViews() {
        listLayout = (LinearLayout) findViewById(R.id.ll_domain);
        handler = new CommunityAreaHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_community_area);
        readCityId();
        initTitleBar();
        initViews();
        // Must follow initViews, which creates the handler the request posts to; a missing city_id
        // is passed as null.
        RequestHelper.startAreaList(handler, cityId);
    }

}
