/*
 * Save callback that leaves the meter edit page through the fragment's exitPage; it submits
 * nothing itself.
 */
package com.telvono.fragment;

import com.telvono.ui.EditSaveCallback;

class MeterEditRefreshListener implements EditSaveCallback
{
    final MeterEditFragment fragment;
    
    MeterEditRefreshListener(final MeterEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSave() {
        this.fragment.exitPage();
    }
}
