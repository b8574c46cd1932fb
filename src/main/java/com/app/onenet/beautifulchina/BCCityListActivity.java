/*
 * Shows a city list screen with an A-to-Z letter bar. Touching a letter shows it in a large
 * overlay text view, and a delayed runnable posted to the handler hides the overlay once touches
 * stop. A comparator orders User objects by the first pinyin character of their screen names.
 */
package com.app.onenet.beautifulchina;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.beautifulchina.widget.AtoZLetterBar;
import com.app.onenet.model.User;
import com.app.onenet.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class BCCityListActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, AtoZLetterBar.OnTouchingLetterChangedListener {

	private AtoZLetterBar atoZLetterBar;
	
	private TextView overlay;
	
	private ArrayList cityList;
	
	private Runnable overlayThread;

	/**
	 * Compares the strings PinyinUtils.getFirstChar returns for the two screen names with
	 * String.compareTo. Both arguments must be User objects, or the casts throw
	 * ClassCastException.
	 */
	class PinyinComparator implements Comparator {

		public int compare(Object o1, Object o2) {
			User u1 = (User) o1;
			User u2 = (User) o2;

			String s1 = PinyinUtils.getFirstChar(u1.getScreenName());
			String s2 = PinyinUtils.getFirstChar(u2.getScreenName());

			return s1.compareTo(s2);
		}
	}

	/**
	 * 实例化一个arrayList
	 */
	public BCCityListActivity() {
		this.cityList = new ArrayList();
		// The Thread object is only posted to the handler as a Runnable, so run() executes on the
		// thread that created the handler, not as a thread of its own.
		overlayThread = new Thread() {
			
			@Override
			public void run() {
				overlay.setVisibility(View.GONE);
			}
		};
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title:            onCreate
	 * @Description:      TODO(设置Content为一个xml布局文件)
	 * @param              savedInstanceState
	 * @see               android.app.Activity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bc_citylist);

		// overlay must be found here before any letter touch, because both the touch callback and
		// the hiding runnable use it.
		overlay = (TextView) findViewById(R.id.tv_alpha_overlay);
		
		atoZLetterBar = (AtoZLetterBar) findViewById(R.id.pellSlideView);
		atoZLetterBar.setOnTouchingLetterChangedListener(this);

		ListView listView = (ListView) findViewById(R.id.citys);
	}

	/**
	 * 初始化城市数组的内容
	 */
	private void initCitys() {
		this.cityList.add("大连");
		this.cityList.add("上海");
		this.cityList.add("重庆");
		this.cityList.add("西安");
		this.cityList.add("北京");
		this.cityList.add("大连");
		this.cityList.add("上海");
		this.cityList.add("重庆");
		this.cityList.add("西安");
		this.cityList.add("北京");
		this.cityList.add("大连");
		this.cityList.add("上海");
		this.cityList.add("重庆");
		this.cityList.add("西安");
		this.cityList.add("北京");
		this.cityList.add("大连");
		this.cityList.add("上海");
		this.cityList.add("重庆");
		this.cityList.add("西安");
		this.cityList.add("北京");
		this.cityList.add("B");
		this.cityList.add("b");
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * 触屏事件控制回调
	 * @see com.app.onenet.beautifulchina.widget.AtoZLetterBar.OnTouchingLetterChangedListener#onTouchingLetterChanged(java.lang.String)
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		
		// Removing the pending hide before posting a new one restarts the 500 ms countdown. For
		// example, letters touched at 0 ms and 300 ms hide the overlay at 800 ms.
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
		}
	};
	
}
