/*
 * Dialog that inflates the photo-choose layout and relabels its take-photo and pick-photo buttons
 * with Chinese text. Clicks on those buttons are routed through onClick to replyComment and
 * readWeibo, while cancel dismisses. The layout is inflated in onCreate, so the button fields stay
 * null until the dialog is first shown.
 */
package com.app.onenet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.app.onenet.R;

public class CommentDialog extends Dialog implements View.OnClickListener {

	private LayoutInflater layoutInflater;
	private Button tack_photo_btn,pick_photo_btn,cancel_btn;
	private View view;
	public CommentDialog(Context context, int theme) {
		super(context, theme);
		// The inflater is captured here from the constructor's context because onCreate has no
		// context argument.
		layoutInflater = LayoutInflater.from(context);
	}
	
	public CommentDialog(Context context) {
		super(context);
		layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		view = layoutInflater.inflate(R.layout.photo_choose_dialog, null);
		setContentView(view);
		tack_photo_btn = (Button) view.findViewById(R.id.btn_take_photo);
		tack_photo_btn.setText("回复评论");
		pick_photo_btn = (Button) view.findViewById(R.id.btn_pick_photo);
		pick_photo_btn.setText("查看微博");
		pick_photo_btn.setOnClickListener(this);
		cancel_btn = (Button) view.findViewById(R.id.btn_cancel);
		tack_photo_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatch by view id; an id not listed is ignored.
		switch (v.getId()) {
		case R.id.btn_take_photo :
			replyComment();
			break;
		case R.id.btn_pick_photo :
			readWeibo();
			break;
		case R.id.btn_cancel :
			dismiss();
			break;
		}
	}
	
	/**
	 * 回复评论
	 */
	public void replyComment() {
		
	}
	
	/**
	 * 查看微博
	 */
	public void readWeibo() {
		
	}
	
	
}
