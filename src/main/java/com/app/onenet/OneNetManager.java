/*
 * Runs the work that outlives any one screen, through a single instance that holds only the
 * application context. `keepAccounts` is the central step. It stores platforms and accounts from
 * the server into `DBHelper`, merges each account's new counts, saves the group id `gid` to
 * preferences and, when accounts changed, broadcasts a push-tag resync. `accountMessageRemind`
 * calls it with counts only and compares the totals before and after. Posting, commenting and
 * reposting all go through `send`, which uploads a `ContentBean`, reports through
 * `NotificationService` and hands failures back to the draft box via `sent`.
 */
package com.app.onenet;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.AccountData;
import com.app.onenet.model.ContentBean;
import com.app.onenet.model.HomeList;
import com.app.onenet.model.PlatformData;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.PostWeibo;
import com.app.onenet.model.Remind;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.BaseParser;
import com.app.onenet.parse.CommentParse;
import com.app.onenet.parse.ContentResultParse;
import com.app.onenet.parse.HomeListParse;
import com.app.onenet.parse.PostWeiboParse;
import com.app.onenet.parse.RepostParse;
import com.app.onenet.service.NotificationService;
import com.app.onenet.sync.http.AsyncHttpResponseHandler;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.SPUtils;
import com.app.onenet.utils.SignatureHelper;
import com.app.onenet.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The app's background work: keeping the accounts and platforms the server sends, the periodic
 * check of the accounts' new counts, the push tags, the clipboard.
 */
public class OneNetManager {
	/** the server of the accounts */
	public static final String SERVER_URL = "http://app.service.example/ywtServer2/";
	/** sent when the accounts' new counts changed */
	public static final String ACTION_ACCOUNT_REMIND = "Intent.ACTION_ACCOUNT_REMIND";

	/**
	 * Replaced whenever `getInstance` is given a context whose application context differs from
	 * the stored one.
	 */
	private static OneNetManager oneNetManager;
	private final Context context;

	private OneNetManager(Context context) {
		this.context = context;
	}

	/**
	 * Stores the application context, never the caller's, so the singleton holds no reference to a
	 * screen.
	 */
	public static synchronized OneNetManager getInstance(Context context) {
		if (oneNetManager == null || oneNetManager.context != context.getApplicationContext()) {
			oneNetManager = new OneNetManager(context.getApplicationContext());
		}
		return oneNetManager;
	}

	public static RequestParams gidParams(Context context) {
		RequestParams params = new RequestParams();
		// Sends an empty `gid` when none has been stored yet.
		params.put("gid", SPUtils.getStringPreference(context, Constants.SP_FILE_NAME, "gid", ""));
		return params;
	}

