/*
 * Stores program reminders in the notification table of shalomlivetv.db. Each row holds a program
 * name, a start time as text and an optional country. Rows are written by either insertDB
 * overload. They are read back either as Notification objects sorted by start time or as bare
 * names in insertion order. deleteWhere removes one row per call by name, and every method opens
 * the database itself and closes it before returning.
 */
package com.calveria.shalomlivetv.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calveria.shalomlivetv.models.Notification;
import com.calveria.shalomlivetv.utils.Constants;

import java.text.ParseException;
import java.util.ArrayList;

public class NotificationDbHelper extends SQLiteOpenHelper {

    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS notification";
    /**
     * IF NOT EXISTS lets onCreate run against a file whose table already exists without failing.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";


    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "notification";
    public static String DATABASE_NAME = "shalomlivetv.db";
    String SQL_CREATE_ENTRIES = CREATE_TABLE + TABLE_NAME + " ( id INTEGER PRIMARY KEY, pname TEXT, " +
            "stime TEXT, program_country TEXT" + ")";

    Context context;
    String program_country;
    public NotificationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }



    public NotificationDbHelper(Context context, String program_country) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.program_country = program_country;
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        Log.d("db flow", "Database Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Inserting single Values
     */
    public void insertDB(String pname, String stime,String program_country) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("pname", pname);
        values.put("stime", stime);
        values.put("program_country", program_country);

        long l = database.insert(TABLE_NAME, null, values);

        Log.d("vdb", "row  inserted " + Long.toString(l));
        database.close();
    }


    /**
     * Leaves program_country NULL for the new row.
     */
    public void insertDB(String pname, String stime) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("pname", pname);
        values.put("stime", stime);

        // insert returns the row id or -1 on failure; the result is only logged.
        long l = database.insert(TABLE_NAME, null, values);

        Log.d("vdb", "row  inserted " + Long.toString(l));
        database.close();
    }


    public ArrayList<Notification> getAllNotifications() {
        ArrayList<Notification> notificationlist = new ArrayList<>();
        // stime is TEXT, so rows are sorted by string comparison. This matches time order only if
        // the stored format sorts that way, with fixed-width fields and larger units first.
        String selectQuery = "Select * from notification ORDER BY stime ASC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Notification notification = new Notification();
                notification.setName(cursor.getString(1));
                // A time that fails to parse is logged, and the notification is still added with
                // its time left unset.
                try {
                    notification.setTime(Constants.phoneDateFormat.parse(cursor.getString(2)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                notificationlist.add(notification);
            } while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return notificationlist;
    }


    public ArrayList<String> getAllNotifyShowNames() {
        ArrayList<String> wordList = new ArrayList<>();
        // Sorting by id ascending lists names in insertion order.
        String selectQuery = "Select * from notification ORDER BY id ASC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                wordList.add(cursor.getString(1));
                Log.d("db flow", "Database reading: inside " + cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Log.d("dbsize", Integer.toString(wordList.size()));
        return wordList;
    }


    public void deleteWhere(String pname) {
        SQLiteDatabase database = this.getWritableDatabase();
        // String.valueOf turns a null name into the text "null", so the lookup then matches only a
        // row literally named that.
        String selectQuery = "Select * from  notification  Where pname = ? ORDER BY id";
        Cursor notificationCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(pname)});
        if (notificationCursor.getCount() > 0) {
            // Only the match with the lowest id is removed. With two rows named X at ids 3 and 7,
            // one call deletes id 3 and a second call deletes id 7.
            notificationCursor.moveToFirst();
            int id = notificationCursor.getInt(0);
            int x = database.delete(TABLE_NAME, "id=?", new String[]{id + ""});
            Log.d("appflow", " " + x);
        }
        notificationCursor.close();
        database.close();
    }
}
