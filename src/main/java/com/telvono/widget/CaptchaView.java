package com.telvono.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Picture of a short code (the registration screen's captcha): each character drawn in its own
 * colour and slant over a light background with a few noise lines. Sized from the screen: a third
 * of its width and a fifteenth of its height.
 */
public class CaptchaView extends View {
	private final int viewWidth;
	private final int viewHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private String[] codes = new String[0];
	private int[] colors = new int[0];
	private float[] skews = new float[0];
	private float[][] lines = new float[0][];

	public CaptchaView(Context context, int screenWidth, int screenHeight) {
		super(context);
		viewWidth = screenWidth / 3;
		viewHeight = Math.max(screenHeight / 15, 1);
		setClickable(true);
	}

	/**
	 * Draws codes (one character each) from now on and returns them, the code to expect.
	 */
	public String[] setCodes(String[] codes) {
		this.codes = codes.clone();
		colors = new int[codes.length];
		skews = new float[codes.length];
		for (int i = 0; i < codes.length; i++) {
			colors[i] = Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
			skews[i] = (random.nextFloat() - 0.5f) * 0.6f;
		}
		lines = new float[4][];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = new float[] { random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat() };
		}
		invalidate();
		return this.codes.clone();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		canvas.drawColor(Color.rgb(238, 238, 238));
		paint.setStrokeWidth(2);
		for (float[] line : lines) {
			paint.setColor(Color.rgb(190, 190, 190));
			canvas.drawLine(line[0] * width, line[1] * height, line[2] * width, line[3] * height, paint);
		}
		if (codes.length == 0) {
			return;
		}
		float slot = (float) width / codes.length;
		paint.setTextSize(height * 0.7f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < codes.length; i++) {
			paint.setColor(colors[i]);
			paint.setTextSkewX(skews[i]);
			float x = slot * i + (slot - paint.measureText(codes[i])) / 2f;
			float y = height / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(codes[i], x, y, paint);
		}
		paint.setTextSkewX(0);
	}
}
