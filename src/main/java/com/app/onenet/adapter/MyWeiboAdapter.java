/*
 * Binds a list of Status posts to ListView rows, recycling row views through a ViewHolder. Each
 * row gets a portrait, a verified badge, an optional platform icon, name, date, parsed text,
 * source, counts and an optional reposted-post block. Images load through the shared universal
 * ImageLoader with two option sets: one for content thumbnails and a rounded one for portraits.
 * The constructor also installs a scroll listener on the list. The isMixList flag decides whether
 * a row's text parsing and profile link use that status's own auth id and show a platform icon, or
 * use the fixed Constants.AUTH_ID. Callers supply platform data with setPlatForms and swap the
 * list with refreshData.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.WeiboImageActivity;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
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

public class MyWeiboAdapter extends BaseAdapter {

	private Context context;
	private ListView listView;
	/**
	 * Backing list read by getCount, getItem and getView; refreshData replaces this reference.
	 */
	private List<Status> status;
	private WeiboContentParser myWeiboContentParser;
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean weiboType;
	/**
	 * When true, each row uses its status's own getAuthId() for parsing and profile links, and the
	 * platform icon is shown.
	 */
	private boolean isMixListV;
	/**
	 * Null until setPlatForms is called; while null, rows in a mixed list show an empty platform
	 * icon.
	 */
	private List<PlatformInfo> platformInfos;

	public MyWeiboAdapter(Context context, List<Status> status,
			ListView listView, boolean isMixList) {
		this.context = context;
		this.status = status;
		this.listView = listView;
		this.isMixListV = isMixList;
		// init options
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic_temp)
				.showImageForEmptyUri(R.drawable.pic_temp)
				.showImageOnFail(R.drawable.pic_temp).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Portraits get corners rounded by 10 px and fade in over 300 ms.
		options2 = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait)
				.showImageOnFail(R.drawable.portrait).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();

		// Replaces any scroll listener already set on the list. With pauseOnScroll true and
		// pauseOnFling false, image loading pauses while the finger drags the list and keeps
		// running during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));
	}

	/**
	 * The count follows whatever list is current, so it changes only through refreshData or
	 * through the caller changing that same list.
	 */
	public int getCount() {
		return status.size();
	}

	public Object getItem(int position) {
		return status.get(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so a given status gets a different id once items ahead of it are
		// added or removed.
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Status s = status.get(position);
		ViewHolder holder;
		// The parser singleton is fetched on every call; its parse result, taking text and an auth
		// id string, goes straight into setText on the content views below.
		myWeiboContentParser = WeiboContentParser.getInstance(context);
		// A recycled row keeps its ViewHolder in its tag, so findViewById runs only for newly
		// inflated rows. Every later step must therefore reset each view it touches, or values
		// from the row's previous status would stay visible.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.base_weibo_list_item, null);
			holder.user_portrait_icon_iv = (ImageView) convertView
					.findViewById(R.id.iv_user_portrait_icon);
			holder.content_thumbnail_pic_iv = (ImageView) convertView
					.findViewById(R.id.iv_content_thumbnail_pic);
			holder.redirect_thumbnail_pic_iv = (ImageView) convertView
					.findViewById(R.id.iv_recirect_thumbnail_pic);
			holder.nick_name_tv = (TextView) convertView
					.findViewById(R.id.tv_nick_name);
			holder.content_date_tv = (TextView) convertView
					.findViewById(R.id.tv_content_date);
			holder.content_tv = (FixTouchConsumeTextView) convertView
					.findViewById(R.id.tv_content);
			holder.redirect_content_tv = (FixTouchConsumeTextView) convertView
					.findViewById(R.id.tv_redirect_content);
			holder.weibo_scource_tv = (TextView) convertView
					.findViewById(R.id.tv_weibo_scource);
			holder.comment_count_tv = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.redirect_count_tv = (TextView) convertView
					.findViewById(R.id.tv_redirect_count);
			holder.redirect_contain_lt = convertView
					.findViewById(R.id.lt_redirect_contain);
			holder.iv_platform_icon = (ImageView) convertView
					.findViewById(R.id.iv_platform_icon);
			holder.iv_is_verified = (ImageView) convertView
					.findViewById(R.id.iv_is_verified);
			holder.redirect_forward_tv = (TextView) convertView
					.findViewById(R.id.tv_redirect_forward_count);
			holder.redirect_comment_tv = (TextView) convertView
					.findViewById(R.id.tv_redirect_comment_count);
			holder.redirect_count_contain = convertView
					.findViewById(R.id.redirect_count_contain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves the row exactly as inflated or as last bound.
		if(s!=null){
			// A null or empty URL skips the loader and sets the default portrait drawable
			// directly.
			if (!TextUtils.isEmpty(s.getUser().getProfileImageUrl())) {
				holder.user_portrait_icon_iv.setTag(s.getUser().getProfileImageUrl());
				imageLoader.displayImage(s.getUser().getProfileImageUrl(),
						holder.user_portrait_icon_iv, options2);
			} else {
				holder.user_portrait_icon_iv
						.setImageResource(R.drawable.portrait);
			}
			// The listener is set again on each bind so the click uses this row's status s, not
			// the one the recycled view showed before.
			holder.user_portrait_icon_iv.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
					// In a mixed list the profile opens with the status's own auth id appended to
					// an empty string; otherwise it opens with the fixed Constants.AUTH_ID.
					if(isMixListV){
						Intent intent = new Intent(MyWeiboAdapter.this.context, WeiboPersonalInfoActivity.class);
						intent.putExtra("name", s.getUser().getName());
						intent.putExtra("authId",s.getAuthId()+"");  
						MyWeiboAdapter.this.context.startActivity(intent);
						Log.i("name + authId",s.getUser().getName()+" : "+s.getAuthId());
					}else{
						Intent intent = new Intent(MyWeiboAdapter.this.context, WeiboPersonalInfoActivity.class);
						intent.putExtra("name", s.getUser().getName());
						intent.putExtra("authId", Constants.AUTH_ID);  
						MyWeiboAdapter.this.context.startActivity(intent);
						Log.i("name + authId",s.getUser().getName()+" : "+Constants.AUTH_ID);
					}
					
				}
			});
			// Visibility is set both ways because a recycled row may still show the badge from a
			// verified user.
			if (s.getUser().isVerified()) {
				holder.iv_is_verified.setVisibility(View.VISIBLE);
			} else {
				holder.iv_is_verified.setVisibility(View.GONE);
			}
			// mix
			if (isMixListV) {
				holder.iv_platform_icon.setVisibility(View.VISIBLE);
				// Cleared first so a recycled row does not keep the previous platform's icon when
				// no platform matches.
				holder.iv_platform_icon.setImageDrawable(null);
				int pid = s.getPid();
				if (platformInfos != null) {
					if(platformInfos.size() > 0 ){
						PlatformInfo platformInfo = null;
						// This is a linear scan with no break, so if several platforms share the
						// pid, the last match wins.
						for (int i = 0; i < platformInfos.size(); i++) {
							if (pid == platformInfos.get(i).getPid()) {
								platformInfo = platformInfos.get(i);
							}
						}
						// A match without an icon URL leaves the icon blank. Otherwise the
						// drawable looked up from the platform name plus "_s" is set at once, then
						// replaced when ImageLoader delivers the remote icon using default
						// options.
						if (platformInfo != null && platformInfo.getIcon()!=null) {
							int drawIdByName = PicUtil.getImgIdByProxy(platformInfo
									.getName() + "_s");
							holder.iv_platform_icon
									.setImageResource(drawIdByName);
							ImageLoader.getInstance().displayImage(
									platformInfo.getIcon(),
									holder.iv_platform_icon);
						}
					}
				}
			} else {
				holder.iv_platform_icon.setVisibility(View.GONE);
			}
			// thumbnail
			if (s.getThumbnailPic() != null &&s.getThumbnailPic().size() > 0 && s.getThumbnailPic().get(0).size() > 0) {
				holder.content_thumbnail_pic_iv
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(context,
										WeiboImageActivity.class);
								Bundle bundle = new Bundle();
								// The whole nested list is cast to Serializable and passed under
								// "imgs", so the runtime list must implement Serializable or the
								// cast throws.
								bundle.putSerializable("imgs", (Serializable) s.getThumbnailPic());
								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						});
				holder.content_thumbnail_pic_iv.setVisibility(View.VISIBLE);
				holder.content_thumbnail_pic_iv.setTag(s.getThumbnailPic().get(0).get(0));
				imageLoader.displayImage(s.getThumbnailPic().get(0).get(0),
						holder.content_thumbnail_pic_iv, options);
			} else {
				// Only hidden; the old click listener stays attached but cannot be tapped while
				// the view is GONE.
				holder.content_thumbnail_pic_iv.setVisibility(View.GONE);
			}
	
			// Falls back to the account name when the screen name is null or empty.
			if (s.getUser().getScreenName() != null
					&& s.getUser().getScreenName().length() > 0) {
				holder.nick_name_tv.setText(s.getUser().getScreenName());
			} else {
				holder.nick_name_tv.setText(s.getUser().getName());
			}
			holder.content_date_tv.setText(TimeUtils.converTime((s.getCreatedAtStamp())));
			
			// A post with null or empty text that reposts another gets a fixed placeholder string
			// instead of a blank body. The auth id follows the same mixed-list rule as the profile
			// link.
			if (isMixListV) {
				if ((s.getText() == null || s.getText().length() <= 0)
						&& s.getRetweetedStatus() != null) {
					holder.content_tv.setText(myWeiboContentParser.parse("转发微博",
							s.getAuthId() + ""));
				} else {
					holder.content_tv.setText(myWeiboContentParser.parse(s
							.getText(), s.getAuthId() + ""));
				}
			} else {
				if ((s.getText() == null || s.getText().length() <= 0)
						&& s.getRetweetedStatus() != null) {
					holder.content_tv.setText(myWeiboContentParser.parse("转发微博", Constants.AUTH_ID));
				} else {
					holder.content_tv.setText(myWeiboContentParser
							.parse(s.getText(), Constants.AUTH_ID));
				}
			}
			// The movement method is what lets links in the parsed text respond to taps.
			holder.content_tv
					.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod
							.getInstance());
	
			// The counts in the repost block come from the reposted status, not from this one.
			if (s.getRetweetedStatus() != null) {
				holder.redirect_contain_lt.setVisibility(View.VISIBLE);
	
				holder.redirect_comment_tv.setText("评论("
						+ String.valueOf(s.getRetweetedStatus().getCommentsCount())
								.toString() + ")  ");
				holder.redirect_forward_tv.setText("转发("
						+ String.valueOf(s.getRetweetedStatus().getRepostsCount())
								.toString() + ")");
	
				// There are three cases. Reposted text present gives "@name : text"; no text but
				// pictures gives just "@name : " above the picture; neither gives the
				// weibo_state_del string and hides the repost counts.
				if (s.getRetweetedStatus().getText() != null
						&& s.getRetweetedStatus().getText().length() > 0) {
					holder.redirect_content_tv.setVisibility(View.VISIBLE);
					holder.redirect_count_contain.setVisibility(View.VISIBLE);
					if (isMixListV) {
						holder.redirect_content_tv
								.setText(myWeiboContentParser.parse("@"
										+ s.getRetweetedStatus().getUser()
												.getName()
										+ " : " + s.getRetweetedStatus().getText(),
										s.getAuthId() + ""));
					} else {
						holder.redirect_content_tv
								.setText(myWeiboContentParser.parse("@"
										+ s.getRetweetedStatus().getUser()
												.getName()
										+ " : " + s.getRetweetedStatus().getText(),
										Constants.AUTH_ID));
					}
					holder.redirect_content_tv
							.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod
									.getInstance());
				} else if (s.getRetweetedStatus().getThumbnailPic() != null
						&& s.getRetweetedStatus().getThumbnailPic().size() != 0
						&& s.getRetweetedStatus().getThumbnailPic().get(0).size() != 0) {
					if (isMixListV) {
						holder.redirect_content_tv
								.setText(myWeiboContentParser.parse("@"
										+ s.getRetweetedStatus().getUser()
												.getName() + " : ", s.getAuthId()
										+ ""));
					} else {
						holder.redirect_content_tv
								.setText(myWeiboContentParser.parse("@"
										+ s.getRetweetedStatus().getUser()
												.getName() + " : ",
										Constants.AUTH_ID));
					}
					holder.redirect_content_tv
							.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod
									.getInstance());
					holder.redirect_count_contain.setVisibility(View.VISIBLE);
				} else {
					holder.redirect_content_tv
							.setText(R.string.weibo_state_del);
					holder.redirect_count_contain.setVisibility(View.GONE);
				}
	
				// The repost thumbnail is decided independently of the text branch above, using
				// the same nested-list checks and first-URL rule as the main thumbnail.
				if (s.getRetweetedStatus().getThumbnailPic() != null
						&& s.getRetweetedStatus().getThumbnailPic().size() > 0 &&s.getRetweetedStatus().getThumbnailPic().get(0).size() > 0 ) {
					holder.redirect_thumbnail_pic_iv
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent intent = new Intent(context,
											WeiboImageActivity.class);
									Bundle bundle = new Bundle();
									bundle
											.putSerializable(
													"imgs",
													(Serializable) s
															.getRetweetedStatus()
															.getThumbnailPic());
									intent.putExtras(bundle);
									context.startActivity(intent);
								}
							});
					holder.redirect_thumbnail_pic_iv.setVisibility(View.VISIBLE);
					holder.redirect_thumbnail_pic_iv.setTag(s.getRetweetedStatus().getThumbnailPic().get(0).get(0));
					imageLoader.displayImage(s.getRetweetedStatus()
							.getThumbnailPic().get(0).get(0),
							holder.redirect_thumbnail_pic_iv, options);
				} else {
					holder.redirect_thumbnail_pic_iv.setVisibility(View.GONE);
				}
			} else {
				// Without a repost the whole block is hidden, so its inner views are left as they
				// were.
				holder.redirect_contain_lt.setVisibility(View.GONE);
			}
	
			// The source name gets a fixed prefix label; a null source or a null name falls back
			// to a fixed default label.
			if (s.getSource() != null && s.getSource().getName() != null) {
				holder.weibo_scource_tv
						.setText("来自：" + s.getSource().getName());
			} else {
				holder.weibo_scource_tv.setText("来自：网页");
			}
			// The comment label ends in two spaces to separate it from the repost label that
			// follows.
			holder.comment_count_tv.setText("评论("
					+ String.valueOf(s.getCommentsCount()).toString() + ")  ");
			holder.redirect_count_tv.setText("转发("
					+ String.valueOf(s.getRepostsCount()).toString() + ")");
		}
		
		return convertView;
	}
	
	/**
	 * Holds a row's child views, looked up once per inflated row and stored as that row's tag.
	 */
	class ViewHolder {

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
		TextView redirect_comment_tv;
		TextView redirect_forward_tv;
		ImageView iv_platform_icon;
		View redirect_contain_lt;
		View redirect_count_contain;
		ImageView iv_is_verified;
	}
	
	/**
	 * Swaps the list reference rather than copying items, so later changes the caller makes to the
	 * passed list show up on the next redraw.
	 */
	public void refreshData(LinkedList<Status> status) {
		this.status = status;
		this.notifyDataSetChanged();
	}

	public void setWeiboType(boolean weiboType) {
		this.weiboType = weiboType;
	}

	/**
	 * Keeps the caller's list reference and does not call notifyDataSetChanged, so rows already on
	 * screen keep their icons until the next redraw.
	 */
	public void setPlatForms(List<PlatformInfo> platformInfos) {
		this.platformInfos = platformInfos;
	}

}
