/*
 * Feeds a ListView with rows showing an avatar, a nickname and a vote score, one row per BCCity in
 * the given list. Avatars come from the shared AsynImageLoader. Each icon view is tagged with its
 * URL, so the load callback can find the matching row in listView and skips any row that has been
 * recycled for another entry.
 */
package com.app.onenet.beautifulchina.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.utils.AsynImageLoader;

import java.util.List;

public class BCChosenListAdapter extends BaseAdapter {

	private Context context;
	private List<BCCity> cityList;
	private int iconSize;
	private AsynImageLoader	asynImageLoader;
	private ListView listView;
	
	public BCChosenListAdapter(final Context context, List<BCCity> cityList, ListView listview)
	{
		this.context = context;
		this.cityList = cityList;
		asynImageLoader = AsynImageLoader.getInstance();
		this.listView = listview;
		// The default icon is decoded only to read its width and is recycled at once; every row's
		// icon is then sized to this square, so loaded avatars match the placeholder.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bc_default_icon);
		iconSize = bitmap.getWidth();
		bitmap.recycle();
	}
	
	@Override
	public int getCount() {
		
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		final BCCity city = cityList.get(position);
		// A new row is inflated and its child views are cached in the row's tag; a recycled row
		// reuses them without another findViewById.
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bc_chosenlist_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
			holder.icon.setLayoutParams(layoutParams);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.upCount = (TextView)convertView.findViewById(R.id.upcount);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if(null != city)
		{
			// A reused row drops the previous entry's avatar and tag.
			holder.icon.setTag(null);
			holder.icon.setImageResource(R.drawable.bc_default_icon);
			if(!TextUtils.isEmpty(city.getAvater_link()))
			{
				holder.icon.setTag(city.getAvater_link());
				
				// The last argument is 2 for positions 0 to 19 and 0 from position 20 on. A
				// non-null return is shown at once; otherwise the placeholder stays until the
				// callback runs.
				Bitmap bitmap = asynImageLoader.loadImageAsyn(city.getAvater_link(), new AsynImageLoader.ImageCallback() {
					public void loadImage(String imageUrl, Bitmap bitmap) {
						// Looks the view up by URL instead of using holder.icon, because by the
						// time the image arrives that holder may belong to a different entry with
						// another tag.
						ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);
						if(null != imageView && bitmap !=null)
						{
							imageView.setImageBitmap(bitmap);
						}
					}
				}, position<20?2:0);
				if(bitmap != null)
				{
					holder.icon.setImageBitmap(bitmap);
				}
				
			}
			
			holder.name.setText(city.getNickname());
			// A null score is shown as "0".
			if(city.getUserscore() == null)
			{
				holder.upCount.setText("0");
			}
			else 
			{
				holder.upCount.setText(city.getUserscore());
			}
		}
		return convertView;
	}
	
	class ViewHolder
	{
		ImageView icon;
		TextView name;
		TextView upCount;
	}

}
