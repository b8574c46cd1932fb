/*
 * Shows two paged lists of chosen users, one for provinces (request type 0) and one for the
 * country (type 1), and a search box that filters locally stored users into a third list drawn
 * over them. The two buttons set netFlag and swap which list is visible. logicDispose requests the
 * next page for the list that netFlag names. Its callback appends the rows, counts the page and
 * posts message 0 or 1, and processHandler then binds or refreshes that list's adapter. Scrolling
 * a list to its last row calls logicDispose again until the server total is reached, and the
 * loading flags keep a second request from going out while one is pending.
 */
package com.app.onenet.beautifulchina;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.adapter.BCChosenListAdapter;
import com.app.onenet.beautifulchina.adapter.BCCityListAdapter;
import com.app.onenet.beautifulchina.db.BCDBHelper;
import com.app.onenet.beautifulchina.model.BCChosenList;
import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.beautifulchina.model.BCUserItem;
import com.app.onenet.beautifulchina.parse.BCChosenListParse;
import com.app.onenet.model.DataRequest;
import com.app.onenet.sync.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class BCChosenListActivity extends DefaultActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private Button leftButton,	// 省份选秀
		rightButton;		// 国家选秀
	
	/**
	 * matchingList holds the search matches; every button click and every item tap hides it again.
	 */
	private ListView cityList,	// 省份选秀
		countryList,	 // 国家选秀
		matchingList;
	
	/**
	 * The pages loaded: each request asks for the next one, and the count goes up when it arrives.
	 */
	private int cityPage,		// 页码
		countryPage,	
		totalCityCount,		// 总数
		totalCountryCount,
		netFlag;		// 0：省份，1：国家
	
	/** True while a page request of that list is out; scrolling to the bottom meanwhile asks for nothing. */
	private boolean cityLoading, countryLoading;
	
	/**
	 * Each adapter is created when its list's first non-empty page arrives; after that it is only
	 * notified of changes.
	 */
	private BCChosenListAdapter cityAdapter,	// 省份选秀适配器
		countryAdapter;	
	
	private BCCityListAdapter matchingAdapter;
	
	/**
	 * Each list stays null until its first page arrives. That first page's list is adopted as is
	 * and later pages are appended to it, so the adapter keeps reading the same list object.
	 */
	private List<BCCity> citys,																
		countrys;
	
	/**
	 * matching is created once and handed to matchingAdapter, so the watcher changes it in place.
	 * users comes from the local database in logicDispose, and searching does nothing while it is
	 * still null.
	 */
	private List<BCUserItem> matching,     // 匹配结果集
							users;
	
	private EditText searchEdit;

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: setupViewLayout
	 * @Description: TODO(加载布局文件)
	 * @see com.app.onenet.activity.DefaultActivity#setupViewLayout()
	 */
	@Override
	public void setupViewLayout() {
		// The layout must be set before any findViewById call, here or in initView.
		setContentView(R.layout.bc_chosenlist);

		ImageView cancelIv = (ImageView) findViewById(R.id.iv_search_cancel);
		// Clearing the text makes the watcher see an empty string, which hides the match list.
		cancelIv.setOnClickListener(this);
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: onClick
	 * @Description: TODO(按钮按下处理)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Any click first hides the search matches, whichever view was clicked.
		matchingList.setVisibility(View.INVISIBLE);
		switch (v.getId()) {
		case R.id.iv_search_cancel:
			searchEdit.setText("");
			break;
		case R.id.search:
			// The search button opens the city list screen.
			startActivity(new Intent(this, BCCityListActivity.class));
			break;
		case R.id.leftbut:
			// Switching back to provinces sends no request; it only restyles the buttons and swaps
			// which list is visible.
			netFlag = 0;
			leftButton.setTextColor(Color.rgb(255, 255, 255));
			leftButton.setBackgroundResource(R.drawable.bc_but1_ped);

			rightButton.setTextColor(Color.rgb(26, 73, 96));
			rightButton.setBackgroundResource(R.drawable.bc_but2_unp);
			
			cityList.setVisibility(View.VISIBLE);
			countryList.setVisibility(View.INVISIBLE);
			break;

		case R.id.rightbut:
			// Must be set before logicDispose, which reads it to pick the country request. Country
			// data is fetched only on the first switch; later switches reuse the loaded list or wait
			// for the request that is out.
			netFlag = 1;
			if (countrys == null && !countryLoading) {
				logicDispose();
			}
			leftButton.setTextColor(Color.rgb(26, 73, 96));
			leftButton.setBackgroundResource(R.drawable.bc_but1_unp);

			rightButton.setTextColor(Color.rgb(255, 255, 255));
			rightButton.setBackgroundResource(R.drawable.bc_but2_ped);
			
			cityList.setVisibility(View.INVISIBLE);
			countryList.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: logicDispose
	 * @Description: TODO(逻辑处理)
	 * @see com.app.onenet.activity.DefaultActivity#logicDispose()
	 */
	@Override
	public void logicDispose() {
		DataRequest request = new DataRequest();
		RequestParams params = new RequestParams();

		request.url = "http://app.example/ywtServer2/user_infoList.action";
		request.requestMethod = 1;
		// The parser turns the response into a BCChosenList, which both callbacks below receive.
		request.jsonParse = new BCChosenListParse();

		// 请求参数
		params.put("auth_id", "0");

		// netFlag picks the list, and the page sent is one past the pages already loaded. For
		// example, with cityPage at 2 the request asks for page "3".
		switch (netFlag) {
		case 0: // 省份用户
			// The flag is raised before the request is built and lowered only in onFinish, so
			// onScrollStateChanged cannot queue a duplicate page meanwhile.
			cityLoading = true;
			params.put("type", "0");
			params.put("page", (cityPage + 1) + "");

			request.requestParams = params;

			buildData(request, new DataCallback<BCChosenList>() {
				@Override
				public void processData(BCChosenList result,
						boolean success) {

					// The server total is what onScrollStateChanged compares against to stop
					// asking for pages.
					totalCityCount = result.getCount();

					if (citys == null) {
						citys = result.getContent();
					} else {
						for (int i = 0; i < result.getContent().size(); i++) {
							citys.add(result.getContent().get(i));
						}
					}
					cityPage++;

					// The view is not touched here; message 0 makes processHandler bind or refresh
					// the province list.
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					cityLoading = false;
				}
			});

			break;

		case 1: // 国家用户
			countryLoading = true;

			params.put("type", "1");
			params.put("page", (countryPage + 1) + "");

			request.requestParams = params;
			buildData(request, new DataCallback<BCChosenList>() {
				@Override
				public void processData(BCChosenList result,
						boolean success) {

					totalCountryCount = result.getCount();

					if (countrys == null) {
						countrys = result.getContent();
					} else {
						for (int i = 0; i < result.getContent().size(); i++) {
							countrys.add(result.getContent().get(i));
						}
					}
					countryPage++;
					// Message 1 makes processHandler bind or refresh the country list.
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					countryLoading = false;
				}
			});
			break;
		}
		
		// The search source is reloaded from the local database on every call, whichever list was
		// requested.
		users = BCDBHelper.getInstance(context).getAllCity();

	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: initView
	 * @Description: TODO(初始化数据)
	 * @see com.app.onenet.activity.DefaultActivity#initView()
	 */
	@Override
	public void initView() {
		// matching is created here and never reassigned, because matchingAdapter keeps a reference
		// to this one list.
		matching = new ArrayList<BCUserItem>();
		
		searchEdit = (EditText) findViewById(R.id.et_trend_search);
		
		leftButton = (Button) findViewById(R.id.leftbut);
		rightButton = (Button) findViewById(R.id.rightbut);

		// 省份用户
		cityList = (ListView) findViewById(R.id.citylist);
		
		// 国家用户
		countryList = (ListView) findViewById(R.id.countrylist);
		// The province list is shown first, matching netFlag's starting value of 0; the country
		// and match lists start hidden.
		countryList.setVisibility(View.INVISIBLE);
		
		matchingList = (ListView) findViewById(R.id.matchinglist);
		matchingList.setVisibility(View.INVISIBLE);
		
		matchingAdapter = new BCCityListAdapter(this, matching);
		matchingList.setAdapter(matchingAdapter);
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: listener
	 * @Description: TODO(设置监听器)
	 * @see com.app.onenet.activity.DefaultActivity#listener()
	 */
	@Override
	public void listener() {
		// Each line here uses a view found in initView, so initView must have run first.
		searchEdit.addTextChangedListener(watcher);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		
		cityList.setOnItemClickListener(this);
		countryList.setOnItemClickListener(this);

		cityList.setOnScrollListener(this);
		countryList.setOnScrollListener(this);
		matchingList.setOnItemClickListener(this);
	}

	@Override
	protected void processHandler(Message msg) {
		switch (msg.what) {
		case 0:
			// A null or empty result binds nothing. A first page with zero rows, for example,
			// leaves cityList without an adapter until a later page brings rows.
			if (citys != null && citys.size() > 0) {
				if (cityAdapter == null) {
					cityAdapter = new BCChosenListAdapter(this, citys, cityList);
					cityList.setAdapter(cityAdapter);
				} else {
					cityAdapter.notifyDataSetChanged();
				}
			}
			break;

		case 1:
			if (countrys != null && countrys.size() > 0) {
				if (countryAdapter == null) {
					countryAdapter = new BCChosenListAdapter(this, countrys,
							countryList);
					countryList.setAdapter(countryAdapter);
				} else {
					countryAdapter.notifyDataSetChanged();
				}
			}
			break;

		}
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @Title: onItemClick
	 * @Description: TODO(ListView的点击事件)
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		matchingList.setVisibility(View.INVISIBLE);
		
		switch (parent.getId()) {
		case R.id.citylist:
			// position indexes citys directly, which works because the adapter was built on this
			// same list.
			BCCity city = citys.get(position);
			intent = new Intent(this, BCDetailActivity.class);
			intent.putExtra("userName", city.getUsername());
			intent.putExtra("nickName", city.getNickname());
			intent.putExtra("userScore", city.getUserscore());
			intent.putExtra("link", city.getAvater_link());
			startActivity(intent);
			break;

		case R.id.countrylist:
			BCCity country = countrys.get(position);
			intent = new Intent(this, BCDetailActivity.class);
			intent.putExtra("userName", country.getUsername());
			intent.putExtra("nickName", country.getNickname());
			intent.putExtra("userScore", country.getUserscore());
			intent.putExtra("link", country.getAvater_link());
			startActivity(intent);
			break;
			
		case R.id.matchinglist:
			BCUserItem item = matching.get(position);
			
			intent = new Intent(this, BCDetailActivity.class);
			intent.putExtra("userName", item.getUsername());
			intent.putExtra("nickName", item.getNickname());
			// Search matches have no score or avatar link, so fixed values are passed in their
			// place.
			intent.putExtra("userScore", "0");
			intent.putExtra("link", "");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (view.getId()) {
		case R.id.citylist:	// 滚动到底部，加载数据
			// Loads the next page only when scrolling stops on the last row, fewer rows are shown
			// than the server total and no page request is out. For example, 20 of 45 rows loaded
			// with row 19 visible triggers page 2.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getCount() < this.totalCityCount && !cityLoading) {
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					logicDispose();
				}
			}
			break;

		case R.id.countrylist:		// 滚动到底部，加载数据
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getCount() < this.totalCountryCount && !countryLoading) {
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// logicDispose picks its list from netFlag, not from the view that scrolled;
					// the buttons keep netFlag in step with whichever list is visible.
					logicDispose();
				}
			}
			break;

		}
	}

	/**
     * 监听文本框修改事件
     */
    private TextWatcher watcher = new TextWatcher() {
        // isEng is kept between calls. For empty text the loop below does not run, so the previous
        // value is used.
        boolean isEng = true;
        
        @Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Any character that is not an ASCII letter (a digit, a space or a Chinese character)
        	// switches to nickname search. For example, "bj" searches tags and "b1" searches
        	// nicknames.
        	for(int i=0; i < s.length(); i++) {
        		char c = s.charAt(i);
        		if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
        			isEng = true;
        		} else {
        			isEng = false;
        			break;
        		}
        	}
        	
        	if(isEng) {		// 英文搜索
                // The input and each tag are both lowercased, so "BeiJ" matches a tag of
                // "beijing"; a match can start anywhere in the tag.
                String tempStr = s.toString().toLowerCase().trim();
        
                if (tempStr.length() == 0) { // 字符串为0时，清除
        			matchingList.setVisibility(View.INVISIBLE);
        			matching.clear(); // 清除所有匹配
                } else { // 字符不为0时的过滤
        			if( users != null ) {
        				ArrayList<BCUserItem> temp = new ArrayList<BCUserItem>();
        				for(int i=0, size=users.size(); i < size; i++) {
        					BCUserItem item = users.get(i);
        	                String nameStr = item.getTag().toLowerCase();
        	                if (nameStr.indexOf(tempStr) != -1) {
        	                	temp.add(item);
        	                }
        				}
        				
        				// If nothing matches, the previous matches are cleared and the list hidden.
        				if(temp.size() > 0) {
    	                	// matching is refilled in place rather than replaced, since
    	                	// matchingAdapter holds this list.
    	                	matching.clear();	// 清除所有匹配
    	                	
        					for(int i=0, size=temp.size(); i< size; i++) {
        						matching.add(temp.get(i));
        					}
        					
        					for(int i=0, size=matching.size(); i< size; i++) {
        						BCUserItem item = matching.get(i);
        						// Each match's nickname is logged under the tag "test".
        						Log.i("test", "matching: " + item.getNickname());
        					}
        					
        					matchingAdapter.notifyDataSetChanged(); // 有匹配数据，刷新列表，提供给用户选择
                			matchingList.setVisibility(View.VISIBLE);
        				} else {
        					matchingList.setVisibility(View.INVISIBLE);
        					matching.clear();
        					matchingAdapter.notifyDataSetChanged();
        				}
        			}
                }
        	} else {		// 汉字搜索
        		// Nickname search is trimmed but not lowercased, so it is case-sensitive, and it
        		// matches any substring of the nickname.
        		String tempStr = s.toString().trim();
                if (tempStr.length() == 0) { // 字符串为0时，清除
        			matchingList.setVisibility(View.INVISIBLE);
        			matching.clear(); // 清除所有匹配
                } else { // 字符不为0时的过滤
        			if( users != null ) {
        				ArrayList<BCUserItem> temp = new ArrayList<BCUserItem>();
        				for(int i=0, size=users.size(); i < size; i++) {
        					BCUserItem item = users.get(i);
        	                String nameStr = item.getNickname();
        	                if (nameStr.indexOf(tempStr) != -1) {
        	                	temp.add(item);
        	                }
        				}
        				
        				if(temp.size() > 0) {
    	                	matching.clear();	// 清除所有匹配
    	                	
        					for(int i=0, size=temp.size(); i< size; i++) {
        						matching.add(temp.get(i));
        					}
        					
        					matchingAdapter.notifyDataSetChanged(); // 有匹配数据，刷新列表，提供给用户选择
                			matchingList.setVisibility(View.VISIBLE);
        				} else {
        					matchingList.setVisibility(View.INVISIBLE);
        					matching.clear();
        					matchingAdapter.notifyDataSetChanged();
        				}
        			}
                }
        	}
        }
        
        @Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
		public void afterTextChanged(Editable s) {
        }
    };
}
