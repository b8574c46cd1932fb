/*
 * Builds a dialog without a title bar whose content is a plain list of strings. The Builder keeps
 * the items and listener until create, which requests the no-title feature before setting content,
 * since Android needs window features requested before content is added. A tap passes the dialog
 * and the row index to the listener, and the dialog stays open unless the listener closes it.
 */
package com.app.onenet.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.onenet.R;

/** A title-less dialog that lists items; a tap on one hands its index to the listener. */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String[] items;
		private DialogInterface.OnClickListener itemsListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
			this.items = items;
			this.itemsListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					itemsListener.onClick(dialog, position);
				}
			});
			dialog.setContentView(list);
			return dialog;
		}
	}
}
