/*
 * Lets the user tick which accounts to include, keeping each row position's tick in a static map
 * that the constructor seeds from the already-chosen accounts. getView binds each account's
 * avatar, platform icon, nickname and counts, and sets the checkbox from that map. It also
 * attaches a click handler to the row body. The handler edits the map so that at least one and at
 * most CHOOSENUM positions stay ticked, then rebinds the visible rows. Accounts whose authId is in
 * ApplicationEx.expiredAccounts show a status text instead of counts and cannot be toggled.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.Utils;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 账号选择list 的adapter
 */
public class AccountChooseAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Static, so every instance shares it and outside code can read it as the selection; keys are
	 * row positions, not accounts, and its insertion order decides which position is dropped at
	 * the limit.
	 */
	public static LinkedHashMap<Integer, Boolean> checkedMap = new LinkedHashMap<Integer, Boolean>();
	/**
	 * Set by the constructor to 2 when chooseCount is 2 and to 1 for any other value, including
	 * the 0 passed by the four-argument constructor.
	 */
	public static int CHOOSENUM; // 可选的账号数目
	private List<UserInfo> userInfos; // 账号列表
	private ListView listView;
	private DisplayImageOptions options;
	private Context context;

	public AccountChooseAdapter(Context mContext, List<UserInfo> userInfos, List<UserInfo> choosedUsers, ListView lv) {
		this(mContext, userInfos, choosedUsers, lv, 0);
	}

	/**
	 * @param userInfos 账号列表
	 * @param choosedUsers 已经选中的账号列表
	 * @param chooseCount 可选中的个数(2为2个,其余为1个)
	 */
	public AccountChooseAdapter(Context mContext, List<UserInfo> userInfos, List<UserInfo> choosedUsers, ListView lv, int chooseCount) {
		this.context = mContext;
		this.userInfos = userInfos;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.listView = lv;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.portrait).showImageForEmptyUri(R.drawable.portrait)
				.showImageOnFail(R.drawable.portrait).resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();// 设置图片在下载期间显示的图片

		// 已选中的账号为true,其余为false
		for (int i = 0; i < userInfos.size(); i++) {
			if (choosedUsers.contains(userInfos.get(i))) {
				checkedMap.put(i, true);
			} else {
				checkedMap.put(i, false);
			}
		}
		switch (chooseCount) {
		case 1:
			CHOOSENUM = 1;
			break;
		case 2:
			CHOOSENUM = 2;
			break;
		default:
			CHOOSENUM = 1;
			break;
		}

	}

	@Override
	public int getCount() {
		return this.userInfos.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.account_choose_list_item, null);
			holder.account_icon_iv = (ImageView) convertView.findViewById(R.id.iv_account_icon); // 账号头像
			holder.platform_icon_iv = (ImageView) convertView.findViewById(R.id.iv_platform_icon); // 账号平台标识
			holder.chart_choose_cb = (CheckBox) convertView.findViewById(R.id.cb_chart_choose); // 添加到曲线图
			holder.nick_name_tv = (TextView) convertView.findViewById(R.id.tv_nick_name); // 账号昵称
			holder.account_weibo_count_tv = (TextView) convertView.findViewById(R.id.tv_account_weibo_count); // 账号微博数
			holder.account_fans_count_tv = (TextView) convertView.findViewById(R.id.tv_account_fans_count); // 账号粉丝数
			holder.account_follow_count_tv = (TextView) convertView.findViewById(R.id.tv_account_follow_count); // 账号关注数
			holder.account_count_contain = convertView.findViewById(R.id.account_count_contain); // 账号统计数区域
			holder.account_state_tv = (TextView) convertView.findViewById(R.id.tv_account_state); // 账号状态
			holder.chart_choose_cb = (CheckBox) convertView.findViewById(R.id.cb_chart_choose); // 添加到曲线图
			holder.choose_main_contain = convertView.findViewById(R.id.rlt_choose_main_contain); // 选择的主体部分
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserInfo user = userInfos.get(position);
		ImageLoader.getInstance().displayImage(user.getUserIcon(), holder.account_icon_iv, options);

		PlatformInfo pi = user.getPlatformInfo();
		if (pi != null && pi.getImg() != null) {
			// The bundled drawable named after the platform plus "_s" is set first, then the
			// loader fetches pi.getIcon() into the same view with its default options.
			int imgId = PicUtil.getImgIdByProxy(pi.getName() + "_s");
			holder.platform_icon_iv.setImageResource(imgId);
			ImageLoader.getInstance().displayImage(pi.getIcon(), holder.platform_icon_iv);
		}

		holder.nick_name_tv.setText(user.getNickName());
		// A null count is shown as 0.
		holder.account_weibo_count_tv.setText("微博:" + (user.getWeiboCount() == null ? "0" : user.getWeiboCount()));
		holder.account_fans_count_tv.setText("粉丝:" + (user.getFansCount() == null ? "0" : user.getFansCount()));
		holder.account_follow_count_tv.setText("关注:" + (user.getFriendsCount() == null ? "0" : user.getFriendsCount()));
		// The checkbox only mirrors the map; taps are handled on choose_main_contain, and the
		// checkbox's own state is not read back here.
		holder.chart_choose_cb.setChecked(checkedMap.get(position));

		View.OnClickListener listner = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects ticked positions in map order. The constructor inserts keys in
				// ascending position, and re-putting a key keeps its place, so this list is sorted
				// by position.
				LinkedList<Integer> chooseItems = new LinkedList<Integer>();
				for (Map.Entry<Integer, Boolean> m : AccountChooseAdapter.checkedMap.entrySet()) {
					if (m.getValue()) {
						chooseItems.add(m.getKey());
					}
				}

				if (AccountChooseAdapter.checkedMap.get(position)) { // 已经选中了该账号
					// 至少选中一个账号
					if (chooseItems.size() <= 1) {
						Utils.showToast(context, "至少选择一个帐号！", false);
					} else {
						// 取消勾选该账号
						AccountChooseAdapter.checkedMap.put(position, false);
					}
				} else { // 没选中

					// 选中个数已达到最大个数时，取消最先选中的账号
					if (chooseItems.size() == AccountChooseAdapter.CHOOSENUM) {
						AccountChooseAdapter.checkedMap.put(chooseItems.getFirst(), false);
					}

					// 勾选该账号
					AccountChooseAdapter.checkedMap.put(position, true);
				}
				// Rebinds visible rows so every checkbox, including one unticked on another row,
				// reflects the map.
				notifyDataSetChanged();
			}
		};

		// Both branches set every property they touch because a recycled row may come from an
		// account in the other state; expired rows get no click handler, so their tick cannot
		// change.
		if (ApplicationEx.expiredAccounts.contains(user.getAuthId())) { // 该账号授权过期
			holder.account_state_tv.setVisibility(View.VISIBLE);
			holder.account_count_contain.setVisibility(View.GONE);
			holder.chart_choose_cb.setEnabled(false);
			holder.choose_main_contain.setOnClickListener(null);
		} else {
			holder.account_state_tv.setVisibility(View.GONE);
			holder.account_count_contain.setVisibility(View.VISIBLE);
			holder.chart_choose_cb.setEnabled(true);
			holder.choose_main_contain.setOnClickListener(listner);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView account_icon_iv; // 账号头像
		ImageView platform_icon_iv; // 账号平台标识
		TextView nick_name_tv; // 昵称
		TextView account_weibo_count_tv; // 微博数
		TextView account_fans_count_tv; // 粉丝数
		TextView account_follow_count_tv; // 关注数
		CheckBox chart_choose_cb; // 添加到曲线图
		View account_count_contain;
		TextView account_state_tv;
		View choose_main_contain;
	}
}
