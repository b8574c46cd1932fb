/*
 * Lists private-message conversations, showing for each one the other party, the verified badge,
 * the avatar, the screen name, the time and the text. The other party is the sender when msgbox is
 * 1 and the recipient otherwise, and the text gets a "我 ：" prefix in the second case. Rows are
 * recycled through a ViewHolder kept in the view tag. The constructor also attaches a
 * PauseOnScrollListener to the list view so image loading pauses while the user scrolls.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
import com.app.onenet.model.MessageUser;
import com.app.onenet.model.PrivateMessage;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

/**
 * 类说明:私信适配器
 */
public class MailListAdapter extends BaseAdapter {

	private Context context;
	private List<PrivateMessage> pmList;
	private ListView listView;

	private DisplayImageOptions options;

	public MailListAdapter(Context context, List<PrivateMessage> pmList, ListView listView) {
		this.context = context;
		this.pmList = pmList;
		this.listView = listView;

		// Portrait drawable for the stub, empty-URI and failure cases, with a disc cache, RGB_565
		// decoding and a rounded fade-in.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.portrait)
				.showImageOnFail(R.drawable.portrait).showStubImage(R.drawable.portrait)
				.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();

		// With pauseOnScroll true and pauseOnFling false, loads pause during touch scrolling but
		// not during flings; this replaces any scroll listener already set on the list.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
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
		PrivateMessage pm = pmList.get(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.mail_list_item, null);

			holder.person_pic = (ImageView) view.findViewById(R.id.person_iv);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.mail_content = (TextView) view.findViewById(R.id.mailcontent);
			holder.isVerified = (ImageView) view.findViewById(R.id.iv_is_verified);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		int type = pm.getMsgbox();

		MessageUser user = null;

		// msgbox 1 shows the sender, and any other value shows the recipient, so the row always
		// names the other party.
		if (type == 1) {
			user = pm.getFromUser();
		} else {
			user = pm.getToUser();
		}

		//设置是否为认证用户
		if (user.isVerified()) {
			holder.isVerified.setVisibility(View.VISIBLE);
		} else {
			holder.isVerified.setVisibility(View.GONE);
		}
		
		// A null or empty URL shows the portrait without going through the loader.
		if (user.getProfileImageUrl() != null && user.getProfileImageUrl().length() > 0) {

			ImageLoader.getInstance().displayImage(user.getProfileImageUrl(), holder.person_pic, options);
		} else {
			holder.person_pic.setImageResource(R.drawable.portrait);
		}

		// A final copy is needed so the anonymous listener can capture the user chosen above.
		final MessageUser headUser = user;
		holder.person_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到用户信息页面
				Intent intent = new Intent(context, WeiboPersonalInfoActivity.class);
				intent.putExtra("name", headUser.getName());
				intent.putExtra("authId", ApplicationEx.userInfo.getAuthId());
				context.startActivity(intent);
			}
		});

		holder.name.setText(user.getScreenName());
		holder.time.setText(TimeUtils.converTime(pm.getCreatedAtStamp()));
		// Matches the user choice above: for example, text "hi" in a non-1 message shows as "我
		// ：hi".
		if (type == 1) {
			holder.mail_content.setText(pm.getText());
		} else {
			holder.mail_content.setText("我 ：" + pm.getText());
		}
		return view;
	}

	/**
	 * Caches the child views of one inflated row.
	 */
	class ViewHolder {
		TextView name;
		TextView mail_content;
		ImageView person_pic;
		TextView time;
		ImageView isVerified;//是否为认证用户
	}

}
