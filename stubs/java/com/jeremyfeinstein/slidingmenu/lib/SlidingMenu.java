// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (the real
// library can't be had here). Only the members the app calls (ui.MainActivity, fragment.HomeFragment,
// the CanvasTransformer implementers). It works: attachToActivity moves the activity's content into
// a front pane, the left menu and the secondary (right) menu are inflated behind it, and showing a
// menu slides the front pane aside (translationX) to uncover it. With TOUCHMODE_FULLSCREEN a
// horizontal drag on the front pane slides it too, and a tap on it while a menu shows closes the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** attachToActivity: slide the whole window content, action bar included. */
	public static final int SLIDING_WINDOW = 0;

	/** setTouchModeAbove: a drag anywhere on the front pane slides it (else only a menu's own calls do). */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** setMode: the left menu and the secondary (right) one (else the left menu only). */
	public static final int LEFT_RIGHT = 2;

	/**
	 * Draws the menu (behind) or the content (above) in another way while the menu slides.
	 */
	public interface CanvasTransformer {
		/**
		 * @param percentOpen 0 with the menu shut to 1 with it fully open
		 */
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private static final int DURATION = 250;
	private static final int STATE_CONTENT = 0;
	private static final int STATE_MENU = 1;
	private static final int STATE_SECONDARY = 2;

	private final FrameLayout menuHolder;
	private final FrameLayout secondaryHolder;
	private final FrameLayout aboveHolder;
	private int mode;
	private int touchMode;
	private int behindOffset;
	private int secondaryOffset;
	private int shadowWidth;
	private float fadeDegree;
	private CanvasTransformer behindTransformer;
	private CanvasTransformer aboveTransformer;
	private int state = STATE_CONTENT;
	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
			new int[] { 0x55000000, 0x00000000 });
	private final Paint fadePaint = new Paint();

	private final int touchSlop;
	private float downX, downY;
	private float startTranslation;
	private boolean dragging;
	private boolean tapToClose;
	private ObjectAnimator slideAnimator;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		menuHolder = new FrameLayout(context);
		secondaryHolder = new FrameLayout(context);
		aboveHolder = new FrameLayout(context);
		addView(menuHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(aboveHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menuHolder.setVisibility(View.INVISIBLE);
		secondaryHolder.setVisibility(View.INVISIBLE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setMenu(int layoutRes) {
		menuHolder.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menuHolder, true);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryHolder.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryHolder, true);
	}

	/**
	 * The front pane, e.g. the activity's content after attachToActivity.
	 */
	private void setContent(View content) {
		aboveHolder.removeAllViews();
		aboveHolder.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/**
	 * How much of the content stays in view beside the open left menu.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) menuHolder.getLayoutParams()).rightMargin = behindOffset;
		menuHolder.requestLayout();
	}

	/**
	 * How much of the content stays in view beside the open secondary (right) menu.
	 */
	public void setSecondaryMenuOffsetRes(int resId) {
		secondaryOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) secondaryHolder.getLayoutParams()).leftMargin = secondaryOffset;
		secondaryHolder.requestLayout();
	}

	/**
	 * 0 leaves the menu unfaded; up to 1 it is darkened while shut and clears as it opens.
	 */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		behindTransformer = transformer;
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		aboveTransformer = transformer;
	}

	/**
	 * Puts this menu into the activity's window: the window's content (SLIDING_WINDOW) becomes the
	 * front pane.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu appears to already be attached");
		}
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
		View content = parent.getChildAt(0);
		parent.removeView(content);
		// The front pane must hide the menus behind it.
		if (background != 0) {
			content.setBackgroundResource(background);
		} else if (content.getBackground() == null) {
			content.setBackgroundColor(Color.WHITE);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	/**
	 * True while either menu is shown (or being shown).
	 */
	public boolean isMenuShowing() {
		return state != STATE_CONTENT;
	}

	public void showContent() {
		state = STATE_CONTENT;
		slideTo(0, true);
	}

	private void showMenu() {
		state = STATE_MENU;
		slideTo(menuWidth(), true);
	}

	private void showSecondaryMenu() {
		if (mode != LEFT_RIGHT) {
			showMenu();
			return;
		}
		state = STATE_SECONDARY;
		slideTo(-secondaryWidth(), true);
	}

	/**
	 * Shuts the menu that shows, or shows the menu when none does.
	 */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int totalWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private int menuWidth() {
		return Math.max(0, totalWidth() - behindOffset);
	}

	private int secondaryWidth() {
		return Math.max(0, totalWidth() - secondaryOffset);
	}

	private float minTranslation() {
		return mode == LEFT_RIGHT ? -secondaryWidth() : 0;
	}

	private float maxTranslation() {
		return menuWidth();
	}

	/**
	 * Moves the front pane to translation x (positive uncovers the left menu, negative the right).
	 */
	private void slideTo(float x, boolean animate) {
		if (slideAnimator != null) {
			slideAnimator.cancel();
			slideAnimator = null;
		}
		showBehindFor(x != 0 ? x : aboveHolder.getTranslationX());
		if (animate && isAttachedToWindow() && aboveHolder.getTranslationX() != x) {
			final ObjectAnimator animator = ObjectAnimator.ofFloat(aboveHolder, View.TRANSLATION_X, x);
			animator.setDuration(DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					invalidate();
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					if (slideAnimator == animator) {
						slideAnimator = null;
						onSlideEnd();
					}
				}
			});
			slideAnimator = animator;
			animator.start();
		} else {
			aboveHolder.setTranslationX(x);
			onSlideEnd();
		}
		invalidate();
	}

	private void onSlideEnd() {
		if (state == STATE_CONTENT) {
			menuHolder.setVisibility(View.INVISIBLE);
			secondaryHolder.setVisibility(View.INVISIBLE);
		}
		invalidate();
	}

	/**
	 * Only the menu on the side being uncovered is shown, as the two overlap.
	 */
	private void showBehindFor(float translation) {
		menuHolder.setVisibility(translation > 0 ? View.VISIBLE : View.INVISIBLE);
		secondaryHolder.setVisibility(translation < 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keep an open menu fully open at the new size.
		if (state == STATE_MENU) {
			slideTo(menuWidth(), false);
		} else if (state == STATE_SECONDARY) {
			slideTo(-secondaryWidth(), false);
		}
	}

	private float percentOpen() {
		float x = aboveHolder.getTranslationX();
		float width = x >= 0 ? menuWidth() : secondaryWidth();
		return width == 0 ? 0 : Math.min(1f, Math.abs(x) / width);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == aboveHolder ? aboveTransformer : behindTransformer;
		boolean result;
		if (transformer != null) {
			canvas.save();
			transformer.transformCanvas(canvas, percentOpen());
			result = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
		} else {
			result = super.drawChild(canvas, child, drawingTime);
		}
		if (child != aboveHolder && child.getVisibility() == View.VISIBLE && fadeDegree > 0) {
			fadePaint.setColor(Color.argb((int) (fadeDegree * (1 - percentOpen()) * 255), 0, 0, 0));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
		}
		if (child == aboveHolder && shadowWidth > 0) {
			float x = aboveHolder.getTranslationX();
			if (x > 0) {
				shadow.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
				shadow.setBounds((int) x - shadowWidth, 0, (int) x, getHeight());
				shadow.draw(canvas);
			} else if (x < 0) {
				shadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
				shadow.setBounds(getWidth() + (int) x, 0, getWidth() + (int) x + shadowWidth, getHeight());
				shadow.draw(canvas);
			}
		}
		return result;
	}

	private boolean onAbove(float x) {
		float left = aboveHolder.getLeft() + aboveHolder.getTranslationX();
		return x >= left && x < left + aboveHolder.getWidth();
	}

	/**
	 * Whether a child under (x, y) in v can itself scroll horizontally by dx, e.g. a pager.
	 */
	private boolean canChildScroll(View v, int dx, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int scrollX = v.getScrollX();
			int scrollY = v.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE
						&& x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& canChildScroll(child, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		return v != aboveHolder && v.canScrollHorizontally(-dx);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startTranslation = aboveHolder.getTranslationX();
			dragging = false;
			// While a menu shows, the uncovered part of the front pane only closes it.
			tapToClose = isMenuShowing() && onAbove(downX);
			return tapToClose;
		case MotionEvent.ACTION_MOVE:
			if (touchMode != TOUCHMODE_FULLSCREEN && !isMenuShowing()) {
				return false;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& (isMenuShowing() || !canChildScroll(aboveHolder, (int) dx, (int) downX - (int) startTranslation, (int) downY))) {
				float target = startTranslation + dx;
				if (target <= maxTranslation() && target >= minTranslation() || isMenuShowing()) {
					dragging = true;
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing under the finger took the touch: it may still become a drag.
			return tapToClose || isMenuShowing() || touchMode == TOUCHMODE_FULLSCREEN;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop && touchMode == TOUCHMODE_FULLSCREEN) {
				dragging = true;
			}
			if (dragging) {
				if (slideAnimator != null) {
					slideAnimator.cancel();
					slideAnimator = null;
				}
				float x = Math.max(minTranslation(), Math.min(maxTranslation(), startTranslation + dx));
				showBehindFor(x);
				aboveHolder.setTranslationX(x);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				float x = aboveHolder.getTranslationX();
				if (x > menuWidth() / 2f) {
					showMenu();
				} else if (x < -secondaryWidth() / 2f) {
					showSecondaryMenu();
				} else {
					showContent();
				}
			} else if (tapToClose) {
				showContent();
			}
			dragging = false;
			tapToClose = false;
			return true;
		default:
			return true;
		}
	}
}
