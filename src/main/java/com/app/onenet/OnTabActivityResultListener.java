/*
 * The callback a tab host uses to forward an `onActivityResult` to its child screen.
 */
package com.app.onenet;

import android.content.Intent;

/**
 * Implemented by a tab's child screen: the tab host hands its onActivityResult on to it.
 */
public interface OnTabActivityResultListener {
	/**
	 * Receives the same request code, result code and data intent that the host screen received.
	 */
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
