/*
 * Binds a list of Status posts to the rows of a ListView, filling each recycled row through a
 * ViewHolder with the author's portrait, verified badge, name, time, parsed text, the first
 * thumbnail, an optional reposted post, and source and count labels. Pictures load asynchronously
 * through the shared ImageLoader, with one option set for content thumbnails and one for
 * portraits. In mixed mode each row also shows a platform icon, found by matching the post's pid
 * against the list given to setPlatForms, and text is parsed with each post's own auth id.
 * Otherwise the authId passed to the constructor is used. refreshData swaps the backing list and
 * redraws.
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
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.WeiboImageActivity;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.Status;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 微博列表适配器
 */
public class PersonWeiboAdapter extends BaseAdapter
{
	private Context	context;
	/**
	 * May be null, in which case getCount reports zero rows; refreshData replaces this reference
	 * with the list it is given.
	 */
	private List<Status> status;
	private boolean weiboType;
	/**
	 * Stays null until setPlatForms is called and is read only in mixed mode; setting it does not
	 * redraw, so it takes effect on the next getView.
	 */
	private List<PlatformInfo> platformInfos;
	
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	/**
	 * Auth id handed to the content parser for every row when isMixListV is false.
	 */
	private String authId;
	private ListView listView;
	/**
	 * When true, rows show a platform icon and use each post's own auth id for parsing instead of
	 * authId.
	 */
	private boolean isMixListV;


