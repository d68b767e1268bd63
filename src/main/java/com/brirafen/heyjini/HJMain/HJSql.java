package com.brirafen.heyjini.HJMain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HJSql extends SQLiteOpenHelper {

    public static final String DB_NAME = "HJ.db";

    /**
     * null selects the default cursor factory; version 1 is the number later upgrades are compared
     * against.
     */
    public HJSql(Context context) {
        // 데이터 베이스 생성
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 테이블 생성
        sqLiteDatabase.execSQL("create table HJItem ( id INTEGER PRIMARY KEY AUTOINCREMENT, year int, month int, day int, count int)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // DROP
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS HJItem");
        // Recreating right after the drop leaves an empty table with the current layout, whatever
        // the old version was.
        onCreate(sqLiteDatabase);
    }

    // Insert
    public Boolean Insert_to_HJItem(int year, int month, int day, int count){

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("count", count);

        // insert returns the new row id, or -1 when the row could not be written; the id itself is
        // not passed back to the caller.
        long insert = database.insert("HJItem",null, values);

        if (insert == -1) {
            return false;
        } else {
            return true;
        }

    }

    // Select All
    public List getAllList_HJItem() {
        List lists = new ArrayList();
        SQLiteDatabase database = getReadableDatabase();
        // Rows come back in no set order, since the query has no ORDER BY.
        Cursor cursor = database.rawQuery("select * from HJItem", null);

        // An empty table makes moveToFirst false, so an empty list is returned rather than null.
        if(cursor.moveToFirst()) {
            do {
                HJContent.HJItem item = new HJContent.HJItem();
                // column 0 is id
                item.setYear(cursor.getInt(1));
                // Columns are read by position, which follows the create table order: 1 year, 2
                // month, 3 day, 4 count; changing that statement means changing these indexes.
                item.setMonth(cursor.getInt(2));
                item.setDay(cursor.getInt(3));
                item.setCount(cursor.getInt(4));
                lists.add(item);
            } while(cursor.moveToNext());
        }
        cursor.close();

        Log.d("all data", lists.toString());
        return lists;
    }

    // Select 개수
    public int getCountHJItem(String id) {

        // A null id returns 0 without opening the database.
        if (id == null) {
            return 0;
        }

        SQLiteDatabase database = getReadableDatabase();

        // id is the primary key, so the count here is only ever 0 or 1; the id is bound as a
        // parameter rather than pasted into the SQL.
        Cursor cursor = database.rawQuery("select * from HJItem Where id = ?", new String[]{id});
        cursor.moveToFirst();

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
