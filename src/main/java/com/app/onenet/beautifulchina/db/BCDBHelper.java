/*
 * Keeps two local SQLite tables, ilike and citys, in bc_ywt.db, and turns their rows into BCCity
 * and BCUserItem objects and back. getInstance builds one shared helper. Its constructor opens a
 * writable database at once, which runs the nested helper's onCreate or onUpgrade. Every query and
 * write then goes through the public db field, and close shuts the underlying helper.
 */
package com.app.onenet.beautifulchina.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.beautifulchina.model.BCUserItem;

import java.util.ArrayList;
import java.util.List;

public class BCDBHelper {
	public static final String BC_NAME = "user_name";
	public static final String BC_NICKNAME = "nick_name";
	public static final String BC_HEAD_URL = "head_url";
	public static final String BC_SORT = "sort";
	public static final String BC_SCORE = "score";
	public static final String BC_TAG = "tag";
	public static final String _BCID = "_id";
	public static final String BCTB_ILIKE = "ilike";
	public static final String BCTB_CITYS = "citys";
	public static final String BCDB_NAME = "bc_ywt.db";
	public static final int BCDB_VERSION = 2;
	private final BCSqlLiteHelper helper;
	public static BCDBHelper bcdbHelper = null;
	/**
	 * Creates both tables on a fresh install and migrates version 1 files; BCDB_VERSION decides
	 * which callback SQLiteOpenHelper runs when the database is first opened.
	 */
	private static class BCSqlLiteHelper extends SQLiteOpenHelper {

		BCSqlLiteHelper(Context context) {
			super(context, BCDB_NAME, null, BCDB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "CREATE TABLE IF NOT EXISTS ilike (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_name varchar, nick_name varchar, head_url varchar, sort integer, score varchar)";
			db.execSQL(sql);
			sql = "CREATE TABLE IF NOT EXISTS citys (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_name varchar, nick_name varchar, tag varchar)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1's ilike table gains the sort and score columns that updateUserInfo writes.
			// Rerunning the CREATE TABLE IF NOT EXISTS statements leaves existing tables and their
			// rows as they are.
			if (oldVersion < 2) {
				db.execSQL("ALTER TABLE ilike ADD COLUMN sort integer");
				db.execSQL("ALTER TABLE ilike ADD COLUMN score varchar");
			}
			onCreate(db);
			Log.e("Database", "onUpgrade");
		}

	}
	/**
	 * Synchronized so two threads calling at once cannot build two helpers; the helper built from
	 * the first call's Context is returned to every later call.
	 */
	public static synchronized BCDBHelper getInstance(Context context){
		if(bcdbHelper == null){
			bcdbHelper = new BCDBHelper(context);
		}
		return bcdbHelper;
	}
	public BCDBHelper(Context context) {
		helper = new BCSqlLiteHelper(context);
		// Opening here creates or upgrades the database file inside the constructor, so db is
		// ready before any other method runs.
		db = helper.getWritableDatabase();
	}
	
	public void close(){
		helper.close();
	}
	/**
	 * Both this and getAllUserDetailInfo read only name, nickname and head URL; sort and score are
	 * written by updateUserInfo but not read back.
	 */
	public List<BCCity> getAllUserInfo() {
		return getAllUserDetailInfo();
	}
	
	public List<BCCity> getAllUserDetailInfo() {
		String sql = "SELECT * FROM ilike";
		List<BCCity> UserInfos = new ArrayList<BCCity>();
		Cursor cursor = db.rawQuery(sql,null);
		BCCity city;
		cursor.moveToFirst();
		// Reading stops at the first row whose user_name (column 1 of SELECT *) is null, so later
		// rows are not returned. An empty table leaves the cursor after the last row at once and
		// gives an empty list.
		while(!cursor.isAfterLast() && cursor.getString(1) != null) {
			city = new BCCity();
			city.setUsername(cursor.getString(cursor.getColumnIndex(BC_NAME)));
			city.setNickname(cursor.getString(cursor.getColumnIndex(BC_NICKNAME)));
			city.setAvater_link(cursor.getString(cursor.getColumnIndex(BC_HEAD_URL)));
			UserInfos.add(city);
			cursor.moveToNext();
		}
		cursor.close();
		return UserInfos;
	}

