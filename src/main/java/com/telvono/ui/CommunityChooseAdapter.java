/*
 * Binds pinned sections of CityDbModel entries through the CommunityAdapter base class and only
 * adds a reference to the owning chooser activity.
 */
package com.telvono.ui;

import android.content.Context;

import com.telvono.adapter.CommunityAdapter;
import com.telvono.model.CityDbModel;
import com.telvono.model.PinnedSectionModel;

import java.util.List;

class CommunityChooseAdapter extends CommunityAdapter {
    final CommunityChooseActivity activity;

    CommunityChooseAdapter(CommunityChooseActivity activity,
            Context context, List<PinnedSectionModel<CityDbModel>> sections) {
        super(context, sections);
        this.activity = activity;
    }

}
