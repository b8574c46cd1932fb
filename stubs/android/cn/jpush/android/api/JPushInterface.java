package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for the JPush Android client (push service): the broadcast actions and extra keys
 * that receiver/JPushReceiver reads, and a tag/alias call that the stand-in accepts at once.
 */
public class JPushInterface {
	/**
	 * The stub's own strings; JPush uses cn.jpush.android.intent.* actions and cn.jpush.android.*
	 * extras.
	 */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.ACTION_REGISTRATION_ID";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.api.ACTION_UNREGISTER";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.ACTION_MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.ACTION_NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.ACTION_NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_NOTIFICATION_ID = "notification_id";
	public static final String EXTRA_EXTRA = "extra";

	/** Keeps the tags that are neither null nor blank, in their order. */
	public static Set<String> filterValidTags(Set<String> tags) {
		Set<String> valid = new LinkedHashSet<String>();
		for (String tag : tags) {
			// Drops only null and blank tags; JPush also drops tags that break its character or
			// length rules.
			if (tag != null && !tag.trim().isEmpty()) {
				valid.add(tag);
			}
		}
		return valid;
	}

	/** Accepts the alias and tags and answers the callback with code 0 on the main thread. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
