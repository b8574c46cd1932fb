/*
 * Grid version of the avatar lists: each cell shows a liked entry's avatar and nickname. It uses
 * the same URL-tag scheme, so an avatar that loads asynchronously is matched to its cell through
 * gridView. Entries whose username is "local" get only the placeholder icon and an empty name.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.utils.AsynImageLoader;

import java.util.List;

public class BCMineILikeAdapter extends BaseAdapter {

	private Context context;
	private List<BCCity> cityList;
	private int iconSize;
	private AsynImageLoader	asynImageLoader;
	private GridView gridView;
	
	public BCMineILikeAdapter(final Context context, List<BCCity> cityList, GridView gridView)
	{
		this.context = context;
		this.cityList = cityList;
		asynImageLoader = AsynImageLoader.getInstance();
		this.gridView = gridView;
		// Decodes the placeholder only to read its width and recycles it at once; each cell's icon
		// then becomes a square of that size.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bc_ilike_default_icon);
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
		// A new cell is inflated and its views are cached in the tag; a recycled cell takes them
		// back from the tag.
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bc_mine_ilike_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
			holder.icon.setLayoutParams(layoutParams);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if(null != city)
		{
			// A reused row drops the previous entry's avatar, tag and name.
			holder.icon.setTag(null);
			holder.icon.setImageResource(R.drawable.bc_ilike_default_icon);
			// This reset matters for the skipped branch below: without it, a "local" entry would
			// show whatever name the recycled cell last held.
			holder.name.setText("");
			// entries of the local user are left blank
			if(!city.getUsername().equals("local"))
			{
				if(!TextUtils.isEmpty(city.getAvater_link()))
				{
					holder.icon.setTag(city.getAvater_link());
					
					// The last argument is 2 for cells 0 to 19 and 0 after that. A non-null return
					// is displayed right away; otherwise the placeholder stays until the callback
					// runs.
					Bitmap bitmap = asynImageLoader.loadImageAsyn(city.getAvater_link(), new AsynImageLoader.ImageCallback() {
						public void loadImage(String imageUrl, Bitmap bitmap) {
							// Finds the cell by URL tag because holder.icon may have been rebound
							// to another entry by the time the bitmap arrives; such a cell no
							// longer matches and is left alone.
							ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
							if(null != imageView && bitmap !=null)
							{
								imageView.setImageBitmap(bitmap);
							}
						}
					}, position<20? 2:0);
					if(bitmap != null)
					{
						holder.icon.setImageBitmap(bitmap);
					}
					
				}
				
				holder.name.setText(city.getNickname());
			}
		}
		return convertView;
	}
	
	class ViewHolder
	{
		ImageView icon;
		TextView name;
	}

}
