/*
 * Reads and writes the conversation table, which keeps a topsort value and a draft per chat cid.
 * Writes that carry a whole conversation build a replace statement as text, with quotes doubled in
 * string values, and fall back to subqueries on the current row so that a zero topSort or an empty
 * draft keeps the stored value. Single-column changes use update with bound arguments. Reads join
 * conversation with member on cid and map each row through anyCursor.
 */
package com.dalvadex.babychat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalvadex.babychat.db.DBConstant.CONVERSATION;
import com.dalvadex.babychat.db.DBConstant.CONVERSATION.SQL;
import com.dalvadex.babychat.db.DBConstant.MEMBER;
import com.dalvadex.babychat.db.model.ConversationData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 需要优化的地方，全变成使用updata 不用 replace
 */
class ConversationHelper {

    protected void insertOrUpdateConversation(DBHelper dbHelper, List<ConversationData> conversationDataList) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // All rows are written in one transaction and commit together; if the database is not
            // open, nothing is written.
            db.beginTransaction();
            for (ConversationData data : conversationDataList) {
                db.execSQL(getInsertSql(data));
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    public void insertOrUpdateConversation(DBHelper dbHelper, ConversationData conversationData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL(getInsertSql(conversationData));
        }
    }

    // 转义单引号，用于拼接到 SQL 字符串字面量中
    private static String escapeSql(String value) {
        // Doubling single quotes keeps a value inside its SQL literal, e.g. it's becomes it''s;
        // null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    private String getInsertSql(ConversationData data) {
        // Replace deletes the old row and inserts a new one, so any column not supplied would be
        // lost; the subqueries copy the stored draft and topsort when the new ones are empty or 0.
        // Example: cid c1, topSort 0 and draft hi give values ('c1',(select topsort from
        // conversation where cid ='c1'),'hi').
        String draft = TextUtils.isEmpty(data.draft) ?
                "(select draft from conversation where cid ='" + escapeSql(data.cid) + "')"
                : "'" + escapeSql(data.draft) + "'";

        // topSort is turned into a String first, so MessageFormat inserts its digits as they are
        // instead of formatting a number with locale grouping such as 1,234,567.
        String topSort = data.topSort == 0 ?
                "(select topsort from conversation where cid ='" + escapeSql(data.cid) + "')"
                     : "" + data.topSort;

        return MessageFormat.format(SQL.INSERT_OR_UPDATE, escapeSql(data.cid), topSort, draft);
    }

    /**
     * The draft is always written as given, even when empty, so this clears a draft; only topsort
     * is preserved when it is 0.
     */
    public void insertOrUpdateDraft(DBHelper dbHelper, ConversationData data) {
        String topSort = data.topSort == 0 ?
                "(select topsort from conversation where cid ='" + escapeSql(data.cid) + "')"
                : "" + data.topSort;
        String sql = MessageFormat.format(SQL.INSERT_OR_UPDATE, escapeSql(data.cid), topSort, "'" + escapeSql(data.draft) + "'");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL(sql);
        }
    }


    /**
     * Updates only an existing row; an unknown cid changes nothing.
     */
    public void updateTopSort(DBHelper dbHelper, String cid, long topSort) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CONVERSATION.COLUMN.TOPSORT, topSort);
        if (db.isOpen()) {
            db.update(CONVERSATION.TAB_NAME,cv, CONVERSATION.COLUMN.CID + " = ?", new String[]{String.valueOf(cid)});
        }
    }

    public void updateDraft(DBHelper dbHelper, String cid, String draft) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CONVERSATION.COLUMN.DRAFT, draft);
        if (db.isOpen()) {
            db.update(CONVERSATION.TAB_NAME,cv, CONVERSATION.COLUMN.CID + " = ?", new String[]{String.valueOf(cid)});
        }
    }


    /**
     * Returns null when no conversation row matches.
     */
    public String getConversationDraft(DBHelper dbHelper, String cid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.CHINA, "select %s from %s where %s = '%s'", CONVERSATION.COLUMN.DRAFT, CONVERSATION.TAB_NAME, CONVERSATION.COLUMN.CID, escapeSql(cid));
        Cursor cursor = db.rawQuery(sql, null);
        String draft = null;
        if (cursor.moveToNext()) {
            draft = cursor.getString(cursor.getColumnIndex(CONVERSATION.COLUMN.DRAFT));
        }
        cursor.close();
        return draft;
    }

    public ConversationData getConversation(DBHelper dbHelper, String cid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = String.format(Locale.CHINA, SQL.SELECT_BY_CID, escapeSql(cid));
        Cursor cursor = db.rawQuery(sql, null);
        ConversationData data = null;
        if (cursor.moveToNext()) {
            data = anyCursor(cursor);
        }
        cursor.close();
        return data;

    }

    /**
     * Columns are found by name, so the query must select cid, topsort, draft, name, img and type;
     * getColumnIndex gives -1 for a missing column.
     */
    private ConversationData anyCursor(Cursor cursor) {
        ConversationData data = new ConversationData();
        data.img = cursor.getString(cursor.getColumnIndex(MEMBER.COLUMN.IMG));
        data.name = cursor.getString(cursor.getColumnIndex(MEMBER.COLUMN.NAME));
        data.type = cursor.getInt(cursor.getColumnIndex(MEMBER.COLUMN.TYPE));
        data.cid = cursor.getString(cursor.getColumnIndex(MEMBER.COLUMN.CID));
        data.topSort = cursor.getLong(cursor.getColumnIndex(CONVERSATION.COLUMN.TOPSORT));
        data.draft = cursor.getString(cursor.getColumnIndex(CONVERSATION.COLUMN.DRAFT));
        return data;
    }

    /**
     * Returns an empty list when the database is not open or no conversation has a member row.
     */
    public List<ConversationData> getConversationList(DBHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ConversationData> datas = new ArrayList<>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(SQL.SELECT_ALL, null);
            while (cursor.moveToNext()) {
                ConversationData data = anyCursor(cursor);
                datas.add(data);
            }
            cursor.close();
        }
        return datas;
    }

    /**
     * The cid is a bound argument here, so it needs no quote escaping.
     */
    public void deleteConversation(DBHelper dbHelper, String cid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete(CONVERSATION.TAB_NAME, CONVERSATION.COLUMN.CID + " = ?", new String[]{cid});
        }
    }
}
