/*
 * Shows a grid of user accounts. Each cell has a portrait, a platform badge and a semi-transparent
 * overlay that marks the account as not selected. Selection lives in the static checkedMap, keyed
 * by grid position. The constructor seeds it, and a click on a cell flips its entry and reports
 * the current selection through ChooseCallback. Accounts listed in ApplicationEx.expiredAccounts
 * cannot be toggled and only show a toast.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.Utils;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformAccountAdapter extends BaseAdapter {
	/**
	 * Must be non-null and keep the length it had at construction, because getView unboxes
	 * checkedMap.get(position) and a position with no entry would throw.
	 */
	private List<UserInfo> userInfos;
	/**
	 * Static, so it is shared by every instance and outlives the adapter. A new adapter clears it
	 * and writes keys 0 to n-1 of its own list.
	 */
	public static Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>(); 
	/**
	 * Called after every successful toggle, so it must be non-null by the time a cell is clicked.
	 */
	private ChooseCallback callback;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private Context context;
	private DisplayImageOptions options2;
	/**
	 * Layout inflated for each cell; its lt_contain view must be a FrameLayout whose child at
	 * index 2 is the overlay, since the click handler finds it that way.
	 */
	private int resource;
	private GridView gridView;
	
	public interface ChooseCallback{
		void doOption(List<UserInfo> userinfos);
	}
	
	public PlatformAccountAdapter(Context context, List<UserInfo> userInfos, List<String> defChoosed, int resource, GridView gridview, ChooseCallback cb) {
		this.context = context;
		this.userInfos = userInfos;
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.gridView = gridview;
		this.callback = cb;
		
		// Options for account portraits, with corners rounded by 10 px and the portrait drawable
		// for loading, empty URI and failure.
		options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.portrait)          // resource returned when loading or load failure.
        .showImageForEmptyUri(R.drawable.portrait)  //  resource returned when uri is null
        .showImageOnFail(R.drawable.portrait)       //  resource returned when uri failure
        .resetViewBeforeLoading(true)   // if you want to call imageView.setImageDrawable(null) before loading, set it to be true, otherwise false
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInRoundedBitmapDisplayer(10, 300))
        .build();
		
		// Options for platform icons, with no image for an empty URI or failure, because the
		// listener below restores the local badge on failure.
		options2 = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.portrait)          // resource returned when loading or load failure.
        .resetViewBeforeLoading(true)   // if you want to call imageView.setImageDrawable(null) before loading, set it to be true, otherwise false
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
		// Expired accounts start unselected and the rest selected, but a non-null defChoosed
		// overrides both. For accounts A (expired) and B, a null defChoosed gives {0:false,
		// 1:true}, while defChoosed = [A] gives {0:true, 1:false}.
		checkedMap.clear();
		for(int i=0;i<userInfos.size();i++){
			if(ApplicationEx.expiredAccounts.contains(userInfos.get(i).getAuthId())){
				checkedMap.put(i, false);
			}else{
				checkedMap.put(i, true);
			}
			if(defChoosed != null){
				if(defChoosed.contains(userInfos.get(i).getAuthId())){
					checkedMap.put(i, true);
				}else{
					checkedMap.put(i, false);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return userInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return userInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Captured as final so the click listener acts on the account bound at this position.
		final UserInfo userInfo = userInfos.get(position);
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(resource, null);
			viewHolder.account_icon_iv = (ImageView)convertView.findViewById(R.id.iv_account_icon);
			viewHolder.platform_icon_iv = (ImageView)convertView.findViewById(R.id.iv_platform_icon);
			viewHolder.contain_lt = convertView.findViewById(R.id.lt_contain);
			viewHolder.account_alpha_iv = (ImageView)convertView.findViewById(R.id.iv_account_alpha);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		if(!TextUtils.isEmpty(userInfo.getUserIcon())){
			ImageLoader.getInstance().displayImage(userInfo.getUserIcon(), viewHolder.account_icon_iv, options);
		}else{
			viewHolder.account_icon_iv.setImageResource(R.drawable.portrait);
		}
		PlatformInfo platformInfo = userInfo.getPlatformInfo();
		// The badge is set only when getImg is non-null. The local "_s" drawable is used, or
		// picicon when that lookup returns 0, and a remote icon then replaces it, with the same
		// local image put back if loading fails.
		if(platformInfo != null && platformInfo.getImg() != null){
			final int drawableId = PicUtil.getImgIdByProxy(platformInfo.getName()+"_s");
			viewHolder.platform_icon_iv.setImageResource(drawableId ==  0 ? R.drawable.picicon : drawableId);
			
			if(!TextUtils.isEmpty(platformInfo.getIcon())){
				ImageLoader.getInstance().displayImage(platformInfo.getIcon(), viewHolder.platform_icon_iv, options2, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason)
					{
						ImageView iv = (ImageView)view;
						iv.setImageResource(drawableId ==  0 ? R.drawable.picicon : drawableId);
					}
				});
			}
		}
		viewHolder.contain_lt.setTag(convertView);
		// Unselected cells show the account_alpha drawable, decoded again on every bind, rounded
		// by 10 px and drawn at alpha 200 of 255.
		if(!checkedMap.get(position)){
			viewHolder.account_alpha_iv.setImageBitmap(PicUtil.getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.account_alpha), 10));
			viewHolder.account_alpha_iv.setAlpha(200);
			viewHolder.account_alpha_iv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.account_alpha_iv.setVisibility(View.GONE);
		}
		// A click on an unexpired account flips its map entry, shows the overlay when it becomes
		// unselected or hides it when selected, then sends the full current selection to the
		// callback.
		viewHolder.contain_lt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(ApplicationEx.expiredAccounts.contains(userInfo.getAuthId())){
					Utils.showToast(context, "该帐号已经过期，请重新授权", false);
				}else{
					FrameLayout fl = (FrameLayout)v;
					ImageView albha = (ImageView)fl.getChildAt(2);
					albha.setImageBitmap(PicUtil.getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.account_alpha), 10));
					albha.setAlpha(200);
					if(checkedMap.get(position)){
						if(albha.getVisibility() == View.GONE){
							albha.setVisibility(View.VISIBLE);
						}else{
							albha.setVisibility(View.VISIBLE);
						}
						checkedMap.put(position, false);
						callback.doOption(getCheckedUsers());
					}else{
						albha.setVisibility(View.GONE);
						checkedMap.put(position, true);
						callback.doOption(getCheckedUsers());
					}
				}
				
			}
		});
		return convertView;
	}
	public class ViewHolder{
		public ImageView account_icon_iv;
		public ImageView platform_icon_iv;
		public  View contain_lt;
		public ImageView account_alpha_iv;
	}
	/**
	 * Returns the selected users. Their order follows HashMap iteration, not grid
	 * position.
	 */
	public List<UserInfo> getCheckedUsers(){
		// Each true entry's key is used as an index into userInfos, so every key in checkedMap
		// must be a valid position in this adapter's list.
		List<UserInfo> checkedUserInfos = new ArrayList<UserInfo>();
		for(Map.Entry<Integer, Boolean> m : checkedMap.entrySet()){
			if(m.getValue()){
				UserInfo user = userInfos.get(m.getKey());
				checkedUserInfos.add(user);
			}
		}
		return checkedUserInfos;
	}
}
