/*
 * Offers five buttons that each place an order for a fixed number of votes for the current team.
 * order builds the request with teamRequest, adds the count, and reports the returned order id or
 * a missing-account error. teamRequest is shared with the pay record screen, so both name the team
 * the same way, from the "gid" preference.
 */
package com.app.onenet.beautifulchina;

import android.content.Context;
import android.view.View;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.model.BCOrderId;
import com.app.onenet.beautifulchina.parse.BCOrderIdParse;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.BaseParser;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.SPUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;

/**
 * Buying votes: each button orders a number of votes for this team on the server. The votes count
 * once the payment service reports the order paid.
 */
public class BCMinePayActivity extends DefaultActivity implements View.OnClickListener {

	private static final int[] BUTTONS = { R.id.pay1, R.id.pay2, R.id.pay3, R.id.pay4, R.id.pay5 };
	/**
	 * Parallel to BUTTONS: the button at index i orders COUNTS[i] votes, e.g. pay3 orders 50.
	 */
	private static final int[] COUNTS = { 10, 20, 50, 100, 200 };

	private NavigationView nv;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_mine_pay);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void logicDispose() {
	}

	@Override
	public void onClick(View v) {
		// Any id not in BUTTONS is the back button, the only other view registered.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				order(COUNTS[i]);
				return;
			}
		}
		// left navigation button
		finish();
	}

	private void order(int count) {
		DataRequest request = teamRequest(this, "vote_order.action", new BCOrderIdParse());
		// The count is added after teamRequest has put the team, so the request carries both.
		request.requestParams.put("count", count + "");
		buildData(request, new DataCallback<BCOrderId>() {

			@Override
			public void processData(BCOrderId paramObject, boolean paramBoolean) {
				// The success flag is not read; the result's fields alone decide the outcome. An
				// order id gets a toast, error 1006 gets a dialog, and any other result shows
				// nothing.
				if (paramObject.getOrderid() != null) {
					Utils.showToast(BCMinePayActivity.this, "订单已生成：" + paramObject.getOrderid() + "，等待支付");
				} else if (paramObject.getError_code() == 1006) {
					// the team has no bound account: the message BCDetailActivity gives a vote
					Utils.showInfoDialog(BCMinePayActivity.this, "您可能没有绑定账号，请先绑定账号！", "提示：", "我知道了", null);
				}
			}
		});
	}

	/** A POST of this team (the "gid" preference) to the vote server's action. */
	static DataRequest teamRequest(Context context, String action, BaseParser<?> parser) {
		DataRequest request = new DataRequest();
		request.url = "http://api.appserver.example/ywtServer2/" + action;
		request.requestMethod = 1;
		request.jsonParse = parser;
		request.requestParams = new RequestParams();
		// With no stored "gid", the team value is null.
		request.requestParams.put("team", SPUtils.getStringPreference(context, Constants.SP_FILE_NAME, "gid", null));
		return request;
	}
}
