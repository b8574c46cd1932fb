/*
 * Shows user accounts as rows of a popup list, each with the account nickname and a platform icon,
 * and marks the row of the chosen user with a themed background. getView inflates the row layout
 * given to the constructor only when no recycled view is passed in, and keeps the child views in a
 * ViewHolder stored as the view's tag. The icon first gets a local drawable looked up from the
 * platform name, then a remote icon through ImageLoader, and falls back to the local one if
 * loading fails. setChoosedUser only stores the user, and rows pick it up the next time getView
 * runs.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.PicUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class PopAccountAdapter extends BaseAdapter {
    
    private Context context;
    private List<UserInfo> userInfos;
    private LayoutInflater inflater;
    /**
     * Layout id used for every row; it must contain tv_account_name and iv_platform_icon, or the
     * holder fields stay null and binding fails.
     */
    private int resource;
    private int selectedPosition = -1;
    private UserInfo choosedUser;

    public PopAccountAdapter(Context context, List<UserInfo> userInfos, int resource, UserInfo choosedUser) {
        super();
        this.context = context;
        this.userInfos = userInfos;
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.choosedUser = choosedUser;
    }

    @Override
    public int getCount() {
        return this.userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo userInfo = this.userInfos.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(this.resource, null);

            holder.account_name_tv = (TextView) convertView.findViewById(R.id.tv_account_name);
            holder.platform_icon_iv = (ImageView) convertView.findViewById(R.id.iv_platform_icon);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.account_name_tv.setText(userInfo.getNickName());
        PlatformInfo platformInfo = userInfo.getPlatformInfo();
        // Cleared first so that a recycled row shows no stale icon when the account has no
        // platform or no img value.
        holder.platform_icon_iv.setImageDrawable(null);
        if (platformInfo != null) {
            if (platformInfo.getImg() != null) {
                // Looks up a drawable named after the platform plus the suffix _s. An id of 0
                // means none was found, so picicon is used instead. The id is final so the failure
                // callback can reuse it.
                final int drawableId = PicUtil.getImgIdByProxy(platformInfo.getName() + "_s");
                holder.platform_icon_iv.setImageResource((drawableId != 0) ? drawableId : R.drawable.picicon);
                ImageLoader.getInstance().displayImage(platformInfo.getIcon(),
                        holder.platform_icon_iv, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(final String imageUri, final View view,
                                    final FailReason failReason) {
                                final ImageView iv = (ImageView) view;
                                iv.setImageResource((drawableId != 0) ? drawableId : R.drawable.picicon);
                            }

                        });
            }
        }
        
        // Identity is checked before equals, so a row matches when it holds the same object or an
        // equal one. Both branches set a background, resolved from the context theme, with the
        // TypedArray recycled at once, so a recycled row never keeps a highlight from another
        // position.
        if (userInfo ==  choosedUser || userInfo.equals(choosedUser)) {
            TypedArray a = context.obtainStyledAttributes(new int[] { R.attr.bg_pop_selected });
            convertView.setBackgroundDrawable(a.getDrawable(0));
            a.recycle();
        } else {
            TypedArray a = context.obtainStyledAttributes(new int[] { R.attr.bg_pop_selector });
            convertView.setBackgroundDrawable(a.getDrawable(0));
            a.recycle();
        }
        
        return convertView;
    }
    
    /**
     * Rows already on screen keep their old background until getView runs again for them, for
     * example after notifyDataSetChanged.
     */
    public void setChoosedUser(UserInfo choosedUser) {
        this.choosedUser = choosedUser;
    }

    class ViewHolder {
        View contain_lt;
        ImageView platform_icon_iv;
        TextView account_name_tv;
    }
}
