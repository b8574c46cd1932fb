/*
 * A Gallery with only the constructor used for XML inflation, so it can be built from a layout but
 * not from a context alone.
 */
package com.app.onenet.beautifulchina.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The picture strip of the candidate detail (layout bc_detail).
 */
public class BCDetailGallery extends Gallery {

	public BCDetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
