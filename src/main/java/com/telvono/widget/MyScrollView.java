package com.telvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that takes a gesture from its children only when it is mostly vertical, so
 * horizontal swipes inside it still reach them.
 */
public class MyScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public MyScrollView(Context context) {
		super(context);
		init(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both see every event; the scroll view intercepts only when the detector also says the
		// scroll is mostly vertical.
		boolean vertical = gestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev) && vertical;
	}
}
