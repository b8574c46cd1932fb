/*
 * Shows in a grid every record that BCDBHelper.getAllUserInfo returns. The grid is filled once in
 * logicDispose and is not refreshed afterwards here. The only control is the back button.
 */
package com.app.onenet.beautifulchina;

import android.view.View;
import android.widget.GridView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.adapter.BCMineILikeAdapter;
import com.app.onenet.beautifulchina.db.BCDBHelper;
import com.app.onenet.widget.NavigationView;

/**
 * The candidates liked on the detail screen, from the local ilike table.
 */
public class BCMineILikeActivity extends DefaultActivity implements View.OnClickListener {

	private NavigationView nv;
	private GridView gridView;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_mine_ilike);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		gridView = (GridView) findViewById(R.id.gv_mine);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		// The grid itself is passed to the adapter along with the rows.
		gridView.setAdapter(new BCMineILikeAdapter(this, BCDBHelper.getInstance(context).getAllUserInfo(), gridView));
	}

	@Override
	public void onClick(View v) {
		// left navigation button
		finish();
	}
}
