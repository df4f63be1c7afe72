/*
 * Wraps an SQLite database with one table, ChatMSG, holding an autoincrement id and four text
 * columns. The table is created in onCreate and can be recreated on demand. The other methods open
 * the database on each call and pass table names, values and where clauses straight to
 * SQLiteDatabase, returning its results.
 */
package com.zendarel.gk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ContactInfoDBHelper extends SQLiteOpenHelper {

    public ContactInfoDBHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("Huanxin", "DB onCreate");
        final String CREATE_TABLE_SQL = "create table if not exists ChatMSG(_id integer primary key autoincrement,"
                + "_loginid text,"
                + "_nickname text,_job text,_headurl text)";
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Runs the same statement as onCreate. SQLiteOpenHelper calls onCreate only when the database
     * file is first made, so this is how ChatMSG is restored after DropTable. IF NOT EXISTS makes
     * it a no-op when the table is already there.
     */
    public void createDataBase() {
        SQLiteDatabase db = this.getReadableDatabase();
        final String CREATE_TABLE_SQL = "create table if not exists ChatMSG(_id integer primary key autoincrement,"
                + "_loginid text,"
                + "_nickname text,_job text,_headurl text)";
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("Huanxin", "DB onUpgrade");
        Log.i("Huanxin", "DB oldVersion:" + oldVersion + "->newVersion:"
                + newVersion);
    }

    public void deleteAll() {
        Log.i("Huanxin", "DB deleteAll");
        SQLiteDatabase db = this.getReadableDatabase();
        // Removes every row but keeps the table, unlike DropTable.
        String DELALL = "delete from ChatMSG";
        db.execSQL(DELALL);
    }

    public void DropTable() {
        Log.i("Huanxin", "DB DropTable");
        SQLiteDatabase db = this.getReadableDatabase();
        String DROPTABLE = "drop table if exists ChatMSG";
        db.execSQL(DROPTABLE);
    }

    public Cursor query(String sql, String[] selectionArgs) {
        Log.i("Huanxin", "DB query");
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned Cursor and must close it.
        return db.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, ContentValues values) {
        Log.i("Huanxin", "DB insert");
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return db.insert(table, null, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause,
            String[] whereArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.update(table, values, whereClause, whereArgs);
    }
}
