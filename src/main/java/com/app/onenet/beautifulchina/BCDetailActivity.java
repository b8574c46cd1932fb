/*
 * Shows one city's detail screen and lets the user like it, vote for it or share it. initView
 * fills the name and score from the launching Intent, reads the like state from BCDBHelper and
 * sets netFlag to 0. With netFlag 0, logicDispose requests the city details. Its callback stores
 * city and imgs and posts message 0, and processHandler then fills the views and the gallery.
 * Pressing vote sets netFlag to 1 and calls logicDispose again. That callback turns the server
 * state or error code into messages 1 to 5, and processHandler updates the score or shows a dialog
 * for each.
 */
package com.app.onenet.beautifulchina;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.activity.NewWeiboActivity;
import com.app.onenet.beautifulchina.adapter.BCDetailGalleryAdapter;
import com.app.onenet.beautifulchina.db.BCDBHelper;
import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.beautifulchina.model.BCDetail;
import com.app.onenet.beautifulchina.model.BCDetailVote;
import com.app.onenet.beautifulchina.parse.BCDetailParse;
import com.app.onenet.beautifulchina.parse.BCDetailVoteParse;
import com.app.onenet.beautifulchina.widget.BCDetailGallery;
import com.app.onenet.constant.Constants;
import com.app.onenet.model.DataRequest;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.AsynImageLoader;
import com.app.onenet.utils.SPUtils;
import com.app.onenet.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 美城详情页面
 * 
 */
