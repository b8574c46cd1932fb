/*
 * Fills a grid with skins, and each cell shows the skin name, its icon as the image view's
 * background and a state line telling whether the skin's id equals the current
 * ApplicationEx.mTheme. Cells are inflated from skin_grideview_item only when no recycled view is
 * given, and their child views are cached in a ViewHolder tag. The state is worked out on every
 * getView, so after the theme changes the grid shows the new state only when its cells are bound
 * again.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.Skin;

import java.util.List;

public class SkinGrideViewAdapter extends BaseAdapter {

    private Context context;

    private List<Skin> skinList;

    private GridView gv;

    public SkinGrideViewAdapter(Context context, List<Skin> skinList, GridView gv) {
        super();
        this.context = context;
        this.skinList = skinList;
        this.gv = gv;
    }

    @Override
    public int getCount() {
        return skinList.size();
    }

    @Override
    public Object getItem(int position) {
        return skinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Skin skin = skinList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.skin_grideview_item, null);
            viewHolder.tv_skin_name = (TextView) convertView
                    .findViewById(R.id.tv_skin_name);
            viewHolder.tv_skin_state = (TextView) convertView
                    .findViewById(R.id.tv_skin_state);
            viewHolder.iv_skin_new_flag = (ImageView) convertView
                    .findViewById(R.id.iv_skin_new_flag);
            viewHolder.iv_skin_img = (ImageView) convertView
                    .findViewById(R.id.iv_skin_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_skin_name.setText(skin.getSkinName());
        // getSkinIcon is used as a drawable resource id and set as the background, not as the
        // image content.
        viewHolder.iv_skin_img.setBackgroundResource(skin.getSkinIcon());
        // The state text depends only on the current theme id. "free" is skin_green; the skin in
        // use takes back the plain text color of the name above it.
        if(ApplicationEx.mTheme == skin.getSkinId()){
			// Both branches set the color as well as the text, so a recycled cell left green by
			// another skin is reset here.
			viewHolder.tv_skin_state.setTextColor(viewHolder.tv_skin_name.getTextColors());
			viewHolder.tv_skin_state.setText(R.string.in_use);
		}else{
			viewHolder.tv_skin_state.setTextColor(context.getResources()
					.getColor(R.color.skin_green));
			viewHolder.tv_skin_state.setText(R.string.free);
		}
        return convertView;
    }

    /**
     * Holds one cell's child views, found once when the cell is inflated.
     */
    class ViewHolder {

        /**
         * 皮肤名称
         */
        TextView tv_skin_name;

        /**
         * 皮肤在是否在使用中
         */
        TextView tv_skin_state;

        /**
         * 新皮肤标记
         */
        ImageView iv_skin_new_flag;

        /**
         * 皮肤图片
         */
        ImageView iv_skin_img;
    }

}
