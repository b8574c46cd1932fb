/*
 * Binds a list of users to follower rows showing avatar, verified badge, screen name and follower
 * count. getView reuses rows through a ViewHolder tag and loads avatars through the shared
 * ImageLoader with rounded-corner options built once in the constructor. Blank avatar URLs skip
 * the loader entirely: any pending load for that view is cancelled and the portrait placeholder
 * shown, so a reused row cannot later display another user's picture.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.User;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class FansListAdapter extends BaseAdapter {

	private Context context;
	private List<User> fansList;
	private ListView listView;
	/**
	 * Shared by every row: portrait drawable for empty URL, failure and loading, disc caching,
	 * rounded corners with fade-in.
	 */
	private DisplayImageOptions options;

	
	public FansListAdapter(Context context,List<User> fansList,ListView listView) {
		this.context = context;
		this.fansList = fansList;
		this.listView = listView;
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.portrait)
        .showImageOnFail(R.drawable.portrait)
        .showStubImage(R.drawable.portrait)             //设置图片在下载期间显示的图片
        .resetViewBeforeLoading(true)
        .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInRoundedBitmapDisplayer(10, 300))//图片圆角,加载好后渐入
        .build();
	}

	@Override
	public int getCount() {
		return fansList.size();
	}

	@Override
	public Object getItem(int position) {
		return fansList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = fansList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fans_item_list, null);
			holder.person_pic = (ImageView) convertView
					.findViewById(R.id.person_iv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.fansCount = (TextView) convertView.findViewById(R.id.fanscount);
			holder.isVerified = (ImageView)convertView.findViewById(R.id.iv_is_verified);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches are needed because a reused row may still carry the badge from a verified
		// user.
		if(user.isVerified()){
			holder.isVerified.setVisibility(View.VISIBLE);
		}else{
			holder.isVerified.setVisibility(View.GONE);
		}

		
        // trim() makes a whitespace-only URL count as missing, e.g. "  " gives length 0 and falls
        // to the placeholder branch.
        if(user.getProfileImageUrl() != null && user.getProfileImageUrl().trim().length()>0){
        	holder.person_pic.setTag(user.getProfileImageUrl());
        	ImageLoader.getInstance().displayImage(user.getProfileImageUrl(), holder.person_pic, options);
        }else{
        	// Cancelling first stops a load started for this view's previous user from finishing
        	// later and replacing the placeholder.
        	ImageLoader.getInstance().cancelDisplayTask(holder.person_pic);
        	holder.person_pic.setImageResource(R.drawable.portrait);
        }
		holder.name.setText(user.getScreenName());	
		// The count is followed by 粉丝 ("fans"), e.g. 12 followers shows 12粉丝.
		holder.fansCount.setText(user.getFollowersCount() + "粉丝");

		return convertView;
	}

	/**
	 * Row view references found once per inflation and read back from the tag on reuse.
	 */
	class ViewHolder {
		ImageView person_pic;
		TextView name;
		TextView fansCount;
		ImageView isVerified;
	}

}
