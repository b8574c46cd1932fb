/*
 * Lists the app's linked accounts, one row each, showing the platform icon, the user name and
 * avatar, totals for posts, fans and follows, and badges for new forwards, comments, fans and
 * messages. The platform record is read from DBHelper on each bind, keyed by the account's pid.
 * Null totals are shown as 0, and a badge is hidden when its count is null or 0. Two image option
 * sets are used: a plain fade for the platform icon, and portrait placeholders with a rounded fade
 * for the avatar.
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
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.MyAccount;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 类说明:账号管理适配器
 */
public class MyAccountAdapter extends BaseAdapter {

	private Context context;
	private List<MyAccount> myAccounts;
	private DBHelper dbHelper;

	/**
	 * Used for the platform icon: it has no placeholder drawables and a plain 300 ms fade.
	 */
	private DisplayImageOptions options;
	/**
	 * Used for the account avatar: it falls back to the portrait drawable and uses the rounded
	 * fade-in displayer.
	 */
	private DisplayImageOptions options2;

	private ListView listView;

	public MyAccountAdapter(Context context, List<MyAccount> myAccounts, ListView listView) {
		this.context = context;
		this.myAccounts = myAccounts;
		// Obtained from getInstance with the context and used in getView for platform lookups.
		dbHelper = DBHelper.getInstance(context);
		this.listView = listView;

		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

		options2 = new DisplayImageOptions.Builder().showStubImage(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait).showImageOnFail(R.drawable.portrait).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();
	}

	@Override
	public int getCount() {
		return myAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		return myAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MyAccount myAccount = myAccounts.get(position);
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.myaccount_item, null);

			holder.account_icon_iv = (ImageView) view.findViewById(R.id.iv_account_icon);
			holder.platform_icon_iv = (ImageView) view.findViewById(R.id.iv_platform_icon);
			holder.account_name_tv = (TextView) view.findViewById(R.id.tv_account_name);
			holder.account_weibo_count_tv = (TextView) view.findViewById(R.id.tv_account_weibo_count);
			holder.account_fans_count_tv = (TextView) view.findViewById(R.id.tv_account_fans_count);
			holder.account_follow_count_tv = (TextView) view.findViewById(R.id.tv_account_follow_count);

			holder.account_new_forward_count_tv = (TextView) view.findViewById(R.id.tv_account_new_forward_count);
			holder.account_new_comment_tv = (TextView) view.findViewById(R.id.tv_account_new_comment_count);
			holder.account_new_fans_count_tv = (TextView) view.findViewById(R.id.tv_account_new_fans_count);
			holder.account_new_message_count_tv = (TextView) view.findViewById(R.id.tv_account_new_message_count);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A database lookup runs on every bind, keyed by the pid's string form.
		PlatformInfo platformInfo = dbHelper.getPlatformInfo(myAccount.getPid().toString());
		// The icon is shown only when a record exists and its img field is non-null, although the
		// URL loaded comes from getIcon.
		if (platformInfo != null && platformInfo.getImg() != null) {
			// The local drawable, resolved from the platform name plus "_s", is set first, and
			// then the loader is asked to display the icon URL into the same view.
			int id = PicUtil.getImgIdByProxy(platformInfo.getName() + "_s");
			holder.platform_icon_iv.setImageResource(id);
			ImageLoader.getInstance().displayImage(platformInfo.getIcon(), holder.platform_icon_iv, options);
		} else {
			// Clearing the drawable keeps a recycled row from showing another account's platform
			// icon.
			holder.platform_icon_iv.setImageDrawable(null);
		}
		holder.account_name_tv.setText(myAccount.getUserName());
		// A null count shows as 0: for example, null gives "微博:0" and 12 gives "微博:12".
		holder.account_weibo_count_tv.setText("微博:" + (myAccount.getWeiboCount() == null ? "0" : myAccount.getWeiboCount()));

		holder.account_fans_count_tv.setText("粉丝:" + (myAccount.getFansCount() == null ? "0" : myAccount.getFansCount()));

		holder.account_follow_count_tv.setText("关注:" + (myAccount.getFriendsCount() == null ? "0" : myAccount.getFriendsCount()));

		// The count is turned into a string so that null and 0 both compare equal to "0".
		// INVISIBLE hides the badge but keeps its layout space; a count of 5 shows "5".
		String newforwardCount = myAccount.getNewForwardCount() == null ? "0" : "" + myAccount.getNewForwardCount();
		if (newforwardCount.equals("0")) {
			holder.account_new_forward_count_tv.setVisibility(View.INVISIBLE);
		} else {
			holder.account_new_forward_count_tv.setVisibility(View.VISIBLE);
			holder.account_new_forward_count_tv.setText(newforwardCount);
		}

		// Same rule as the forward badge: null or 0 hides it, and any other value is shown as
		// text.
		String newCommentCount = myAccount.getNewCommentCount() == null ? "0" : "" + myAccount.getNewCommentCount();
		if (newCommentCount.equals("0")) {
			holder.account_new_comment_tv.setVisibility(View.INVISIBLE);
		} else {
			holder.account_new_comment_tv.setVisibility(View.VISIBLE);
			holder.account_new_comment_tv.setText(newCommentCount);
		}

		// Same rule as the forward badge: null or 0 hides it, and any other value is shown as
		// text.
		String newFansCount = myAccount.getNewFansCount() == null ? "0" : "" + myAccount.getNewFansCount();
		if (newFansCount.equals("0")) {
			holder.account_new_fans_count_tv.setVisibility(View.INVISIBLE);
		} else {
			holder.account_new_fans_count_tv.setVisibility(View.VISIBLE);
			holder.account_new_fans_count_tv.setText(newFansCount);
		}

		// Same rule as the forward badge: null or 0 hides it, and any other value is shown as
		// text.
		String newMessageCount = myAccount.getNewMessageCount() == null ? "0" : "" + myAccount.getNewMessageCount();
		if (newMessageCount.equals("0")) {
			holder.account_new_message_count_tv.setVisibility(View.INVISIBLE);
		} else {
			holder.account_new_message_count_tv.setVisibility(View.VISIBLE);
			holder.account_new_message_count_tv.setText(newMessageCount);
		}

		holder.account_icon_iv.setTag(myAccount.getUserIcon());
		if (myAccount.getUserIcon() != null && myAccount.getUserIcon().length() > 0) {

			ImageLoader.getInstance().displayImage(myAccount.getUserIcon(), holder.account_icon_iv, options2);
		} else {
			// Cancelling any pending load on this view stops a request started for the row's
			// previous account from overwriting the portrait later.
			ImageLoader.getInstance().cancelDisplayTask(holder.account_icon_iv);
			holder.account_icon_iv.setImageResource(R.drawable.portrait);
		}
		return view;
	}

	/**
	 * Caches the child views of one inflated account row.
	 */
	class ViewHolder {
		ImageView account_icon_iv;

		ImageView platform_icon_iv;

		TextView account_name_tv;

		TextView account_weibo_count_tv;

		TextView account_fans_count_tv;

		TextView account_follow_count_tv;

		TextView account_fav_count_tv;

		TextView account_new_forward_count_tv;

		TextView account_new_comment_tv;

		TextView account_new_fans_count_tv;

		TextView account_new_message_count_tv;
	}

}
