package com.app.onenet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.onenet.model.ContentBean;
import com.app.onenet.model.Draft;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The local database: the bound accounts (user) and the platforms (platform), each row keeping the
 * object as JSON in its info column, in the order the server sent them.
 */
public class DBHelper {
	public static final String DB_NAME = "onenet.db";
	public static final int DB_VERSION = 1;
	public static final String TB_USER = "user";
	public static final String TB_PLATFORM = "platform";

	private static DBHelper dbHelper;
	private final SQLiteDatabase db;
	private final Gson gson = new Gson();

	private static class SqlLiteHelper extends SQLiteOpenHelper {

		SqlLiteHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, authId varchar, pid INTEGER, info TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS platform (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, info TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, body TEXT, createTime INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (dbHelper == null || !dbHelper.db.isOpen()) {
			dbHelper = new DBHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	private DBHelper(Context context) {
		db = new SqlLiteHelper(context).getWritableDatabase();
	}

	/** Replaces the stored accounts by these. */
	public synchronized void saveUsers(List<UserInfo> users) {
		db.delete(TB_USER, null, null);
		for (UserInfo u : users) {
			ContentValues values = new ContentValues();
			values.put("authId", u.getAuthId());
			values.put("pid", u.getPid());
			values.put("info", gson.toJson(u));
			db.insert(TB_USER, null, values);
		}
	}

	public synchronized List<UserInfo> getUsers() {
		List<UserInfo> users = new ArrayList<UserInfo>();
		Cursor c = db.query(TB_USER, new String[] { "info" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			users.add(gson.fromJson(c.getString(0), UserInfo.class));
		}
		c.close();
		return users;
	}

	/** The stored accounts of this type (1 weibo, 2 blog). */
	public synchronized List<UserInfo> getUsers(int type) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		for (UserInfo u : getUsers()) {
			if (u.getType() != null && u.getType() == type) {
				users.add(u);
			}
		}
		return users;
	}

	/** The account with this authId, or null. */
	public synchronized UserInfo getUser(String authId) {
		Cursor c = db.query(TB_USER, new String[] { "info" }, "authId=?", new String[] { authId }, null, null, null);
		UserInfo user = c.moveToFirst() ? gson.fromJson(c.getString(0), UserInfo.class) : null;
		c.close();
		return user;
	}

	public synchronized void delUser(String authId) {
		db.delete(TB_USER, "authId=?", new String[] { authId });
	}

	/** Replaces the stored platforms by these. */
	public synchronized void savePlatforms(List<PlatformInfo> platforms) {
		db.delete(TB_PLATFORM, null, null);
		for (PlatformInfo p : platforms) {
			ContentValues values = new ContentValues();
			values.put("pid", p.getPid());
			values.put("info", gson.toJson(p));
			db.insert(TB_PLATFORM, null, values);
		}
	}

	public synchronized List<PlatformInfo> getPlatforms() {
		List<PlatformInfo> platforms = new ArrayList<PlatformInfo>();
		Cursor c = db.query(TB_PLATFORM, new String[] { "info" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			platforms.add(gson.fromJson(c.getString(0), PlatformInfo.class));
		}
		c.close();
		return platforms;
	}

	/** The platform with this pid, or null. */
	public synchronized PlatformInfo getPlatformInfo(String pid) {
		Cursor c = db.query(TB_PLATFORM, new String[] { "info" }, "pid=?", new String[] { pid }, null, null, null);
		PlatformInfo platform = c.moveToFirst() ? gson.fromJson(c.getString(0), PlatformInfo.class) : null;
		c.close();
		return platform;
	}

	/** Saves bean as a new draft, or over bean.draft; returns the draft saved. */
	public synchronized Draft saveDraft(ContentBean bean) {
		Draft draft = bean.draft != null ? bean.draft : new Draft();
		draft.setType(bean.type);
		draft.setBody(gson.toJson(bean, Draft.DraftBody.class));
		draft.setCreateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		values.put("type", draft.getType());
		values.put("body", draft.getBody());
		values.put("createTime", draft.getCreateTime());
		if (bean.draft != null) {
			db.update("draft", values, "_id=?", new String[] { String.valueOf(draft.getId()) });
		} else {
			draft.setId((int) db.insert("draft", null, values));
		}
		return draft;
	}

	public synchronized long getDraftCount() {
		return DatabaseUtils.queryNumEntries(db, "draft");
	}

	/** Page page (from 1) of the drafts, 20 a page, the newest first. */
	public synchronized List<Draft> getDraftsByPage(int page) {
		List<Draft> drafts = new ArrayList<Draft>();
		Cursor c = db.query("draft", new String[] { "_id", "type", "body", "createTime" }, null,
				null, null, null, "_id DESC", (page - 1) * 20 + ",20");
		while (c.moveToNext()) {
			Draft draft = new Draft();
			draft.setId(c.getInt(0));
			draft.setType(c.getInt(1));
			draft.setBody(c.getString(2));
			draft.setCreateTime(c.getLong(3));
			drafts.add(draft);
		}
		c.close();
		return drafts;
	}

	public synchronized void delDraft(int id) {
		db.delete("draft", "_id=?", new String[] { String.valueOf(id) });
	}

	public synchronized void delAllDrafts() {
		db.delete("draft", null, null);
	}
}
