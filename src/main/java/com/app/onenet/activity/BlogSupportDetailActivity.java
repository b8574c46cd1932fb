/*
 * Lists who supported one article of the current blog account. A single request, sent with
 * ApplicationEx.userInfo's auth id and the articleId extra, fills both the support count and the
 * adapter, and nothing is loaded again afterwards. Tapping a row opens BlogPersonalInfoActivity
 * for that supporter, acting as the current account.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.ArticleUserSupportList;
import com.app.onenet.model.ArticleUserSupportList.ArticleUserSupport;
import com.app.onenet.model.DataRequest;
import com.app.onenet.parse.ArticleUserSupportParse;
import com.app.onenet.widget.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Who supported one article of the current blog account (blog_support_detail_activity), extras articleId
 * and articleTitle; a row opens that blogger.
 */
public class BlogSupportDetailActivity extends DefaultActivity implements AdapterView.OnItemClickListener {
	private NavigationView nv;
	private ListView listView;
	private ArrayAdapter<ArticleUserSupport> adapter;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.blog_support_detail_activity);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	public void logicDispose() {
		((TextView) findViewById(R.id.article_contain)).setText(getIntent().getStringExtra("articleTitle"));
		adapter = new ArrayAdapter<ArticleUserSupport>(context, R.layout.blog_support_detail_list_item, R.id.tv_name) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses blog_support_detail_list_item and sets tv_name
				// to the item's toString, which the next line replaces with user_nick.
				View row = super.getView(position, convertView, parent);
				ArticleUserSupport user = getItem(position);
				((TextView) row.findViewById(R.id.tv_name)).setText(user.user_nick);
				ImageLoader.getInstance().displayImage(user.user_pic, (ImageView) row.findViewById(R.id.iv_account_icon));
				return row;
			}
		};
		listView.setAdapter(adapter);
		DataRequest dr = ArticleDetailActivity.blogRequest("support_users.action", new ArticleUserSupportParse(),
				"auth_id", ApplicationEx.userInfo.getAuthId(), "article_id", getIntent().getStringExtra("articleId"));
		buildData(dr, new DataCallback<ArticleUserSupportList>() {
			@Override
			public void processData(ArticleUserSupportList result, boolean success) throws Exception {
				// A failed reply or one without data leaves the count as the layout has it and the
				// list blank.
				if (success && result.getData() != null) {
					((TextView) findViewById(R.id.tv_article_supports)).setText(result.getPoint_count() + "");
					// The adapter starts empty, so addAll here gives exactly the returned
					// supporters.
					adapter.addAll(result.getData());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain ListView with no header, so the position is the adapter index.
		ArticleUserSupport user = adapter.getItem(position);
		Intent intent = new Intent(context, BlogPersonalInfoActivity.class);
		// The current account's auth id, not the supporter's, is passed, so
		// BlogPersonalInfoActivity shows its follow button and acts as this account; userName
		// picks the supporter.
		intent.putExtra("authId", ApplicationEx.userInfo.getAuthId());
		intent.putExtra("userName", user.user_name);
		intent.putExtra("userPic", user.user_pic);
		startActivity(intent);
	}
}
