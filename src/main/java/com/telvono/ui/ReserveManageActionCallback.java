package com.telvono.ui;

import android.view.View;

/**
 * Some collection action callback.
 * 
 */
public interface ReserveManageActionCallback {
    /**
     * Collection action.
     * 
     * @param view
     *            The UI view
     */
    void onAction(View view);
}
