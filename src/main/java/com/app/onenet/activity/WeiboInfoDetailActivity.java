/*
 * Fills a header view with the post from the status extra and, below it, shows one list whose
 * adapter switches between two lists. logicDispose renders the header, then fires two independent
 * requests, comments_show and repost_timeline, each for one PAGE_SIZE page. Each appends into a
 * list the adapter already holds, so either may arrive first. onClick either switches the
 * adapter's list or starts another screen carrying authId, reusing this class for a reposted post.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.adapter.WeiboRedirectAndCommentListAdapter;
import com.app.onenet.model.Comment;
import com.app.onenet.model.CommentList;
import com.app.onenet.model.Status;
import com.app.onenet.model.StatusList;
import com.app.onenet.parse.CommentListParse;
import com.app.onenet.parse.StatusListParse;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.widget.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post in full (extras "status" and "authId"): its author, text, pictures and the post it
 * reposts, then its comments or its reposts. Tapping the repost tab while reposts show opens the
 * whole list of reposts.
 */
public class WeiboInfoDetailActivity extends DefaultActivity implements View.OnClickListener {

	private Status status;
	private String authId;
	private ListView listView;
	private View header;
	private WeiboRedirectAndCommentListAdapter adapter;
	/**
	 * Both lists are handed to the adapter once and only grow in place; setShowFirstList(true) is
	 * what the ll_redirect_f tab selects, and false what ll_redirect_c selects.
	 */
	private final List<Comment> comments = new ArrayList<Comment>();
	private final List<Status> reposts = new ArrayList<Status>();

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_info_detail_activity);
	}

	@Override
	public void initView() {
		status = (Status) getIntent().getSerializableExtra("status");
		authId = getIntent().getStringExtra("authId");
		listView = (ListView) findViewById(R.id.redirect_listView);
		// Inflated without a parent and added as a header before logicDispose calls setAdapter.
		header = getLayoutInflater().inflate(R.layout.weibo_info_header, null);
		listView.addHeaderView(header);
	}

	@Override
	public void listener() {
		((NavigationView) findViewById(R.id.navigationView)).getBtn_left().setOnClickListener(this);
		for (int id : new int[] { R.id.ll_redirect_f, R.id.ll_redirect_c, R.id.relation_iv,
				R.id.iv_content_thumbnail_pic, R.id.redirect_rl }) {
			// These ids live in the header, so they are looked up on it rather than on the
			// activity.
			header.findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.zf).setOnClickListener(this);
		findViewById(R.id.pl).setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		WeiboContentParser parser = WeiboContentParser.getInstance(this);
		ImageLoader.getInstance().displayImage(status.getUser().getProfileImageUrl(),
				(ImageView) header.findViewById(R.id.relation_iv));
		((TextView) header.findViewById(R.id.relation_name)).setText(status.getUser().getScreenName());
		header.findViewById(R.id.iv_is_verified).setVisibility(status.getUser().isVerified() ? View.VISIBLE : View.GONE);
		TextView content = (TextView) header.findViewById(R.id.tv_content);
		content.setText(parser.parse(status.getText(), authId));
		content.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
		showPicture(status, R.id.iv_content_thumbnail_pic);
		Status original = status.getRetweetedStatus();
		header.findViewById(R.id.redirect_rl).setVisibility(original == null ? View.GONE : View.VISIBLE);
		if (original != null) {
			TextView redirect = (TextView) header.findViewById(R.id.redirect_content);
			// A reposted post with neither text nor pictures is shown as deleted instead of as
			// "@name : ".
			boolean gone = TextUtils.isEmpty(original.getText())
					&& (original.getThumbnailPic() == null || original.getThumbnailPic().size() == 0);
			redirect.setText(gone ? getText(R.string.weibo_state_del)
					: parser.parse("@" + original.getUser().getName() + " : "
						+ (original.getText() == null ? "" : original.getText()), authId));
			redirect.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
			showPicture(original, R.id.iv_redirectcontent_thumbnail_pic);
		}
		((TextView) header.findViewById(R.id.tv_content_date)).setText(TimeUtils.converTime(status.getCreatedAtStamp()));
		((TextView) header.findViewById(R.id.tv_weibo_scource)).setText("来自："
				+ (status.getSource() != null ? status.getSource().getName() : "网页"));
		((TextView) header.findViewById(R.id.tv_redirect_f_count)).setText(String.valueOf(status.getRepostsCount()));
		((TextView) header.findViewById(R.id.tv_redirect_c_count)).setText(String.valueOf(status.getCommentsCount()));

		adapter = new WeiboRedirectAndCommentListAdapter(this, comments, reposts, listView);
		// Starts on the list that the ll_redirect_c tab selects.
		adapter.setShowFirstList(false);
		listView.setAdapter(adapter);
		buildData(WeiboListPage.request("comments_show", new CommentListParse(), "auth_id", authId, "id",
				status.getId(), "count", String.valueOf(WeiboListPage.PAGE_SIZE)), new DataCallback<CommentList>() {
			@Override
			public void processData(CommentList result, boolean success) {
				// A failed request leaves only its own list empty; the other still fills.
				if (success && result.getData() != null) {
					comments.addAll(result.getData());
					adapter.notifyDataSetChanged();
				}
			}
		});
		buildData(WeiboListPage.request("repost_timeline", new StatusListParse(), "auth_id", authId, "id",
				status.getId(), "count", String.valueOf(WeiboListPage.PAGE_SIZE)), new DataCallback<StatusList>() {
			@Override
			public void processData(StatusList result, boolean success) {
				if (success && result.getData() != null) {
					reposts.addAll(result.getData());
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void showPicture(Status s, int viewId) {
		ImageView picture = (ImageView) header.findViewById(viewId);
		// Only the first URL of the first picture entry is shown; a tap on the main picture sends
		// the whole list to WeiboImageActivity.
		boolean has = s.getThumbnailPic() != null && s.getThumbnailPic().size() > 0;
		picture.setVisibility(has ? View.VISIBLE : View.GONE);
		if (has) {
			ImageLoader.getInstance().displayImage(s.getThumbnailPic().get(0).get(0), picture);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// ll_redirect_c always switches lists. ll_redirect_f switches only while the other list
		// shows; a second tap while its own list shows falls through and opens
		// WeiboRedirectListActivity.
		if (id == R.id.ll_redirect_c || (id == R.id.ll_redirect_f && !adapter.isShowFirstList())) {
			adapter.setShowFirstList(id == R.id.ll_redirect_f);
			adapter.notifyDataSetChanged();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("authId", authId);
		if (id == R.id.ll_redirect_f) {
			intent.setClass(this, WeiboRedirectListActivity.class);
			intent.putExtra("id", status.getId());
		} else if (id == R.id.relation_iv) {
			intent.setClass(this, WeiboPersonalInfoActivity.class);
			intent.putExtra("name", status.getUser().getName());
		} else if (id == R.id.redirect_rl) {
			intent.setClass(this, WeiboInfoDetailActivity.class);
			// A tap on the reposted block opens this same screen for the original post, with the
			// same authId.
			intent.putExtra("status", status.getRetweetedStatus());
		} else if (id == R.id.zf || id == R.id.pl) {
			intent.setClass(this, id == R.id.zf ? RepostActivity.class : CommentActivity.class);
			intent.putExtra("id", status.getId());
		} else if (id == R.id.iv_content_thumbnail_pic) {
			intent.setClass(this, WeiboImageActivity.class);
			intent.putExtra("imgs", (Serializable) status.getThumbnailPic());
		} else {
			// Of the wired views, only the navigation back button reaches here.
			finish();
			return;
		}
		startActivity(intent);
	}
}
