/*
 * Shows a paged list of blog articles for one of six channels, fetched as JSON through the shared
 * HTTP client and parsed with Gson into ChannelObj. logicDispose starts on the third channel, and
 * getData builds the page URL from pageIndex, the channel id and a fixed limit of 20. Its response
 * handler fills blogList, the adapter and a per-channel cache. Pull-to-refresh goes back to page 1
 * and replaces the list, load-more raises pageIndex and appends, and picking a channel in the
 * pull-down dialog resets the paging state and asks for page 1. The flags isFirst, loadMoreTag and
 * haveMoreFlag are shared between the listeners and the response handler and decide which branch
 * each response takes.
 */
package com.app.onenet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.adapter.BlogListAdapter;
import com.app.onenet.model.Article;
import com.app.onenet.model.ChannelObj;
import com.app.onenet.sync.http.AsyncHttpResponseHandler;
import com.app.onenet.utils.CacheUtils;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.PulldownDialog;
import com.app.onenet.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 博客关注
 */
public class BlogsFocusActivity extends DefaultActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private BlogsFocusActivity activity;
	private XListView listView;
	private NavigationView nv;
	private GsonBuilder builder;
	private Gson gson;
	/**
	 * Cleared when a load-more returns no articles or a refresh leaves the list empty; while
	 * false, load-more only shows a toast.
	 */
	private boolean haveMoreFlag = true;// 是否有更多数据
	/**
	 * While true, onStart shows the channel's cached JSON before the network answer; it is cleared
	 * only when a cache entry was found, so with no cache every request shows the progress dialog.
	 */
	private boolean isFirst = true;// 第一次缓存数据
	/**
	 * Stays true from a load-more until the next refresh or channel change; it makes onSuccess
	 * append instead of replace, and makes onFailure step pageIndex back.
	 */
	private boolean loadMoreTag;
	private int pageIndex = 1;
	/**
	 * Backs the adapter; it is replaced by parsed lists, so it is null whenever a parsed article
	 * list was null.
	 */
	private List<Article> blogList = new ArrayList<Article>();// 文章列表

	private String BLOG_LIST_URL = "http://api.blogchina.com/api.php/mongodbtmp/systemcategoryblog/ispage/1/IPallow/1";
	private String CHANNEL = "/channelid";
	private String PAGE = "/page";
	private String LIMIT = "/limit";
	private int LIMITCOUNT = 20;
	private int CHANNEL_ID;// 频道编号
	private TextView title;
	private Button back;

	private BlogListAdapter blogAdapter;

	private PulldownDialog dialog;


	/**
	 * Parallel to channelID: index i shows channelName[i] and requests channelID[i], e.g. index 2
	 * is "生活" with id 3.
	 */
	private String[] channelName = { "科技", "经济", "生活", "传媒", "文学", "教育" };
	private int[] channelID = { 1, 2, 3, 4, 5, 10 };

	private Boolean isShowMenu = true;

	@Override
	public void logicDispose() {
		// 默认生活
		title.setText(channelName[2]);
		// Uses title from initView, so initView must have run before this.
		CHANNEL_ID = channelID[2];
		getData(CHANNEL_ID);

	}

	/**
	 * 去服务器请求数据
	 * 
	 * @param channelID
	 *            频道ID
	 */
	private void getData(final int channelID) {
		// For page 1 of channel 3 the path appended to BLOG_LIST_URL is
		// "/page/1/channelid/3/limit/20".
		Log.e("url", BLOG_LIST_URL + PAGE + "/" + pageIndex + CHANNEL
				+ "/" + CHANNEL_ID + LIMIT + "/" + LIMITCOUNT);
		ApplicationEx.client.get(context, BLOG_LIST_URL + PAGE + "/"
				+ pageIndex + CHANNEL + "/" + channelID + LIMIT + "/"
				+ LIMITCOUNT, null, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// 如果是第一次启动获取缓存

				if (isFirst) {
					// The key is the channel id in front of the base URL, so there is one entry
					// per channel; only non-load-more answers are written, and these are always
					// page 1.
					String jsonStr = CacheUtils
							.getFixedUrlCache(channelID
									+ BLOG_LIST_URL);
					if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() > 0) {
						Log.i("JsonStr", jsonStr);
						try {
							// A parse error leaves blogList as it was and only shows a toast.
							blogList = gson.fromJson(jsonStr, ChannelObj.class)
									.getData().getArticle_list();
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showToast(BlogsFocusActivity.this,
									R.string.app_parse_error);
						}
						if (blogList != null) {
							blogAdapter = new BlogListAdapter(context, blogList,
									listView);
							listView.setAdapter(blogAdapter);
							// 设置底部视图显示
							listView.setOnLoad();
						}
						isFirst = false;
					} else {
						// onSuccess and both onFailure methods close this dialog.
						showProgressDialog();
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				Log.i("onSuccess", content);
				GsonBuilder builder = new GsonBuilder();
				gson = builder.create();
				ChannelObj channelObj = new ChannelObj();
				List<Article> articleTemp;
				try {
					channelObj = gson.fromJson(content, ChannelObj.class);
					// 获取频道总的列表
					articleTemp = channelObj.getData()
							.getArticle_list();
				} catch (Exception e) {
					// an answer that is not the channel list fails like a failed request
					Utils.showToast(BlogsFocusActivity.this,
							R.string.app_parse_error);
					onFailure(e);
					return;
				}
				// 如果加载更多
				if (loadMoreTag) {
					// 加载更多
					if (articleTemp != null && articleTemp.size() > 0) {
						// Appends to the list the adapter already holds, so notifyDataSetChanged
						// below shows the new rows.
						for (int i = 0; i < articleTemp.size(); i++) {
							blogList.add(articleTemp.get(i));
						}
					} else {
						// 没有数据了
						listView.removeFootView();
						Utils.showToast(activity,
								R.string.listview_no_more_data, false);
						haveMoreFlag = false;
					}
				} else {
					// 刷新页面
					if (blogList == null) {
						// 如果是首次访问进来,保存数据
						if (articleTemp != null) {
							// A null article list keeps the old rows here and writes no cache.
							blogList = articleTemp;
							blogAdapter = new BlogListAdapter(context, blogList,
									listView);
							listView.setAdapter(blogAdapter);
							// 缓存数据
							CacheUtils
									.setFixedUrlCache(
											content,
											channelID + BLOG_LIST_URL);
						}
					} else {
						// 如果加载第二次获取,更新数据
						if (articleTemp != null) {
							// Clearing and refilling keeps the same list object rather than taking
							// articleTemp itself.
							blogList.clear();
							blogList.addAll(articleTemp);
							blogAdapter = new BlogListAdapter(context, blogList,
									listView);
							listView.setAdapter(blogAdapter);
							// 缓存数据
							CacheUtils
									.setFixedUrlCache(
											content,
											channelID + BLOG_LIST_URL);
						}
					}
					// 设置没有更多数据标识
					if (blogList == null || blogList.size() == 0) {
						haveMoreFlag = false;
					}
				}
				// 判空逻辑
				if (blogList == null || blogList.size() == 0) {
					// An empty list hides the list view; a later non-empty answer makes it visible
					// again.
					listView.setVisibility(View.GONE);
					Utils.showToast(context, "博客数据为空！", false);
				} else {
					listView.setVisibility(View.VISIBLE);
				}
				// 停止刷新
				listView.stopRefresh();
				listView.stopLoadMore();
				// Turns both gestures back on after onRefresh or onLoadMore turned them off for
				// the request.
				listView.setCanLoadMore(true);
				listView.setCanRefresh(true);
				listView.setRefreshTime(TimeUtils.toString(new Date(),
						"MM-dd HH:mm"));
				// 刷新列表
				Log.i("", "remindData.size" + blogList.size());
				if (blogAdapter != null) {
					blogAdapter.notifyDataSetChanged();
				}
				closeProgressDialog();
			}

			@Override
			public void onFailure(Throwable error) {
				closeProgressDialog();
				if (loadMoreTag) {
					// the failed page is asked for again by the next load-more
					pageIndex--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanLoadMore(true);
				listView.setCanRefresh(true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Both failure paths and onFinish repeat the list reset, so the refresh and
				// load-more states end on each outcome.
				super.onFailure(error, content);
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanLoadMore(true);
				listView.setCanRefresh(true);
				closeProgressDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanLoadMore(true);
				listView.setCanRefresh(true);
			}
		});
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.base_title_layout_activity);
	}

	@Override
	public void initView() {

		activity = this;
		builder = new GsonBuilder();
		gson = builder.create();
		//初始化
		listView = (XListView) findViewById(R.id.listView);
		nv = (NavigationView) findViewById(R.id.navigationView);
		// logicDispose later replaces this text with the channel name.
		nv.getTv_title().setText("微博动态");
		title = nv.getTv_title();

		back = nv.getBtn_left();

		// The down arrow marks the title as a dropdown; onClick switches it to an up arrow while
		// the dialog is shown, and cancelling or choosing a channel restores it.
		Drawable drawable = getResources().getDrawable(R.drawable.pop_tip_down);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		title.setCompoundDrawables(null, null, drawable, null);

	}

	@Override
	public void listener() {
		back.setOnClickListener(this);
		title.setOnClickListener(this);

		// 初始化Dialog
		if (dialog == null) {
			// Created here so the cancel listener can be attached; onClick also creates one if it
			// is still null.
			dialog = new PulldownDialog(this,channelName);
		}

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				Drawable drawable = getResources().getDrawable(
						R.drawable.pop_tip_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				title.setCompoundDrawables(null, null, drawable, null);
			}
		});

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadMoreTag = false;
				haveMoreFlag = true;
				// 设置有更多标志,当刷新后
				getData(CHANNEL_ID);
				listView.showFootView();
				// Stays off until the response handler calls setCanRefresh(true).
				listView.setCanRefresh(false);
			}

			@Override
			public void onLoadMore() {
				if (haveMoreFlag) {
					// Advanced before the request; onFailure takes it back if this load-more
					// fails.
					pageIndex++;
					loadMoreTag = true;
					listView.setCanLoadMore(false);
					if (blogList != null) {
						getData(CHANNEL_ID);
					}
				} else {

					Toast.makeText(BlogsFocusActivity.this, "没有更多数据了！",
							Toast.LENGTH_SHORT).show();
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setCanLoadMore(true);
					listView
							.setRefreshTime(TimeUtils.toString(new Date(),
									"MM-dd HH:mm"));
				}

			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.listView) {
			// 第 0 项是列表头部
			if (position - 1 < blogList.size() && position > 0) {
				Article article = blogList.get(position - 1);
				Intent intent = new Intent(this, BlogDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("article", article);
				intent.putExtras(bundle);
				this.startActivity(intent);
			}
		} else if (parent.getId() == R.id.lv_menu) {
			// 选择频道项
			LinearLayout layout = (LinearLayout) view;
			TextView tv = (TextView) layout.getChildAt(0);
			dialog.hide();
			if (position >= 0) {
				Log.i("", String.valueOf(position));
				Utils.showToast(context, "更换频道!", false);
				Drawable drawable = getResources().getDrawable(
						R.drawable.pop_tip_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				title.setCompoundDrawables(null, null, drawable, null);
				// The position indexes both arrays, so the dialog rows follow channelName order.
				title.setText(channelName[position]);
				CHANNEL_ID = channelID[position];

				// Setting isFirst again makes onStart show the new channel's cached list first.
				isFirst = true;
				pageIndex = 1;
				loadMoreTag = false;
				haveMoreFlag = true;
				// 设置有更多标志,当刷新后
				getData(CHANNEL_ID);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			if (isShowMenu) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.pop_tip_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				title.setCompoundDrawables(null, null, drawable, null);
				if (dialog == null) {
					dialog = new PulldownDialog(this,channelName);
				}
				dialog.show();
			}

			break;
		// Same as the title case: swaps in the up arrow and shows the dialog.
		case 10:
			if (isShowMenu) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.pop_tip_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				title.setCompoundDrawables(null, null, drawable, null);
				if (dialog == null) {
					dialog = new PulldownDialog(this,channelName);
				}
				dialog.show();
			}
			break;
		// A view with id 0 closes the activity.
		case 0:
			finish();
			break;
		default:
			break;
		}

	}

}
