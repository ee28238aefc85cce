package com.telvono.ui;

/**
 * Click cancel callback.
 * 
 */
public interface EditCancelCallback {
    /**
     * On cancel action.
     */
    void onCancel();
}