	/** Whether the app's process is the one on screen. */
	public boolean isRunningForeground() {
		android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningAppProcessInfo p : am.getRunningAppProcesses()) {
			if (p.processName.equals(context.getPackageName())) {
				// Only the entry for this package decides; a process list without it gives false.
				return p.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** Fetches the accounts' new counts; the home page shows them and a status-bar message tells of more. */
	public void accountMessageRemind() {
		ApplicationEx.client.get(context, SERVER_URL + "remind.action", gidParams(context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				HomeList list = new HomeListParse().parseJSON(content);
				if (list == null || list.getReminds() == null) {
					return;
				}
				// Reads the stored total before `keepAccounts` overwrites it. For example, stored
				// counts summing to 3 and new counts summing to 5 give before 3 and after 5, so
				// the message is shown. A drop to 2 only broadcasts.
				int before = remindCount(DBHelper.getInstance(context).getUsers());
				int after = remindCount(keepAccounts(null, list.getReminds(), null));
				context.sendBroadcast(new Intent(ACTION_ACCOUNT_REMIND).setPackage(context.getPackageName()));
				if (after > before) {
					context.startService(new Intent(context, NotificationService.class).putExtra("message", "您有" + after + "条新提醒"));
				}
			}
		});
	}

	/**
	 * Sums the six counts of every account's `Remind`, treating a null count as 0.
	 */
	private static int remindCount(List<UserInfo> users) {
		int count = 0;
		for (UserInfo u : users) {
			Remind r = u.getRemind();
			for (Integer n : new Integer[] { r.getAts(), r.getComments(), r.getFans(), r.getMessages(), r.getSupports(), r.getVisits() }) {
				count += n == null ? 0 : n;
			}
		}
		return count;
	}

	/**
	 * Keeps what the server sent: the platforms and the accounts replace the stored ones (null keeps
	 * them), then each account gets its new counts from reminds. Returns the accounts.
	 */
	public List<UserInfo> keepAccounts(List<AccountData.Account> accouts, List<AccountData.Account> reminds,
			List<PlatformData.Platform> platforms) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		if (platforms != null) {
			List<PlatformInfo> infos = new ArrayList<PlatformInfo>();
			for (PlatformData.Platform p : platforms) {
				PlatformInfo info = new PlatformInfo();
				info.setPid(p.pid);
				info.setName(p.name);
				info.setSname(p.sname);
				info.setImg(p.img);
				info.setIcon(p.icon);
				infos.add(info);
				// Only a platform of type 2 sets `ApplicationEx.pid`; if several have type 2, the
				// last one wins.
				if (p.type == 2) {
					ApplicationEx.pid = String.valueOf(p.pid);
				}
			}
			dbHelper.savePlatforms(infos);
		}
		// With no accounts sent, the stored accounts are updated in place; otherwise the list
		// starts empty, so accounts not in `accouts` are dropped on save.
		List<UserInfo> users = accouts == null ? dbHelper.getUsers() : new ArrayList<UserInfo>();
		String gid = SPUtils.getStringPreference(context, Constants.SP_FILE_NAME, "gid", "");
		// Taken before the accounts may overwrite `gid`, so it records whether no group id existed
		// before this call. For example, a stored "" plus an account carrying "g1" gives `isFirst`
		// true and stores "g1".
		boolean isFirst = gid.length() == 0;
		if (accouts != null) {
			// Rebuilt from scratch from this set of accounts.
			ApplicationEx.expiredAccounts.clear();
			for (AccountData.Account a : accouts) {
				UserInfo u = new UserInfo();
				u.setAuthId(a.authId);
				u.setPid(a.pid);
				u.setType(a.type);
				u.setUserName(a.userName);
				u.setNickName(a.nickName);
				u.setUserIcon(a.userIcon);
				u.setWeiboCount(a.weiboCount);
				u.setFansCount(a.fansCount);
				u.setFriendsCount(a.friendsCount);
				u.setArticlesCount(a.articlesCount);
				u.setSupportsCount(a.supportsCount);
				u.setHitsCount(a.hitsCount);
				// Looked up after the platforms above were saved, so platforms from the same
				// response are found.
				u.setPlatformInfo(dbHelper.getPlatformInfo(String.valueOf(a.pid)));
				u.setRemind(new Remind());
				if (a.expired == 1) {
					ApplicationEx.expiredAccounts.add(a.authId);
				}
				if (a.gid != null) {
					// The last account with a non-null `gid` decides the stored group id.
					gid = a.gid;
				}
				users.add(u);
			}
			// `commit` writes synchronously, so `gidParams` sees the new `gid` as soon as this
			// method returns.
			context.getSharedPreferences(Constants.SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString("gid", gid).commit();
		}
		// An account with no entry in `reminds` keeps its current `Remind`: the stored one, or the
		// empty one set above for a new account.
		for (AccountData.Account r : reminds != null ? reminds : new ArrayList<AccountData.Account>()) {
			for (UserInfo u : users) {
				if (u.getAuthId().equals(r.authId)) {
					Remind remind = new Remind();
					remind.setAuthId(r.authId);
					remind.setAts(r.ats);
					remind.setComments(r.comments);
					remind.setFans(r.fans);
					remind.setMessages(r.messages);
					remind.setSupports(r.supports);
					remind.setVisits(r.visits);
					u.setRemind(remind);
				}
			}
		}
		dbHelper.saveUsers(users);
		if (accouts != null) {
			// Only after `saveUsers`, because `syncPushTags` reads the accounts back from the
			// database.
			syncPushTags(isFirst);
		}
		return users;
	}

	/** Clears every new count of account authId, in the kept accounts and on the server (remind_clear). */
	public void clearRemind(String authId) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		List<UserInfo> users = dbHelper.getUsers();
		for (UserInfo user : users) {
			Remind remind = user.getRemind();
			// Accounts whose `Remind` is null are left as they are.
			if (user.getAuthId().equals(authId) && remind != null) {
				remind.setAts(0);
				remind.setComments(0);
				remind.setMessages(0);
				remind.setFans(0);
				remind.setSupports(0);
				remind.setVisits(0);
			}
		}
		dbHelper.saveUsers(users);
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("auth_id", authId);
		SignatureHelper.sigParams(treeMap);
		// The local counts are already zero before this request; its response is ignored, so a
		// failed request leaves the server's counts unchanged.
		ApplicationEx.client.get(context, SERVER_URL + "remind_clear.action", new RequestParams(treeMap), new AsyncHttpResponseHandler());
	}

	/** Tells JPushReceiver to send the push alias (gid) and tags (the accounts) again. */
	public void syncPushTags(boolean isFirst) {
		Intent intent = new Intent("Intent.SYNC_PUSH_ALIASANDTAGS_CHANGE").setPackage(context.getPackageName());
		intent.putExtra("isFirst", isFirst);
		// Copied into an `ArrayList` so the extra can carry the accounts as a serializable value.
		intent.putExtra("userInfos", new ArrayList<UserInfo>(DBHelper.getInstance(context).getUsers()));
		context.sendBroadcast(intent);
	}

