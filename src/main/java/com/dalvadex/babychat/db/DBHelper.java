/*
 * Opens a per-user SQLite database with three tables: cversion and conversation keyed by cid, and
 * member keyed by the pair (id, cid). Each constructor call stores itself in a static field.
 * closeDB later uses that field to close the database and clear it, so it acts on the most
 * recently built helper.
 */
package com.dalvadex.babychat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvadex.babychat.config.LoginManager;

class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop and recreate every table, which discards all stored
     * rows.
     */
    private static final int DATABASE_VERSION = 12;

    private static DBHelper instance;

    public DBHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
        instance = this;
    }

    /**
     * 根据用户信息生成的数据库名字
     * @return
     */
    public static String getUserDatabaseName() {
        // A uid of 42 gives the file name 42_contact.db, so each logged-in user gets a separate
        // database.
        return LoginManager.getUid() + "_contact.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE cversion (cversion TEXT,cid TEXT PRIMARY KEY)";
        db.execSQL(sql);

        sql = "CREATE TABLE conversation (topsort TEXT, draft TEXT, cid TEXT PRIMARY KEY)";
        db.execSQL(sql);

        sql = "CREATE TABLE member (name TEXT, type integer, usergroup integer, img TEXT, phone TEXT, cornet TEXT, fullPinyin TEXT, fullHead TEXT, " +
                "firstHead TEXT, cid TEXT, id TEXT," +
                "PRIMARY KEY (id,cid));";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS conversation");
        db.execSQL("DROP TABLE IF EXISTS member");
        db.execSQL("DROP TABLE IF EXISTS cversion");
        onCreate(db);
    }

    /**
     * 关闭数据库
     */
    public void closeDB()
    {
        if(instance != null)
        {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when closing fails, so a second call does nothing until a new helper is
            // constructed.
            instance = null;
        }
    }
}
