/*
 * Action-bar handler for the image chooser. The right button gathers the adapter items at the
 * checked positions into a list, returns that list to the caller under "checked_list" with result
 * code 0, and closes the screen. The back button closes the screen without setting a result here.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.model.ImageModel;
import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ChooseImageButtonListener extends ActionBarHelper {
    final ChooseImageActivity activity;

    ChooseImageButtonListener(ChooseImageActivity activity, Context context, ActionBar actionBar, String left, String right) {
        super(context, actionBar, left, right);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        Intent it = new Intent();
        List<ImageModel> checkedList = new ArrayList<>();
        // The returned list follows the iteration order of checkedPositions. When nothing is
        // checked, an empty list is still returned as the result.
        for (Integer i : activity.imageAdapter.checkedPositions) {
            checkedList.add((ImageModel) activity.imageAdapter.getItem(i));
        }
        // The cast relies on the concrete ArrayList being Serializable. The ImageModel elements
        // must also be serializable for the extra to be written.
        it.putExtra("checked_list", (Serializable) checkedList);
        activity.setResult(0, it);
        activity.finish();
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}
