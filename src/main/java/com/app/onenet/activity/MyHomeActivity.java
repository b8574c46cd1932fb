/*
 * Shows a grid of six personal entries and opens a matching screen when one is tapped. initMydata
 * builds one map per entry from parallel arrays and hands the list to MyHomeAdapter. onItemClick
 * uses the tapped position to pick a method name from myItemMethods and calls that public method
 * by reflection. Each of those methods starts one activity. The lifecycle hooks inherited from
 * DefaultActivity connect these steps.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.onenet.R;
import com.app.onenet.adapter.MyHomeAdapter;
import com.app.onenet.widget.NavigationView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "我的"主界面
 * 
 */
public class MyHomeActivity extends DefaultActivity implements
		AdapterView.OnItemClickListener {

	private GridView gv_my_list;
	private NavigationView nv;
	private ImageView iv_my_top_bg;

	private MyHomeAdapter myHomeAdapter;

	/**
	 * These four arrays are parallel: index i in each describes the same grid item, so they must
	 * keep the same order; for example, index 2 pairs "我的影响力" with my_item3, ic_my_influence and
	 * the method "influence".
	 */
	private String[] myItemNames = { "我的博客", "我的微博", "我的影响力", "定时微博", "我的草稿箱", "我的收藏" }; // 每项名称
	private int[] myItemBgs = { R.drawable.my_item2, R.drawable.my_item1,
			R.drawable.my_item3, R.drawable.my_item4, R.drawable.my_item5,
			R.drawable.my_item6 }; // 每项背景
	private int[] myItemIcs = { R.drawable.ic_my_blog, R.drawable.ic_my_miniblog,
			R.drawable.ic_my_influence, R.drawable.ic_my_timer, R.drawable.ic_my_draft,
			R.drawable.ic_my_fav }; // 每项的图标
	/**
	 * Each name must match a public no-argument method of this class, because getMethod only finds
	 * public methods.
	 */
	private String[] myItemMethods = { "myBlogList", "myWeiboList", "influence",
			"weiboTiming", "draftList", "favsList" }; // 项目方法名

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.myhome_activity);
	}

	@Override
	public void initView() {
		gv_my_list = (GridView) findViewById(R.id.gv_my_list);
		nv = (NavigationView) findViewById(R.id.navigationView);
		iv_my_top_bg = (ImageView) findViewById(R.id.iv_my_top_bg);
	}

	@Override
	public void listener() {
		gv_my_list.setOnItemClickListener(this);
	}

	@Override
	public void logicDispose() {
		initMydata();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so this activity itself
		// consumes no key events.
		return false;
	}

	private void initMydata() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// The loop length comes from myItemNames, so the bg and icon arrays must be at least as
		// long or indexing throws.
		for (int i = 0; i < myItemNames.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", myItemNames[i]);
			map.put("bg_img", myItemBgs[i]);
			map.put("ic_img", myItemIcs[i]);
			data.add(map);
		}
		myHomeAdapter = new MyHomeAdapter(context, data);
		gv_my_list.setAdapter(myHomeAdapter);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// 通过反射调用该项对应的方法
			Class clazz = this.getClass();
			// The position indexes the method array directly, so the grid order must match the
			// array order.
			Method method = clazz.getMethod(myItemMethods[position]);
			method.invoke(this);
		} catch (Exception e) {
			// A misspelled method name or a failing target is only printed, and the tap then does
			// nothing.
			e.printStackTrace();
		}
	}

	/**
	 * Each launcher below starts its screen with a plain explicit Intent that carries no extras.
	 */
	public void myWeiboList() {
		Intent intent = new Intent(this, MyWeiboActivity.class);
		startActivity(intent);
	}
	public void favsList() {
		Intent intent = new Intent(this, WeiboEnshrineActivity.class);
		startActivity(intent);
	}
	public void draftList() {
		Intent intent = new Intent(this, DraftActivity.class);
		startActivity(intent);
	}

	public void weiboTiming() {
		Intent intent = new Intent(this, WeiboTimerActivity.class);
		startActivity(intent);
	}

	public void influence() {
		Intent intent = new Intent(this, StatisticsHomeActivity.class);
		startActivity(intent);
	}

	public void myBlogList() {
		Intent intent = new Intent(this, MyBlogActivity.class);
		startActivity(intent);
	}
}
