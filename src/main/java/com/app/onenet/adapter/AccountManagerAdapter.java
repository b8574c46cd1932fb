/*
 * Lists bound accounts using two row layouts chosen per item. Accounts of type 2 show article,
 * support and hit counts, and all others show weibo, fans and follow counts. getItemViewType
 * drives both the inflation and the holder cast in getView, so each type uses its own row layout
 * and holder. Each row loads its avatar and platform icon through the shared ImageLoader. Its
 * unbind button opens a confirmation dialog whose OK button calls AccountManager.unbindUser for
 * that row's account.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.AccountManager;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.FigureUtils;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class AccountManagerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	private List<UserInfo> userInfos;
	private ListView listView;
	private Context context;
	private AccountManager accountManager;

	public AccountManagerAdapter(Context context, List<UserInfo> userInfos, ListView listView, AccountManager accountManager) {
		this.context = context;
		this.userInfos = userInfos;
		this.layoutInflater = LayoutInflater.from(context);
		this.listView = listView;
		this.accountManager = accountManager;

		// Avatar options: the bundled portrait stands in while loading, for an empty URI and on
		// failure, and the result is drawn with RoundedBitmapDisplayer corners of 10.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.portrait).showImageForEmptyUri(R.drawable.portrait).showImageOnFail(R.drawable.portrait)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		// Platform icon options set no stub, empty-URI or failure image, so any fallback comes
		// from the code around each call.
		options2 = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		UserInfo user = userInfos.get(position);
		// Type 2 maps to 2 and every other type value to 1, so all non-2 accounts share the
		// standard layout.
		return user.getType().intValue() == 2 ? 2 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Returned view types must lie below this count; the values used are 1 and 2, and 0 is
		// never returned.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserInfo user = userInfos.get(position);
		ViewHolder holder = null;
		ViewHolder2 holder2 = null;
		// Computed once and reused for inflation, holder lookup and binding so the three agree;
		// the ListView recycles rows per type, so a given convertView carries the holder class
		// that matches this type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 2:
				holder2 = new ViewHolder2();
				convertView = layoutInflater.inflate(R.layout.account_list_item2, null);
				holder2.iv_account_icon = (ImageView) convertView.findViewById(R.id.iv_account_icon); // 账号头像
				holder2.iv_platform_icon = (ImageView) convertView.findViewById(R.id.iv_platform_icon); // 账号平台标识
				holder2.unlock = (Button) convertView.findViewById(R.id.unlock); // 解除绑定按钮
				holder2.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name); // 昵称
				holder2.tv_account_article_count = (TextView) convertView.findViewById(R.id.tv_account_article_count); // 文章数
				holder2.tv_account_support_count = (TextView) convertView.findViewById(R.id.tv_account_support_count); // 支持数
				holder2.tv_account_hit_count = (TextView) convertView.findViewById(R.id.tv_account_hit_count); // 点击数
				convertView.setTag(holder2);
				break;
			default:
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.account_list_item, null);
				holder.iv_account_icon = (ImageView) convertView.findViewById(R.id.iv_account_icon); // 账号头像
				holder.iv_platform_icon = (ImageView) convertView.findViewById(R.id.iv_platform_icon); // 账号平台标识
				holder.unlock = (Button) convertView.findViewById(R.id.unlock); // 解除绑定按钮
				holder.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name); // 昵称
				holder.tv_account_weibo_count = (TextView) convertView.findViewById(R.id.tv_account_weibo_count); // 微博数
				holder.tv_account_fans_count = (TextView) convertView.findViewById(R.id.tv_account_fans_count); // 粉丝数
				holder.tv_account_follow_count = (TextView) convertView.findViewById(R.id.tv_account_follow_count); // 关注数
				convertView.setTag(holder);
				break;
			}
		} else {
			switch (type) {
			case 2:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			default:
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}
		PlatformInfo pi = user.getPlatformInfo();
		switch (type) {
		case 2:
			if (pi != null && pi.getImg() != null) {
				int platformIconId = PicUtil.getImgIdByProxy(pi.getName() + "_s");
				// Uses the bundled drawable named after the platform plus "_s", or picicon when
				// the lookup returns 0, before the remote icon is requested.
				holder2.iv_platform_icon.setImageResource(platformIconId != 0 ? platformIconId : R.drawable.picicon);
				ImageLoader.getInstance().displayImage(pi.getIcon(), holder2.iv_platform_icon, options2);
			}
			// A null or empty avatar URL sets the portrait directly instead of going through the
			// loader.
			if (user.getUserIcon() != null && user.getUserIcon().length() > 0) {
				ImageLoader.getInstance().displayImage(user.getUserIcon(), holder2.iv_account_icon, options);
			} else {
				holder2.iv_account_icon.setImageResource(R.drawable.portrait);
			}
			holder2.tv_nick_name.setText(user.getNickName());
			// Null counts show 0; other values go through FigureUtils.formatDecimal as ints.
			holder2.tv_account_article_count.setText("文章:" + (user.getArticlesCount() == null ? "0" : FigureUtils.formatDecimal(user.getArticlesCount().intValue())));
			holder2.tv_account_support_count.setText("支持:" + (user.getSupportsCount() == null ? "0" : FigureUtils.formatDecimal(user.getSupportsCount().intValue())));
			holder2.tv_account_hit_count.setText("点击:" + (user.getHitsCount() == null ? "0" : FigureUtils.formatDecimal(user.getHitsCount().intValue())));
			// Replaced on every bind and capturing this call's final user, so on a recycled row
			// the button unbinds the account currently shown there.
			holder2.unlock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.showInfoDialog(context, context.getString(R.string.app_is_unbind), context.getString(R.string.app_title_info), context.getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dialog is dismissed before unbindUser runs, and only
									// this OK handler starts the unbind.
									dialog.dismiss();
									accountManager.unbindUser(user);
								}
							}, context.getString(R.string.cancel));
				}
			});
			break;
		default:
			if (pi != null && pi.getImg() != null) {
				// Final so the failure listener below can restore the same bundled icon.
				final int platformIconId = PicUtil.getImgIdByProxy(pi.getName() + "_s");
				holder.iv_platform_icon.setImageResource(platformIconId != 0 ? platformIconId : R.drawable.picicon);
				
				ImageLoader.getInstance().displayImage(pi.getIcon(), holder.iv_platform_icon, options2, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						ImageView iv = (ImageView) view;
						iv.setImageResource(platformIconId != 0 ? platformIconId : R.drawable.picicon);
					}
				});
			}

			if (user.getUserIcon() != null && user.getUserIcon().length() > 0) {
				ImageLoader.getInstance().displayImage(user.getUserIcon(), holder.iv_account_icon, options);
			} else {
				holder.iv_account_icon.setImageResource(R.drawable.portrait);
			}

			holder.tv_nick_name.setText(user.getNickName());
			// Same null-to-0 and formatDecimal rule as the type-2 counts.
			holder.tv_account_weibo_count.setText("微博:" + (user.getWeiboCount() == null ? "0" : FigureUtils.formatDecimal(user.getWeiboCount().intValue())));
			holder.tv_account_fans_count.setText("粉丝:" + (user.getFansCount() == null ? "0" : FigureUtils.formatDecimal(user.getFansCount().intValue())));
			holder.tv_account_follow_count.setText("关注:" + (user.getFriendsCount() == null ? "0" : FigureUtils.formatDecimal(user.getFriendsCount().intValue())));
			// Same confirmation flow as the type-2 row, bound to this row's user.
			holder.unlock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.showInfoDialog(context, context.getString(R.string.app_is_unbind), context.getString(R.string.app_title_info), context.getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									accountManager.unbindUser(user);
								}
							}, context.getString(R.string.cancel));
				}
			});
			break;
		}
		return convertView;
	}

	class ViewHolder2 {
		ImageView iv_account_icon; // 账号头像
		ImageView iv_platform_icon; // 账号平台标识
		Button unlock; // 解除绑定
		TextView tv_nick_name; // 昵称
		TextView tv_account_article_count; // 文章数
		TextView tv_account_support_count; // 支持数
		TextView tv_account_hit_count; // 点击数
	}

	class ViewHolder {
		ImageView iv_account_icon; // 账号头像
		ImageView iv_platform_icon; // 账号平台标识
		Button unlock; // 解除绑定
		TextView tv_nick_name; // 昵称
		TextView tv_account_weibo_count; // 微博数
		TextView tv_account_fans_count; // 粉丝数
		TextView tv_account_follow_count; // 关注数
	}
}
