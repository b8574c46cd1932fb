/*
 * Shows a set of action rows in a PopupWindow next to an anchor view. The constructor picks
 * horizontal or vertical layouts once. addPopuItem inflates a matching row for each item into the
 * tracks container, and show measures the content and places it. A click reports the row's
 * position and action id to the listener, then dismisses the window.
 */
package com.app.onenet.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.onenet.R;

/** A popup of action items (orientation 0 = a horizontal row, else a vertical column) shown over an anchor view. */
public class PopuJar {

	public interface OnPopuItemClickListener {
		void onItemClick(PopuJar source, int pos, int actionId);
	}

	private Context context;
	private int orientation;
	private PopupWindow window;
	private ViewGroup tracks;
	private OnPopuItemClickListener listener;

	public PopuJar(Context context, int orientation) {
		this.context = context;
		this.orientation = orientation;
		View root = LayoutInflater.from(context).inflate(
				orientation == 0 ? R.layout.popup_horizontal : R.layout.popup_vertical, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		// The true argument makes the window focusable, so it takes key events such as back while
		// it is open.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets PopupWindow dismiss itself on outside touches.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
	}

	public void addPopuItem(final PopuItem item) {
		// The position is the child count before adding, so the first item gets 0 and the second
		// gets 1.
		final int pos = tracks.getChildCount();
		View view = LayoutInflater.from(context).inflate(
				orientation == 0 ? R.layout.action_item_horizontal : R.layout.action_item_vertical, tracks, false);
		((ImageView) view.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
		((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(PopuJar.this, pos, item.actionId);
				}
				// Dismisses whether or not a listener is set.
				window.dismiss();
			}
		});
		tracks.addView(view);
	}

	public void setOnPopuItemClickListener(OnPopuItemClickListener listener) {
		this.listener = listener;
	}

	/** Shows the popup centred above the anchor, or below it when there is no room above. */
	public void show(View anchor) {
		View content = window.getContentView();
		// Measures the content at its natural size, because it may not have been laid out yet.
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Example: an anchor top of 100 px and content 150 px high give -50, so the popup goes
		// below the anchor instead.
		int y = location[1] - content.getMeasuredHeight();
		if (y < 0) {
			y = location[1] + anchor.getHeight();
		}
		// Horizontal centring: anchor x 200, anchor width 100 and content width 60 give x 220.
		window.showAtLocation(anchor, Gravity.NO_GRAVITY,
				location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2, y);
	}
}
