/*
 * Runs a load cycle for one chart. logicDispose takes the first account from DBHelper, and showTop
 * draws it above the chart. getData then asks the chart's action on OneNetManager.SERVER_URL for
 * every chosen auth id, build turns the reply into chart JSON, and show writes a page that embeds
 * the chart player in the web view. Tapping the top area opens AccountChooseActivity, and a
 * returned choice replaces choosedUsers and runs showTop and getData again. The chart index picks
 * the action, range type, parser and chart kind, while bars carries the row count from build to
 * show.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.AtsIncreaseData;
import com.app.onenet.model.Base;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.FansAddressData;
import com.app.onenet.model.FansIncreaseData;
import com.app.onenet.model.FansRangeChartData;
import com.app.onenet.model.UserInfo;
import com.app.onenet.model.chart.Chart;
import com.app.onenet.model.chart.ChartBar2D;
import com.app.onenet.model.chart.ChartColumn2D;
import com.app.onenet.parse.AtsIncreaseDataParse;
import com.app.onenet.parse.FansAddressDataParse;
import com.app.onenet.parse.FansIncreaseDataParse;
import com.app.onenet.parse.FansRangeChartParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One chart of StatisticsHomeActivity (extra "chart": its index there) for the chosen account, or
 * two accounts compared for the increase charts: the figures come from the server and are drawn
 * by the chart player in a web page.
 */
public class ChartMainActivity extends DefaultActivity implements View.OnClickListener {

