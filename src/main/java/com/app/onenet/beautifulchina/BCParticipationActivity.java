/*
 * Builds in code a screen with one button centred in a LinearLayout. initView gives the button a
 * pressed background and a normal one, with the normal one chosen by the app's theme. A tap shows
 * a long toast with an icon, then opens NewWeiboActivity with the topic tag in the "article"
 * extra. initView and listener both use the button that setupViewLayout creates, so that call must
 * come first.
 */
package com.app.onenet.beautifulchina;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.activity.NewWeiboActivity;
import com.app.onenet.utils.ThemeUtils;

/**
 * Content of the first tab, "网友参与": the take-photo button opens a new post on the vote's topic,
 * where the photo is taken and sent, and a toast with the vote's icon says how to take part.
 */
public class BCParticipationActivity extends DefaultActivity implements View.OnClickListener {

	private Button takePhoto;

	@Override
	public void setupViewLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		takePhoto = new Button(this);
		takePhoto.setText("拍照参与");
		layout.addView(takePhoto);
		setContentView(layout);
	}

	@Override
	public void initView() {
		// Pressed shows the "res" art; the red skins use the red art.
		StateListDrawable background = new StateListDrawable();
		// A StateListDrawable matches states in the order they were added. The pressed state must
		// therefore come first, and the empty state set added after it matches every other state.
		background.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.btn_bc_take_photo_res));
		// ApplicationEx.mTheme is read only here, so a theme change shows only when the screen is
		// built again.
		background.addState(new int[0], getResources().getDrawable(ApplicationEx.mTheme == ThemeUtils.THEME_DEFAULT
				? R.drawable.btn_bc_take_photo_nor : R.drawable.btn_bc_take_photo_red));
		takePhoto.setBackgroundDrawable(background);
	}

	@Override
	public void listener() {
		takePhoto.setOnClickListener(this);
	}

	@Override
	public void logicDispose() {
	}

	@Override
	public void onClick(View v) {
		TextView content = new TextView(this);
		content.setText(R.string.app_bc_toast_content);
		content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bc_toast_icon, 0, 0, 0);
		// The custom TextView is the toast's whole view, so the toast shows just the text with the
		// icon on its left.
		Toast toast = new Toast(getApplicationContext());
		toast.setView(content);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
		intent = new Intent(this, NewWeiboActivity.class);
		intent.putExtra("article", "#美丽中国城乡评选#");
		startActivity(intent);
	}
}
