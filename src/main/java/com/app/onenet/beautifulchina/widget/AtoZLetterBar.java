/*
 * Draws the letters A to Z evenly down its height and maps a touch's y position to one letter
 * cell. The listener is called only when that letter differs from the last one. touched holds the
 * last index and goes back to -1 when the finger lifts, so the next touch reports its letter
 * again.
 */
package com.app.onenet.beautifulchina.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of the letters A to Z. Touching or sliding over it reports each new letter under
 * the finger to the listener.
 */
public class AtoZLetterBar extends View {

	public static interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private OnTouchingLetterChangedListener listener;

	private int touched = -1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AtoZLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(26, 73, 96));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a height of 520 gives 20 px cells and 16 px text. Letter i gets its baseline at
		// 20 × (i + 0.8), so A sits at 16 and Z at 516.
		float cell = getHeight() / (float) LETTERS.length();
		paint.setTextSize(cell * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touched = -1;
			return true;
		}
		// Example: with a height of 520, a touch at y 130 gives 130 / 520 × 26 = 6.5, cut to 6,
		// which is G. A y above or below the bar clamps to A or Z.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		if (index != touched && listener != null) {
			listener.onTouchingLetterChanged(LETTERS.substring(index, index + 1));
		}
		touched = index;
		return true;
	}
}
