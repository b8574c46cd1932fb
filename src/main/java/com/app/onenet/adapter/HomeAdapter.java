/*
 * Builds the rows of a home list: the user's accounts first, then one header row, then one row per
 * available platform. getCount, getItemViewType, getItem and getView share one position scheme in
 * which accounts take indices 0 to n-1, the header sits at index n (the account count, or 0 when
 * there is no account list) and platforms fill the rest. getView inflates one of four layouts the
 * first time a row type is needed and caches its child views in a holder kept as the view's tag.
 * Each bind then fills counts, reminder badges and icons, loading remote images through Universal
 * Image Loader after a local drawable is shown. The account list can be replaced through
 * setUserInfos, while the platform list reference is set only in the constructor.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.FigureUtils;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Type constants must stay in the range 0 to LAYOUT_COUNT-1, because ListView keeps one recycle
 * pool per value returned by getItemViewType.
 */
public class HomeAdapter extends BaseAdapter{
	private final  int TYPE_0 = 0;
	private final  int TYPE_1 = 1;
	private final  int TYPE_2 = 2;
	private final  int TYPE_3 = 3;
	/**
	 * Must equal the number of distinct TYPE_ values (four); a smaller value would let
	 * getItemViewType return an index outside the recycler's pools.
	 */
	private final  int LAYOUT_COUNT = 4;
	private Context context;
	//账号列表
	private List<UserInfo> userInfos;
    //平台列表
	private List<PlatformInfo> platformInfos;
	
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	private XListView listView;
	
	/**
	 * The platform list must be non-null, since getCount and the platform rows call it
	 * unconditionally; the account list may be null, which yields only the header plus platform
	 * rows. Both lists are kept by reference, not copied.
	 */
	public HomeAdapter(Context context, XListView lv,List<UserInfo> userInfos,final List<PlatformInfo> platformInfos){
		this.context = context;
		this.userInfos = userInfos;
		this.listView = lv;
		this.platformInfos=platformInfos;
		
		inflater = LayoutInflater.from(context);
		// Avatar options: resetting before loading keeps a recycled row from briefly showing the
		// previous account's avatar, RGB_565 stores 2 bytes per pixel with no alpha, and the
		// displayer rounds the corners with radius 10.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.portrait)          // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.portrait)  // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.portrait)       // 设置图片加载或解码过程中发生错误显示的图片	
		.resetViewBeforeLoading(true)  // 设置图片在下载前是否重置,复位
		.cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY)// 比例缩放
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();   // 构建完成
		
