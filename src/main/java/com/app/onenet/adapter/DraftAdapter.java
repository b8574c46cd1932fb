/*
 * Binds saved drafts to list rows showing an optional image thumbnail, optional text and save
 * time. Each draft's body is a JSON string that getView parses with Gson into a DraftBody holding
 * the image path and text content. The image is shown only if its path is set and the file still
 * opens; otherwise the image view is hidden. Rows are reused through a ViewHolder tag, and every
 * field's visibility is set on each bind.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.model.Draft;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.TimeUtils;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class DraftAdapter extends BaseAdapter {
	private List<Draft> drafts;
	private Context context;
	private LayoutInflater inflater;

	public DraftAdapter(Context context,List<Draft> drafts) {
		this.context = context;
		this.drafts = drafts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return drafts.size();
	}

	@Override
	public Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the reuse check because both branches need the same draft.
		Draft draft = drafts.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.draft_list_item,
					null);
			holder.draft_images_iv = (ImageView) convertView.findViewById(R.id.iv_draft_image);
			holder.draft_content_tv = (TextView) convertView.findViewById(R.id.tv_draft_content);
			holder.draft_time_tv = (TextView) convertView.findViewById(R.id.tv_draft_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The body is parsed again on every bind; imagePath and content are read from the parsed
		// DraftBody.
		Gson gson = new Gson();
		Draft.DraftBody draftBody = gson.fromJson(draft.getBody(), Draft.DraftBody.class);
		
		// 显示草稿图片
		if (!TextUtils.isEmpty(draftBody.imagePath)) {
			FileInputStream fileInputStream;
			try {
				// opening the file only checks that it still exists
				fileInputStream = new FileInputStream(draftBody.imagePath);
				fileInputStream.close();
				holder.draft_images_iv.setVisibility(View.VISIBLE);
				holder.draft_images_iv
						.setImageBitmap(PicUtil.loadImgThumbnail(
								draftBody.imagePath, 100, 100));
			} catch (IOException e) {
				// FileNotFoundException is an IOException, so a draft whose image file is gone
				// lands here and its image view is hidden.
				e.printStackTrace();
				holder.draft_images_iv.setVisibility(View.GONE);
			}

		} else {
			// No image path means the draft was text only.
			holder.draft_images_iv.setVisibility(View.GONE);
		}
		
		// 显示草稿内容
		if (!TextUtils.isEmpty(draftBody.content)) {
			holder.draft_content_tv.setVisibility(View.VISIBLE);
			holder.draft_content_tv.setText(draftBody.content);
		} else {
			// Hidden rather than left blank so an image-only draft shows no empty text area.
			holder.draft_content_tv.setVisibility(View.GONE);
		}
		
		//草稿保存时间
		holder.draft_time_tv.setText(TimeUtils.converTime(draft.getCreateTime()));
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView draft_images_iv;
		TextView draft_content_tv;
		TextView draft_time_tv;
	}

}
