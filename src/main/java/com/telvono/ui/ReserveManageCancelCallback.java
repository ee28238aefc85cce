package com.telvono.ui;

/**
 * Click cancel callback.
 * 
 */
public interface ReserveManageCancelCallback {
    /**
     * On cancel action.
     */
    void onCancel();
}