	/** Copies the text to the clipboard. */
	public void copyStrToBroad(String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no label, only the plain text.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
		Utils.showToast(context, R.string.copy_to_clipboard);
	}

	/** Posts bean for each of its accounts, or sets it as a timed post when it has a send_time. */
	public void startSendWeibo(ContentBean bean) {
		// A positive `send_time` goes to `timer_add` instead of `post` and is parsed as a plain
		// result, not per account.
		if (bean.send_time > 0) {
			send("timer_add", bean, new ContentResultParse(), R.string.timer_success_tip, R.string.weibo_post_failed);
		} else {
			send("post", bean, new PostWeiboParse(), R.string.weibo_post_success, R.string.weibo_post_failed);
		}
	}

	public void startComment(ContentBean bean) {
		send("comment", bean, new CommentParse(), R.string.comment_post_success, R.string.comment_post_failed);
	}

	public void startRedirectWeibo(ContentBean bean) {
		send("repost", bean, new RepostParse(), R.string.redirect_post_success, R.string.redirect_post_failed);
	}

	/**
	 * Sends bean to the server's weibo_ACTION, then notifies the outcome. What was not sent (for a
	 * post, to the accounts that failed) is kept as a draft; a draft that was sent leaves the draft
	 * box. Either way the draft box hears of it.
	 */
	private void send(String action, final ContentBean bean, final BaseParser<?> parser, final int success,
			final int failed) {
		RequestParams params = new RequestParams();
		// The account ids are joined into one comma-separated parameter, for example [a, b]
		// becomes "a,b".
		params.put("auth_ids", TextUtils.join(",", bean.authIds));
		params.put("content", bean.content);
		params.put("id", bean.id);
		params.put("cid", bean.cid);
		params.put("flag", bean.flag ? "1" : "0");
		params.put("pics", bean.pics == null ? null : TextUtils.join(",", bean.pics));
		params.put("send_time", String.valueOf(bean.send_time));
		if (!TextUtils.isEmpty(bean.imagePath)) {
			try {
				// The picture is sent inline as Base64 without line breaks. If the file cannot be
				// read, the error is logged and the request goes on without `pic`.
				params.put("pic", Base64.encodeToString(Files.readAllBytes(new File(bean.imagePath).toPath()),
						Base64.NO_WRAP));
			} catch (IOException e) {
				Log.w("OneNetManager", bean.imagePath, e);
			}
		}
		showMessage(R.string.weibo_post_start);
		ApplicationEx.client.post(context, SERVER_URL + "weibo_" + action + ".action", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Starts as failed; an exception in parsing leaves it failed.
				int message = failed;
				try {
					Object result = parser.parseJSON(content);
					if (result instanceof PostWeibo && ((PostWeibo) result).getData() != null) {
						// Starts from every target and removes each account the server reports
						// with state 1. For example, targets [a, b, c] with results a:1 and b:0
						// leave [b, c]. Two of three failed, so the message is "some failed".
						List<String> failedIds = new ArrayList<String>(bean.authIds);
						for (PostWeibo.WeiboResult r : ((PostWeibo) result).getData()) {
							if (r.getState() == 1) {
								failedIds.remove(r.auth_id);
							}
						}
						message = failedIds.isEmpty() ? success
								: failedIds.size() < bean.authIds.size() ? R.string.weibo_post_some_failed : failed;
						// Narrows the bean to the failed accounts, so a draft saved in `sent`
						// retries only those.
						bean.authIds = failedIds;
					} else if (result != null && parser.checkJson(content)) {
						message = success;
					}
				} catch (Exception e) {
					Log.w("OneNetManager", action, e);
				}
				// Only a full success counts as sent; "some failed" saves the remaining accounts
				// as a draft.
				sent(bean, message == success, message);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A transport failure keeps the whole bean, with all its accounts, as a draft.
				sent(bean, false, failed);
			}
		});
	}

	private void sent(ContentBean bean, boolean ok, int message) {
		showMessage(message);
		Intent intent = new Intent("Intent.ACTION_WEIBODRAFT_CHANGE").setPackage(context.getPackageName())
				.putExtra("position", bean.position);
		if (!ok) {
			// The broadcast carries whatever `saveDraft` returns, plus the list position taken
			// from the bean.
			intent.putExtra("draft", DBHelper.getInstance(context).saveDraft(bean));
		} else if (bean.draft != null) {
			// A successful send of a bean that came from the draft box deletes that draft.
			DBHelper.getInstance(context).delDraft(bean.draft.getId());
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Every message goes through `NotificationService`, which shows it in the status bar.
	 */
	private void showMessage(int message) {
		context.startService(new Intent(context, NotificationService.class).putExtra("message",
				context.getString(message)));
	}
}
