/*
 * Shows the team's vote records as a list. logicDispose sends vote_record.action through
 * BCMinePayActivity.teamRequest, and the callback turns each BCVoteRecordItem into a row with its
 * candidate name and date. The callback uses recordList, which initView finds, so initView must
 * run before the reply arrives. The left navigation button closes the screen.
 */
package com.app.onenet.beautifulchina;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.model.BCVoteRecordItem;
import com.app.onenet.beautifulchina.parse.BCVoteRecordItemParse;
import com.app.onenet.model.DataRequest;
import com.app.onenet.widget.NavigationView;

/**
 * The votes this team has cast: the candidate and the time of each.
 */
public class BCMineVoteRecordActivity extends DefaultActivity implements View.OnClickListener {

	private NavigationView nv;
	private ListView recordList;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_mine_voterecord);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		recordList = (ListView) findViewById(R.id.recordlist);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		// BCVoteRecordItemParse turns the reply into one BCVoteRecordItem, whose data list holds
		// the rows.
		DataRequest request = BCMinePayActivity.teamRequest(this, "vote_record.action", new BCVoteRecordItemParse());
		buildData(request, new DataCallback<BCVoteRecordItem>() {

			@Override
			public void processData(BCVoteRecordItem result, boolean success) {
				// With no data list, no adapter is set and the list stays empty.
				if (result.getData() == null) {
					return;
				}
				recordList.setAdapter(new ArrayAdapter<BCVoteRecordItem>(BCMineVoteRecordActivity.this,
						R.layout.bc_mine_voterecord_item, result.getData()) {

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// A recycled row is reused as it is. Only a new row is inflated, with
						// attachToRoot false because the list adds the row itself.
						View view = convertView != null ? convertView
								: getLayoutInflater().inflate(R.layout.bc_mine_voterecord_item, parent, false);
						BCVoteRecordItem item = getItem(position);
						((TextView) view.findViewById(R.id.name)).setText(item.getCityName());
						((TextView) view.findViewById(R.id.date)).setText(item.getDate());
						return view;
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		// left navigation button
		finish();
	}
}
