/*
 * Holds one popup action; PopuJar reads the fields when it builds the row and reports actionId
 * when the row is clicked.
 */
package com.app.onenet.widget.popup;

import android.graphics.drawable.Drawable;

/** One action of a PopuJar: its id, label and icon. */
public class PopuItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public PopuItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
