/*
 * Builds the grid from two parallel arrays, pairing each icon with its chart title in
 * logicDispose. A tap starts ChartMainActivity with the cell's position as the chart extra. The
 * order of CHART_NAMES therefore doubles as the chart numbering.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.onenet.R;
import com.app.onenet.adapter.StatisticsHomeAdapter;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的影响力: a grid of the six charts; a cell opens its chart.
 */
public class StatisticsHomeActivity extends DefaultActivity implements AdapterView.OnItemClickListener {

	/**
	 * Index order matters: it must match CHART_ICONS, and each index is the number sent as the
	 * chart extra.
	 */
	public static final int[] CHART_NAMES = { R.string.app_chart_fans_activity, R.string.app_chart_ats_activity,
			R.string.app_chart_address_activity, R.string.app_chart_range_activity, R.string.app_chart_sex_activity,
			R.string.app_chart_verify_activity };
	/**
	 * Must stay the same length as CHART_NAMES, since logicDispose indexes both with the same i.
	 */
	private static final int[] CHART_ICONS = { R.drawable.chart_fans_increase_icon, R.drawable.chart_ats_increase_icon,
			R.drawable.chart_address_icon, R.drawable.chart_range_icon, R.drawable.chart_sex_icon,
			R.drawable.chart_verify_icon };
	private NavigationView nv;
	private GridView gv_charts_list;

	/** A cell of the grid. */
	public class GridChart {
		private int drawable;
		private String name;

		GridChart(int drawable, String name) {
			this.drawable = drawable;
			this.name = name;
		}

		public int getDrawable() {
			return drawable;
		}

		public String getName() {
			return name;
		}
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.statistics_home);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		gv_charts_list = (GridView) findViewById(R.id.gv_charts_list);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gv_charts_list.setOnItemClickListener(this);
	}

	@Override
	public void logicDispose() {
		List<GridChart> charts = new ArrayList<GridChart>();
		for (int i = 0; i < CHART_NAMES.length; i++) {
			charts.add(new GridChart(CHART_ICONS[i], getString(CHART_NAMES[i])));
		}
		gv_charts_list.setAdapter(new StatisticsHomeAdapter(context, charts));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, ChartMainActivity.class);
		// The position equals the array index; for example, the fourth cell sends 3, the range
		// chart.
		intent.putExtra("chart", position);
		startActivity(intent);
	}
}
