/*
 * Returns the tapped area to whoever opened the choosing screen: the click puts the area's id and
 * name into an Intent as domain_id and domain_name, sets it as the result with code 1 and finishes
 * the activity reached through the handler.
 */
package com.telvono.ui;

import android.content.Intent;
import android.view.View;

import com.telvono.model.CommunityAreaModel;

class CommunityAreaClickListener implements View.OnClickListener {
    final CommunityAreaHandler areaListener;
    private final CommunityAreaModel model;

    CommunityAreaClickListener(CommunityAreaHandler areaListener,
            CommunityAreaModel model
            ) {
        this.areaListener = areaListener;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("domain_id", this.model.getArea_id());
        intent.putExtra("domain_name", this.model.getName());
        this.areaListener.activity.setResult(1,
                intent);
        this.areaListener.activity.finish();
    }
}
