/*
 * Shows picture URLs in a GridView as tappable thumbnails and keeps one selection flag per picture
 * in checkStatus, index-aligned with picUrls. The constructor seeds the flags from a list of
 * preselected URLs; in single-choice mode only the first picture can start chosen. A tap calls
 * changeState, which updates the flags and triggers a redraw where the checked overlay follows
 * them. Thumbnails come from the AsynImageLoader singleton, and the grid passed in is searched by
 * URL tag to place a finished load.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.onenet.R;
import com.app.onenet.utils.AsynImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewWeiboPicsAdapter extends BaseAdapter {
	private Context context;
	private List<String> picUrls;
	private LayoutInflater inflater;
	/**
	 * 单选时，用于记录上一次被选中的position
	 */
	private int lastChoosePosition = -1;
	/**
	 * 用于装载当前的选中状态列表
	 */
	public List<Boolean> checkStatus = new ArrayList<Boolean>();
	/**
	 * true :多选
	 */
	private boolean multiChoose;

	private AsynImageLoader asynImageLoader = AsynImageLoader.getInstance();
	/**
	 * The async callback searches this grid for the ImageView currently tagged with a URL, because
	 * the row that asked may since have been recycled.
	 */
	private GridView gridView;

	public NewWeiboPicsAdapter(Context context, List<String> defChoosedPics,
			List<String> picUrls, boolean multiChoose, View gridShowing) {
		this.context = context;
		this.picUrls = picUrls;
		this.multiChoose = multiChoose;
		this.gridView = (GridView) gridShowing;
		inflater = LayoutInflater.from(context);

		// Example in single-choice mode: picUrls [a, b] with defaults [b] leaves nothing chosen
		// and lastChoosePosition at -1, while defaults [a] or no defaults choose a at position 0.
		for (int i = 0; i < picUrls.size(); i++) {
			// one status entry per picture
			boolean chosen = false;
			if (multiChoose == true) {
				if (defChoosedPics == null || defChoosedPics.size() <= 0) {
					// 默认什么都不选定
				} else {
					for (String defPic : defChoosedPics) {
						// A default counts only on exact string equality with the URL.
						if (defPic.equals(picUrls.get(i))) {
							// 有选定的图片
							chosen = true;
							break;
						}
					}
				}
			} else {
				if (defChoosedPics == null || defChoosedPics.size() <= 0) {
					// 默认选中第一个
					if (i == 0) {
						chosen = true;
						lastChoosePosition = 0;
					}
				} else {
					if (i == 0 && defChoosedPics.get(0).equals(picUrls.get(0))) {
						// 选中第一个
						chosen = true;
						lastChoosePosition = 0;
					}
				}
			}
			checkStatus.add(chosen);
		}
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return picUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final String picUrl = picUrls.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_weibo_pics_item, null);
			holder.iv_pic_url = (ImageView) convertView
					.findViewById(R.id.iv_pic_url);
			holder.iv_choose_alpha = (ImageView) convertView
					.findViewById(R.id.iv_choose_alpha);
			holder.lt_contain = convertView.findViewById(R.id.lt_contain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is set before loading, so the callback finds this view only while it still shows
		// picUrl.
		holder.iv_pic_url.setTag(picUrl);
		// A non-null return is shown at once; null means the picture arrives later through the
		// callback, and the placeholder fills the view meanwhile.
		Bitmap bitmap = asynImageLoader.loadImageAsyn(picUrl,
				new AsynImageLoader.ImageCallback() {

					@Override
					public void loadImage(String path, Bitmap bitmap) {
						ImageView iv = (ImageView) gridView
								.findViewWithTag(path);
						if (iv != null && bitmap != null) {
							iv.setImageBitmap(bitmap);
						}
					}
				}, 1);

		if (bitmap == null) {
			holder.iv_pic_url.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.pic_temp));
		} else {
			holder.iv_pic_url.setImageBitmap(bitmap);
		}

		// The overlay is set both ways so a recycled cell does not keep the previous picture's
		// checked mark.
		if (checkStatus.get(position) == true) {
			// 设置picUrl状态为已选定
			holder.iv_choose_alpha.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.new_weibo_pics_checked));
			holder.iv_choose_alpha.setVisibility(View.VISIBLE);
		} else {
			holder.iv_choose_alpha.setVisibility(View.GONE);
		}
		
		holder.lt_contain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				changeState(position);
			}
		});

		return convertView;
	}

	/**
	 * 更改状态
	 * 
	 * @param position
	 */
	public void changeState(int position) {
		// Single-choice example: with 0 chosen, tapping 2 clears 0 and sets 2. Tapping 2 again
		// clears 2 and then toggles it back on, so once lastChoosePosition is set, a tap always
		// leaves the tapped picture chosen.
		if (multiChoose == true) {
			checkStatus.set(position, !checkStatus.get(position));
		} else {
			if (lastChoosePosition != -1) {
				checkStatus.set(lastChoosePosition, false);
			}
			checkStatus.set(position, !checkStatus.get(position));
			lastChoosePosition = position;
		}
		notifyDataSetChanged();

	}

	public class ViewHolder {
		public ImageView iv_pic_url;
		public ImageView iv_choose_alpha;
		public View lt_contain;
	}

}