		// Used for platform icons. It has no stub or failure image and does not reset the view,
		// so the local icon that each row or its listener sets shows while loading and stays on failure.
		options2 = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)  // 设置图片在下载前是否重置,复位
		.cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY)// 比例缩放
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();	
	}
	

	/**
	 * One extra row is always counted for the header. Example: 2 accounts and 3 platforms give 2 +
	 * 3 + 1 = 6 rows; with a null account list and 3 platforms the count is 4.
	 */
	@Override
	public int getCount() {
		if(userInfos == null){
			return platformInfos.size()+1;
		}
		return userInfos.size() + platformInfos.size() + 1;
	}
	
	/**
	 * Accounts map by their own type: 2 gives TYPE_3, while 1, any other value or a null entry
	 * gives TYPE_2. The position equal to the account count is the header (TYPE_0) and every later
	 * position is a platform (TYPE_1).
	 */
	@Override
	public int getItemViewType(int position) {
		int ret = 0;
		if(userInfos == null){
			ret =  position == 0 ? TYPE_0: TYPE_1;
		}else{
			if(position < userInfos.size()){
				UserInfo userInfo = userInfos.get(position);
				ret =  userInfo != null && userInfo.getType() == 1 ? TYPE_2 : (userInfo != null && userInfo.getType() == 2 ? TYPE_3 :TYPE_2 );
			}else{
				// With 2 accounts, position 2 is the header and positions 3 and beyond are
				// platforms.
				ret = position == userInfos.size() ? TYPE_0 : TYPE_1;
			}
		}
		return ret;
	}
	
	@Override
    public int getViewTypeCount() {
        return LAYOUT_COUNT;
    }

	/**
	 * Returns a UserInfo for account rows, the Integer position for the header row, and a
	 * PlatformInfo for platform rows, so callers must check the runtime type. An empty account
	 * list falls through to the second branch, which gives the same mapping as the first with a
	 * size of 0.
	 */
	@Override
	public Object getItem(int position) {
		    if(userInfos != null && userInfos.size()>0)
		    {
		    	 if(position<userInfos.size()) 
				    	return userInfos.get(position);
			     if(position==userInfos.size()) 
				    	return position;
			     return platformInfos.get(position-userInfos.size()-1);
		    }  
		    if(position==0) return position;
		    return platformInfos.get(position-1);
	}

	/**
	 * Ids are positions, so an item's id shifts when the account list grows or shrinks.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		ViewHolder viewHolder = null;
		AccountViewHolder accountViewHolder = null;
		Account2ViewHolder account2ViewHolder=null;
		PlatformViewHolder platformViewHolder = null;
		// The type is computed once and drives both inflation and binding. ListView only passes
		// back a convertView from the same type's pool, so the tag cast in the else branch matches
		// the holder created here.
		final int type = getItemViewType(position);
		if(convertView == null){
			switch(type){
				case TYPE_0:
					// The header layout is static: it gets no holder, no tag and no binding below.
					convertView = inflater.inflate(R.layout.platform, parent,false);
					break;
				case TYPE_1:
					convertView = inflater.inflate(R.layout.platform_list_item, parent,false);
					platformViewHolder = new PlatformViewHolder();
					platformViewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_platform_icon);
					platformViewHolder.textView = (TextView)convertView.findViewById(R.id.tv_platform_tip);
					platformViewHolder.platform_info_tv= (TextView)convertView.findViewById(R.id.tv_platform_info);
					convertView.setTag(platformViewHolder);
					break;
				case TYPE_2:
					convertView = inflater.inflate(R.layout.myaccount_item, parent,false);
					accountViewHolder = new AccountViewHolder();
					accountViewHolder.iv_account_icon = (ImageView)convertView.findViewById(R.id.iv_account_icon);
					accountViewHolder.iv_platform_icon = (ImageView)convertView.findViewById(R.id.iv_platform_icon);
					accountViewHolder.tv_account_name = (TextView)convertView.findViewById(R.id.tv_account_name);
					accountViewHolder.tv_account_weibo_count = (TextView)convertView.findViewById(R.id.tv_account_weibo_count);
					accountViewHolder.tv_account_fans_count = (TextView)convertView.findViewById(R.id.tv_account_fans_count);
					accountViewHolder.tv_account_follow_count = (TextView)convertView.findViewById(R.id.tv_account_follow_count);
					accountViewHolder.remind_layout=(TableLayout)convertView.findViewById(R.id.remind_tl);
					accountViewHolder.account_state = (TextView)convertView.findViewById(R.id.account_state);
						accountViewHolder.tv_account_new_forward_count =(TextView)convertView.findViewById(R.id.tv_account_new_forward_count);
						accountViewHolder.tv_account_new_comment = (TextView)convertView.findViewById(R.id.tv_account_new_comment_count);
						accountViewHolder.tv_account_new_fans_count  = (TextView)convertView.findViewById(R.id.tv_account_new_fans_count);
						accountViewHolder.tv_account_new_message_count = (TextView)convertView.findViewById(R.id.tv_account_new_message_count);
					
					convertView.setTag(accountViewHolder);
					break;
				case TYPE_3:
					convertView = inflater.inflate(R.layout.myaccount_item_2, parent,false);
					account2ViewHolder = new Account2ViewHolder();
					account2ViewHolder.iv_account_icon = (ImageView)convertView.findViewById(R.id.iv_account_icon);
					account2ViewHolder.iv_platform_icon= (ImageView)convertView.findViewById(R.id.iv_platform_icon);
					account2ViewHolder.tv_account_name = (TextView)convertView.findViewById(R.id.tv_account_name);
					account2ViewHolder.tv_account_article_count = (TextView)convertView.findViewById(R.id.tv_account_article_count);
					account2ViewHolder.tv_account_support_count= (TextView)convertView.findViewById(R.id.tv_account_support_count);
					account2ViewHolder.tv_account_hit_count = (TextView)convertView.findViewById(R.id.tv_account_hit_count);
					account2ViewHolder.remind_layout=(TableLayout)convertView.findViewById(R.id.remind_tl);
					account2ViewHolder.account_state = (TextView)convertView.findViewById(R.id.account_state);
						account2ViewHolder.tv_account_new_support_count=(TextView)convertView.findViewById(R.id.tv_account_new_support_count);
						account2ViewHolder.tv_account_new_comment = (TextView)convertView.findViewById(R.id.tv_account_new_comment_count);
						account2ViewHolder.tv_account_new_visit_count =(TextView)convertView.findViewById(R.id.tv_account_new_visit_count);
						account2ViewHolder.tv_account_new_message_count = (TextView)convertView.findViewById(R.id.tv_account_new_message_count);
				    					
					convertView.setTag(account2ViewHolder);
					break;
				}
			
		} else {
			switch(type){
			case TYPE_0:
				// The header's tag is never set, so this holder is null; nothing reads it because
				// TYPE_0 is not bound.
				viewHolder = (ViewHolder)convertView.getTag();
				Log.e("convertView !!!!!!= ", "NULL TYPE_0");
				break;
			case TYPE_1:
				platformViewHolder = (PlatformViewHolder)convertView.getTag();
				Log.e("convertView !!!!!!= ", "NULL TYPE_1");
				break;
			case TYPE_2:
				accountViewHolder = (AccountViewHolder)convertView.getTag();
				Log.e("convertView !!!!!!= ", "NULL TYPE_2");
				break;
			case TYPE_3:
				account2ViewHolder = (Account2ViewHolder)convertView.getTag();
				Log.e("convertView !!!!!!= ", "NULL TYPE_3");
				break;
			}
		} 
		
		switch(type){
			case TYPE_1:
				// The platform index skips the accounts and the header. Example: with 2 accounts,
				// position 4 gives 4 - 2 - 1 = 1, the second platform; with no account list,
				// position 3 gives index 2.
				PlatformInfo info = platformInfos.get(position - (userInfos != null ? userInfos.size() : 0) -1);
				platformViewHolder.textView.setText(info.getSname());
				platformViewHolder.platform_info_tv.setText("输入"+info.getSname()+"账号密码管理账号");
				// Without a remote image URL only a local icon is shown, falling back to
				// platform_temp when no drawable matches the name.
				if(TextUtils.isEmpty(info.getImg())){
					// The code treats a result of 0 as "no bundled drawable for this name".
					final int drawableId = PicUtil.getImgIdByProxy(info.getName());
					platformViewHolder.imageView.setImageResource(drawableId != 0 ? drawableId : R.drawable.platform_temp);
				}else{
					final int drawableId = PicUtil.getImgIdByProxy(info.getName());
					// The local icon (or picicon) is set first so the row shows something while
					// the remote image loads; options2 does not reset the view.
					platformViewHolder.imageView.setImageResource(drawableId != 0 ? drawableId : R.drawable.picicon);
		   			// drawableId is final so the anonymous listener can capture it. The listener
		   			// puts the local icon back when loading starts and when it fails, falling back
		   			// to ic_temp rather than picicon when no local drawable exists.
		   			ImageLoader.getInstance().displayImage(info.getImg(), 
		   					platformViewHolder.imageView, 
		   					options2, new SimpleImageLoadingListener(){
		   						@Override
		   						public void onLoadingStarted(String imageUri, View view) {
		   							ImageView img = (ImageView)view;
		   							img.setImageResource(drawableId != 0 ? drawableId : R.drawable.ic_temp);
		   						}
		   						
		   						@Override
		   						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		   							ImageView img = (ImageView)view;
		   							img.setImageResource(drawableId != 0 ? drawableId : R.drawable.ic_temp);
		   						}
		   			});
				}
				break;			
			case TYPE_2:
				Log.d("", position+" userinfos="+userInfos.size());
				// Account rows use the position directly, since accounts occupy the first indices.
				UserInfo userInfo = userInfos.get(position);
				PlatformInfo platformInfo = userInfo.getPlatformInfo();
				// The condition checks getImg, but the URL passed to the loader is getIcon; the
				// local icon uses the platform name with an "_s" suffix.
				if(platformInfo != null && platformInfo.getImg() != null){
					final int drawableId = PicUtil.getImgIdByProxy(platformInfo.getName()+"_s");
					accountViewHolder.iv_platform_icon.setImageResource(drawableId != 0 ? drawableId : R.drawable.picicon);
		   			ImageLoader.getInstance().displayImage(platformInfo.getIcon(), 
			   					accountViewHolder.iv_platform_icon, 
			   					options2, new SimpleImageLoadingListener(){
			   						@Override
			   						public void onLoadingStarted(String imageUri, View view) {
			   							ImageView img = (ImageView)view;
			   							img.setImageResource(drawableId != 0 ? drawableId : R.drawable.picicon);
			   						}
			   						
			   						@Override
			   						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			   							ImageView img = (ImageView)view;
			   							img.setImageResource(drawableId != 0 ? drawableId : R.drawable.picicon);
			   						}
			   				});
				}else{
					// Clearing is needed because a recycled row may still hold another account's
					// platform icon.
					accountViewHolder.iv_platform_icon.setImageDrawable(null);
				}
				// A non-empty avatar URL loads with the rounded avatar options; otherwise the
				// bundled portrait is set directly, replacing whatever the recycled view showed.
				if(userInfo.getUserIcon() != null && userInfo.getUserIcon().length() > 0){
		   			ImageLoader.getInstance().displayImage(userInfo.getUserIcon(), accountViewHolder.iv_account_icon, options);
				}else{
					accountViewHolder.iv_account_icon.setImageResource(R.drawable.portrait);
				}
		   		accountViewHolder.tv_account_name.setText(userInfo.getNickName());
		   		// A null count shows "0"; any other value is formatted by
		   		// FigureUtils.formatDecimal.
		   		accountViewHolder.tv_account_weibo_count.setText("微博:" +(userInfo.getWeiboCount() == null ? "0" :FigureUtils.formatDecimal(userInfo.getWeiboCount())));
		   		accountViewHolder.tv_account_fans_count.setText("粉丝:" +(userInfo.getFansCount() == null ? "0" : 
		   			FigureUtils.formatDecimal(userInfo.getFansCount())));
		   		accountViewHolder.tv_account_follow_count.setText("关注:" +(userInfo.getFriendsCount() == null ? "0" : 
		   			FigureUtils.formatDecimal(userInfo.getFriendsCount())));
		   			
		   		//账号的提醒数
		   		if(ApplicationEx.expiredAccounts.contains(userInfo.getAuthId())){//账号过期
		   			// Expired accounts, whose auth id is in the application-wide set, hide the
		   			// whole reminder table and show the state label instead; both visibilities are
		   			// set on every bind because views are recycled.
		   			accountViewHolder.remind_layout.setVisibility(TextView.GONE);
		   			accountViewHolder.account_state.setVisibility(TextView.VISIBLE);
		   		}else{
		   			accountViewHolder.remind_layout.setVisibility(TextView.VISIBLE);
		   			accountViewHolder.account_state.setVisibility(TextView.GONE);
		   			// getRemind() is read without a null check, so non-expired accounts need a
		   			// non-null reminder object. Each badge is shown only when its value's string
		   			// form is not "0". For example, 3 shows "3", while null or 0 hides it.
		   			String new_count=userInfo.getRemind().getAts()==null?"0":userInfo.getRemind().getAts()+"";
		   		    if(new_count.equals("0")){
		   		    	// INVISIBLE rather than GONE keeps the badge's space, so the other table
		   		    	// cells do not shift when one count is empty.
		   		    	accountViewHolder.tv_account_new_forward_count.setVisibility(TextView.INVISIBLE);
		   		    }
		   		    else{
		   		    	accountViewHolder.tv_account_new_forward_count.setVisibility(TextView.VISIBLE);
		   			accountViewHolder.tv_account_new_forward_count.setText(new_count );
		   		    }
		   		   new_count=userInfo.getRemind().getComments()==null?"0":userInfo.getRemind().getComments()+"";
		   		     if(new_count.equals("0")){
			   		    	accountViewHolder.tv_account_new_comment.setVisibility(TextView.INVISIBLE);
			   		    }
			   		    else{
			   		    	accountViewHolder.tv_account_new_comment.setVisibility(TextView.VISIBLE);
			   		    	accountViewHolder.tv_account_new_comment.setText(new_count);
			   		    }
		   		    
		   	    new_count=userInfo.getRemind().getFans()==null?"0":userInfo.getRemind().getFans()+"";
		   	     if(new_count.equals("0")){
		  		    	accountViewHolder.tv_account_new_fans_count.setVisibility(TextView.INVISIBLE);
		  		    }
		  		    else{
		  		    	accountViewHolder.tv_account_new_fans_count.setVisibility(TextView.VISIBLE);
		  		    	accountViewHolder.tv_account_new_fans_count.setText(new_count);
		  		    }
		   		new_count=userInfo.getRemind().getMessages()==null?"0":userInfo.getRemind().getMessages()+"";
		   		 if(new_count.equals("0")){
			 		    	accountViewHolder.tv_account_new_message_count.setVisibility(TextView.INVISIBLE);
			 		    }
			 		    else{
			 		    	accountViewHolder.tv_account_new_message_count.setVisibility(TextView.VISIBLE);
			 		    	accountViewHolder.tv_account_new_message_count.setText(new_count);
			 		    }
		   		}		   		
				break;
			case TYPE_3:
				Log.d("", position+" userinfos="+userInfos.size());
				// Same binding as TYPE_2, but with article, support and hit counts and a different
				// set of reminder badges.
				UserInfo userInfo2 = userInfos.get(position);
				PlatformInfo platformInfo2 = userInfo2.getPlatformInfo();
				if(platformInfo2 != null && platformInfo2.getImg() != null){
					final int drawableId = PicUtil.getImgIdByProxy(platformInfo2.getName()+"_s");
					account2ViewHolder.iv_platform_icon .setImageResource(drawableId != 0 ? drawableId : R.drawable.picicon);
					// No listener is passed here, and options2 has no stub, failure image or
					// reset, so the local icon set just above stays if the download fails.
					ImageLoader.getInstance().displayImage(platformInfo2.getIcon(), account2ViewHolder.iv_platform_icon,options2);
				}else{
					account2ViewHolder.iv_platform_icon.setImageDrawable(null);
				}
				if(userInfo2.getUserIcon() != null && userInfo2.getUserIcon().length() > 0){
					account2ViewHolder.iv_account_icon.setTag(userInfo2.getUserIcon ());
		   			ImageLoader.getInstance().displayImage(userInfo2.getUserIcon(), account2ViewHolder.iv_account_icon, options);
				}else{
					account2ViewHolder.iv_account_icon.setImageResource(R.drawable.portrait);
				}
				
		   		account2ViewHolder.tv_account_name.setText(userInfo2.getNickName());
		   		account2ViewHolder.tv_account_article_count.setText("文章:" +(userInfo2.getArticlesCount() == null ? "0" :FigureUtils.formatDecimal(userInfo2.getArticlesCount())));
		   		account2ViewHolder.tv_account_support_count.setText("支持:" +(userInfo2.getSupportsCount() == null ? "0" : 
		   			FigureUtils.formatDecimal(userInfo2.getSupportsCount())));
		   		account2ViewHolder.tv_account_hit_count.setText("点击:" +(userInfo2.getHitsCount() == null ? "0" : 
			   			FigureUtils.formatDecimal(userInfo2.getHitsCount())));
			   			
			 	//账号的提醒数
			   		if(ApplicationEx.expiredAccounts.contains(userInfo2.getAuthId())){//账号过期
			   			account2ViewHolder.remind_layout.setVisibility(TextView.GONE);
			   			account2ViewHolder.account_state.setVisibility(TextView.VISIBLE);
			   		
			   		}else {
			   			account2ViewHolder.remind_layout.setVisibility(TextView.VISIBLE);
			   			account2ViewHolder.account_state.setVisibility(TextView.GONE);
			   			// The badges here are supports, comments, visits and messages, each hidden
			   			// when its string form is "0".
			   			String new_count=userInfo2.getRemind().getSupports()==null?"0":userInfo2.getRemind().getSupports()+"";
			   		     if(new_count.equals("0")){
			   		    	account2ViewHolder.tv_account_new_support_count.setVisibility(TextView.INVISIBLE);
			   		    }
			   		    else{
			   		    	account2ViewHolder.tv_account_new_support_count.setVisibility(TextView.VISIBLE);
			   		    	account2ViewHolder.tv_account_new_support_count.setText(new_count);
			   		    }
			   		   new_count=userInfo2.getRemind().getComments()==null?"0":userInfo2.getRemind().getComments()+"";
			   		     if(new_count.equals("0")){
				   		    	account2ViewHolder.tv_account_new_comment.setVisibility(TextView.INVISIBLE);
				   		    }
				   		    else{
				   		    	account2ViewHolder.tv_account_new_comment.setVisibility(TextView.VISIBLE);
				   		    	account2ViewHolder.tv_account_new_comment.setText(new_count);
				   		    }
			   		    
			   	       new_count=userInfo2.getRemind().getVisits()==null?"0":userInfo2.getRemind().getVisits()+"";
			   		 if(new_count.equals("0")){
			    		    	account2ViewHolder.tv_account_new_visit_count.setVisibility(TextView.INVISIBLE);
			    		    }
			    		    else{
			    		    	account2ViewHolder.tv_account_new_visit_count.setVisibility(TextView.VISIBLE);
			    		    	account2ViewHolder.tv_account_new_visit_count.setText(new_count);
			    		    }				    		    
			   		     new_count=userInfo2.getRemind().getMessages()==null?"0":userInfo2.getRemind().getMessages()+"";
			   		 if(new_count.equals("0")){
			 		    	account2ViewHolder.tv_account_new_message_count.setVisibility(TextView.INVISIBLE);
			 		    }
			 		    else{
			 		    	account2ViewHolder.tv_account_new_message_count.setVisibility(TextView.VISIBLE);
			 		    	account2ViewHolder.tv_account_new_message_count.setText(new_count);
			 		    }				   		 				   		    
			   		}
				break;
			// Header rows need no binding, since their layout is shown as inflated.
			case TYPE_0:									
			}
		
	   return convertView;
	}
	
	public class ViewHolder {
		TextView textView;
	}
	
	/**
	 * Child views of a platform row, looked up once at inflation and reused on every rebind.
	 */
	public class PlatformViewHolder {
		ImageView imageView;
		TextView textView;
		TextView platform_info_tv;
	}
	
	/**
	 * Child views of a TYPE_2 account row, stored as the row's tag and read back when the row is
	 * recycled.
	 */
	public class AccountViewHolder {
		ImageView iv_account_icon;
		ImageView iv_platform_icon;
		TextView tv_account_name;
		TextView tv_account_weibo_count;
		TextView tv_account_fans_count;
		TextView tv_account_follow_count;
		TextView tv_account_fav_count;
		TextView tv_account_new_forward_count;
		TextView tv_account_new_comment;
		TextView tv_account_new_fans_count;
		TextView tv_account_new_message_count;
		TextView account_state;
		TableLayout remind_layout;
	}
	
	/**
	 * Child views of a TYPE_3 account row, which uses its own layout with article, support and hit
	 * fields.
	 */
	public class Account2ViewHolder{
		ImageView iv_account_icon;
		ImageView iv_platform_icon;
		TextView tv_account_name;
		TextView tv_account_article_count;
		TextView tv_account_support_count;
		TextView tv_account_hit_count;
		TextView tv_account_fav_count;
		TextView tv_account_new_support_count;
		TextView tv_account_new_comment;
		TextView tv_account_new_visit_count;
		TextView tv_account_new_message_count;
		TextView account_state;
		TableLayout remind_layout;
	}
	
	/**
	 * Only swaps the reference; the list does not redraw until the caller calls
	 * notifyDataSetChanged. Passing null switches the layout to the header at position 0 followed
	 * by the platform rows.
	 */
	public void setUserInfos(List<UserInfo> uis){
		this.userInfos = uis;
	}
	
}
