/*
 * Binds ranked vote entries to ListView rows, each showing an avatar, a rank badge, a nickname and
 * a score. The rank comes from list order and is written back into each BCCity as position + 1.
 * Ranks 1 to 3 get their own badge drawables with no text, and all later ranks share one badge
 * that shows the number. Avatars load asynchronously and are matched to rows by a URL tag on the
 * icon.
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

public class BCTopNAdapter extends BaseAdapter {

	private Context context;
	private List<BCCity> cityList;
	private int iconSize;
	private AsynImageLoader	asynImageLoader;
	private ListView listView;
	
	public BCTopNAdapter(final Context context, List<BCCity> cityList, ListView listview)
	{
		this.context = context;
		this.cityList = cityList;
		asynImageLoader = AsynImageLoader.getInstance();
		this.listView = listview;
		// The placeholder is decoded only for its width and recycled at once; every row's icon is
		// sized to that square.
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
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bc_topn_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
			holder.icon.setLayoutParams(layoutParams);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.upCount = (TextView)convertView.findViewById(R.id.upcount);
			holder.topIcon = (TextView)convertView.findViewById(R.id.topicon);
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
				
				// The last argument is 2 for positions 0 to 19 and 0 after. A non-null return is
				// shown at once; otherwise the default icon stays until the callback runs.
				Bitmap bitmap = asynImageLoader.loadImageAsyn(city.getAvater_link(), new AsynImageLoader.ImageCallback() {
					public void loadImage(String imageUrl, Bitmap bitmap) {
						// Looks the row up by URL rather than through holder, so a row recycled
						// for another entry, which now carries a different tag, is not given this
						// bitmap.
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
			// Overwrites any rank already in the model with the display order, so list order alone
			// decides the rank: position 0 becomes rank 1, and position 4 becomes rank 5.
			city.setUsersort(position+1);
			int top = city.getUsersort();
			// Every branch sets both background and text, so a recycled row never keeps its
			// previous rank's badge; for example, rank 5 gets the plain badge with the text "5".
			if(top == 1)
			{
				holder.topIcon.setBackgroundResource(R.drawable.bc_topicon1);
				holder.topIcon.setText("");
			}
			else if(top == 2)
			{
				holder.topIcon.setBackgroundResource(R.drawable.bc_topicon2);
				holder.topIcon.setText("");
			}
			else if(top == 3)
			{
				holder.topIcon.setBackgroundResource(R.drawable.bc_topicon3);
				holder.topIcon.setText("");
			}
			else
			{
				holder.topIcon.setBackgroundResource(R.drawable.bc_topicon);
				holder.topIcon.setText(top+"");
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
		TextView topIcon;
	}

}
