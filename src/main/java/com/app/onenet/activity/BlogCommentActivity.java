/*
 * Shows a paged list of comments for the signed-in user, with pull-to-refresh, load-more, a copy
 * action on long press, and reply or open-article choices on tap. getData builds a signed request
 * from pageIndex and the user's auth data. Its callback either replaces the list (first load or
 * refresh) or appends to it (load-more), depending on loadMoreTag. On the very first request, a
 * cached copy of the last successful first page is shown before the network answer arrives. Every
 * successful non-append response rewrites that cache, and a reply made in another screen comes
 * back through onTabActivityResult to replace the comment at its position.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.OnTabActivityResultListener;
import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.BlogCommentAdapter;
import com.app.onenet.model.BlogCommentList;
import com.app.onenet.model.BlogCommentList.BlogComment;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.BlogCommentListParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.CacheUtils;
import com.app.onenet.utils.SignatureHelper;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.XListView;
import com.app.onenet.widget.popup.PopuItem;
import com.app.onenet.widget.popup.PopuJar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class BlogCommentActivity extends DefaultActivity implements
		XListView.IXListViewListener, OnTabActivityResultListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private PopuJar mPopuJar;
	private XListView listView;
	private static final int REQUEST_CODE_FOR_RESULT = 1;
	/**
	 * True while the pending request came from onLoadMore. It decides append versus replace, and
	 * whether rollBackPage steps pageIndex back.
	 */
	private boolean loadMoreTag;
	/**
	 * Reused across requests, so page and count are overwritten on every call.
	 */
	private Map<String, Object> pageParam = new HashMap<String, Object>();
	/**
	 * Stays true until the first request's onStart runs. It controls the loading dialog and
	 * whether the cache is read.
	 */
	private boolean isFirst = true;
	private int pageIndex = 1;
	private BlogCommentAdapter blogCommentAdapter;
	private List<BlogComment> blogComments = new ArrayList<BlogComment>();
	/**
	 * List index of the long-pressed comment, already shifted past row 0. It is read later by the
	 * popup click handler.
	 */
	private int mSelectedRow;

	@Override
	public void logicDispose() {
		// Attaches an adapter to the still-empty list before the first request for page 1 is sent.
		blogCommentAdapter = new BlogCommentAdapter(BlogCommentActivity.this,
				blogComments);
		listView.setAdapter(blogCommentAdapter);
		getData();
	}

	public void getData() {
		// The count of 20 goes with the checks below: a page with fewer than 20 items is treated
		// as the last one.
		pageParam.put("page", pageIndex);
		pageParam.put("count", 20);

		// Keys are held in sorted order before the map is given to sigParams.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("auth_id", ApplicationEx.userInfo.getAuthId());
		treeMap.put("user_name", ApplicationEx.userInfo.getUserName());
		treeMap.put("param", new JSONObject(pageParam).toString());
		SignatureHelper.sigParams(treeMap);

		final DataRequest dr = new DataRequest();
		// Only the first request shows a dialog, and onStart turns it off again when a cached page
		// exists.
		dr.showDialgFlag = isFirst;
		dr.url = "http://app.service.example/ywtBlog/comment_recevs.action";
		dr.requestParams = new RequestParams(treeMap);
		dr.jsonParse = new BlogCommentListParse();

		this.buildData(dr, new DataCallback<BlogCommentList>() {
			@Override
			public void onStart() {
				if (isFirst) {
					// The cache key is the url plus the auth id, so each user has their own cached
					// first page.
					String jsonStr = CacheUtils.getFixedUrlCache(dr.url
							+ ApplicationEx.userInfo.getAuthId());
					if (!TextUtils.isEmpty(jsonStr)) {
						dr.showDialgFlag = false;
						BlogCommentList blogCommentList = new BlogCommentListParse()
								.parseJSON(jsonStr);
						if (blogCommentList != null) {
							// Replaces both the list and the adapter, so later appends and edits
							// act on this cached list.
							blogComments = blogCommentList.getData();
							blogCommentAdapter = new BlogCommentAdapter(
									context, blogComments);
							listView.setAdapter(blogCommentAdapter);
							listView.setOnLoad();
						}
					}
					// Cleared whether or not a cache was found, so later requests neither read the
					// cache nor show the dialog.
					isFirst = false;
				}
			}

			@Override
			public void processData(BlogCommentList result, boolean success)
					throws Exception {
				if (success) {
					List<BlogComment> data = result.getData();
					if (loadMoreTag) {
						// Append path: load-more is re-enabled before the new page is added.
						listView.stopLoadMore();
						listView.setCanLoadMore(true);

						if (data != null && data.size() > 0) {
							blogComments.addAll(data);
							blogCommentAdapter.notifyDataSetChanged();

							// With 20 items, the footer stays so another page can be requested;
							// with 7 items, the footer is removed.
							if(data.size() < 20){
								listView.removeFootView();
							}else{
								listView.addFootView();
							}
						} else {
							listView.removeFootView();
							Utils.showToast(BlogCommentActivity.this,
									R.string.listview_no_more_data);
						}
					} else {
						listView.stopLoadMore();
						listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
						listView.stopRefresh();
						listView.setCanRefresh(true);

						if (data != null && data.size() > 0) {
							// Replace path: the first page becomes the whole list and is saved as
							// JSON with Gson. onStart parses it back with BlogCommentListParse.
							blogComments = data;
							blogCommentAdapter = new BlogCommentAdapter(BlogCommentActivity.this,blogComments);
							listView.setAdapter(blogCommentAdapter);
							
							String jsonString = new Gson().toJson(result);
							CacheUtils.setFixedUrlCache(jsonString, dr.url + ApplicationEx.userInfo.getAuthId());
							if(data.size() < 20){
								listView.removeFootView();
							}else{
								listView.addFootView();
							}
						} else {
							// An empty first page leaves the current list as it is and only shows
							// a toast.
							Utils.showToast(context, R.string.app_list_data_empty);
							listView.removeFootView();
						}
					}
				} else {
					// An unsuccessful result undoes a load-more page step, the same as a failure
					// does.
					rollBackPage();
				}
			}

			@Override
			public void onFinish() {
				// Re-enables refresh and load-more whatever the outcome, because onRefresh and
				// onLoadMore disabled them.
				super.onFinish();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

			@Override
			public void onFailed(Throwable error) {
				super.onFailed(error);
				rollBackPage();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

			@Override
			public void onError() {
				super.onError();
				rollBackPage();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

			@Override
			public void onNetFailed() {
				super.onNetFailed();
				rollBackPage();
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setCanRefresh(true);
				listView.setCanLoadMore(true);
			}

		});
	}

	public void setupViewLayout() {
		setContentView(R.layout.base_list_layout_activity);
	}

	public void initView() {
		listView = (XListView) findViewById(R.id.listView);
		//右键
		initPopUI();
	}

	private void initPopUI() {

		PopuItem copyItem = new PopuItem(4,getString(R.string.copy),getResources().getDrawable(R.drawable.btn_opt_copy));
		mPopuJar = new PopuJar(this,0);
		mPopuJar.addPopuItem(copyItem);

		mPopuJar.setOnPopuItemClickListener(new PopuJar.OnPopuItemClickListener() {
			
			@Override
			public void onItemClick(PopuJar PopuJar, int pos, int actionId) {
				// Uses the row saved by onItemLongClick. actionId 4 is the id given to copyItem.
				BlogCommentList.BlogComment blogComment = blogComments.get(mSelectedRow); 
				switch (actionId) {
				case 4:
					OneNetManager.getInstance(context).copyStrToBroad(blogComment.comment_content);
					break;
				}
			}
		});
	}
	public void listener() {
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1 and replaces the list.
		pageIndex = 1;
		loadMoreTag = false;
		getData();
		listView.showFootView();
		listView.setCanRefresh(false);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request and stepped back by rollBackPage on failure.
		// Load-more stays disabled until a callback re-enables it, so a second load-more cannot
		// start meanwhile.
		pageIndex++;
		loadMoreTag = true;
		listView.setCanLoadMore(false);
		getData();
	}

	// a failed load-more steps pageIndex back, so the next load-more asks for the same page again
	private void rollBackPage() {
		if (loadMoreTag) {
			pageIndex--;
		}
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// Receives the result of the reply screen that onItemClick starts through the parent
		// activity.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_FOR_RESULT:
				// A missing position extra defaults to -1 and is ignored.
				final int position = data.getIntExtra("position", -1);
				if (position != -1) {
					BlogComment comment = (BlogComment) data
							.getSerializableExtra("comment");
					// Replaces the item in place; for example, position 3 gets the updated comment
					// returned by the reply screen.
					blogComments.set(position,comment);
					blogCommentAdapter.notifyDataSetChanged();
					listView.setSelection(0);
				}
				break;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int index, long id) {
		// Index 0 is not treated as a comment, so a press on index 1 selects blogComments[0].
		if (index > 0) {
			mSelectedRow = index - 1;
			mPopuJar.show(view);
		}
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		if (index > 0) {
			final int position = index - 1;
			final BlogComment blogComment = blogComments.get(position);
			Utils.showBottomAlert(
					this,
					getString(R.string.app_title_op),
					getResources().getStringArray(
							R.array.item_blog_comments_op_dialog), null,
					new Utils.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
							case 0:
								// 回复评论
								if (blogComment.reply_status == 1) {
									Utils.showToast(context,R.string.have_commented_on);
								} else {
									intent = new Intent(BlogCommentActivity.this,ArticleCommentActivity.class);
									intent.putExtra("comment", blogComment);
									intent.putExtra("position", position);
									// 评论类型1回复2非回复评论数据
									intent.putExtra("commentType", 1);
									intent.putExtra("authId",ApplicationEx.userInfo.getAuthId());
									// Started from the parent activity with
									// REQUEST_CODE_FOR_RESULT, the code onTabActivityResult checks
									// for.
									getParent().startActivityForResult(intent, REQUEST_CODE_FOR_RESULT);
								}
								break;
							case 1:
								// Opens the article the comment belongs to, passing the
								// commenter's name and nick as the user.
								intent = new Intent(BlogCommentActivity.this,ArticleDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("articleId",blogComment.article_id);
								bundle.putString("authId", ApplicationEx.userInfo.getAuthId());
								bundle.putString("userName",blogComment.src_user_name);
								bundle.putString("userNick", blogComment.src_user_nick);
								intent.putExtras(bundle);
								startActivity(intent);
								break;
							}
						}
					}, null);
		}
	}
}