public class BCDetailActivity extends DefaultActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	// 是否喜欢标识
	private boolean isLike;
	private TextView indexText;
	private RelativeLayout galleryLayout;
	private BCDetailGallery myGallery;
	private Button likeBut;

	private TextView name, userScore, userSort;

	private ImageView icon;

	/**
	 * Picture URLs from the detail response. They feed the gallery, the position counter and the
	 * "pics" extra passed to NewWeiboActivity.
	 */
	private List<String> imgs;
	// 用户名
	private String userName;

	// 0加载城市详情，1为城市投票
	private int netFlag;

	private String link;

	/**
	 * Stays null until the detail callback sets it. Vote, like, send and share all check it, so
	 * none of them acts before the details arrive.
	 */
	private BCCity city;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.bc_detail);
	}

	@Override
	public void initView() {

		// Starting at 0 makes the next logicDispose call load the details instead of casting a
		// vote.
		netFlag = 0;

		indexText = (TextView) findViewById(R.id.index);
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		userSort = (TextView) findViewById(R.id.topcount);
		userScore = (TextView) findViewById(R.id.upcount);

		((Button) findViewById(R.id.votes)).setOnClickListener(this);

		likeBut = (Button) findViewById(R.id.like);
		likeBut.setOnClickListener(this);

		Button sendBut = (Button) findViewById(R.id.send);
		sendBut.setOnClickListener(this);

		Button backBut = (Button) findViewById(R.id.back);
		backBut.setOnClickListener(this);

		Button shareBut = (Button) findViewById(R.id.share);
		shareBut.setOnClickListener(this);

		galleryLayout = (RelativeLayout) findViewById(R.id.galleryLayout);
		myGallery = (BCDetailGallery) findViewById(R.id.myGallery);

		intent = getIntent();

		// userName keys both the detail request and the local like lookup. If the extra is absent,
		// the stored like state is not restored.
		userName = intent.getStringExtra("userName");

		name.setText(intent.getStringExtra("nickName"));

		userScore.setText(intent.getStringExtra("userScore"));

		link = intent.getStringExtra("link");

		// 判断用户是否喜欢
		if (userName != null) {
			// A city already saved locally shows the liked background, and isLike blocks a second
			// save in onClick.
			if (BCDBHelper.getInstance(context).isExistUser(userName)) {
				likeBut.setBackgroundResource(R.drawable.bc_haslike);
				isLike = true;
			}
		}

	}

	@Override
	public void listener() {

	}

	@Override
	public void logicDispose() {
		DataRequest dataRequest = new DataRequest();
		RequestParams requestParams = new RequestParams();
		dataRequest.requestMethod = 1;

		switch (netFlag) {
		case 0:
			dataRequest.url = "http://app.portal.example/ywtServer2/about_user.action";
			dataRequest.jsonParse = new BCDetailParse();
			requestParams.put("auth_id", "0");
			requestParams.put("name", userName);
			dataRequest.requestParams = requestParams;
			buildData(dataRequest, new DataCallback<BCDetail>() {

				@Override
				public void processData(BCDetail result, boolean success) {

					city = result.getUser();

					// A missing score becomes "0" so that message 1 can parse it with
					// Integer.valueOf. For example, null is stored as "0" and shows "1" after one
					// successful vote.
					if (result.getUserscore() == null) {
						city.setUserscore("0");
					} else {
						city.setUserscore(result.getUserscore());
					}

					city.setUsersort(result.getUsersort());

					imgs = result.getUserpics();

					// Message 0 hands the view updates to processHandler instead of changing views
					// inside the callback.
					handler.sendEmptyMessage(0);

				}
			});
			break;

		case 1:
			dataRequest.url = "http://app.portal.example/ywtServer2/user_vote.action";
			requestParams.put("name", city.getUsername());
			requestParams.put("cityId", city.getUsername());
			requestParams.put("cityName", city.getNickname());
			// The team value comes from the "gid" shared preference and is null if it was never
			// saved.
			String team = SPUtils.getStringPreference(this, Constants.SP_FILE_NAME, "gid", null);
			requestParams.put("team", team);
			dataRequest.requestParams = requestParams;
			dataRequest.jsonParse = new BCDetailVoteParse();
			buildData(dataRequest, new DataCallback<BCDetailVote>() {

				@Override
				public void processData(BCDetailVote result, boolean success) {

					int state = result.getState();

					int errorCode = result.getError_code();

					// State 1 is checked first, so it wins over any error code. Codes 1040, 1041,
					// 1006 and 1026 map to messages 2 to 5. Any other result posts nothing, so the
					// screen does not change.
					if (state == 1) {
						// 投票成功
						handler.sendEmptyMessage(1);
						return;
					} else if (errorCode == 1040) {
						handler.sendEmptyMessage(2);
						return;
					} else if (errorCode == 1041) {
						handler.sendEmptyMessage(3);
						return;
					} else if (errorCode == 1006) {
						handler.sendEmptyMessage(4);
						return;
					} else if (errorCode == 1026) {
						handler.sendEmptyMessage(5);
					}

				}
			});
		}

	}

	@Override
	public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
		// position is zero based, so the first of 5 images shows "1/5". This listener is only set
		// once imgs is non-empty.
		indexText.setText((position + 1) + "/" + imgs.size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {

		case R.id.back:
			finish();
			break;

		case R.id.votes:
			// 详情未加载完成前无法投票
			if (city == null) {
				break;
			}
			// netFlag is never reset to 0 after this, so every later logicDispose call casts
			// another vote.
			netFlag = 1;
			logicDispose();
			break;

		case R.id.like:

			if (city != null) {
				// The like is one way: a second press does nothing, and the stored entry is never
				// removed here.
				if (!isLike) {
					
					isLike = true;
					BCDBHelper.getInstance(context).saveUserInfo(city);
					likeBut.setBackgroundResource(R.drawable.bc_haslike);

				}
			}

			break;

		case R.id.send:
			if (city == null) {
				break;
			}
			intent = new Intent(this, NewWeiboActivity.class);
			// The message is built from the city's nickname and username. The share branch below
			// builds the same text.
			String text = "我在参加#美丽中国城乡评选#，这是一次覆盖中国全部领土的评选，入围城市乡村超过一千多家，快来看看吧，一定有你喜欢的城市乡村，我喜欢#" + city.getNickname()
					+ "#，一起来为它投上一票吧。http://city.portal.example/" + city.getUsername();
			intent.putExtra("article", text);
			intent.putExtra("pics", (Serializable) imgs);
			startActivity(intent);
			break;

		case R.id.share:
			if (city == null) {
				break;
			}
			intent = new Intent(this, NewWeiboActivity.class);
			String text1 = "我在参加#美丽中国城乡评选#，这是一次覆盖中国全部领土的评选，入围城市乡村超过一千多家，快来看看吧，一定有你喜欢的城市乡村，我喜欢#" + city.getNickname()
					+ "#，一起来为它投上一票吧。http://city.portal.example/" + city.getUsername();
			intent.putExtra("article", text1);
			intent.putExtra("pics", (Serializable) imgs);
			startActivity(intent);
			break;

		}

	}

	@Override
	protected void processHandler(Message msg) {

		switch (msg.what) {

		case 0:
			name.setText(city.getNickname());
			userScore.setText(city.getUserscore());
			userSort.setText(city.getUsersort() + "");
			Bitmap bit;
			// The call may return a bitmap at once, which is set below, or deliver it later to
			// loadImage. The value 20 is passed through unchanged.
			bit = AsynImageLoader.getInstance().loadImageAsyn(city.getAvater_link(), new AsynImageLoader.ImageCallback() {

				@Override
				public void loadImage(String imageUrl, Bitmap bitmap) {
					icon.setImageBitmap(bitmap);
				}
			}, 20);

			if (bit != null) {
				icon.setImageBitmap(bit);
			}

			// The gallery layout is only made visible, and the selection listener only attached,
			// when at least one picture exists.
			if (imgs != null && imgs.size() > 0) {
				BCDetailGalleryAdapter bcDetailGalleryAdapter = new BCDetailGalleryAdapter(this, imgs, myGallery);
				myGallery.setAdapter(bcDetailGalleryAdapter);
				myGallery.setOnItemSelectedListener(this);
				galleryLayout.setVisibility(View.VISIBLE);
			}

			break;

		case 1:
			// 投票成功将UI加一
			userScore.setText(Integer.valueOf(userScore.getText().toString()) + 1 + "");
			break;

		case 2:
			// Codes 1040 and 1041 both offer a purchase button that opens BCMinePayActivity. Codes
			// 1006 and 1026 show a dialog that can only be dismissed.
			Utils.showInfoDialog(this, "您今天的免费票数已经用完了，请明天再来吧！您还可以购买投票支持您喜欢的城市", "提示：", "购买投票", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent = new Intent(BCDetailActivity.this, BCMinePayActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			}, "取消", null);
			break;
		case 3:
			Utils.showInfoDialog(this, "您的票数已经用完咯！", "提示：", "购买投票", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent = new Intent(BCDetailActivity.this, BCMinePayActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			}, "取消", null);
			break;
		case 4:
			Utils.showInfoDialog(this, "您可能没有绑定账号，请先绑定账号！", "提示：", "我知道了", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		case 5:
			Utils.showInfoDialog(this, "投票失败，请稍后再试！", "提示：", "我知道了", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		}

	}
}
