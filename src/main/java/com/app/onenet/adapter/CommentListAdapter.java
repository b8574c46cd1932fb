/*
 * Binds a list of weibo comments to list rows showing the commenter's avatar, name, verified
 * badge, source, time and comment text, plus a preview of the status being commented on with its
 * first thumbnail. getView reuses rows through a ViewHolder tag, then walks the comment's user,
 * source and status, setting visibility in both directions so reused rows do not show stale badges
 * or previews. Two image option sets are built once in the constructor: one for status thumbnails
 * and a rounded one for avatars. Taps on the avatar open the user's profile, and taps on the
 * thumbnail open an image viewer with the status's picture lists.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.WeiboImageActivity;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.Comment;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private Context context;
	private List<Comment> commentList;
	/**
	 * Thumbnail options: pic_temp stands in while loading, on failure and for an empty URL, with a
	 * plain fade-in.
	 */
	private DisplayImageOptions options;
	/**
	 * Avatar options: portrait placeholder and rounded corners with a fade-in, matching the other
	 * list adapters.
	 */
	private DisplayImageOptions options2;
	private ListView listView;
	/**
	 * Filled from WeiboContentParser.getInstance on each getView call, then used for both the
	 * comment text and the status preview.
	 */
	private WeiboContentParser myWeiboContentParser;
	
	public CommentListAdapter(Context context, List<Comment> commentList, ListView listView) {
		this.context = context;
		this.commentList = commentList;
		this.listView = listView;
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.pic_temp)
        .showStubImage(R.drawable.pic_temp)             //设置图片在下载期间显示的图片
        .showImageOnFail(R.drawable.pic_temp)                 //设置图片加载/解码过程中错误时候显示的图片
        .resetViewBeforeLoading(true)
        .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300)) // 图片加载好后渐入的动画时间
        .build();
		options2 = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.portrait)
        .showStubImage(R.drawable.portrait)             //设置图片在下载期间显示的图片
        .showImageOnFail(R.drawable.portrait)                 //设置图片加载/解码过程中错误时候显示的图片
        .resetViewBeforeLoading(true)
        .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInRoundedBitmapDisplayer(10, 300))//图片圆角,加载好后渐入
        .build();
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Comment comment = commentList.get(position);
		ViewHolder holder = null;
		myWeiboContentParser = WeiboContentParser.getInstance(context);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_list_item, null);
			holder.person_pic = (ImageView) convertView
					.findViewById(R.id.person_iv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.commentContent = (FixTouchConsumeTextView) convertView
					.findViewById(R.id.commentContnet);
			holder.myWeiboContent = (FixTouchConsumeTextView) convertView
					.findViewById(R.id.myweiboContent);
			holder.myWeiboPic = (ImageView) convertView
					.findViewById(R.id.myweibo_pic);
			holder.commentRL = (RelativeLayout) convertView.findViewById(R.id.comment_rl);
			holder.isVerified = (ImageView)convertView.findViewById(R.id.iv_is_verified);
			holder.address = (TextView)convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry returns the row without binding any field.
		if(comment == null){
			return convertView;
		}
		
		// Set in both branches because a reused row may carry the badge from a verified user.
		if (comment.getUser().isVerified()) {
			holder.isVerified.setVisibility(View.VISIBLE);
		} else {
			holder.isVerified.setVisibility(View.GONE);
		}
		
		//名字
		if (comment.getUser().getScreenName() != null && comment.getUser().getScreenName().length() > 0) {
			holder.name.setText(comment.getUser().getScreenName());
		} else {
			// Falls back to the account name when the screen name is null or empty, e.g. a screen
			// name of "" shows getName() instead.
			holder.name.setText(comment.getUser().getName());
		}
		
		//来自
		if (comment.getSource() != null && comment.getSource().getName() != null) {
			// 来自： means "from:", followed by the source name.
			holder.address.setText("来自：" + comment.getSource().getName());
		}else{
			// With no source or no source name the row reads 来自：网页, i.e. "from: web".
			holder.address.setText("来自：网页");
		}
		
		holder.time.setText(TimeUtils.converTime(comment.getCreateAtStamp()));
		
		// Rebound on every call so the profile opened is this row's commenter, looked up by
		// account name with the constant AUTH_ID.
		holder.person_pic.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						WeiboPersonalInfoActivity.class);
				intent.putExtra("name", comment.getUser().getName());
				intent.putExtra("authId", Constants.AUTH_ID);
				context.startActivity(intent);
			}
		});
		
		//头像
		if(!TextUtils.isEmpty(comment.getUser().getProfileImageUrl())){
			// Records the avatar URL on the image view before starting the asynchronous load.
			holder.person_pic.setTag(comment.getUser().getProfileImageUrl());
			ImageLoader.getInstance().displayImage(
					comment.getUser().getProfileImageUrl(), holder.person_pic, options2);
        }else{
        	// An empty or null URL shows the portrait drawable directly instead of going through
        	// the loader.
        	holder.person_pic.setImageResource(R.drawable.portrait);
        }
		
		//评论的内容
		if(comment.getText() != null){
			// The parser turns the raw text into styled text; the link movement method lets its
			// spans receive taps.
			holder.commentContent.setText(myWeiboContentParser.parse(comment.getText(), Constants.AUTH_ID));
			holder.commentContent.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
		}
		
		//评论的微博
		if (comment.getStatus() != null) {
			
			//微博的图片
			if (comment.getStatus().getThumbnailPic()!= null && comment.getStatus().getThumbnailPic().size() > 0 && comment.getStatus().getThumbnailPic().get(0).size() > 0) {
				// getThumbnailPic is a list of lists; a picture is shown only when the outer list
				// is non-empty and its first inner list is non-empty, so [[]] counts as no
				// picture.
				holder.myWeiboPic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, WeiboImageActivity.class);
						Bundle bundle = new Bundle();
						// The whole nested list goes to the viewer under "imgs", cast to
						// Serializable so it fits in the Bundle.
						bundle.putSerializable("imgs", (Serializable)comment.getStatus().getThumbnailPic());
						i.putExtras(bundle);
						context.startActivity(i);
					}
				});
				holder.myWeiboPic.setVisibility(View.VISIBLE);
				// Only the first URL of the first inner list is previewed in the row.
				holder.myWeiboPic.setTag(comment.getStatus().getThumbnailPic()
						.get(0).get(0));
				ImageLoader.getInstance().displayImage(
						comment.getStatus().getThumbnailPic().get(0).get(0),
						holder.myWeiboPic, options);
				
			} else {
				holder.myWeiboPic.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(comment.getStatus().getText())) {
				holder.myWeiboContent.setVisibility(View.VISIBLE);
				// The preview reads "@author : text", e.g. author Ann and text Hi give "@Ann :
				// Hi", and goes through the same parser as the comment.
				holder.myWeiboContent.setText(myWeiboContentParser.parse(
						"@" + comment.getStatus().getUser().getName() + " : "
								+ comment.getStatus().getText(),
						Constants.AUTH_ID));
				
			//如果原微博内容内容为空，图片为空，则显示原微博已删除
			} else if (TextUtils.isEmpty(comment.getStatus().getText())
					&& (comment.getStatus().getThumbnailPic() == null || comment.getStatus().getThumbnailPic().size() == 0 || comment
							.getStatus().getThumbnailPic().get(0).size() == 0)) {
				// Empty text and no usable thumbnail means nothing is left to preview, so the row
				// shows the weibo_state_del string.
				holder.myWeiboContent.setVisibility(View.VISIBLE);
				holder.myWeiboContent.setText(R.string.weibo_state_del);
				
			} else{
				// Empty text with a thumbnail hides the text and leaves the picture alone as the
				// preview.
				holder.myWeiboContent.setVisibility(View.GONE);
			}
			
		} else {
			// No status at all hides both preview views.
			holder.myWeiboPic.setVisibility(View.GONE);
			holder.myWeiboContent.setVisibility(View.GONE);
		}
		
		// Set after all branches so every bound row, whatever its preview state, handles link taps
		// in the preview text.
		holder.myWeiboContent.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod
				.getInstance());

		return convertView;
	}

	/**
	 * View references found once per inflated row and reused on every rebind.
	 */
	class ViewHolder {
		ImageView person_pic;
		TextView name;
		TextView time;
		FixTouchConsumeTextView commentContent;

		FixTouchConsumeTextView myWeiboContent;
		ImageView myWeiboPic;
		RelativeLayout commentRL;
		ImageView isVerified;
		TextView address;
	}

}
