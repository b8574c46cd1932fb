/*
 * Dialog pinned to the top of the window that lists the given strings, one per dialog_menu_item
 * row, and hands row clicks to the context that created it.
 */
package com.app.onenet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.onenet.R;

public class PulldownDialog extends Dialog {

	private ListView lv_menu;
	private Context context;
	private String[] item;

	/**
	 * context must implement AdapterView.OnItemClickListener, since onCreate casts it to one.
	 */
	public PulldownDialog(Context context, String[] item) {
		super(context, R.style.dialog);
		this.context = context;
		this.item = item;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pulldown_dialog);
		lv_menu = (ListView) findViewById(R.id.lv_menu);
		
		// Top gravity and cancel-on-outside-touch make it act as a drop-down menu that closes when
		// the user taps elsewhere.
		getWindow().setGravity(Gravity.TOP);
		setCanceledOnTouchOutside(true);
	
		ArrayAdapter<String> myadapter = new ArrayAdapter<String>(context, R.layout.dialog_menu_item, R.id.tv_menu_item, item);
		lv_menu.setAdapter(myadapter);
		// the hosting context handles item clicks
		lv_menu.setOnItemClickListener((AdapterView.OnItemClickListener) context);

	}
}
