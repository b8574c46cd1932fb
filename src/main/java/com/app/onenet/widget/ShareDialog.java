/*
 * Shows a grid of share targets built from two parallel resource arrays. When a row is tapped, it
 * sends values from the caller's shareData map to the chosen channel: a WeChat webpage message, a
 * post screen, the system chooser, email, SMS or the clipboard. onCreate builds the rows, binds
 * them to the grid and sizes the window. The click listener picks the channel by the row's icon
 * resource id, not its index, and then dismisses the dialog. On the WeChat path, a worker thread
 * loads a thumbnail and hands it to a Handler, which builds and sends the request.
 */
package com.app.onenet.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.app.onenet.R;
import com.app.onenet.activity.NewWeiboActivity;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends Dialog {
	/**
	 * Index of the last tapped row, set by the click listener and read through getPosition; it
	 * stays 0 until a row is tapped.
	 */
	private int position;
	/**
	 * Holds values under the keys below; the one-argument constructor leaves it null.
	 */
	private Map<String, String> shareData;
	private GridView gv_share;
	private Context context;
	private List<Map<String, Object>> data;
	/**
	 * getWXAppSupportAPI must return at least this value for the WeChat path to go on; below it
	 * only a toast is shown.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Keys into shareData. The system, email and SMS channels send SUBJECT as body text and
	 * SHORT_TEXT as the subject line.
	 */
	public static final String SUBJECT = "subject";// 主题
	public static final String SHORT_TEXT = "shortText";// 标题内容
	public static final String DESCRIPTION = "description";// 正文
	public static final String PIC_URL = "picUrl";// 图标的url
	public static final String SHARE_URL = "url";// 分享链接地址

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ShareDialog(Context context, Map<String, String> shareData) {
		super(context);
		this.context = context;
		this.shareData = shareData;
	}

	public ShareDialog(Context context, int theme, Map<String, String> shareData) {
		super(context, theme);
		this.context = context;
		this.shareData = shareData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_share_dialog);
		gv_share = (GridView) findViewById(R.id.gv_share);

		// 绑定Adapter
		data = buildData();
		// Each row's "name" fills tv_share_name and its "icon", a drawable id, fills
		// iv_share_icon.
		SimpleAdapter adapter = new SimpleAdapter(context, data,
				R.layout.custom_share_dialog_item, new String[] { "name",
						"icon" }, new int[] { R.id.tv_share_name,
						R.id.iv_share_icon });
		gv_share.setAdapter(adapter);

		gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (null != data && data.size() > 0) {
					ShareDialog.this.position = position;
					// Switching on the drawable id means reordering share_icons changes which
					// channel a position opens, not which channel an icon opens; an id with no
					// case does nothing.
					switch ((Integer) data.get(position).get("icon")) {
					case R.drawable.ic_weibo:// 微博分享
						weiboShare();
						break;
					case R.drawable.ic_weixin:// 微信好友
						weixinShare(false);
						break;
					case R.drawable.ic_weixin_quan:// 微信朋友圈
						weixinShare(true);
						break;
					case R.drawable.ic_system_redirect:// 其他分享
						systemShare();
						break;
					case R.drawable.ic_emailbox:// 邮箱
						emailboxShare();
						break;
					case R.drawable.ic_sms:// 短信
						smsShare();
						break;
					case R.drawable.ic_copy:// 复制
						copy();
						break;
					}
				}
				// Runs after every tap, including ones that matched no case; by then each share
				// call has already started its activity or thread.
				dismiss();
			}
		});

		setCancelable(true);

		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		WindowManager manager = dialogWindow.getWindowManager();
		Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高度

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For example, a display 1080 px wide gives a dialog 918 px wide; the height keeps its
		// layout value.
		p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
		dialogWindow.setAttributes(p);
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Pairs names[i] with the i-th entry of share_icons. The loop runs over names, so extra icons
	 * are ignored, and getResourceId gives 0 for a missing icon entry.
	 */
	private List<Map<String, Object>> buildData() {
		String[] names = context.getResources().getStringArray(
				R.array.share_names);
		TypedArray ta = context.getResources().obtainTypedArray(
				R.array.share_icons);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		for (int i = 0; i < names.length; i++) {
			map = new HashMap<String, Object>();
			map.put("name", names[i]);
			map.put("icon", ta.getResourceId(i, 0));
			data.add(map);
		}
		return data;
	}

	/**
	 * 微信分享
	 * 
	 * @param timeline
	 *            是否分享到朋友圈
	 */
	private void weixinShare(final boolean timeline) {
		try {
			final String shortText = shareData.get(SHORT_TEXT);
			final String shareUrl = shareData.get(SHARE_URL);
			final String sharePicUrl = shareData.get(PIC_URL);
			final String description = shareData.get(DESCRIPTION);
			// Registers with the WeChat SDK on each call before asking the installed client for
			// its supported API level.
			final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
					false);
			api.registerApp("YOUR_WECHAT_APP_ID");
			if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
				// Created on the calling thread, so handleMessage runs on that thread's looper,
				// not on the worker below.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						Bitmap thumb = (Bitmap) msg.obj;
						// A null thumb reaches here only if even the launcher icon fails to
						// decode; then the share_failed toast is shown.
						if (thumb != null) {
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = shareUrl;
							WXMediaMessage wxMsg = new WXMediaMessage(webpage);
							wxMsg.title = shortText;
							wxMsg.description = description;
							wxMsg.thumbData = PicUtil.Bitmap2Bytes(thumb);
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							// The current time in milliseconds serves as the request's transaction
							// string.
							req.transaction = String.valueOf(System
									.currentTimeMillis());
							req.message = wxMsg;
							// timeline true posts to the WeChat timeline, false sends to a chat
							// session.
							req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
									: SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
						} else {
							Utils.showToast(context, R.string.share_failed);
						}
					}
				};
				// 缩略图在子线程中加载，结果交给handler发送
				new Thread() {
					Bitmap thumb = null;

					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						try {
							// A null or empty URL skips loading and uses the launcher icon; the
							// remote image is asked for at 100 by 100.
							if (null != sharePicUrl
									&& !"".equals(sharePicUrl)) {
								thumb = PicUtil.loadImageThumbnail(sharePicUrl,
										100, 100);
							} else {
								thumb = BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.ic_launcher);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure while loading falls back to the launcher icon, so the
							// share can still proceed.
							thumb = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.ic_launcher);
						}
						msg.obj = thumb;
						handler.sendMessage(msg);
					}
				}.start();
			} else {
				Toast.makeText(context, "该版本不支持", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(context, R.string.share_failed);
		}
	}

	/**
	 * 微博分享
	 * 
	 */
	private void weiboShare() {
		String description = shareData.get(DESCRIPTION);
		Intent intent = new Intent(context, NewWeiboActivity.class);
		// The post screen gets only DESCRIPTION, under the extra key "article".
		intent.putExtra("article", description);
		context.startActivity(intent);
	}

	/**
	 * 系统分享
	 * 
	 */
	private void systemShare() {
		String subject = shareData.get(SUBJECT);
		String shortText = shareData.get(SHORT_TEXT);
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		// The subject becomes "分享：" followed by SHORT_TEXT, for example "分享：News"; the body text
		// is SUBJECT.
		intent.putExtra("android.intent.extra.SUBJECT", "分享：" + shortText);
		intent.putExtra("android.intent.extra.TEXT", subject);
		context.startActivity(Intent.createChooser(intent, context
				.getResources().getString(R.string.choose_share)));
	}

	/**
	 * 邮箱分享
	 * 
	 */
	private void emailboxShare() {
		try {
			String subject = shareData.get(SUBJECT);
			String shortText = shareData.get(SHORT_TEXT);
			Uri uri = Uri.parse("mailto:");
			// ACTION_SENDTO with a bare mailto: URI offers email handlers and leaves the recipient
			// empty.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("android.intent.extra.SUBJECT", shortText);
			intent.putExtra("android.intent.extra.TEXT", subject);
			context.startActivity(Intent.createChooser(intent, context
					.getResources().getString(R.string.choose_share)));
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(context, R.string.share_failed);
		}
	}

	/**
	 * 短信分享
	 * 
	 */
	private void smsShare() {
		try {
			String subject = shareData.get(SUBJECT);
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The message text goes in the "sms_body" extra; no recipient number is given.
			intent.putExtra("sms_body", subject);
			intent.setType("vnd.android-dir/mms-sms");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(context, R.string.share_failed);
		}

	}

	/**
	 * 复制
	 */
	private void copy() {
		String description = shareData.get(DESCRIPTION);
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the clipboard's text with DESCRIPTION, then confirms with a toast.
		clip.setText(description);
		Utils.showToast(context, R.string.copy_to_clipboard);

	}

}
