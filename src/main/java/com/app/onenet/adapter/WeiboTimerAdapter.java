/*
 * Lists scheduled posts (WeiboTimer) in one row layout: text, formatted send time, and the first
 * attached image if there is one. showFirstList changes only how a row is shown, not which data it
 * reads. When true, the row shows a count of target accounts and hides the send-state label. When
 * false, it hides the count and fills the send-state label from a string resource with that same
 * count. Both modes read the same weiboTimers list, so the caller supplies the right list for the
 * chosen mode.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.WeiboTimerData;
import com.app.onenet.utils.StringUtils;
import com.app.onenet.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class WeiboTimerAdapter extends BaseAdapter {
	//是否显示未发送列表
	private boolean showFirstList = true;
	private Context context;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private List<WeiboTimerData.WeiboTimer> weiboTimers;

	public WeiboTimerAdapter(Context context,List<WeiboTimerData.WeiboTimer> weiboTimers,boolean showFirstList){
		this.context = context;
		this.weiboTimers = weiboTimers;
		this.inflater = LayoutInflater.from(context);
		this.showFirstList = showFirstList;
		// pic_temp is shown while loading, for an empty URL and on failure, and images fade in
		// over 300 ms.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.pic_temp).
				showImageForEmptyUri(R.drawable.pic_temp).showImageOnFail(R.drawable.pic_temp).
				resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).
				build();
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return weiboTimers != null ? weiboTimers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The list is non-null and non-empty here, but position is not range-checked, so a
		// position at or past the size throws. A null or empty list returns the position boxed as
		// an Integer instead of an item.
		return weiboTimers !=null&& weiboTimers.size()>0 ? weiboTimers.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(showFirstList){
			// Safe to read without a null check only because getCount returns 0 for a null list,
			// and the ListView asks only for positions below the count.
			WeiboTimerData.WeiboTimer weiboTimer = weiboTimers.get(position);
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.weibo_timer_list_item,null);
				holder.iv_timer_images = (ImageView) convertView.findViewById(R.id.iv_timer_image);
				holder.tv_timer_content = (TextView) convertView.findViewById(R.id.tv_timer_content);
				holder.tv_timer_time = (TextView) convertView.findViewById(R.id.tv_timer_time);
				holder.tv_timer_accounts = (TextView) convertView.findViewById(R.id.tv_timer_accounts);
				holder.tv_timer_send_state = (TextView) convertView.findViewById(R.id.tv_timer_send_state);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
            // Both visibilities are reset on every bind because the two modes share one layout and
            // holder, so a recycled view may have been set up in the other mode.
            holder.tv_timer_accounts.setVisibility(View.VISIBLE);
            holder.tv_timer_send_state.setVisibility(View.GONE);
			holder.tv_timer_content.setText(weiboTimer.content);
			holder.tv_timer_time.setText(TimeUtils.getStandardTime(weiboTimer.send_time));
			// Only the first image is shown, and the ImageView is hidden when there are no images
			// so the row shrinks.
			if(weiboTimer.imgs != null && weiboTimer.imgs.size()>0){
				holder.iv_timer_images.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(weiboTimer.imgs.get(0),holder.iv_timer_images,options);
			}else{
				holder.iv_timer_images.setVisibility(View.GONE);
			}
			// The count is the number of comma-separated ids: "12,34,56" gives 3, and "12,34,"
			// gives 2 because split drops trailing empty strings. When auth_ids is empty, the text
			// is left as it was, so a recycled row keeps its old count.
			if(!StringUtils.isEmpty(weiboTimer.auth_ids)){
				holder.tv_timer_accounts.setText(String.valueOf(weiboTimer.auth_ids.split(",").length));
			}
		}else{
			// This branch repeats the view setup above and differs only in which label it shows
			// and fills.
			WeiboTimerData.WeiboTimer weiboTimer = weiboTimers.get(position);
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.weibo_timer_list_item,null);
				holder.iv_timer_images = (ImageView) convertView.findViewById(R.id.iv_timer_image);
				holder.tv_timer_content = (TextView) convertView.findViewById(R.id.tv_timer_content);
				holder.tv_timer_time = (TextView) convertView.findViewById(R.id.tv_timer_time);
				holder.tv_timer_accounts = (TextView) convertView.findViewById(R.id.tv_timer_accounts);
				holder.tv_timer_send_state = (TextView) convertView.findViewById(R.id.tv_timer_send_state);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_timer_send_state.setVisibility(View.VISIBLE);
			holder.tv_timer_accounts.setVisibility(View.GONE);
			holder.tv_timer_content.setText(weiboTimer.content);
			holder.tv_timer_time.setText(TimeUtils.getStandardTime(weiboTimer.send_time));
			if(weiboTimer.imgs != null && weiboTimer.imgs.size()>0){
				holder.iv_timer_images.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(weiboTimer.imgs.get(0),holder.iv_timer_images,options);
			}else{
				holder.iv_timer_images.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(weiboTimer.auth_ids)){
				// The same comma count is passed as a string into the timer_success_info format
				// resource; with an empty auth_ids, the recycled label keeps its previous message.
				String message = String.format(context.getString(R.string.timer_success_info), String.valueOf(weiboTimer.auth_ids.split(",").length));
				holder.tv_timer_send_state.setText(message);
			}
		}

		return convertView;
	}
	class ViewHolder{
		ImageView iv_timer_images;
		TextView tv_timer_content;
		TextView tv_timer_time;
		TextView tv_timer_accounts;
		TextView tv_timer_send_state;
	}
	public boolean isShowFirstList() {
		return showFirstList;
	}

	/**
	 * Only updates the flag; visible rows change after the ListView is refreshed.
	 */
	public void setShowFirstList(boolean showFirstList) {
		this.showFirstList = showFirstList;
	}
}
