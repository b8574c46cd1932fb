/*
 * Lets the user pick accounts of type 1 for a chart. The adapter records ticks in its static
 * `checkedMap`, keyed by row position in `users`. The right button turns those ticks back into
 * accounts and returns them, and the left button closes without a result.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.onenet.R;
import com.app.onenet.adapter.AccountChooseAdapter;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.UserInfo;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks the accounts of a chart (extra "count": 1, or 2 to compare; extra "choosed": those chosen
 * so far); the right button hands back "choosed".
 */
public class AccountChooseActivity extends DefaultActivity implements View.OnClickListener {

	private NavigationView nv;
	private ListView list;
	private List<UserInfo> users;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.account_choose_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		list = (ListView) findViewById(R.id.list);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getBtn_right().setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void logicDispose() {
		users = DBHelper.getInstance(context).getUsers(1);
		List<UserInfo> choosed = (List<UserInfo>) getIntent().getSerializableExtra("choosed");
		// `checkedMap` is static, so it is cleared before the adapter is built; otherwise ticks
		// from an earlier use of this screen would carry over.
		AccountChooseAdapter.checkedMap.clear();
		list.setAdapter(new AccountChooseAdapter(context, users, choosed == null ? new ArrayList<UserInfo>() : choosed,
				list, getIntent().getIntExtra("count", 1)));
	}

	@Override
	public void onClick(View v) {
		if (v == nv.getBtn_right()) {
			ArrayList<UserInfo> choosed = new ArrayList<UserInfo>();
			// Keys are positions in `users`, so the list must stay as loaded while the screen is
			// open.
			for (Map.Entry<Integer, Boolean> m : AccountChooseAdapter.checkedMap.entrySet()) {
				if (m.getValue()) {
					choosed.add(users.get(m.getKey()));
				}
			}
			if (choosed.isEmpty()) {
				// With nothing ticked the screen stays open.
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("choosed", choosed));
		}
		// Reached by the left button too, which finishes with no result set, so the caller sees
		// `RESULT_CANCELED`.
		finish();
	}
}
