/*
 * Reports a scroll step as handled only when it is mostly vertical. With distanceY 12 and
 * distanceX 5 it returns true; with 3 and 8 it returns false.
 */
package com.telvono.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyScrollView	owner;
	
	ScrollGestureListener(MyScrollView scrollView) {
		super();
		this.owner = scrollView;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    if (Math.abs(distanceY) > Math.abs(distanceX)) {
	        return true;
	    }
	    return false;
	}
}
