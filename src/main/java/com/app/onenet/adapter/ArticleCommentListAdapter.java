/*
 * Shows blog comments. Each row binds the commenter's avatar, nickname, converted publish time and
 * comment text, plus a reply line when the comment has a reply. Tapping the avatar of a comment
 * with a non-empty comment_url opens BlogPersonalInfoActivity for that commenter. The current
 * account is identified by the logged-in authId, or by ApplicationEx.pid when there is none.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.activity.BlogPersonalInfoActivity;
import com.app.onenet.model.BlogCommentList.BlogComment;
import com.app.onenet.utils.StringUtils;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ArticleCommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<BlogComment> blogComments;
	private DisplayImageOptions options;

	public ArticleCommentListAdapter(Context context, List<BlogComment> blogComments) {
		this.context = context;
		this.blogComments = blogComments;
		this.inflater = LayoutInflater.from(context);

		// Avatar options: the portrait stands in while loading, for an empty URI and on failure,
		// and the image is shown through the app's fade-in rounded displayer.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.portrait).showStubImage(R.drawable.portrait).showImageOnFail(R.drawable.portrait)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();// 设置图片在下载期间显示的图片
	}

	@Override
	public int getCount() {
		return this.blogComments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.blogComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BlogComment blogComment = blogComments.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.article_comment_list_item, null);
			holder.iv_account_icon = (ImageView) convertView.findViewById(R.id.iv_account_icon); // 头像
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.comment_reply_contain = convertView.findViewById(R.id.comment_reply_contain);
			holder.tv_comment_reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(blogComment.user_pic, holder.iv_account_icon, options);

		// Cleared first because rows are recycled; otherwise a comment without comment_url would
		// keep the previous comment's avatar handler.
		holder.iv_account_icon.setOnClickListener(null);
		// Which branch runs is decided at bind time; the authId branch reads
		// ApplicationEx.userInfo again when tapped.
		if (ApplicationEx.userInfo == null || StringUtils.isEmpty(ApplicationEx.userInfo.getAuthId())) {
			if (!StringUtils.isEmpty(blogComment.comment_url)) {
				holder.iv_account_icon.setOnClickListener(new View.OnClickListener() {// 头像点击事件
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, BlogPersonalInfoActivity.class);
								// Without a logged-in authId, the pid is sent under "pid" instead
								// of "authId"; userName and userPic are sent the same way in both
								// branches.
								intent.putExtra("pid", ApplicationEx.pid);
								intent.putExtra("userName", blogComment.user_name);
								intent.putExtra("userPic", blogComment.user_pic);
								context.startActivity(intent);
							}
						});
			}
		} else {
			if (!StringUtils.isEmpty(blogComment.comment_url)) {
				holder.iv_account_icon.setOnClickListener(new View.OnClickListener() {// 头像点击事件
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, BlogPersonalInfoActivity.class);
								intent.putExtra("authId", ApplicationEx.userInfo.getAuthId());
								intent.putExtra("userName", blogComment.user_name);
								intent.putExtra("userPic", blogComment.user_pic);
								context.startActivity(intent);
							}
						});
			}
		}
		holder.tv_name.setText(blogComment.user_nick);
		holder.tv_time.setText(TimeUtils.converTime(blogComment.comment_pubdate));
		holder.tv_comment_content.setText(blogComment.comment_content);
		// Only reply_status 1 shows the reply, and any other value hides the container, which a
		// recycled row needs. The line is prefixed with user_name, not the user_nick shown in
		// tv_name.
		if (blogComment.reply_status == 1) {
			holder.comment_reply_contain.setVisibility(View.VISIBLE);
			String userName = blogComment.user_name;
			holder.tv_comment_reply.setText(userName + ":" + blogComment.reply_content);
		} else {
			holder.comment_reply_contain.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_account_icon;
		TextView tv_name;
		TextView tv_time;
		TextView tv_comment_content;
		View comment_reply_contain;
		TextView tv_comment_reply;
	}
}
