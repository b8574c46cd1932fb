/*
 * Feeds one ListView from either a list of reposts (Status) or a list of comments (Comment), and
 * showFirstList chooses which list getCount, getItem and getView read. Both kinds of row use the
 * same weibo_comment_list layout and the same ViewHolder, and each is bound the same way: verified
 * badge, display name, converted time, avatar, and parsed text with clickable links. Tapping an
 * avatar opens WeiboPersonalInfoActivity for that row's user. A change made through
 * setShowFirstList shows only once the ListView asks the adapter again, so callers refresh the
 * list after switching.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.Comment;
import com.app.onenet.model.Status;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

public class WeiboRedirectAndCommentListAdapter extends BaseAdapter {
	private List<Comment> commentList;
	private List<Status> redirectList;
	private Context context;
	private DisplayImageOptions options;
	private ListView listView;
	/**
	 * True selects redirectList and false selects commentList. It starts true, so reposts are
	 * listed first.
	 */
	private boolean showFirstList = true;
	private WeiboContentParser myWeiboContentParser;
	public WeiboRedirectAndCommentListAdapter(Context context,List<Comment> commentList,List<Status> redirectList,ListView listView) {
		this.context=context;
		this.redirectList=redirectList;
		this.commentList=commentList;
		this.listView=listView;
		// The portrait drawable stands in while loading, for an empty URL and on failure.
		// resetViewBeforeLoading clears a recycled ImageView so it does not briefly show the
		// previous row's avatar. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.portrait).
				showImageOnFail(R.drawable.portrait).showStubImage(R.drawable.portrait).
				resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();
		// Loading pauses while the user drags the list and keeps running during flings. This
		// replaces any scroll listener set earlier on the same ListView.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		if(showFirstList){
			return redirectList!=null?redirectList.size():0;
		}else{
			return commentList!=null?commentList.size():0;
		}

	}

	@Override
	public Object getItem(int position) {
		if(showFirstList){
			// size()>=position+1 is the same test as position<size(). Outside that range, or with
			// a null list, the position itself comes back boxed as an Integer: with 3 items,
			// getItem(5) returns 5, so callers must check the type before casting.
			return redirectList!=null&&redirectList.size()>=position+1?redirectList.get(position):position;
		}else{
			return commentList!=null&&commentList.size()>=position+1?commentList.get(position):position;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The parser is fetched through getInstance on every bind and kept in the field.
		myWeiboContentParser = WeiboContentParser.getInstance(context);
		// A row view is inflated and its children looked up only once, and the ViewHolder stored
		// in the tag is reused whenever the ListView hands back a recycled view.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.weibo_comment_list,null);
			holder.person_pic=(ImageView) convertView.findViewById(R.id.person_iv);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.time=(TextView)convertView.findViewById(R.id.time);
			holder.commentContent=(FixTouchConsumeTextView)convertView.findViewById(R.id.commentContnet);
			holder.isVerified=(ImageView) convertView.findViewById(R.id.iv_is_verified);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(showFirstList){
			// If the position is out of range or the item is null, the view is returned unchanged
			// and keeps whatever a recycled row last showed.
			if(redirectList!=null&&redirectList.size()>=position+1){
				final Status status =redirectList.get(position);
				if(status != null){
					// Visibility is set in both branches because a recycled row may still carry
					// the badge state of another user.
					if(status.getUser().isVerified()){
						holder.isVerified.setVisibility(View.VISIBLE);
					}
					else{
						holder.isVerified.setVisibility(View.GONE);
					}
					holder.name.setText(status.getUser().getScreenName());
					holder.time.setText(TimeUtils.converTime(status.getCreatedAtStamp()));
					if(!TextUtils.isEmpty(status.getUser().getProfileImageUrl())){
						holder.person_pic.setTag(status.getUser().getProfileImageUrl());
						ImageLoader.getInstance().displayImage(status.getUser().getProfileImageUrl(), holder.person_pic, options);
					}
					else{
						holder.person_pic.setImageResource(R.drawable.portrait);
					}
					// The listener is replaced on every bind so that it captures this row's status
					// and not the status of a row the view was recycled from. It passes getName(),
					// not the screen name shown on the row.
					holder.person_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,WeiboPersonalInfoActivity.class);
							intent.putExtra("name", status.getUser().getName());
							intent.putExtra("authId", Constants.AUTH_ID);
							context.startActivity(intent);
						}
					});
					// The parser turns the text into styled, clickable spans, and
					// LinkMovementMethod is what lets those spans react to taps.
					holder.commentContent.setText(myWeiboContentParser.parse(status.getText(),Constants.AUTH_ID));
					holder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}else{
			// Mirrors the repost branch above for comments; the timestamp comes from
			// getCreateAtStamp.
			if(commentList!=null&&commentList.size()>=position+1){
				final Comment comment=commentList.get(position);
				if(comment!=null){
					if(comment.getUser().isVerified()){
						holder.isVerified.setVisibility(View.VISIBLE);
					}
					else{
						holder.isVerified.setVisibility(View.GONE);
					}
					holder.name.setText(comment.getUser().getScreenName());
					holder.time.setText(TimeUtils.converTime(comment.getCreateAtStamp()));
					if(!TextUtils.isEmpty(comment.getUser().getProfileImageUrl())){
						holder.person_pic.setTag(comment.getUser().getProfileImageUrl());
						ImageLoader.getInstance().displayImage(comment.getUser().getProfileImageUrl(), holder.person_pic, options);
					}
					else{
						holder.person_pic.setImageResource(R.drawable.portrait);
					}
					holder.person_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,WeiboPersonalInfoActivity.class);
							intent.putExtra("name", comment.getUser().getName());
							intent.putExtra("authId", Constants.AUTH_ID);
							context.startActivity(intent);
						}
					});
					holder.commentContent.setText(myWeiboContentParser.parse(comment.getText(),Constants.AUTH_ID));
					holder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}


		return convertView;
	}
	class ViewHolder{
		ImageView person_pic,isVerified;
		TextView name,time,address;
		FixTouchConsumeTextView commentContent;
	}
	public boolean isShowFirstList() {
		return showFirstList;
	}
	/**
	 * Only sets the flag; the ListView redraws after notifyDataSetChanged.
	 */
	public void setShowFirstList(boolean showFirstList) {
		this.showFirstList = showFirstList;
	}
}
