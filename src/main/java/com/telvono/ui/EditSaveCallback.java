package com.telvono.ui;

/**
 * Click save callback.
 * 
 */
public interface EditSaveCallback {
    /**
     * On save action.
     */
    void onSave();
}
