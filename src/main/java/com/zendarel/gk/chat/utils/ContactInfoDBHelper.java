/*
 * Wraps an SQLite database whose table ChatMSG keeps rows of login id, nickname, job, sex and
 * head-image URL text columns. Android runs onCreate the first time the file is opened, and
 * createDataBase repeats the same DDL on demand. The other methods open the database through
 * getReadableDatabase and pass the caller's SQL, table name and arguments straight to
 * SQLiteDatabase. Nothing here is closed.
 */
package com.zendarel.gk.chat.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 联系人列表的DB Helper
 */
public class ContactInfoDBHelper extends SQLiteOpenHelper {


    /**
     * Name, factory and version go straight to SQLiteOpenHelper; the version decides whether
     * onUpgrade runs when the file already exists.
     */
    public ContactInfoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     *
     * onCreate(创建表结构)
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("Huanxin", "DB onCreate");

        // Because of if not exists, running this on a database that already has ChatMSG does
        // nothing; SQLite fills _id on each insert.
        final String DataBaseCreate = "create table if not exists ChatMSG"
                + "("
                + "_id integer primary key autoincrement,"
                + "_loginid text,"
                + "_nickname text,"
                + "_job text,"
                + "_sex text,"
                + "_headurl text)";

        db.execSQL(DataBaseCreate);
    }
    /**
     *  createDataBase(创建表结构)
     */


    public void createDataBase() {
        // Same DDL as onCreate; it can rebuild ChatMSG after DropTable, since onCreate does not
        // run again for a file that already exists.
        SQLiteDatabase db = this.getReadableDatabase();
        final String DataBaseCreate = "create table if not exists ChatMSG"
                + "("
                + "_id integer primary key autoincrement,"
                + "_loginid text,"
                + "_nickname text,"
                + "_job text,"
                + "_sex text,"
                + "_headurl text)";

        db.execSQL(DataBaseCreate);
    }
    /**
     *
     * onUpgrade(只记录版本变化)
     * @param db
     * @param oldVersion
     * @param newVersion
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so raising the version keeps the existing ChatMSG table and its rows as they
        // are.
        Log.i("Huanxin", "DB onUpgrade");
        Log.i("Huanxin", "DB oldVersion:" + oldVersion +"->newVersion:"+ newVersion);

    }

    /**
     *
     * deleteAll(删除表所有内容)
     */

    public void deleteAll()
    {
        Log.i("Huanxin", "DB deleteAll");
        SQLiteDatabase db = this.getReadableDatabase();
        // Removes every row but keeps the table, unlike DropTable.
        final String DataBaseDelete = "delete from ChatMSG";
        db.execSQL(DataBaseDelete);
    }

    /**
     *
     * DropTable(删除表）
     */
    public void DropTable() {
        Log.i("Huanxin", "DB DropTable");
        SQLiteDatabase db = this.getReadableDatabase();
        // After this, queries and inserts on ChatMSG fail until createDataBase runs.
        final String DataBaseDrop = "drop table if exists ChatMSG";
        db.execSQL(DataBaseDrop);

    }
    /**
     *
     * query(表查询)
     * @param sql 查询语句
     * @param selectionArgs 查询参数
     * @return
     */

    public Cursor query(String sql, String[] selectionArgs) {
        Log.i("Huanxin", "DB query");
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned Cursor and has to close it.
        Cursor c = db.rawQuery(sql, selectionArgs);
        return  c;
    }

    /**
     *
     * insert(表插入)
     * @param table 表名
     * @param values 插入数据表
     * @return
     */

    public long insert(String table, ContentValues values) {
        Log.i("Huanxin", "DB insert");
        SQLiteDatabase db = this.getReadableDatabase();

        // Returns the new row id, or -1 when SQLite reports an error; with null as the second
        // argument an empty ContentValues cannot be inserted.
        long row = db.insert(table, null, values);

        return row;
    }

    /**
     *
     * delete(表删除)
     * @param table 表名
     * @param whereClause 删除条件
     * @param whereArgs 删除条件参数
     * @return
     */

     public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A null whereClause deletes all rows of the table; the result is the number of rows
        // removed.
        int count = db.delete(table,whereClause,whereArgs);
        return count;
    }
    /**
     *
     * update(表更新)
     * @param table
     * @param values
     * @param whereClause
     * @param whereArgs
     */

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns how many rows matched whereClause and were changed.
        int count = db.update(table,values,whereClause,whereArgs);
        return count;
    }

}
