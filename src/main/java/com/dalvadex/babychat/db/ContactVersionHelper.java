/*
 * Stores the contact version as one row under a fixed key and reads it back, answering "0" when
 * nothing was saved.
 */
package com.dalvadex.babychat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvadex.babychat.db.DBConstant.CVERSION;

class ContactVersionHelper {

    public void saveVersion(DBHelper dbHelper, String version) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(CVERSION.COLUMN.CVERSION, version);
        // A constant key makes replace overwrite the same row; without it each save would add
        // another row.
        cv.put(CVERSION.COLUMN.ID, "0");

        if (db.isOpen()) {
            db.replace(CVERSION.TAB_NAME, null, cv); //id一定要有个值，否则会一直插
        }
    }

    public String getVersion(DBHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " +  CVERSION.TAB_NAME, null);
        String result = "0";
        // Only the first row is read.
        if (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex(CVERSION.COLUMN.CVERSION));
        }
        cursor.close();
        return result;
    }
}
