/*
 * The screen's hooks build on each other: first the layout, then the views with the header added
 * to the list, then the listeners. logicDispose then starts three requests: the profile for the
 * header, the follow relation for the right button, and the first page of articles. Paging state
 * lives in pageIndex, which onRefresh, onLoadMore and the article callback share, and follow state
 * lives in followed. When authId is missing the screen runs on pid alone, with no follow button,
 * no relation request, and pid passed on to opened articles.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.Base;
import com.app.onenet.model.BlogUser;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.Relation;
import com.app.onenet.model.UserArticle;
import com.app.onenet.model.UserArticleList;
import com.app.onenet.parse.AttentionParse;
import com.app.onenet.parse.BlogUserParse;
import com.app.onenet.parse.RelationParse;
import com.app.onenet.parse.UserArticleListParse;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A blogger (blog_personal_info_activity with blog_personal_info_header): profile, counts and articles;
 * the right button follows or unfollows. Extras: authId (or pid), userName, userPic.
 */
public class BlogPersonalInfoActivity extends DefaultActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private NavigationView nv;
	private XListView listView;
	private View header;
	private ArrayAdapter<UserArticle> adapter;
	private String authId, pid, userName, userNick;
	/**
	 * True while the current account follows this blogger; it changes only through showFollowed
	 * and picks the op sent on the next click.
	 */
	private boolean followed;
	private int pageIndex = 1;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.blog_personal_info_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		listView = (XListView) findViewById(R.id.listView);
		header = getLayoutInflater().inflate(R.layout.blog_personal_info_header, null);
		// The header is added here, ahead of setAdapter in logicDispose; its row shifts list
		// positions, which onItemClick subtracts.
		listView.addHeaderView(header);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(this);
		nv.getBtn_right().setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void logicDispose() {
		authId = getIntent().getStringExtra("authId");
		pid = getIntent().getStringExtra("pid");
		userName = getIntent().getStringExtra("userName");
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("userPic"), (ImageView) header.findViewById(R.id.iv_person));
		nv.getBtn_right().setVisibility(authId == null ? View.GONE : View.VISIBLE);
		adapter = new ArrayAdapter<UserArticle>(context, R.layout.person_blog_list_item, R.id.tv_article_title) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses person_blog_list_item and puts the item's
				// toString into tv_article_title; the lines below overwrite it with the title,
				// summary and converted time.
				View row = super.getView(position, convertView, parent);
				UserArticle article = getItem(position);
				((TextView) row.findViewById(R.id.tv_article_title)).setText(article.getArticle_title());
				((TextView) row.findViewById(R.id.tv_article_summary)).setText(article.getArticle_summary());
				((TextView) row.findViewById(R.id.tv_time)).setText(TimeUtils.converTime(article.getArticle_pubdate()));
				return row;
			}
		};
		listView.setAdapter(adapter);
		DataRequest dr = ArticleDetailActivity.blogRequest("user_info.action", new BlogUserParse(), "auth_id", authId, "pid", pid,
				"user_name", userName);
		buildData(dr, new DataCallback<BlogUser>() {
			@Override
			public void processData(BlogUser result, boolean success) throws Exception {
				// A failed request and a reply without data both end here with the not-found
				// toast, leaving the header as inflated.
				BlogUser.BlogUserData user = success ? result.getData() : null;
				if (user == null) {
					Utils.showToast(context, R.string.user_noexist);
					return;
				}
				// userNick is kept for onItemClick; until this reply arrives, opened articles get
				// a null nick.
				userNick = user.user_nick;
				nv.getTv_title().setText(user.user_nick);
				((TextView) header.findViewById(R.id.personalDes)).setText(user.blog_name);
				((TextView) header.findViewById(R.id.tv_article_num)).setText(user.article_num + "");
				((TextView) header.findViewById(R.id.tv_article_support_num)).setText(user.support_num + "");
				((TextView) header.findViewById(R.id.tv_article_comment_num)).setText(user.comment_num + "");
				((TextView) header.findViewById(R.id.tv_article_hit_num)).setText(user.blog_hits_num + "");
			}
		});
		if (authId != null) {
			DataRequest relation = ArticleDetailActivity.blogRequest("relation.action", new RelationParse(), "auth_id", authId,
					"user_name", userName);
			relation.showDialgFlag = false;
			buildData(relation, new DataCallback<Relation>() {
				@Override
				public void processData(Relation result, boolean success) throws Exception {
					// Any failure counts as not following, so the button then offers to follow.
					showFollowed(success && result.getIsidol());
				}
			});
		}
		getArticles();
	}

	private void showFollowed(boolean followed) {
		this.followed = followed;
		nv.getBtn_right().setText(followed ? "取消关注" : "关注");
		nv.getBtn_right().setBackgroundResource(followed ? R.drawable.btn_cancle_attention : R.drawable.btn_add_attention);
	}

	private void getArticles() {
		// The page goes in param as JSON text; for pageIndex 2 it reads {"page":2,"count":20}.
		DataRequest dr = ArticleDetailActivity.blogRequest("user_articles.action", new UserArticleListParse(), "auth_id", authId,
				"pid", pid, "user_name", userName, "param", "{\"page\":" + pageIndex + ",\"count\":20}");
		dr.showDialgFlag = false;
		buildData(dr, new DataCallback<UserArticleList>() {
			@Override
			public void processData(UserArticleList result, boolean success) throws Exception {
				if (pageIndex == 1) {
					adapter.clear();
				}
				if (success && result.getData() != null && result.getData().article_list != null) {
					adapter.addAll(result.getData().article_list);
				}
				// A short page ends paging: on page 2, 35 rows are fewer than 40, so the load-more
				// footer is removed.
				if (adapter.getCount() < pageIndex * 20) {
					listView.removeFootView();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the XListView's refresh or load-more state through
				// ArticleCommentListActivity.endLoading once the request is done.
				ArticleCommentListActivity.endLoading(listView);
			}
		});
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getArticles();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getArticles();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 0) {
			finish();
			return;
		}
		// op "0" asks to unfollow a blogger already followed, and "1" asks to follow.
		DataRequest dr = ArticleDetailActivity.blogRequest("attention.action", new AttentionParse(), "auth_id", authId,
				"user_name", userName, "op", followed ? "0" : "1");
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean success) throws Exception {
				if (success) {
					// followed is flipped before the toast, so after a follow it is true and
					// follow_success shows; on failure it is unchanged, so true means an unfollow
					// failed.
					showFollowed(!followed);
					Utils.showToast(context, followed ? R.string.follow_success : R.string.cancel_follow_success);
				} else {
					Utils.showToast(context, followed ? R.string.cancel_follow_error : R.string.follow_error);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting every header row maps list positions to adapter indexes; the bounds check
		// drops taps on the headers and the footer.
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0 && index < adapter.getCount()) {
			Intent intent = new Intent(context, ArticleDetailActivity.class);
			intent.putExtra("articleId", adapter.getItem(index).getArticle_id());
			// The opened article gets the same identity this screen used: authId when present,
			// else pid.
			intent.putExtra(authId == null ? "pid" : "authId", authId == null ? pid : authId);
			intent.putExtra("userName", userName);
			intent.putExtra("userNick", userNick);
			startActivity(intent);
		}
	}
}
