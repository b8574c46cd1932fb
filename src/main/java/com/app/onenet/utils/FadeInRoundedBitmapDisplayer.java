/*
 * Extends the Universal Image Loader rounded displayer. display lets the parent produce the
 * rounded result, then starts a fade-in of durationMillis on the same view and returns the rounded
 * bitmap.
 */
package com.app.onenet.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Rounds a loaded picture's corners, then fades it in. DisplayImageOptions keeps only the last
 * displayer it is given, so the two effects go through this one.
 */
public class FadeInRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

	/**
	 * Length of the fade in milliseconds, passed straight to FadeInBitmapDisplayer.animate.
	 */
	private final int durationMillis;

	public FadeInRoundedBitmapDisplayer(int roundPixels, int durationMillis) {
		super(roundPixels);
		this.durationMillis = durationMillis;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
		Bitmap rounded = super.display(bitmap, imageView, loadedFrom);
		FadeInBitmapDisplayer.animate(imageView, durationMillis);
		return rounded;
	}
}
