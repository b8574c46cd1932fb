/*
 * Builds a title bar in code from layout attributes. The constructor reads the styled attributes
 * once and adds the left and right buttons through addButton. It then adds a white 18 sp title
 * centred in the bar and sets a background, using a fixed colour when none is given. Hosts reach
 * the three children through the getters to set click handlers or change text.
 */
package com.app.onenet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.R;

/**
 * Title bar: a left button (id 0), a centred title (id R.id.title) and a right button (id 1),
 * configured by the attributes of R.styleable.navigation. A button without text or drawable stays hidden.
 */
public class NavigationView extends RelativeLayout {

	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every attribute must be read before the recycle at the end of the constructor.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.navigation);
		btn_left = addButton(0, a.getString(R.styleable.navigation_btn_leftText),
				a.getDrawable(R.styleable.navigation_left_drawable), ALIGN_PARENT_LEFT);
		btn_right = addButton(1, a.getString(R.styleable.navigation_btn_rightText),
				a.getDrawable(R.styleable.navigation_right_drawable), ALIGN_PARENT_RIGHT);

		tv_title = new TextView(context);
		tv_title.setId(R.id.title);
		tv_title.setText(a.getString(R.styleable.navigation_tv_title));
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(tv_title, lp);

		Drawable bg = a.getDrawable(R.styleable.navigation_bg_title);
		if (bg != null) {
			setBackgroundDrawable(bg);
		} else {
			// Used when navigation_bg_title is not set.
			setBackgroundColor(0xFF2B5F8E);
		}
		a.recycle();
	}

	/**
	 * Creates one bar button, pinned to the side given by alignRule and centred vertically; a
	 * given drawable replaces the default button background.
	 */
	private Button addButton(int id, String text, Drawable drawable, int alignRule) {
		Button button = new Button(getContext());
		// The fixed ids 0 and 1 tell the two buttons apart and are set before addView.
		button.setId(id);
		button.setText(text);
		if (drawable != null) {
			button.setBackgroundDrawable(drawable);
		}
		// A hidden button uses GONE, so it takes no room in the bar.
		button.setVisibility(text == null && drawable == null ? View.GONE : View.VISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(alignRule);
		lp.addRule(CENTER_VERTICAL);
		addView(button, lp);
		return button;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public Button getBtn_left() {
		return btn_left;
	}

	public Button getBtn_right() {
		return btn_right;
	}
}
