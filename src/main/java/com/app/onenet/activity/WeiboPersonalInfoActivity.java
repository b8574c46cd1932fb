/*
 * Shows one person's profile header and their posts, plus whether the viewing account follows
 * them, and lets the viewer follow or unfollow. initView builds the header and a WeiboListPage on
 * user_timeline. logicDispose then fires three independent requests, for the profile, the relation
 * and the first page of posts, and each updates its own part of the screen when it returns. The
 * relation field is the state the follow button acts on: it stays null until friendships_show
 * succeeds, and after every successful change it is fetched again rather than flipped locally.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.adapter.PersonWeiboAdapter;
import com.app.onenet.model.Relation;
import com.app.onenet.model.Status;
import com.app.onenet.model.StatusList;
import com.app.onenet.model.User;
import com.app.onenet.parse.AttentionParse;
import com.app.onenet.parse.RelationParse;
import com.app.onenet.parse.StatusListParse;
import com.app.onenet.parse.UserParse;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A person's profile and posts (extra "name"), seen from the account of extra "authId", which
 * can follow or unfollow them.
 */
public class WeiboPersonalInfoActivity extends DefaultActivity implements View.OnClickListener {

	private String name;
	private String authId;
	private View header;
	private TextView relationName;
	private Relation relation;
	private WeiboListPage<StatusList, Status> page;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_personal_info_activity);
	}

	@Override
	public void initView() {
		name = getIntent().getStringExtra("name");
		authId = getIntent().getStringExtra("authId");
		XListView listView = (XListView) findViewById(R.id.myListView);
		// Inflated without a parent, so the header's root layout parameters are not applied until
		// the list adds it.
		header = getLayoutInflater().inflate(R.layout.weibo_personal_info_header, null);
		// The header goes in before the page sets the adapter, which older ListView versions
		// require.
		listView.addHeaderView(header);
		relationName = (TextView) header.findViewById(R.id.relation_name);
		// Every request on this screen sends the same auth_id and name pair, so the posts, profile
		// and relation all describe the same person as seen from the same account.
		page = new WeiboListPage<StatusList, Status>(this, listView, new StatusListParse(), "user_timeline",
				"auth_id", authId, "name", name) {
			BaseAdapter adapter(XListView lv) {
				return new PersonWeiboAdapter(WeiboPersonalInfoActivity.this, items, lv, false, authId);
			}

			List<Status> dataOf(StatusList result) {
				return result.getData();
			}

			void open(Status status) {
				Intent intent = new Intent(context, WeiboInfoDetailActivity.class);
				intent.putExtra("status", status);
				intent.putExtra("authId", authId);
				startActivity(intent);
			}
		};
	}

	@Override
	public void listener() {
		((NavigationView) findViewById(R.id.navigationView)).getBtn_left().setOnClickListener(this);
		header.findViewById(R.id.ll_relation).setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
		buildData(WeiboListPage.request("user_show", new UserParse(), "auth_id", authId, "name", name),
				new DataCallback<User>() {
					@Override
					public void processData(User user, boolean success) {
						// On failure the header keeps the values from its layout.
						if (success) {
							showUser(user);
						}
					}
				});
		loadRelation();
		page.load(false);
	}

	private void showUser(User user) {
		ImageLoader.getInstance().displayImage(user.getProfileImageUrl(), (ImageView) header.findViewById(R.id.person_iv));
		((TextView) header.findViewById(R.id.name)).setText(user.getScreenName());
		header.findViewById(R.id.iv_is_verified).setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
		((TextView) header.findViewById(R.id.weibocount)).setText(String.valueOf(user.getStatusesCount()));
		((TextView) header.findViewById(R.id.attentioncount)).setText(String.valueOf(user.getFriendsCount()));
		((TextView) header.findViewById(R.id.fanscount)).setText(String.valueOf(user.getFollowersCount()));
		((TextView) header.findViewById(R.id.authInfo)).setText(user.getVerifiedReason());
		((TextView) header.findViewById(R.id.personalDes)).setText(user.getDescription());
	}

	private void loadRelation() {
		buildData(WeiboListPage.request("friendships_show", new RelationParse(), "auth_id", authId, "name", name),
				new DataCallback<Relation>() {
					@Override
					public void processData(Relation result, boolean success) {
						if (success) {
							relation = result;
							// isidol decides whether the account already follows this person; when
							// isfans also holds, the label shows mutual following, otherwise it
							// shows the literal text asking to follow.
							if (relation.getIsidol()) {
								relationName.setText(relation.getIsfans() ? R.string.each_other_follow : R.string.followed);
							} else {
								relationName.setText("+关注");
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the relation area are registered, so any other id here is the
		// back button.
		if (v.getId() != R.id.ll_relation) {
			finish();
			return;
		}
		// Taps before the relation has loaded do nothing, since it is not yet known whether to
		// follow or unfollow.
		if (relation == null) {
			return;
		}
		// Captured at tap time so the toast matches the request sent, even if relation is replaced
		// before the reply arrives.
		final boolean unfollow = relation.getIsidol();
		buildData(WeiboListPage.request(unfollow ? "friendships_destroy" : "friendships_create", new AttentionParse(),
				"auth_id", authId, "name", name), new DataCallback<Object>() {
			@Override
			public void processData(Object result, boolean success) {
				if (success) {
					Utils.showToast(context, unfollow ? R.string.cancel_follow_success : R.string.follow_success);
					// Reloaded from the server so the label reflects the new state, including
					// mutual following.
					loadRelation();
				} else {
					Utils.showToast(context, unfollow ? R.string.cancel_follow_error : R.string.follow_error);
				}
			}
		});
	}
}
