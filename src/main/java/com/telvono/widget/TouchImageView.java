package com.telvono.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with two fingers (1x to 4x of the
 * fitted size) and pans a zoomed image with one finger, never past its edges.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private float fitScale = 1f;
	private float lastX, lastY;
	private int activePointers;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Back to the image fitted and centred in the view.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (matrix == null) {
			// Called from the super constructor, before the fields exist.
			return;
		}
		int dw = drawable == null ? 0 : drawable.getIntrinsicWidth();
		int dh = drawable == null ? 0 : drawable.getIntrinsicHeight();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		matrix.reset();
		if (dw > 0 && dh > 0 && vw > 0 && vh > 0) {
			fitScale = Math.min((float) vw / dw, (float) vh / dh);
			matrix.postScale(fitScale, fitScale);
			matrix.postTranslate((vw - dw * fitScale) / 2f, (vh - dh * fitScale) / 2f);
		} else {
			fitScale = 1f;
		}
		setImageMatrix(matrix);
	}

	/**
	 * The current zoom relative to the fitted size (1 = fitted).
	 */
	float getCurrentZoom() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X] / fitScale;
	}

	void zoomBy(float factor, float focusX, float focusY) {
		float zoom = getCurrentZoom();
		float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		factor = target / zoom;
		matrix.postScale(factor, factor, focusX, focusY);
		keepInBounds();
	}

	void panBy(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		keepInBounds();
	}

	/**
	 * An image smaller than the view is centred on that axis; a larger one may not leave a gap
	 * at either edge.
	 */
	private void keepInBounds() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			setImageMatrix(matrix);
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		matrix.postTranslate(correction(rect.left, rect.right, vw), correction(rect.top, rect.bottom, vh));
		setImageMatrix(matrix);
	}

	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Restart the pan from wherever the remaining finger is.
			activePointers = event.getPointerCount() - (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 1 : 0);
			int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (activePointers == 1 && !scaleDetector.isInProgress()) {
				panBy(event.getX() - lastX, event.getY() - lastY);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		// A zoomed image keeps the gesture from parents such as a pager.
		getParent().requestDisallowInterceptTouchEvent(getCurrentZoom() > 1f);
		return true;
	}
}
