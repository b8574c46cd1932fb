/*
 * Shows the app's toasts and dialogs. Each set of toast and info-dialog overloads funnels into one
 * full form, which fills in a short duration or null buttons. showBottomAlert builds a full-width
 * list dialog at the bottom of the screen whose rows are placed by index: an optional title row,
 * the items, an optional exit row, and a cancel row that is always last.
 */
package com.app.onenet.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.onenet.R;

public class Utils {

	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static void showToast(Context context, String text, boolean isLong) {
		Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId, boolean isLong) {
		showToast(context, context.getString(resId), isLong);
	}

	public static void showToast(Context context, String text) {
		showToast(context, text, false);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId), false);
	}

	public static void showInfoDialog(Context context, String message, String title, String positiveText,
			DialogInterface.OnClickListener positiveListener) {
		showInfoDialog(context, message, title, positiveText, positiveListener, null, null);
	}

	public static void showInfoDialog(Context context, String message, String title, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText) {
		showInfoDialog(context, message, title, positiveText, positiveListener, negativeText, null);
	}

	/**
	 * A dialog with a confirm button and, when negativeText is given, a button that runs
	 * negativeListener or only closes the dialog.
	 */
	public static void showInfoDialog(Context context, String message, String title, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positiveListener);
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener != null ? negativeListener
					: new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		builder.show();
	}

	/**
	 * A menu at the bottom of the screen: the title (when given), the items, the exit entry (when
	 * given) and a cancel entry. alertDo gets the index of the item, items.length for the exit
	 * entry; cancel only closes the menu.
	 */
	public static Dialog showBottomAlert(final Context context, final String title, final String[] items,
			final String exit, final OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.dialog_DataSheet);
		// Offset of the first item row: 1 when a title row sits above the items, else 0.
		final int first = title == null ? 0 : 1;
		// Rows for title, items, exit and cancel; e.g. a title, three items and an exit give 1 + 3
		// + 1 + 1 = 6.
		final int count = first + items.length + (exit == null ? 0 : 1) + 1;
		ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_layout, null);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public boolean isEnabled(int position) {
				// The title row is disabled, so clicks on it never reach alertDo.
				return position >= first;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				int layout = R.layout.alert_dialog_menu_list_layout;
				String text;
				if (position < first) {
					layout = R.layout.alert_dialog_menu_list_layout_title;
					text = title;
				} else if (position == count - 1) {
					layout = R.layout.alert_dialog_menu_list_layout_cancel;
					text = context.getString(R.string.cancel);
				} else if (position - first == items.length) {
					layout = R.layout.alert_dialog_menu_list_layout_special;
					text = exit;
				} else {
					text = items[position - first];
				}
				View view = LayoutInflater.from(context).inflate(layout, parent, false);
				((TextView) view.findViewById(R.id.popup_text)).setText(text);
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				// The cancel row only dismisses; dismiss does not call the cancel listener, which
				// hears only outside touches and the back key.
				if (position != count - 1) {
					// Index relative to the items, where items.length means the exit row; e.g.
					// with a title, three items and an exit, tapping position 4 passes 3.
					alertDo.onClick(position - first);
				}
			}
		});
		dialog.setContentView(list);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(cancelListener);
		// Bottom gravity with full width makes the window sit along the bottom edge; setAttributes
		// applies the changed params.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
