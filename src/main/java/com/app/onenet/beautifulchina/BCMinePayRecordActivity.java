/*
 * Fetches this team's vote orders with the shared teamRequest and fills two lists from one reply:
 * paid orders in payList and unpaid ones in noPayList. Each list gets its own ArrayAdapter, whose
 * rows show the order, the vote count and the date. The back button is the only control.
 */
package com.app.onenet.beautifulchina;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.model.BCPayRecordItem;
import com.app.onenet.beautifulchina.parse.BCPayRecordItemParse;
import com.app.onenet.model.DataRequest;
import com.app.onenet.widget.NavigationView;

import java.util.List;

/**
 * This team's vote orders: the paid ones above, the ones still waiting for payment below.
 */
public class BCMinePayRecordActivity extends DefaultActivity implements View.OnClickListener {

	private NavigationView nv;
	private ListView payList, noPayList;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_mine_payrecord);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		payList = (ListView) findViewById(R.id.paylist);
		noPayList = (ListView) findViewById(R.id.nopeylist);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		DataRequest request = BCMinePayActivity.teamRequest(this, "pay_record.action", new BCPayRecordItemParse());
		buildData(request, new DataCallback<BCPayRecordItem>() {

			@Override
			public void processData(BCPayRecordItem paramObject, boolean paramBoolean) {
				// The reply is used whatever the success flag says. Each list is filled on its
				// own, so one missing list leaves only that view empty.
				show(payList, paramObject.getPaylist());
				show(noPayList, paramObject.getNopaylist());
			}
		});
	}

	private void show(ListView listView, List<BCPayRecordItem> items) {
		// A null list leaves that view without an adapter, so it shows nothing.
		if (items == null) {
			return;
		}
		listView.setAdapter(new ArrayAdapter<BCPayRecordItem>(this, R.layout.bc_mine_payrecord_item, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflated against the parent but not attached, so the row's layout parameters
				// apply. The layout id given to the super constructor goes unused, because getView
				// is overridden.
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.bc_mine_payrecord_item, parent, false);
				BCPayRecordItem item = getItem(position);
				((TextView) view.findViewById(R.id.order)).setText(item.getOrder());
				((TextView) view.findViewById(R.id.count)).setText(item.getCount() + "票");
				((TextView) view.findViewById(R.id.date)).setText(item.getDate());
				return view;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// left navigation button
		finish();
	}
}
