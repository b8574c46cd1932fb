/*
 * Lists reposts (Status) in the weibo_comment_list row layout, each row showing a verified badge,
 * the user's name, the converted time, an avatar and parsed text with clickable links. Unlike the
 * combined repost and comment adapter, it has no mode switch or avatar click handler. It passes
 * every avatar URL straight to ImageLoader and relies on its options for the placeholder. It reads
 * redirectList without null or range checks, so the list must be non-null and positions must be in
 * range.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.Status;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class WeiboRedirectListAdapter extends BaseAdapter {
	private List<Status> redirectList;
	private Context context;
	private DisplayImageOptions options;
	private ListView listView;

	private WeiboContentParser myWeiboContentParser;
	public WeiboRedirectListAdapter(Context context,List<Status> redirectList,ListView listView) {
		this.context=context;
		this.redirectList=redirectList;
		this.listView=listView;
		// The portrait drawable serves as the loading stub, the empty-URL image and the failure
		// image, so null or empty avatar URLs need no separate branch in getView.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.portrait).
				showImageForEmptyUri(R.drawable.portrait).showImageOnFail(R.drawable.portrait).
				resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();

	}

	@Override
	public int getCount() {
		// Requires a non-null list.
		return redirectList.size();
	}

	@Override
	public Object getItem(int position) {
		return redirectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The item is read before the view is prepared, and an out-of-range position throws
		// IndexOutOfBoundsException from List.get.
		Status status =redirectList.get(position);
		myWeiboContentParser = WeiboContentParser.getInstance(context);
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.weibo_comment_list,null);
			holder.person_pic=(ImageView) convertView.findViewById(R.id.person_iv);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.time=(TextView)convertView.findViewById(R.id.time);
			holder.commentContent=(TextView)convertView.findViewById(R.id.commentContnet);
			holder.isVerified=(ImageView) convertView.findViewById(R.id.iv_is_verified);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(status!=null){
			// Both visibility states are set because recycled rows keep the previous badge.
			if(status.getUser().isVerified()){
				holder.isVerified.setVisibility(View.VISIBLE);
			}
			else{
				holder.isVerified.setVisibility(View.GONE);
			}
			// Shows getName() where the other repost adapter shows getScreenName().
			holder.name.setText(status.getUser().getName());
			holder.time.setText(TimeUtils.converTime(status.getCreatedAtStamp()));
			// Empty or missing URLs fall through to showImageForEmptyUri, and
			// resetViewBeforeLoading clears the recycled image first.
			ImageLoader.getInstance().displayImage(status.getUser().getProfileImageUrl(), holder.person_pic, options);
			// LinkMovementMethod makes the parser's clickable spans respond to taps.
			holder.commentContent.setText(myWeiboContentParser.parse(status.getText(),Constants.AUTH_ID));
			holder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return convertView;
	}
	class ViewHolder{
		ImageView person_pic,isVerified;
		TextView name,time,commentContent,address;
	}
}
