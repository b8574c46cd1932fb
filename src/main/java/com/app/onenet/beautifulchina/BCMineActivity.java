/*
 * Shows the user's remaining paid votes and links to the pay, liked, vote record and pay record
 * screens. logicDispose sends the stored gid preference as team to the server. The callback
 * derives the remaining count into the count field and posts a handler message, and processHandler
 * writes that field into the count text. The field holds 0 until the first response arrives.
 */
package com.app.onenet.beautifulchina;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.model.BCVoteCount;
import com.app.onenet.beautifulchina.parse.BCVoteCountParse;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.DataRequest;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.SPUtils;

public class BCMineActivity extends DefaultActivity implements View.OnClickListener {

	private TextView countText;
	/**
	 * Written by the request callback and read by processHandler. The handler message carries
	 * nothing, so the value travels only through this field.
	 */
	private int count;
	
	@Override
	protected void processHandler(Message msg) {
		countText.setText(count + "");
	}

	@Override
	public void onClick(View view) {
		// Each row shares a case with its button, so either one opens the same screen. Pay has no
		// row, so only its button opens the payment screen.
		switch (view.getId()) {
		case R.id.pay:
			intent = new Intent(BCMineActivity.this, BCMinePayActivity.class);
			startActivity(intent);
			break;
		case R.id.ilike:
		case R.id.ilikerel:
			intent = new Intent(BCMineActivity.this, BCMineILikeActivity.class);
			startActivity(intent);
			break;
		case R.id.voterecord:
		case R.id.voterecordrel:
			intent = new Intent(BCMineActivity.this, BCMineVoteRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.payrecord:
		case R.id.payrecordrel:
			intent = new Intent(BCMineActivity.this, BCMinePayRecordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void logicDispose() {
		DataRequest request = new DataRequest();
		request.requestMethod = 1;
		request.showDialgFlag = false;
		request.url = "http://api.appserver.example/ywtServer2/vote_noused.action";
		request.jsonParse = new BCVoteCountParse();
		RequestParams params = new RequestParams();
		// If no gid has been stored, the null default is what goes into the team parameter.
		String team = SPUtils.getStringPreference(
				BCMineActivity.this, Constants.SP_FILE_NAME,
				"gid", null);
		params.put("team", team);
		request.requestParams = params;
		buildData(request, new DataCallback<BCVoteCount>() {

			@Override
			public void processData(BCVoteCount result, boolean success) {
				// The remaining count is paid minus used; for example, 10 paid and 3 used shows 7.
				// The message is sent whatever success says.
				count = result.getPay_count() - result.getUsed_pay_count();
				handler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_mine);
		
	}

	@Override
	public void initView() {
		
		countText = (TextView) findViewById(R.id.count);
		Button pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(this);
		Button ilike = (Button) findViewById(R.id.ilike);
		ilike.setOnClickListener(this);
		Button voterecord = (Button) findViewById(R.id.voterecord);
		voterecord.setOnClickListener(this);
		Button payrecord = (Button) findViewById(R.id.payrecord);
		payrecord.setOnClickListener(this);
		// The rows are wired separately from their buttons, so tapping anywhere on a row also
		// navigates.
		RelativeLayout ilikerel = (RelativeLayout) findViewById(R.id.ilikerel);
		ilikerel.setOnClickListener(this);
		RelativeLayout voterecordrel = (RelativeLayout) findViewById(R.id.voterecordrel);
		voterecordrel.setOnClickListener(this);
		RelativeLayout payrecordrel = (RelativeLayout) findViewById(R.id.payrecordrel);
		payrecordrel.setOnClickListener(this);
	}

	@Override
	public void listener() {
	}

}
