/*
 * Builds a new post on top of CommentActivity's draft handling. logicDispose loads the stored
 * weibo accounts into a checkable grid and any picture URLs into a second grid. Before sending,
 * fill copies the checked accounts and checked URLs back into bean, and check adds the rule that
 * at least one account is chosen. The attached picture exists only as bean.imagePath:
 * onActivityResult sets it from the camera or gallery, the delete button clears it, and showImage
 * keeps the preview in step. The scheduled time is bean.send_time in milliseconds, where 0 means
 * no time is set.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.adapter.NewWeiboPicsAdapter;
import com.app.onenet.adapter.PlatformAccountAdapter;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 写微博: a post for the chosen weibo accounts, with a picture taken or picked, or one of the
 * picture URLs of extra "pics", the text of extra "article", and a time to send it at; or goes on
 * with extra "draft" as CommentActivity.
 */
public class NewWeiboActivity extends CommentActivity implements PlatformAccountAdapter.ChooseCallback {
	/**
	 * Request codes for startActivityForResult; onActivityResult tells them apart only to decide
	 * whether the returned URI must first be copied into a file.
	 */
	private static final int TAKE_PHOTO = 2;
	private static final int PICK_PHOTO = 3;

	private View pic_contain;
	private ImageView iv_attachment_pic;
	private Button iv_timer;
	private TextView choosed_count_tip;
	private View timerView;
	private PlatformAccountAdapter accountAdapter;
	private NewWeiboPicsAdapter picsAdapter;
	/**
	 * The URLs shown in the pics grid, in the same order as picsAdapter.checkStatus; fill matches
	 * the two by position.
	 */
	private List<String> picUrls;
	/**
	 * Either the file the camera is told to write, or the cache copy of a gallery pick;
	 * onActivityResult stores its absolute path in bean.imagePath.
	 */
	private File photoFile;

