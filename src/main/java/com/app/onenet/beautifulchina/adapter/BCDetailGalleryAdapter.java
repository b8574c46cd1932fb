/*
 * Fills a BCDetailGallery with one ImageView per picture URL. getView tags each view with its URL,
 * shows a placeholder, and asks AsynImageLoader for the bitmap. A bitmap returned at once is set
 * directly. A bitmap that arrives later through the callback is set only on the view in the
 * gallery that still carries that URL.
 */
package com.app.onenet.beautifulchina.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.onenet.R;
import com.app.onenet.beautifulchina.widget.BCDetailGallery;
import com.app.onenet.utils.AsynImageLoader;

import java.util.List;

/**
 * The candidate's pictures in the detail gallery. Each loads through AsynImageLoader and finds its
 * view again by the URL tag, as the list adapters do.
 */
public class BCDetailGalleryAdapter extends BaseAdapter {

	private Context context;
	private List<String> picUrls;
	private BCDetailGallery gallery;

	public BCDetailGalleryAdapter(Context context, List<String> picUrls, BCDetailGallery gallery) {
		this.context = context;
		this.picUrls = picUrls;
		this.gallery = gallery;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.bc_detail_gallery_item, null));
		String url = picUrls.get(position);
		// The callback looks views up by this tag, so a recycled view now showing another URL does
		// not get this picture.
		imageView.setTag(url);
		// The placeholder first clears any picture left on a recycled view.
		imageView.setImageResource(R.drawable.bc_default_icon);
		Bitmap bitmap = AsynImageLoader.getInstance().loadImageAsyn(url, new AsynImageLoader.ImageCallback() {
			public void loadImage(String imageUrl, Bitmap bitmap) {
				// Looking the view up by tag, instead of keeping imageView, means a view that was
				// scrolled away or reused for another URL is not found and is left alone.
				ImageView view = (ImageView) gallery.findViewWithTag(imageUrl);
				if (view != null && bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}
		}, 1);
		// When the loader hands a bitmap back directly, it is shown now. Otherwise only the
		// callback can set the picture.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		return imageView;
	}
}
