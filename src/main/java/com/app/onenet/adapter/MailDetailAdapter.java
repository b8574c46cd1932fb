/*
 * Binds a conversation's private messages to rows in which one of two message layouts is shown and
 * the other is hidden, chosen by the message's msgbox value. Each row's views are inflated once
 * and cached in a ViewHolder stored as the view tag, and recycled rows are re-bound. Binding loads
 * the sender's avatar and the first thumbnail through the shared ImageLoader, parses the text with
 * WeiboContentParser, and formats the timestamp with TimeUtils. Per-row click listeners open
 * WeiboImageActivity with the message's thumbnail list, or WeiboPersonalInfoActivity with the
 * sender's name and the signed-in user's authId.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.activity.WeiboImageActivity;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.MessageUser;
import com.app.onenet.model.PrivateMessage;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.List;

/**
 * 类说明:私信详细界面消息适配器
 */
@SuppressWarnings("unchecked")
public class MailDetailAdapter extends BaseAdapter {
	
	private Context context;
	private List<PrivateMessage> pmList;
	private String currentName;
	/**
	 * Built once in the constructor and shared by avatar and thumbnail loads.
	 */
	private DisplayImageOptions options;
	private ListView listView;
	
	/**
	 * Re-fetched from getInstance at the start of every getView call rather than in the
	 * constructor.
	 */
	private WeiboContentParser myWeiboContentParser;//自定义微博内容解析器
	
	
	public MailDetailAdapter(Context context,List<PrivateMessage> pmList,String currentName,ListView listView) {
		this.context = context;
		this.pmList = pmList;
		this.currentName = currentName;
		this.listView = listView;
		
		// Shows the portrait drawable while loading, for an empty URI and on failure, clears the
		// view before each load, caches on disc, decodes as RGB_565 and fades in through the
		// rounded displayer.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.portrait)
		.showImageOnFail(R.drawable.portrait)
		.showStubImage(R.drawable.portrait)
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInRoundedBitmapDisplayer(10, 300))
		.build();
	}

	@Override
	public int getCount() {
		return pmList.size();
	}

	@Override
	public Object getItem(int position) {
		return pmList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		myWeiboContentParser = WeiboContentParser.getInstance(context);
		
		final PrivateMessage pm = pmList.get(position);
		ViewHolder holder = null;
		// A null view means there is nothing to recycle, so the layout is inflated and its child
		// lookups are cached; otherwise the holder is read back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.maildetail_list_item, null);
			
			holder.person_pic_one = (ImageView) view.findViewById(R.id.person_iv_one);
			holder.person_pic_two = (ImageView) view.findViewById(R.id.person_iv_two);
			holder.img_one = (ImageView) view.findViewById(R.id.myImage_one);
			holder.img_two = (ImageView) view.findViewById(R.id.myImage_two);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.mail_content_one = (FixTouchConsumeTextView) view.findViewById(R.id.myText_one);
			holder.mail_content_two = (FixTouchConsumeTextView) view.findViewById(R.id.myText_two);
			holder.type_one = (RelativeLayout) view.findViewById(R.id.msg_type_one);
			holder.type_two = (RelativeLayout) view.findViewById(R.id.msg_type_two);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
	
		
		// A value of 1 selects the first layout, and every other value, including 0, selects the
		// second.
		final int msgType = pm.getMsgbox();
		// The sender (from user) drives the avatar and profile link in both branches; getToUser is
		// not used here.
		final MessageUser user = pm.getFromUser();
		
		// A new listener is created on each bind and captures this position's pm, so a recycled
		// row opens the images of the message it now shows.
		View.OnClickListener imgClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WeiboImageActivity.class);
				Bundle bundle = new Bundle();
				// The whole thumbnail structure is passed under "imgs", not only the single URL
				// shown in the row, and the cast requires it to be Serializable at runtime.
				bundle.putSerializable("imgs", (Serializable) pm.getThumbnailPic());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		};
		
		final View.OnClickListener headPicClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到用户信息页面
				Intent intent = new Intent(context, WeiboPersonalInfoActivity.class);
				intent.putExtra("name", user.getName());
				// The profile screen receives the viewed user's name together with the authId of
				// the app's current user from ApplicationEx.userInfo.
				intent.putExtra("authId", ApplicationEx.userInfo.getAuthId());
				context.startActivity(intent);
			}
		};
		
		
		// Both layouts have their visibility set on every bind because a recycled row may still
		// show the other one.
		if (msgType == 1) {//收到的消息
			holder.type_one.setVisibility(View.VISIBLE);
			holder.type_two.setVisibility(View.GONE);
			
			// A null or empty URL skips the loader and sets the portrait directly.
			if (user.getProfileImageUrl() != null && user.getProfileImageUrl().length() > 0) {
				ImageLoader.getInstance().displayImage(user.getProfileImageUrl(), holder.person_pic_one, options);
			} else {
				holder.person_pic_one.setImageResource(R.drawable.portrait);
			}
			holder.person_pic_one.setOnClickListener(headPicClickListener);
			
			holder.mail_content_one.setText(myWeiboContentParser.parse(pm.getText(), Constants.AUTH_ID));
			// The link-aware movement method lets spans produced by the parser react to touches in
			// the custom text view.
			holder.mail_content_one.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
			
			// The image shows only when the outer list is non-null and its first inner list is
			// non-empty; for [[a, b]] the row displays a, and tapping it passes the whole list.
			if (pm.getThumbnailPic() != null && pm.getThumbnailPic().get(0).size() > 0) {
				holder.img_one.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pm.getThumbnailPic().get(0).get(0), holder.img_one, options);
				holder.img_one.setOnClickListener(imgClickListener);
			} else {
				// Hiding it stops a recycled row from keeping the previous message's thumbnail.
				holder.img_one.setVisibility(View.GONE);
			}
			
		} else {
			// This branch mirrors the msgbox == 1 branch using the second set of views.
			holder.type_two.setVisibility(View.VISIBLE);
			holder.type_one.setVisibility(View.GONE);
			
			if (user.getProfileImageUrl() != null && user.getProfileImageUrl().length() >0) {
				Log.e("", user.getProfileImageUrl());
				holder.person_pic_two.setTag(user.getProfileImageUrl());
				ImageLoader.getInstance().displayImage(user.getProfileImageUrl(), holder.person_pic_two, options);
			} else {
				holder.person_pic_two.setImageResource(R.drawable.portrait);
			}
			holder.person_pic_two.setOnClickListener(headPicClickListener);
			
			holder.mail_content_two.setText(myWeiboContentParser.parse(pm.getText(), Constants.AUTH_ID));
			holder.mail_content_two.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
			
			if (pm.getThumbnailPic() != null && pm.getThumbnailPic().get(0).size() > 0) {
				holder.img_two.setTag(pm.getThumbnailPic());
				holder.img_two.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pm.getThumbnailPic().get(0).get(0), holder.img_two, options);
				holder.img_two.setOnClickListener(imgClickListener);
			} else {
				// Hiding it stops a recycled row from keeping the previous message's thumbnail.
				holder.img_two.setVisibility(View.GONE);
			}
			
		}
		
	
		// Set outside both branches because the time view is shared by both layouts.
		holder.time.setText(TimeUtils.converTime(pm.getCreatedAtStamp()));
		
		return view;
	}
	

	/**
	 * Caches the child views of one inflated row, which holds both message layouts side by side.
	 */
	class ViewHolder {
		FixTouchConsumeTextView mail_content_one;
		FixTouchConsumeTextView mail_content_two;
		ImageView person_pic_one;
		ImageView person_pic_two;
		ImageView img_one;
		ImageView img_two;
		TextView time;
		
		RelativeLayout type_one;
		RelativeLayout type_two;
		
	}

}