	@Override
	protected int type() {
		// RepostActivity returns 1 here.
		return 0;
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.new_weibo_activity);
	}

	@Override
	public void initView() {
		super.initView();
		// et_content is the inherited field; pointing it at R.id.et_weibo_content makes it refer
		// to this layout's text box.
		et_content = (EditText) findViewById(R.id.et_weibo_content);
		pic_contain = findViewById(R.id.pic_contain);
		iv_attachment_pic = (ImageView) findViewById(R.id.iv_attachment_pic);
		iv_timer = (Button) findViewById(R.id.iv_timer);
		choosed_count_tip = (TextView) findViewById(R.id.choosed_count_tip);
		timerView = findViewById(R.id.lt_timer_contain);
	}

	@Override
	public void listener() {
		super.listener();
		// All these clicks go to onClick below, and ids it does not handle fall through to
		// CommentActivity.onClick.
		for (int id : new int[] { R.id.iv_pic, R.id.iv_pic_take, R.id.iv_pic_pick, R.id.iv_del_pic, R.id.iv_timer,
				R.id.btn_datetime_sure, R.id.btn_datetime_cancel, R.id.lt_platform_btn }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void logicDispose() {
		super.logicDispose();
		// A fresh post drops any authIds that super.logicDispose left in bean, so only a draft
		// passes saved accounts to the adapter as its initial choice.
		if (draft == null) {
			bean.authIds = null;
		}
		List<UserInfo> users = DBHelper.getInstance(this).getUsers(1);
		GridView gv_account_list = (GridView) findViewById(R.id.gv_account_list);
		accountAdapter = new PlatformAccountAdapter(this, users, bean.authIds, R.layout.platform_account_item,
				gv_account_list, this);
		gv_account_list.setAdapter(accountAdapter);
		// Shows the initial count of checked accounts; doOption is also the ChooseCallback handed
		// to the adapter.
		doOption(accountAdapter.getCheckedUsers());

		// A draft's saved list wins over the intent's pics extra. With neither, picUrls stays
		// null, picsAdapter is never made, and fill leaves bean.pics alone.
		picUrls = bean.pics != null ? bean.pics : (List<String>) getIntent().getSerializableExtra("pics");
		if (picUrls != null && picUrls.size() > 0) {
			GridView gv_pics_list = (GridView) findViewById(R.id.gv_pics_list);
			picsAdapter = new NewWeiboPicsAdapter(this, bean.pics, picUrls, false, gv_pics_list);
			gv_pics_list.setAdapter(picsAdapter);
			findViewById(R.id.lt_pics_contain).setVisibility(View.VISIBLE);
		}
		showImage();
		// A send_time of 0 leaves the button with its own layout text.
		if (bean.send_time > 0) {
			iv_timer.setText(TimeUtils.getStandardTime(bean.send_time));
		}
	}

	@Override
	public void doOption(List<UserInfo> userinfos) {
		choosed_count_tip.setText(String.valueOf(userinfos.size()));
	}

	private void showImage() {
		// Hides the preview box when there is no path; otherwise it decodes a thumbnail of at most
		// 100 by 100.
		pic_contain.setVisibility(TextUtils.isEmpty(bean.imagePath) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(bean.imagePath)) {
			iv_attachment_pic.setImageBitmap(PicUtil.loadImgThumbnail(bean.imagePath, 100, 100));
		}
	}

	@Override
	protected void fill() {
		super.fill();
		// Rebuilt from the grid each time, so an account unchecked since the draft was saved is
		// dropped.
		bean.authIds = new ArrayList<String>();
		for (UserInfo user : accountAdapter.getCheckedUsers()) {
			bean.authIds.add(user.getAuthId());
		}
		if (picsAdapter != null) {
			bean.pics = new ArrayList<String>();
			// Keeps only the checked positions. For example, with three URLs checked false, true,
			// true, bean.pics gets the second and third.
			for (int i = 0; i < picUrls.size(); i++) {
				if (picsAdapter.checkStatus.get(i)) {
					bean.pics.add(picUrls.get(i));
				}
			}
		}
	}

	@Override
	protected String check() {
		String error = super.check();
		// The account rule applies only when the inherited checks pass, so their message comes
		// first. It relies on fill having already set authIds.
		return error == null && bean.authIds.isEmpty() ? getString(R.string.no_choose_accout) : error;
	}

	private void toggle(int id) {
		View v = findViewById(id);
		v.setVisibility(v.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pic:
			toggle(R.id.lt_pic_opt_contain);
			break;
		case R.id.iv_pic_take:
			// Named by the current time in milliseconds; the external cache is used when
			// available, otherwise the internal one.
			photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
					System.currentTimeMillis() + ".jpg");
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile)), TAKE_PHOTO);
			break;
		case R.id.iv_pic_pick:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					PICK_PHOTO);
			break;
		case R.id.iv_del_pic:
			bean.imagePath = null;
			showImage();
			break;
		case R.id.iv_timer:
			// The picker opens at the saved time, or one hour from now (3600000 ms) when none is
			// set.
			WeiboTimerActivity.showTime(timerView, bean.send_time > 0 ? bean.send_time
					: System.currentTimeMillis() + 3600000);
			toggle(R.id.lt_timer_contain);
			break;
		case R.id.btn_datetime_sure:
			bean.send_time = WeiboTimerActivity.readTime(timerView);
			iv_timer.setText(TimeUtils.getStandardTime(bean.send_time));
			timerView.setVisibility(View.GONE);
			break;
		case R.id.btn_datetime_cancel:
			// Zero clears the schedule, matching the check in logicDispose.
			bean.send_time = 0;
			iv_timer.setText(R.string.timer_cancel);
			timerView.setVisibility(View.GONE);
			break;
		case R.id.lt_platform_btn:
			toggle(R.id.lt_platform_account_contain);
			break;
		default:
			super.onClick(v);
		}
	}

	/** A picked picture is copied beside the taken ones, so the draft keeps a file path. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or picker leaves the current picture as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			// A gallery URI is copied 8 KB at a time into the internal cache. Any error while
			// copying returns before bean.imagePath changes, so the previous picture stays.
			photoFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photoFile);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				return;
			}
		}
		// For TAKE_PHOTO the camera wrote straight into the photoFile made in onClick, so that
		// path is used as is.
		bean.imagePath = photoFile.getAbsolutePath();
		findViewById(R.id.lt_pic_opt_contain).setVisibility(View.GONE);
		showImage();
	}
}