	/**
	 * Indexed by chart, like RANGE_TYPES: 0 is fans increase, 1 ats increase, 2 fans address, and
	 * 3 to 5 all use fans_range, told apart by their type in RANGE_TYPES.
	 */
	private static final String[] ACTIONS = { "fans_increase.action", "ats_increase.action", "fans_address.action",
			"fans_range.action", "fans_range.action", "fans_range.action" };
	private static final String[] RANGE_TYPES = { null, null, null, "range", "sex", "verify" };
	private static final int REQUEST_CHOOSE = 1;
	/**
	 * The chart index from the extra; values below 2 are the day-by-day increase charts, which
	 * allow two accounts and draw columns, while the rest draw bars.
	 */
	private int chart;
	/** the bars of the last bar chart built */
	private int bars;
	private NavigationView nv;
	private ViewGroup chart_top_contain;
	private WebView webView;
	private ArrayList<UserInfo> choosedUsers = new ArrayList<UserInfo>();

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.chart_main_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		chart_top_contain = (ViewGroup) findViewById(R.id.chart_top_contain);
		ViewGroup below = (ViewGroup) findViewById(R.id.chart_below_contain);
		LayoutInflater.from(context).inflate(R.layout.chart_main_item, below);
		webView = (WebView) below.findViewById(R.id.webView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		chart_top_contain.setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		chart = getIntent().getIntExtra("chart", 0);
		nv.getTv_title().setText(StatisticsHomeActivity.CHART_NAMES[chart]);
		List<UserInfo> users = DBHelper.getInstance(context).getUsers(1);
		if (!users.isEmpty()) {
			choosedUsers.add(users.get(0));
			showTop();
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nv.getBtn_left()) {
			finish();
		} else {
			Intent choose = new Intent(context, AccountChooseActivity.class);
			choose.putExtra("choosed", choosedUsers);
			// count is 2 for the two increase charts, where accounts are compared, and 1 for the
			// others.
			choose.putExtra("count", chart < 2 ? 2 : 1);
			startActivityForResult(choose, REQUEST_CHOOSE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK && data != null) {
			choosedUsers = (ArrayList<UserInfo>) data.getSerializableExtra("choosed");
			showTop();
			getData();
		}
	}

	/** The chosen account, or the two compared, above the chart. */
	private void showTop() {
		chart_top_contain.removeAllViews();
		// Two accounts use the compare layout with a second icon and nick and no counts; a single
		// account gets weibo, fans and follow counts, with missing ones shown as 0.
		boolean two = choosedUsers.size() > 1;
		View top = LayoutInflater.from(context).inflate(two ? R.layout.account_chart_top2 : R.layout.account_chart_top,
				chart_top_contain);
		UserInfo user = choosedUsers.get(0);
		ImageLoader.getInstance().displayImage(user.getUserIcon(), (ImageView) top.findViewById(R.id.iv_account_icon));
		((TextView) top.findViewById(R.id.tv_nick_name)).setText(user.getNickName());
		if (two) {
			UserInfo user2 = choosedUsers.get(1);
			ImageLoader.getInstance().displayImage(user2.getUserIcon(),
					(ImageView) top.findViewById(R.id.iv_account_icon2));
			((TextView) top.findViewById(R.id.tv_nick_name2)).setText(user2.getNickName());
		} else {
			((TextView) top.findViewById(R.id.tv_account_weibo_count)).setText("微博:" + count(user.getWeiboCount()));
			((TextView) top.findViewById(R.id.tv_account_fans_count)).setText("粉丝:" + count(user.getFansCount()));
			((TextView) top.findViewById(R.id.tv_account_follow_count)).setText("关注:" + count(user.getFriendsCount()));
		}
	}

	private static int count(Integer n) {
		// Unboxing a null Integer would throw, so a missing count shows as 0.
		return n == null ? 0 : n;
	}

	private void getData() {
		StringBuilder authIds = new StringBuilder();
		for (UserInfo u : choosedUsers) {
			// Auth ids are joined with commas, e.g. "a,b" for two accounts, with no comma before
			// the first.
			authIds.append(authIds.length() > 0 ? "," : "").append(u.getAuthId());
		}
		RequestParams params = new RequestParams();
		params.put("auth_ids", authIds.toString());
		params.put("type", RANGE_TYPES[chart]);
		DataRequest<Base> dr = new DataRequest<Base>();
		dr.url = OneNetManager.SERVER_URL + ACTIONS[chart];
		dr.requestParams = params;
		dr.jsonParse = chart == 0 ? new FansIncreaseDataParse() : chart == 1 ? new AtsIncreaseDataParse()
				: chart == 2 ? new FansAddressDataParse() : new FansRangeChartParse();
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean success) throws Exception {
				if (success) {
					show(build(result));
				}
			}
		});
	}

	private Chart build(Base result) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("chart", new JSONObject().put("caption", getString(StatisticsHomeActivity.CHART_NAMES[chart])));
		JSONArray data = new JSONArray();
		// Increase charts become a multi-series column chart with one series per account; the
		// others become a single-series bar chart of label and value.
		if (chart < 2) {
			String serverTime = null;
			Map<String, Map<String, Integer>> perAccount = new HashMap<String, Map<String, Integer>>();
			if (result instanceof FansIncreaseData) {
				for (FansIncreaseData.FansIncrease fi : ((FansIncreaseData) result).getData()) {
					serverTime = fi.server_time;
					Map<String, Integer> days = new HashMap<String, Integer>();
					for (FansIncreaseData.FansIncrease.Charts c : fi.charts) {
						days.put(c.date_time, c.fans);
					}
					// Days are keyed by date_time for each auth id, so the series below line up by
					// day whatever order the server sent them in.
					perAccount.put(fi.auth_id, days);
				}
			} else {
				for (AtsIncreaseData.AtsIncrease ai : ((AtsIncreaseData) result).getData()) {
					serverTime = ai.server_time;
					Map<String, Integer> days = new HashMap<String, Integer>();
					for (AtsIncreaseData.AtsIncrease.Charts c : ai.charts) {
						days.put(c.date_time, c.ats);
					}
					perAccount.put(ai.auth_id, days);
				}
			}
			// The day strings from getPre7day are looked up unchanged among the date_time keys, so
			// values are found only when both use ORA_DATES_FORMAT's form.
			List<String> days = TimeUtils.getPre7day(serverTime, TimeUtils.ORA_DATES_FORMAT);
			JSONArray category = new JSONArray();
			for (String day : days) {
				category.put(new JSONObject().put("label", TimeUtils.getStringDateShort(day)));
			}
			for (UserInfo u : choosedUsers) {
				Map<String, Integer> values = perAccount.get(u.getAuthId());
				JSONArray series = new JSONArray();
				for (String day : days) {
					// An account missing from the reply, or a day it has no entry for, is drawn as
					// 0.
					Integer v = values == null ? null : values.get(day);
					series.put(new JSONObject().put("value", v == null ? 0 : v));
				}
				data.put(new JSONObject().put("seriesname", u.getNickName()).put("data", series));
			}
			json.put("categories", new JSONArray().put(new JSONObject().put("category", category)));
			json.put("dataset", data);
			ChartColumn2D column = new ChartColumn2D("json", "MSColumn2D.swf");
			column.setColwidth(20 * choosedUsers.size());
			column.setData(json.toString());
			return column;
		}
		if (result instanceof FansAddressData) {
			for (FansAddressData.FansAddress fa : ((FansAddressData) result).getData()) {
				data.put(new JSONObject().put("label", fa.loc).put("value", fa.count));
			}
		} else {
			for (FansRangeChartData.FansRange fr : ((FansRangeChartData) result).getData()) {
				data.put(new JSONObject().put("label", fr.range_desc).put("value", fr.count));
			}
		}
		json.put("data", data);
		// Kept for show, which sizes the bar chart's height by it, so build must run before show.
		bars = data.length();
		ChartBar2D bar = new ChartBar2D("json", "Bar2D.swf");
		bar.setBarheight(30);
		bar.setData(json.toString());
		return bar;
	}

	/** The page that hands the chart to its player. */
	private void show(Chart chart) {
		int width = 300;
		int height = 300;
		if (chart instanceof ChartColumn2D) {
			// Seven day groups at twice the column width: one account gives 20*7*2 = 280, so the
			// 300 minimum wins, while two accounts give 560.
			width = Math.max(width, ((ChartColumn2D) chart).getColwidth() * 7 * 2);
		} else {
			// Each bar gets twice its 30 height: 8 bars give 480, while 5 or fewer stay at the 300
			// minimum.
			height = Math.max(height, ((ChartBar2D) chart).getBarheight() * 2 * bars);
		}
		// The chart JSON and the title are HTML-encoded because they sit inside an attribute and
		// the element body; the data reaches the player through flashvars as dataFormat and
		// dataSource.
		String html = "<html><body style=\"margin:0\"><object type=\"application/x-shockwave-flash\" data=\""
				+ chart.getSwf() + "\" width=\"" + width + "\" height=\"" + height + "\"><param name=\"flashvars\" value=\"dataFormat="
				+ chart.getFormat() + "&amp;dataSource=" + TextUtils.htmlEncode(chart.getData()) + "\"/>"
				+ TextUtils.htmlEncode(nv.getTv_title().getText().toString()) + "</object></body></html>";
		// The asset folder is the base URL, so the relative swf name is looked up among the app's
		// assets.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}
}
