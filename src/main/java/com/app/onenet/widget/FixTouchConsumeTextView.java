/*
 * Lets a text view inside a clickable list row react only to taps that land on a link span.
 * LocalLinkMovementMethod, set as the view's movement method, finds the span under the finger,
 * highlights it on down, clicks it on up and sets linkHit on the view. onTouchEvent clears that
 * flag before the framework runs the movement method and then returns it, so a tap that misses
 * every link is not consumed and reaches the row.
 */
package com.app.onenet.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView whose link spans take taps while a tap beside them is left to the list row that
 * holds it (with LocalLinkMovementMethod).
 */
public class FixTouchConsumeTextView extends TextView {

	/**
	 * Set only by LocalLinkMovementMethod during the current event; false means the touch missed
	 * every link.
	 */
	boolean linkHit;

	public FixTouchConsumeTextView(Context context) {
		super(context);
	}

	public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reset first so a flag left from an earlier event cannot claim this one.
		linkHit = false;
		super.onTouchEvent(event);
		// The result of super is dropped: returning false on a down that misses every link makes
		// Android send the rest of that gesture elsewhere, so the row gets the click.
		return linkHit;
	}

	public static class LocalLinkMovementMethod extends LinkMovementMethod {

		/**
		 * One shared instance serves every view, since the method keeps no per-view state.
		 */
		private static LocalLinkMovementMethod instance;

		public static LocalLinkMovementMethod getInstance() {
			if (instance == null) {
				instance = new LocalLinkMovementMethod();
			}
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
				// Moves and cancels only scroll the text; they never select or click a link.
				return Touch.onTouchEvent(widget, buffer, event);
			}
			// Converts to layout coordinates: a touch at x 50 with 10 px of total left padding and
			// no scroll reads as layout x 40.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			// A zero-width range returns only the spans that cover that character offset.
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			if (links.length == 0) {
				// Dropping the highlight clears a span selected on an earlier down when the finger
				// lifts away from it.
				Selection.removeSelection(buffer);
				return false;
			}
			if (action == MotionEvent.ACTION_UP) {
				links[0].onClick(widget);
			} else {
				// On down the span is selected so it shows as pressed until the up clicks it.
				Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
			}
			if (widget instanceof FixTouchConsumeTextView) {
				((FixTouchConsumeTextView) widget).linkHit = true;
			}
			return true;
		}
	}
}
