/*
 * Keeps page feed posts in a single SQLite table. FacebookFeedsAsynctask writes the posts through
 * addFeeds, and the screen reads them back through getAllFeeds. Each call opens the database
 * through SQLiteOpenHelper, which creates the table on first use.
 */
package in.rendatro.ghaziabad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.rendatro.ghaziabad.bean.FacebookBeanClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The page feed's posts, kept on the phone. The post id is the key, so a post is stored once.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TABLE_FEEDS = "feeds";

	public DatabaseHelper(Context context) {
		// The version is 1; raising it runs onUpgrade, which discards every stored post.
		super(context, "vk_singh.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// next_token is stored per row, so the oldest stored post gives the cursor for the next
		// page.
		db.execSQL("CREATE TABLE " + TABLE_FEEDS + " (id TEXT PRIMARY KEY, text TEXT, time TEXT, picture TEXT, next_token TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table and recreates it empty; no rows are carried over.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDS);
		onCreate(db);
	}

	/** Stores the posts; one already stored keeps its row. */
	public void addFeeds(List<FacebookBeanClass> feeds) {
		SQLiteDatabase db = getWritableDatabase();
		for (FacebookBeanClass bean : feeds) {
			ContentValues values = new ContentValues();
			values.put("id", bean.getId());
			values.put("text", bean.getText());
			values.put("time", bean.getTime());
			values.put("picture", bean.getPicture());
			values.put("next_token", bean.getNextPageToken());
			// With CONFLICT_IGNORE, a post whose id is already stored is skipped silently. The old
			// row keeps its text and its next_token even if the new copy differs.
			db.insertWithOnConflict(TABLE_FEEDS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/** All stored posts, newest first (created_time sorts as text). */
	public List<FacebookBeanClass> getAllFeeds() {
		List<FacebookBeanClass> feeds = new ArrayList<FacebookBeanClass>();
		// With no selection, every row is returned; the cursor is closed after the loop.
		Cursor cursor = getReadableDatabase().query(TABLE_FEEDS, null, null, null, null, null, "time DESC");
		while (cursor.moveToNext()) {
			FacebookBeanClass bean = new FacebookBeanClass();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setText(cursor.getString(cursor.getColumnIndex("text")));
			bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			bean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
			bean.setNextPageToken(cursor.getString(cursor.getColumnIndex("next_token")));
			feeds.add(bean);
		}
		cursor.close();
		return feeds;
	}
}
