package com.telvono.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar "#", A to Z. Touching or sliding over it tells the listener the letter under
 * the finger and shows that letter in the hint view until the finger lifts.
 */
public class SlidLetters extends View {

	public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private LetterChangeListener listener;
	private TextView hintView;
	private int choose = -1;
	private final Paint paint = new Paint();

	public SlidLetters(Context context) {
		super(context);
	}

	public SlidLetters(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidLetters(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The view that shows the touched letter large while the finger is down.
	 */
	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	/**
	 * Index of the letter at y (clamped to the bar), e.g. y at the very top gives 0 ("#").
	 */
	int letterIndexAt(float y) {
		int height = getHeight();
		if (height <= 0) {
			return 0;
		}
		int index = (int) (y / height * LETTERS.length);
		return Math.max(0, Math.min(LETTERS.length - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float slot = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.min(slot * 0.8f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
				getResources().getDisplayMetrics())));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#2E8BE6") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			float y = slot * i + slot / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = letterIndexAt(event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.parseColor("#33000000"));
			if (index != choose) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (hintView != null) {
					hintView.setText(LETTERS[index]);
					hintView.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
