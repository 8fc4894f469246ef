/*
 * Reads and writes rows of the member table through a DBHelper passed to every call. save maps
 * MemberData fields to columns, and anyCursor maps them back. Rows with type 0 are contacts and
 * any other type marks a group; getGroupChatId and the delete methods rely on this split. Batch
 * saves from a map and batch deletes run inside one transaction, while the list save and the
 * single-row calls write directly.
 */
package com.dalvadex.babychat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalvadex.babychat.db.model.MemberData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 联系人成员
 */
public class MemberHelper {

	/**
	 * Package-private, so instances can only be created within the db package.
	 */
	MemberHelper(){}

	/**
	 * 保存联系人
	 *
	 * @param dbHelper
	 * @param data
	 */
	public void saveMember(DBHelper dbHelper, List<MemberData> data) {
		// Each item is written on its own, outside a transaction.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
            for(MemberData item : data)
                save(db, item);
		}
	}

    public void saveMember(DBHelper dbHelper, HashMap<String, MemberData> member) {
        // Only the map values are stored; the keys are ignored.
        Iterator<Map.Entry<String, MemberData>> it = member.entrySet().iterator();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.beginTransaction();
            Map.Entry<String, MemberData> item;
            while (it.hasNext()) {
                item = it.next();
                save(db, item.getValue());
            }
            // Marking success before endTransaction commits all replaced rows together.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 保存联系人
     *
     * @param dbHelper
     * @param data
     */
    public void saveMember(DBHelper dbHelper, MemberData data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            save(db, data);
        }
    }

    /**
     * Uses replace, so a row with the same (id, cid) primary key is overwritten instead of causing
     * a conflict; some column names differ from field names, such as mobile stored as phone and
     * userGroup as usergroup.
     */
    private void save(SQLiteDatabase db, MemberData data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", data.id);
        contentValues.put("cid", data.cid);
        contentValues.put("name", data.name);
        contentValues.put("img", data.img);
        contentValues.put("type", data.type);
        contentValues.put("phone", data.mobile);
        contentValues.put("cornet", data.cornet);
        contentValues.put("usergroup", data.userGroup);
        contentValues.put("fullPinyin", data.fullPinYin);
        contentValues.put("fullHead", data.fullHeadPinYin);
        contentValues.put("firstHead", data.firstHeadPinYin);
        db.replace("member", null, contentValues);
    }

    public String getMemberName(DBHelper dbHelper, String cid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With the fixed arguments this becomes select name from member where cid = ?.
        String sql = String.format(Locale.CHINA, "select %s from %s where %s = ?",
                "name", "member", "cid");
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(cid)});
        String name = null;
        // Only the first matching row is read; null is returned when no row has this cid.
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        return name;
    }

    public String getGroupChatId(DBHelper dbHelper, String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches only group rows (type not 0) whose id is groupId, and returns the conversation
        // id of the first one, or null.
        String sql = String.format(Locale.CHINA, "select %s from %s where %s = ? and %s != 0",
                "cid", "member", "id", "type");
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(groupId)});
        String name = null;
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("cid"));
        }
        cursor.close();
        return name;
    }

    public MemberData getMemberByChatId(DBHelper dbHelper, String chatId) {
        String sql = String.format(Locale.CHINA, "select * from %s where %s = ?",
                "member", "cid");
        return getMemberBySql(dbHelper, sql, new String[] {String.valueOf(chatId)});
    }

    public MemberData getMemberById(DBHelper dbHelper, String id){
        String sql = String.format(Locale.CHINA, "select * from %s where %s = ?",
                "member", "id");
        return getMemberBySql(dbHelper, sql, new String[] {String.valueOf(id)});
    }

    /**
     * Shared by the two lookups above: returns the first row mapped through anyCursor, or null
     * when the query finds nothing.
     */
    private MemberData getMemberBySql(DBHelper dbHelper, String sql, String[] args){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        MemberData data = null;
        if (cursor.moveToNext()) {
            data = anyCursor(cursor);
        }
        cursor.close();
        return data;
    }

    /**
     * Column names here must stay in step with those written by save and created in
     * DBHelper.onCreate, or the getColumnIndex lookups fail.
     */
    private MemberData anyCursor(Cursor cursor) {
        MemberData data = new MemberData();
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.cid = cursor.getString(cursor.getColumnIndex("cid"));
        data.img = cursor.getString(cursor.getColumnIndex("img"));
        data.name = cursor.getString(cursor.getColumnIndex("name"));
        data.mobile = cursor.getString(cursor.getColumnIndex("phone"));
        data.cornet = cursor.getString(cursor.getColumnIndex("cornet"));
        data.userGroup = cursor.getString(cursor.getColumnIndex("usergroup"));
        data.type = cursor.getInt(cursor.getColumnIndex("type"));
        data.fullPinYin = cursor.getString(cursor.getColumnIndex("fullPinyin"));
        data.fullHeadPinYin = cursor.getString(cursor.getColumnIndex("fullHead"));
        data.firstHeadPinYin = cursor.getString(cursor.getColumnIndex("firstHead"));
        return data;
    }

	/**
	 * 获取所有联系人
	 * @param dbHelper
	 * @return
	 */
    public List<MemberData> getAllMembers(DBHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<MemberData> data = new ArrayList<MemberData>();
        if (db.isOpen()) {
            // When the table is empty or the database is not open, the result is an empty list,
            // never null.
            Cursor cursor = db.rawQuery("select * from member", null);
            while (cursor.moveToNext()) {
            	data.add(anyCursor(cursor));
            }
            cursor.close();
        }
        return data;
    }

    /**
     * 模糊搜索联系人
     * @param dbHelper
     * @param key
     * @return
     */
    public List<MemberData> slurSearch(DBHelper dbHelper, String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<MemberData> data = new ArrayList<MemberData>();
        if (db.isOpen()) {
            String sql = MessageFormat
                    .format("select * from {0} where ( {1} like ? or {2} like ? or {3} like ? ) ",
                            "member", "name", "fullPinyin","fullHead");
            // The name may contain the key anywhere, while both pinyin columns must start with it;
            // for key zh the patterns are %zh%, zh% and zh%.
            Cursor cursor = db.rawQuery(sql, new String[] {"%" + key + "%", key + "%", key + "%"});
            while (cursor.moveToNext()) {
                data.add(anyCursor(cursor));
            }
            cursor.close();
        }
        return data;
    }

	// id 作为绑定参数传入
	private String getDelSql(boolean isGroup){
		// With isGroup true the result is delete from member where id =? and type!=0, so a contact
		// and a group sharing an id are deleted separately.
		StringBuilder sb = new StringBuilder();
		sb.append("delete from member where id =").append("?").append(" and ").append("type");
		return isGroup?sb.append("!=0").toString():sb.append("=0").toString();
	}

	/**
	 * 删除联系人或者群
	 * @param dbHelper
	 * @param id
	 * @param isGroup true 删群，false删联系人
     */
	public void delMember(DBHelper dbHelper, String id, boolean isGroup){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(getDelSql(isGroup), new Object[] {String.valueOf(id)});
		}
	}

	/**
	 * 删除联系人或者群
	 * @param dbHelper
	 * @param ids
	 * @param isGroup true 删群，false删联系人
     *
     */
	public void delMember(DBHelper dbHelper, List<String> ids, boolean isGroup){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.beginTransaction();
			// All deletes commit together when the loop finishes.
			for(String id : ids){
				db.execSQL(getDelSql(isGroup), new Object[] {String.valueOf(id)});
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * 删除联系人或者群
	 * @param dbHelper
	 * @param ids
	 * @param isGroup true 删群，false删联系人
     *
     */
	public void delMember(DBHelper dbHelper, HashMap<String, String> ids, boolean isGroup){
		// Only the map keys are used as ids; the values are ignored.
		Iterator<Map.Entry<String, String>> it = ids.entrySet().iterator();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.beginTransaction();
			while (it.hasNext()) {
				db.execSQL(getDelSql(isGroup), new Object[] {String.valueOf(it.next().getKey())});
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}


	/**
	 * 更新群成员
	 */
	public void updateMember(DBHelper dbHelper, String gId, String name, String img) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// An empty name or img leaves that column unchanged, so a caller can update one field
		// alone.
		if(!TextUtils.isEmpty(name)){
			values.put("name",name);
		}
        if(!TextUtils.isEmpty(img)){
            values.put("img",img);
        }
		if (db.isOpen()) {
			// Matches by id only, so every row with that id is updated whatever its cid.
			db.update("member", values, "id = ?",
					new String[] {  String.valueOf(gId)});
		}
	}

}
