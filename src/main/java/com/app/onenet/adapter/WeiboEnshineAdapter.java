/*
 * Binds a list of favorite weibo posts to rows of base_weibo_list_item, showing the avatar,
 * verified badge, nickname, time, parsed text, first thumbnail, an optional reposted post with its
 * own counts and thumbnail, the source, and the comment and repost counts. Rows are reused through
 * a ViewHolder tag, except for a post with no creation time, which gets a fresh row left unbound.
 * Two image option sets are built once and shared, one for post pictures and one for avatars. The
 * authId from setAuthId goes to the text parser and the profile screen, so it should be set before
 * rows are bound. Taps on the avatar or on a thumbnail start WeiboPersonalInfoActivity or
 * WeiboImageActivity for the post bound at that moment.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.WeiboImageActivity;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
import com.app.onenet.model.Favorite;
import com.app.onenet.textparser.WeiboContentParser;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.widget.FixTouchConsumeTextView;
import com.app.onenet.utils.FadeInRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class WeiboEnshineAdapter extends BaseAdapter {

    private Context context;

    /**
     * Each Favorite must carry a status with a user, since getView reads them with no null checks.
     */
    private List<Favorite> status;

    private ListView listView;

    /**
     * Fetched from WeiboContentParser.getInstance on every getView and used to build the text set
     * on both content views.
     */
    private WeiboContentParser myWeiboContentParser;

    private DisplayImageOptions options;

    private DisplayImageOptions options2;

    /**
     * Null until setAuthId is called; read when text is parsed and again when an avatar is tapped.
     */
    private String authId;

    public WeiboEnshineAdapter(Context context, List<Favorite> status, ListView listView) {
        super();
        this.context = context;
        this.status = status;
        this.listView = listView;
        // Options for post pictures: pic_temp stands in while loading, for an empty URL and on
        // failure. The old image is cleared before loading and files are cached on disc. Bitmaps
        // use RGB_565, at 2 bytes per pixel, with a 300 ms fade-in.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.pic_temp)
                .showImageOnFail(R.drawable.pic_temp).showStubImage(R.drawable.pic_temp).resetViewBeforeLoading(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Options for avatars, using the portrait placeholder, with corners rounded by 10 px and a
        // 300 ms fade-in.
        options2 = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.portrait)
                .showImageOnFail(R.drawable.portrait).showStubImage(R.drawable.portrait).resetViewBeforeLoading(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInRoundedBitmapDisplayer(10, 300)).build();
    }

    @Override
    public int getCount() {
        return this.status.size();
    }

    @Override
    public Object getItem(int position) {
        return this.status.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Favorite s = this.status.get(position);
        // Fetched for each row; the same parser serves both the main text and the reposted text
        // below.
        myWeiboContentParser = WeiboContentParser.getInstance(context);
        ViewHolder holder = null;
        // A status with no creation time, or a time of 0, is left unbound below, so it takes a new
        // row rather than a recycled view that still shows another post.
        if (s.getStatus().getCreatedAtStamp() == null || s.getStatus().getCreatedAtStamp() == 0) {
            convertView = null;
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.base_weibo_list_item, null);
            holder.user_portrait_icon_iv = (ImageView) convertView.findViewById(R.id.iv_user_portrait_icon);
            holder.content_thumbnail_pic_iv = (ImageView) convertView.findViewById(R.id.iv_content_thumbnail_pic);
            holder.redirect_thumbnail_pic_iv = (ImageView) convertView.findViewById(R.id.iv_recirect_thumbnail_pic);
            holder.nick_name_tv = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.content_date_tv = (TextView) convertView.findViewById(R.id.tv_content_date);
            holder.content_tv = (FixTouchConsumeTextView) convertView.findViewById(R.id.tv_content);
            holder.redirect_content_tv = (FixTouchConsumeTextView) convertView.findViewById(R.id.tv_redirect_content);
            holder.weibo_scource_tv = (TextView) convertView.findViewById(R.id.tv_weibo_scource);
            holder.comment_count_tv = (TextView) convertView.findViewById(R.id.tv_comment_count);
            holder.redirect_count_tv = (TextView) convertView.findViewById(R.id.tv_redirect_count);
            holder.redirect_contain_lt = convertView.findViewById(R.id.lt_redirect_contain);
            holder.iv_is_verified = (ImageView) convertView.findViewById(R.id.iv_is_verified);
            holder.iv_platform_icon = (ImageView) convertView.findViewById(R.id.iv_platform_icon);

            holder.redirect_forward_tv = (TextView) convertView.findViewById(R.id.tv_redirect_forward_count);
            holder.redirect_comment_tv = (TextView) convertView.findViewById(R.id.tv_redirect_comment_count);
            holder.redirect_count_contain = convertView.findViewById(R.id.redirect_count_contain);
            // Hidden once when the row is inflated and never shown later, so no row of this list
            // displays a platform icon.
            holder.iv_platform_icon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A status with no creation time, or a time of 0, returns the new row without binding any
        // field, so it shows the layout as inflated.
        if (s.getStatus().getCreatedAtStamp() == null || s.getStatus().getCreatedAtStamp() == 0) {
            return convertView;
        }

        // Set again on every bind, so a recycled avatar opens the author of the post now in the
        // row. The post is captured at bind time, while authId is read when the tap happens.
        holder.user_portrait_icon_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiboPersonalInfoActivity.class);
                intent.putExtra("name", s.getStatus().getUser().getName());
                intent.putExtra("authId", authId);
                context.startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(s.getStatus().getUser().getProfileImageUrl())) {
            // The view's tag holds the URL being loaded into it.
            holder.user_portrait_icon_iv.setTag(s.getStatus().getUser().getProfileImageUrl());
            ImageLoader.getInstance().displayImage(s.getStatus().getUser().getProfileImageUrl(),
                    holder.user_portrait_icon_iv, options2);
        } else {
            // With no avatar URL, the local portrait is shown, replacing any avatar left over from
            // a recycled row.
            holder.user_portrait_icon_iv.setImageResource(R.drawable.portrait);
        }

        if (s.getStatus().getUser().isVerified()) {
            holder.iv_is_verified.setVisibility(View.VISIBLE);
        } else {
            holder.iv_is_verified.setVisibility(View.GONE);
        }

        // getThumbnailPic is a list of lists. The first URL of the first inner list is shown, and
        // these three checks guard that get(0).get(0). The whole list goes to WeiboImageActivity
        // under the key imgs, so its runtime type must implement Serializable for the cast to
        // pass.
        if (s.getStatus().getThumbnailPic() != null && s.getStatus().getThumbnailPic().size() > 0
                && s.getStatus().getThumbnailPic().get(0).size() > 0) {

            holder.content_thumbnail_pic_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WeiboImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgs", (Serializable) s.getStatus().getThumbnailPic());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.content_thumbnail_pic_iv.setVisibility(View.VISIBLE);
            holder.content_thumbnail_pic_iv.setTag(s.getStatus().getThumbnailPic().get(0).get(0));
            ImageLoader.getInstance().displayImage(s.getStatus().getThumbnailPic().get(0).get(0),
                    holder.content_thumbnail_pic_iv, options);
        } else {
            // Hidden rather than cleared, so a row without pictures gives up the thumbnail's
            // space.
            holder.content_thumbnail_pic_iv.setVisibility(View.GONE);
        }

        // The screen name is preferred; the name is used when the screen name is null or empty.
        if (s.getStatus().getUser().getScreenName() != null && s.getStatus().getUser().getScreenName().length() > 0) {
            holder.nick_name_tv.setText(s.getStatus().getUser().getScreenName());
        } else {
            holder.nick_name_tv.setText(s.getStatus().getUser().getName());
        }

        // The stamp is non-null and non-zero here because of the early return above.
        holder.content_date_tv.setText(TimeUtils.converTime(s.getStatus().getCreatedAtStamp()));
        // Post text is parsed with the adapter's authId. The movement method is set so the parsed
        // links respond to taps.
        holder.content_tv.setText(myWeiboContentParser.parse(s.getStatus().getText(), authId));
        holder.content_tv.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());

        if (s.getStatus().getRetweetedStatus() != null) {
            holder.redirect_contain_lt.setVisibility(View.VISIBLE);
            // a recycled row may have hidden the counts for a deleted repost
            holder.redirect_count_contain.setVisibility(View.VISIBLE);
            // Counts are written as a label with the number in brackets. For example, 12 comments
            // give 评论(12) followed by two spaces that separate it from the repost label.
            holder.redirect_comment_tv.setText("评论("
                    + String.valueOf(s.getStatus().getRetweetedStatus().getCommentsCount()).toString() + ")  ");
            holder.redirect_forward_tv.setText("转发("
                    + String.valueOf(s.getStatus().getRetweetedStatus().getRepostsCount()).toString() + ")");

            // The repost text has three cases. With text it shows @name : text. With only a
            // picture it shows @name : alone. With neither, the repost counts as deleted, so the
            // weibo_state_del string is shown and the counts row is hidden.
            if (s.getStatus().getRetweetedStatus().getText() != null
                    && s.getStatus().getRetweetedStatus().getText().length() > 0) {
                holder.redirect_content_tv.setVisibility(View.VISIBLE);
                holder.redirect_content_tv.setText(myWeiboContentParser.parse(
                        "@" + s.getStatus().getRetweetedStatus().getUser().getName() + " : "
                                + s.getStatus().getRetweetedStatus().getText(), authId));
                holder.redirect_content_tv.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod
                        .getInstance());
            } else if (s.getStatus().getRetweetedStatus().getThumbnailPic() != null
                    && s.getStatus().getRetweetedStatus().getThumbnailPic().size() != 0
                    && s.getStatus().getRetweetedStatus().getThumbnailPic().get(0).size() != 0) {
                holder.redirect_content_tv.setText(myWeiboContentParser.parse(
                        "@" + s.getStatus().getRetweetedStatus().getUser().getName() + " : ", authId));
                holder.redirect_content_tv.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod
                        .getInstance());
            } else {
                holder.redirect_content_tv.setText(R.string.weibo_state_del);
                holder.redirect_count_contain.setVisibility(View.GONE);
            }

            // The repost picture is decided apart from the text cases above, using the same
            // first-URL rule as the post's own picture.
            if (s.getStatus().getRetweetedStatus().getThumbnailPic() != null
                    && s.getStatus().getRetweetedStatus().getThumbnailPic().size() > 0
                    && s.getStatus().getRetweetedStatus().getThumbnailPic().get(0).size() > 0) {

                // Opens WeiboImageActivity with the repost's full picture list, in the same way as
                // the post's own thumbnail.
                holder.redirect_thumbnail_pic_iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WeiboImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("imgs",
                                (Serializable) s.getStatus().getRetweetedStatus().getThumbnailPic());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                holder.redirect_thumbnail_pic_iv.setVisibility(View.VISIBLE);
                holder.redirect_thumbnail_pic_iv.setTag(s.getStatus().getRetweetedStatus().getThumbnailPic().get(0)
                        .get(0));
                ImageLoader.getInstance().displayImage(
                        s.getStatus().getRetweetedStatus().getThumbnailPic().get(0).get(0),
                        holder.redirect_thumbnail_pic_iv, options);
            } else {
                holder.redirect_thumbnail_pic_iv.setVisibility(View.GONE);
            }
        } else {
            // With no repost, the whole repost container is hidden and its inner views are left as
            // they were.
            holder.redirect_contain_lt.setVisibility(View.GONE);
        }

        // When the source or its name is missing, a fixed label is shown in its place.
        if (s.getStatus().getSource() != null && s.getStatus().getSource().getName() != null) {
            holder.weibo_scource_tv.setText("来自：" + s.getStatus().getSource().getName());
        } else {
            holder.weibo_scource_tv.setText("来自：网页");
        }

        // The post's own counts use the same label form as the repost counts above.
        holder.comment_count_tv.setText("评论(" + String.valueOf(s.getStatus().getCommentsCount()).toString() + ")  ");
        holder.redirect_count_tv.setText("转发(" + String.valueOf(s.getStatus().getRepostsCount()).toString() + ")");

        return convertView;
    }

    /**
     * Replaces the list reference without copying it and notifies the adapter, so the visible rows
     * are bound again.
     */
    public void refreshData(LinkedList<Favorite> newStatus) {
        this.status = newStatus;
        this.notifyDataSetChanged();
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /**
     * Replaces the list without notifying the adapter; the caller must call notifyDataSetChanged,
     * or use refreshData, for the rows to follow.
     */
    public void setStatus(List<Favorite> status) {
        this.status = status;
    }

    /**
     * Child views of one row, found once at inflation and kept as the row's tag; the redirect
     * fields belong to the reposted post.
     */
    class ViewHolder {
        View redirect_contain_lt;
        View redirect_count_contain;
        ImageView content_thumbnail_pic_iv;
        ImageView redirect_thumbnail_pic_iv;
        ImageView user_portrait_icon_iv;
        ImageView iv_is_verified;
        ImageView iv_platform_icon;
        TextView nick_name_tv;
        TextView content_date_tv;
        TextView weibo_scource_tv;
        TextView comment_count_tv;
        TextView redirect_count_tv;
        TextView redirect_forward_tv;
        TextView redirect_comment_tv;
        FixTouchConsumeTextView content_tv;
        FixTouchConsumeTextView redirect_content_tv;
    }
}
