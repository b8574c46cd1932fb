package cn.jpush.android.api;

import java.util.Set;

/** Plain stand-in for the JPush Android client's answer to a tag/alias call; code 0 is success. */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
