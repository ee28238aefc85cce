/*
 * Canvas transformer for MainActivity's sliding menu. Its transformCanvas is empty, so the canvas
 * is left unchanged as the menu slides.
 */
package com.telvono.ui;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MainMenuDrawListener implements SlidingMenu.CanvasTransformer {

    final MainActivity activity;

    MainMenuDrawListener(final MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float f)
    {
    }
}