	public PersonWeiboAdapter(Context context, List<Status> status, ListView listV, boolean isMixListV, String authId)
	{
		super();
		this.context = context;
		this.status = status;
		this.listView = listV;
		this.isMixListV = isMixListV;
		this.authId = authId;
		
		// Options for content thumbnails: pic_temp stands in while loading, for an empty URI and
		// on failure. The view is cleared first so a recycled row never shows the previous row's
		// picture, and RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.pic_temp)          // resource returned when loading or load failure.
        .showImageForEmptyUri(R.drawable.pic_temp)  //  resource returned when uri is null
        .showImageOnFail(R.drawable.pic_temp)       //  resource returned when uri failure
        .resetViewBeforeLoading(true)   // if you want to call imageView.setImageDrawable(null) before loading, set it to be true, otherwise false
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
		
		// Options for user portraits: corners rounded by 10 px, then a 300 ms fade-in.
		options2 = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.portrait)          // resource returned when loading or load failure.
        .showImageForEmptyUri(R.drawable.portrait)  //  resource returned when uri is null
        .showImageOnFail(R.drawable.portrait)       //  resource returned when uri failure
        .resetViewBeforeLoading(true)   // if you want to call imageView.setImageDrawable(null) before loading, set it to be true, otherwise false
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInRoundedBitmapDisplayer(10, 300))
        .build();
		
		// Replaces any scroll listener already on the list; loading pauses while the user drags
		// the list (second argument) but not during a fling (third argument).
		listV.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	@Override
	public int getCount()
	{
		return status != null ? status.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the Status when position is in range; otherwise the boxed Integer position
		// itself comes back, so a caller must check the type.
		return status.size() > position ? status.get(position): position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The parser is fetched on every call and captured by the text set below.
		final WeiboContentParser myWeiboContentParser = WeiboContentParser.getInstance(context);
		ViewHolder viewHolder;
		// A row is inflated only when there is no view to recycle; its child lookups are cached
		// once in a ViewHolder stored as the view's tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.base_weibo_list_item, null);
			viewHolder.user_portrait_icon_iv = (ImageView) convertView.findViewById(R.id.iv_user_portrait_icon);
			viewHolder.content_thumbnail_pic_iv = (ImageView) convertView.findViewById(R.id.iv_content_thumbnail_pic);
			viewHolder.redirect_thumbnail_pic_iv = (ImageView) convertView.findViewById(R.id.iv_recirect_thumbnail_pic);
			viewHolder.nick_name_tv = (TextView) convertView.findViewById(R.id.tv_nick_name);
			viewHolder.content_date_tv = (TextView) convertView.findViewById(R.id.tv_content_date);
			viewHolder.content_tv = (FixTouchConsumeTextView)convertView.findViewById(R.id.tv_content);
			viewHolder.redirect_content_tv = (FixTouchConsumeTextView)convertView.findViewById(R.id.tv_redirect_content);
			viewHolder.weibo_scource_tv = (TextView) convertView.findViewById(R.id.tv_weibo_scource);
			viewHolder.comment_count_tv = (TextView) convertView.findViewById(R.id.tv_comment_count);
			viewHolder.redirect_count_tv = (TextView) convertView.findViewById(R.id.tv_redirect_count);
			viewHolder.redirect_contain_lt = convertView.findViewById(R.id.lt_redirect_contain);
			viewHolder.iv_platform_icon = (ImageView)convertView.findViewById(R.id.iv_platform_icon);
			viewHolder.iv_is_verified = (ImageView)convertView.findViewById(R.id.iv_is_verified);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Guards against a position past the end, and rows for null entries are returned without
		// rebinding.
		if(status != null && status.size() > position){
			final Status s = status.get(position);
			if( s!= null){
				// With a null or empty URL the default portrait is set directly instead of going
				// through the loader.
				if (!TextUtils.isEmpty(s.getUser().getProfileImageUrl()))
				{
					ImageLoader.getInstance().displayImage(s.getUser().getProfileImageUrl(), viewHolder.user_portrait_icon_iv, options2);
				}else{
					viewHolder.user_portrait_icon_iv.setImageResource(R.drawable.portrait);
				}
				// Every visibility below is set in both branches, so a recycled row never keeps
				// the state of the post it showed before.
				if(s.getUser().isVerified()){
					viewHolder.iv_is_verified.setVisibility(View.VISIBLE);
				}else{
					viewHolder.iv_is_verified.setVisibility(View.GONE);
				}
				
				if(isMixListV){
					viewHolder.iv_platform_icon.setVisibility(View.VISIBLE);
					if(platformInfos != null && platformInfos.size() > 0){
						PlatformInfo platformInfo = null;
						// Scans the whole list, so if several entries share the post's pid the
						// last one wins.
						for(int i=0;i<platformInfos.size();i++){
							if(s.getPid() == platformInfos.get(i).getPid()){
								platformInfo = platformInfos.get(i);
							}
						}
						// The local drawable named after the platform plus "_s" shows at once,
						// then the remote icon replaces it once loaded; this call passes no
						// options, so the loader's defaults apply.
						if(platformInfo != null && platformInfo.getIcon() != null){
							final int drawableId = PicUtil.getImgIdByProxy(platformInfo.getName()+"_s");
							viewHolder.iv_platform_icon.setImageResource(drawableId);
							ImageLoader.getInstance().displayImage(platformInfo.getIcon(), viewHolder.iv_platform_icon);
						}
					}
				}else{
					viewHolder.iv_platform_icon.setVisibility(View.GONE);
				}

				// Requires a non-empty outer list whose first inner list is non-empty; only the
				// first URL of that first list is shown, but a click passes the whole nested list
				// to WeiboImageActivity under "imgs".
				if (s.getThumbnailPic() != null && s.getThumbnailPic().size() > 0 && s.getThumbnailPic().get(0).size() > 0)
				{
					viewHolder.content_thumbnail_pic_iv.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(context, WeiboImageActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("imgs", (Serializable) s.getThumbnailPic());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
					viewHolder.content_thumbnail_pic_iv.setVisibility(View.VISIBLE);
					viewHolder.content_thumbnail_pic_iv.setTag(s.getThumbnailPic().get(0).get(0));
					ImageLoader.getInstance().displayImage(s.getThumbnailPic().get(0).get(0), viewHolder.content_thumbnail_pic_iv, options);
				}
				else
				{
					viewHolder.content_thumbnail_pic_iv.setVisibility(View.GONE);
				}
				// Prefers the screen name and falls back to the name when the screen name is null
				// or empty.
				if(s.getUser().getScreenName() != null && s.getUser().getScreenName().length() > 0){
					viewHolder.nick_name_tv.setText(s.getUser().getScreenName());
				}else{
					viewHolder.nick_name_tv.setText(s.getUser().getName());
				}
				viewHolder.content_date_tv.setText(TimeUtils.converTime(s.getCreatedAtStamp()));
				// Real text is shown when present, or when there is no repost even if the text is
				// null or empty. A repost with empty text gets a fixed placeholder instead. Mixed
				// mode converts the post's numeric auth id to a String for the parser.
				if(isMixListV){
					if((s.getText() != null && s.getText().length() > 0) || s.getRetweetedStatus() == null){
						viewHolder.content_tv.setText(myWeiboContentParser.parse(s.getText(), String.valueOf(s.getAuthId())));
					}else{
						viewHolder.content_tv.setText(myWeiboContentParser.parse("转发微博", String.valueOf(s.getAuthId())));
					}
				}else{
					if((s.getText() != null && s.getText().length() > 0) || s.getRetweetedStatus() == null){
						viewHolder.content_tv.setText(myWeiboContentParser.parse(s.getText(), authId));
					}else{
						viewHolder.content_tv.setText(myWeiboContentParser.parse("转发微博", authId));
					}
				}
				// The movement method makes links in the parsed text clickable; turning off focus
				// keeps the text view from taking focus away from the list row.
				viewHolder.content_tv.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
				viewHolder.content_tv.setFocusable(false);
				// Three cases for a repost: text present shows "@name : text", no text and no
				// pictures shows the weibo_state_del string, and no text with pictures hides the
				// text and shows only the picture.
				if(s.getRetweetedStatus() != null){
					viewHolder.redirect_contain_lt.setVisibility(View.VISIBLE);
					if(s.getRetweetedStatus().getText() != null && s.getRetweetedStatus().getText().length() > 0){
						viewHolder.redirect_content_tv.setVisibility(View.VISIBLE);
						if(isMixListV){
							viewHolder.redirect_content_tv.setText(myWeiboContentParser.parse("@"+s.getRetweetedStatus().getUser().getName()+" : " +s.getRetweetedStatus().getText(), String.valueOf(s.getAuthId())));
						}else{
							viewHolder.redirect_content_tv.setText(myWeiboContentParser.parse("@"+s.getRetweetedStatus().getUser().getName()+" : " +s.getRetweetedStatus().getText(), authId));
						}
						viewHolder.redirect_content_tv.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
					}else if((s.getRetweetedStatus().getText() == null || s.getRetweetedStatus().getText().length() == 0) && (s.getRetweetedStatus().getThumbnailPic() == null || s.getRetweetedStatus().getThumbnailPic().size() == 0)){
						viewHolder.redirect_content_tv.setVisibility(View.VISIBLE);
						viewHolder.redirect_content_tv.setText(R.string.weibo_state_del);
					}else{
						viewHolder.redirect_content_tv.setVisibility(View.GONE);
					}
					// Same first-picture rule as the post's own thumbnail, but a click passes the
					// reposted post's full picture list.
					if (s.getRetweetedStatus().getThumbnailPic() != null && s.getRetweetedStatus().getThumbnailPic().size() > 0 && s.getRetweetedStatus().getThumbnailPic().get(0).size() > 0)
					{
						viewHolder.redirect_thumbnail_pic_iv.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(context, WeiboImageActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("imgs", (Serializable) s.getRetweetedStatus().getThumbnailPic());
								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						});
						viewHolder.redirect_thumbnail_pic_iv.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(s.getRetweetedStatus().getThumbnailPic().get(0).get(0), viewHolder.redirect_thumbnail_pic_iv, options);
					}
					else
					{
						viewHolder.redirect_thumbnail_pic_iv.setVisibility(View.GONE);
					}
				}
				else
				{
					viewHolder.redirect_contain_lt.setVisibility(View.GONE);
				}
				// A missing source or source name falls back to a fixed label.
				if (s.getSource() != null && s.getSource().getName() != null)
				{
					viewHolder.weibo_scource_tv.setText("来自：" + s.getSource().getName());
				}
				else
				{
					viewHolder.weibo_scource_tv.setText("来自：未知");
				}
				
				// Counts are shown inside parentheses, for example 12 comments gives the label
				// text followed by "(12)  ".
				viewHolder.comment_count_tv.setText("评论：(" + String.valueOf(s.getCommentsCount()).toString() + ")  ");
				viewHolder.redirect_count_tv.setText("转发：(" + String.valueOf(s.getRepostsCount()).toString() + ")");
			}
		}
		

		return convertView;
	}

	/**
	 * One per inflated row, reused for as long as that row view is recycled.
	 */
	class ViewHolder
	{
		ImageView user_portrait_icon_iv;
		ImageView content_thumbnail_pic_iv;
		ImageView redirect_thumbnail_pic_iv;
		TextView nick_name_tv;
		TextView content_date_tv;
		FixTouchConsumeTextView content_tv;
		FixTouchConsumeTextView redirect_content_tv;
		TextView weibo_scource_tv;
		TextView comment_count_tv;
		TextView redirect_count_tv;
		View redirect_contain_lt;
		ImageView iv_platform_icon;
		ImageView iv_is_verified;

	}
	
	/**
	 * Keeps the given list itself as the backing data and asks the list to redraw all visible
	 * rows.
	 */
	public void refreshData(LinkedList<Status> status){
		this.status = status;
		notifyDataSetChanged();
	}
	
	public void setWeiboType(boolean weiboType){
		this.weiboType = weiboType;
	}
	
	/**
	 * Only read in mixed mode when matching a post's pid to its platform icon.
	 */
	public void setPlatForms(List<PlatformInfo> platforms){
		this.platformInfos = platforms;
	}

}