	public boolean isExistUser(String name)
	{
		// True when at least one ilike row has this user_name. Nothing in the table stops
		// duplicates, so callers can check this before saving.
		Cursor cursor = db.query(BCTB_ILIKE,null,BC_NAME +" =?",new String[]{name},null,null,null);
		boolean result = cursor.moveToFirst();
		cursor.close();
		return result;
		
	}
	/**
	 * Unlike saveUserInfo, this reports no row id. Both leave sort and score null until
	 * updateUserInfo sets them.
	 */
	public void saveUser(BCCity userInfo)
	{
		String sql = "insert into ilike (user_name,nick_name,head_url) values (?,?,?)";
		db.execSQL(sql, new Object[]{userInfo.getUsername(), userInfo.getNickname(), userInfo.getAvater_link()});
	}
	public long saveUserInfo(BCCity userInfo) {
		ContentValues values = new ContentValues();
		values.put(BC_NAME, userInfo.getUsername());
		values.put(BC_NICKNAME, userInfo.getNickname());
		values.put(BC_HEAD_URL, userInfo.getAvater_link());
		// Returns the new row id, or -1 if the insert fails. _id is the null column hack, so an
		// empty ContentValues still inserts a row.
		return db.insert(BCTB_ILIKE, _BCID, values);
	}

	/**
	 * Removes every ilike row with this name and returns how many were deleted, 0 when none match.
	 */
	public int delUserInfo(String username) {
		return db.delete(BCTB_ILIKE, BC_NAME + " =?",
				new String[] { username });
	}

	/**
	 * Only sort and score change. Rows are matched by user name, so all rows sharing that name get
	 * the same values; the return is the number of rows updated.
	 */
	public long updateUserInfo(BCCity userInfo) {
		ContentValues values = new ContentValues();
		values.put(BC_SORT, userInfo.getUsersort());
		values.put(BC_SCORE, userInfo.getUserscore());
		return db.update(BCTB_ILIKE, values, BC_NAME + " =?",
				new String[] { userInfo.getUsername() });
	}
	
	public void clearCitys()
	{
		// Empties the table; AUTOINCREMENT keeps later _id values above those already used.
		String sql = "delete FROM citys";
		db.execSQL(sql);
	}
	
	public int getCityCount()
	{
		int count = 0;
		String sql = "SELECT count(*) FROM citys";
		// count(*) always yields one row, so getCount is 1 and getInt(0) then reads the total.
		// With 5 cities the cursor holds one row whose value is 5; an empty table gives 0.
		Cursor cursor = db.rawQuery(sql,null);
		if(cursor!=null){
			count = cursor.getCount();
			if(count > 0)
			{
				cursor.moveToFirst();
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}
	public List<BCUserItem> getAllCity() {

		String sql = "SELECT * FROM citys";
		List<BCUserItem> UserInfos = new ArrayList<BCUserItem>();
		Cursor cursor = db.rawQuery(sql,null);
		BCUserItem city;
		cursor.moveToFirst();
		// Same stopping rule as the ilike read: a null user_name ends the list.
		while(!cursor.isAfterLast() && cursor.getString(1) != null) {
			city = new BCUserItem();
			city.setUsername(cursor.getString(cursor.getColumnIndex(BC_NAME)));
			city.setNickname(cursor.getString(cursor.getColumnIndex(BC_NICKNAME)));
			city.setTag(cursor.getString(cursor.getColumnIndex(BC_TAG)));
			UserInfos.add(city);
			cursor.moveToNext();
		}
		cursor.close();
		return UserInfos;
	}
	public long saveCity(BCUserItem userInfo) {
		ContentValues values = new ContentValues();
		values.put(BC_NAME, userInfo.getUsername());
		values.put(BC_NICKNAME, userInfo.getNickname());
		values.put(BC_TAG, userInfo.getTag());
		// Returns the new row id, or -1 on failure.
		return db.insert(BCTB_CITYS, _BCID, values);
	}
	 
    /**
     * Opened in the constructor and shared by every method; close() closes the database this field
     * refers to.
     */
    public SQLiteDatabase db;
}
