/*
 * Binds a list of blog comments to list rows, each showing the commenter's avatar, nickname, time,
 * comment text, a tappable "commented on" title line and, when present, the current user's reply.
 * The ListView asks for getCount, getItem and getView, and getView reuses row views through a
 * ViewHolder stored as the row's tag. Avatars load through the shared ImageLoader using options
 * built once in the constructor. Tapping an avatar opens BlogPersonalInfoActivity for that
 * commenter. The list is kept by reference, so rows follow whatever the caller puts in it.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.activity.BlogPersonalInfoActivity;
import com.app.onenet.model.BlogCommentList;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BlogCommentAdapter extends BaseAdapter {
	/**
	 * Same list object the caller passed in; count, item lookup and binding all read it directly.
	 */
	private List<BlogCommentList.BlogComment> blogComments;
	private Context context;
	private LayoutInflater inflater;
    /**
     * Built once and shared by every row so each avatar load uses the same placeholder, cache and
     * display settings.
     */
    private DisplayImageOptions options;
	

	public BlogCommentAdapter(Context context,List<BlogCommentList.BlogComment> blogComments) {
		this.context = context;
		this.blogComments = blogComments;
		inflater = LayoutInflater.from(context);
		// The portrait drawable covers three cases: no URL, still loading, and load failure;
		// resetViewBeforeLoading clears the avatar a reused row was showing before the new one
		// arrives, and RGB_565 stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.portrait)
        .showStubImage(R.drawable.portrait)             //设置图片在下载期间显示的图片
        .showImageOnFail(R.drawable.portrait)                 //设置图片加载/解码过程中错误时候显示的图片
        .resetViewBeforeLoading(true)
        .cacheInMemory(true)
        .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInRoundedBitmapDisplayer(10, 300))//图片圆角,加载好后渐入
        .build();
		
	}

	@Override
	public int getCount() {
		return blogComments.size();
	}

	@Override
	public Object getItem(int position) {
		return blogComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so it shifts whenever items are inserted or removed ahead
		// of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BlogCommentList.BlogComment blogComment = blogComments.get(position);
		ViewHolder holder = null;
		// Only a fresh row pays for inflation and findViewById; a reused row gets its cached view
		// references back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.blog_comment_list_item,
					null);
			holder.iv_account_icon = (ImageView) convertView.findViewById(R.id.iv_account_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.tv_article_title = (TextView) convertView.findViewById(R.id.tv_article_title);
			holder.comment_reply_contain = convertView.findViewById(R.id.comment_reply_contain);
			holder.tv_reply_user = (TextView) convertView.findViewById(R.id.tv_reply_user);
			holder.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(blogComment.user_pic, holder.iv_account_icon, options);
		
		// A new listener is set on every bind so it captures this position's comment rather than
		// one a reused row showed earlier.
		holder.iv_account_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BlogPersonalInfoActivity.class);
				// The authId sent is the logged-in user's, while name and picture belong to the
				// commenter.
				intent.putExtra("authId", ApplicationEx.userInfo.getAuthId());
				intent.putExtra("userName", blogComment.user_name);
				intent.putExtra("userPic", blogComment.user_pic);
				context.startActivity(intent);
			}
		});
		
		holder.tv_name.setText(blogComment.user_nick);
		holder.tv_time.setText(TimeUtils.converTime(blogComment.comment_pubdate));
		
		holder.tv_comment_content.setText(blogComment.comment_content);
		
		// Needed so clickable spans produced by the parser below react to taps inside the title
		// text.
		holder.tv_article_title.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
		
		// The article title is wrapped in quotes after 评论了 ("commented on"), e.g. title Hello
		// becomes 评论了"Hello", and the parser also receives the article id and the source author's
		// name and nickname.
		SpannableString sp = WeiboContentParser.getInstance(context)
				.parseTitle("评论了\"" + blogComment.article_title  + "\"", ApplicationEx.userInfo.getAuthId(), blogComment.article_id, blogComment.src_user_name
						, blogComment.src_user_nick);
		holder.tv_article_title.setText(sp);
		
		// Only status 1 shows the reply box; any other value hides it, and the else branch is
		// needed because a reused row may still be showing a previous reply.
		if (blogComment.reply_status == 1) {
			holder.comment_reply_contain.setVisibility(View.VISIBLE);
			// 我： means "me:", marking the reply as the current user's.
			holder.tv_reply_user.setText("我：");
			holder.tv_reply_content.setText(blogComment.reply_content);
		}else {
			holder.comment_reply_contain.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding skips repeated lookups.
	 */
	class ViewHolder {
		ImageView iv_account_icon;
		TextView tv_name;
		TextView tv_time;
		TextView tv_comment_content;
		TextView tv_article_title;
		
		View comment_reply_contain;
		
		TextView tv_reply_user;
		TextView tv_reply_content;

	}
}
