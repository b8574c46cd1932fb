/*
 * Keeps one process-wide SQLite database with account, platform and draft tables. saveUsers and
 * savePlatforms replace a whole table. Each object is stored as Gson JSON in the info column,
 * beside the columns used for lookups, and infos reads the objects back in insert order. Drafts
 * use separate columns instead, with body holding the JSON of a DraftBody. Most methods are
 * synchronized on the single instance.
 */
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
			// The authId and pid columns repeat fields that are also inside info, so getUser and
			// getPlatformInfo can filter in SQL.
			db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, authId varchar, pid INTEGER, info TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS platform (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, info TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, body TEXT, createTime INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade only creates missing tables. IF NOT EXISTS keeps the existing tables and
			// rows, and no column is changed.
			onCreate(db);
		}
	}

	public static synchronized DBHelper getInstance(Context context) {
		// If the old handle was closed, a new helper is made, so callers always get an open
		// database. The application context keeps the singleton from holding an activity.
		if (dbHelper == null || !dbHelper.db.isOpen()) {
			dbHelper = new DBHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	private DBHelper(Context context) {
		// The first getInstance call opens, and if needed creates, the database file on the
		// calling thread.
		db = new SqlLiteHelper(context).getWritableDatabase();
	}

	/** Replaces the stored accounts by these. */
	public synchronized void saveUsers(List<UserInfo> users) {
		// Deleting first makes this a full replace. An empty list leaves the table empty, and
		// duplicates in the list are stored twice.
		db.delete(TB_USER, null, null);
		for (UserInfo u : users) {
			ContentValues values = new ContentValues();
			values.put("authId", u.getAuthId());
			values.put("pid", u.getPid());
			values.put("info", gson.toJson(u));
			db.insert(TB_USER, null, values);
		}
	}

	/** The objects kept in table's info column, in the order they were saved; where may be null. */
	private synchronized <T> List<T> infos(String table, String where, String[] args, Class<T> type) {
		List<T> list = new ArrayList<T>();
		// Ordering by _id returns rows in insert order, which after a replace is the order of the
		// saved list.
		Cursor c = db.query(table, new String[] { "info" }, where, args, null, null, "_id");
		while (c.moveToNext()) {
			list.add(gson.fromJson(c.getString(0), type));
		}
		c.close();
		return list;
	}

	public List<UserInfo> getUsers() {
		return infos(TB_USER, null, null, UserInfo.class);
	}

	/** The stored accounts of this type (1 weibo, 2 blog). */
	public synchronized List<UserInfo> getUsers(int type) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		// type lives only inside the JSON, so every row is read and then filtered in memory.
		for (UserInfo u : getUsers()) {
			// Rows with no type are skipped. The null check is needed because comparing a null
			// Integer with an int would unbox it and throw.
			if (u.getType() != null && u.getType() == type) {
				users.add(u);
			}
		}
		return users;
	}

	/** The account with this authId, or null. */
	public UserInfo getUser(String authId) {
		List<UserInfo> users = infos(TB_USER, "authId=?", new String[] { authId }, UserInfo.class);
		// If several rows share this authId, the one saved first is returned.
		return users.isEmpty() ? null : users.get(0);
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

	public List<PlatformInfo> getPlatforms() {
		return infos(TB_PLATFORM, null, null, PlatformInfo.class);
	}

	/** The platform with this pid, or null. */
	public PlatformInfo getPlatformInfo(String pid) {
		List<PlatformInfo> platforms = infos(TB_PLATFORM, "pid=?", new String[] { pid }, PlatformInfo.class);
		// As in getUser, the first saved match is returned, and no match gives null.
		return platforms.isEmpty() ? null : platforms.get(0);
	}

	/** Saves bean as a new draft, or over bean.draft; returns the draft saved. */
	public synchronized Draft saveDraft(ContentBean bean) {
		// Reusing bean.draft keeps its id, so the update below overwrites that row. Without one, a
		// new Draft gets its id from the insert.
		Draft draft = bean.draft != null ? bean.draft : new Draft();
		draft.setType(bean.type);
		// Passing DraftBody as the type writes only DraftBody's fields. ContentBean's own type,
		// draft and position stay out of body.
		draft.setBody(gson.toJson(bean, Draft.DraftBody.class));
		// createTime is reset on every save, so an edited draft sorts as a newly saved one.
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
			// body stays raw JSON here, and parsing it into a DraftBody is left to the caller.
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
		// The table stays, and because of AUTOINCREMENT new drafts still get ids above the deleted
		// ones.
		db.delete("draft", null, null);
	}
}
