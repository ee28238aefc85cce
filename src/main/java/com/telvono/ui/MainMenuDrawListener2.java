/*
 * Second canvas transformer for MainActivity's sliding menu. It is also empty, so the canvas is
 * left unchanged while that menu slides.
 */
package com.telvono.ui;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MainMenuDrawListener2 implements SlidingMenu.CanvasTransformer {

    final MainActivity activity;

    MainMenuDrawListener2(final MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float f)
    {
    }
}
