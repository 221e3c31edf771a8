/*
 * Keeps favorite videos in a SQLite table that has the same name as its database file, one row per
 * video. insertEverything first compares the link with every stored link, then shows a toast
 * saying whether the video was added or was already there. Each getAll method runs its own full
 * query, sorted by id descending, and returns one column as a list. Lists from separate calls line
 * up by index only while no row is added or removed between the calls. getvdstorage relies on this
 * when it gathers titles, links and image links into one VideosResourceStorage.
 */
package com.calveria.shalomlivetv.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class FavVideoDbHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    /**
     * Serves as both the database file name and the table name in every statement below.
     */
    public static String DATABASE_NAME = "favvideos";
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + DATABASE_NAME;
    private static final String SQL_DELETE_ENTRIES_2 = "DELETE * FROM TABLE " + DATABASE_NAME;
    /**
     * getvdstorage reuses this one instance, so every call returns the same object with its lists
     * replaced.
     */
    VideosResourceStorage vdstorage = new VideosResourceStorage();
    int no_of_items = 1000;
    /**
     * Column order sets the cursor indexes the getters read: 0 id, 1 titles, 2 links, 3
     * imagelinks, 4 and 5 video categories, 6 whether an image is present (1 or 0).
     */
    String SQL_CREATE_ENTRIES = "CREATE TABLE " + DATABASE_NAME + " ( id INTEGER PRIMARY KEY, titles TEXT, links TEXT," +
            "imagelinks TEXT, categories TEXT, categories2 TEXT, isimagepresent INTEGER" + ")";
    Context context;

    /**
     * The context is passed to the open helper and also kept for the toasts in insertEverything.
     */
    public FavVideoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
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

    public void insertEverything(String titles, String links, String imagelinks) {
        // The duplicate check is exact string equality over every stored link. getAllLinks opens
        // and closes the database itself, so it runs before the writable handle below is taken.
        // Rows added by insertHead have a null link, so once such a row exists, a null links
        // argument counts as already present.
        if (getAllLinks().contains(links)) {
            Toast.makeText(context, "Already in Favorites", Toast.LENGTH_LONG).show();
        } else {
            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("titles", titles);
            values.put("links", links);
            values.put("imagelinks", imagelinks);

            // Columns not given here stay NULL, including both categories and isimagepresent.
            // insert returns the new row id, or -1 on failure, and that result is only logged.
            long l = database.insert(DATABASE_NAME, null, values);
            Toast.makeText(context, "Added to Favorites", Toast.LENGTH_LONG).show();

            Log.d("db flow", "Database inserted " + titles);
            Log.d("vdb", "row  inserted " + Long.toString(l));
            database.close();
        }
    }


    /**
     * Stores a row with only a title. Its link and image link stay NULL, so these rows appear as
     * null entries in the link lists while still counting in the title list.
     */
    public void insertHead(String head) {

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("titles", head);

        database.insert(DATABASE_NAME, null, values);
        Log.d("db flow", "Database inserted " + head);

        database.close();
    }

    public ArrayList<String> getAllHeads() {
        ArrayList<String> wordList = new ArrayList<>();

        // Highest id first; id is the rowid, so newer rows normally come first.
        String selectQuery = "Select * from " + DATABASE_NAME + " ORDER BY id DESC";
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

    public ArrayList<String> getAllLinks() {
        ArrayList<String> wordList = new ArrayList<>();


        String selectQuery = "Select * from " + DATABASE_NAME + " ORDER BY id DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                wordList.add(cursor.getString(2));

                Log.d("db flow", "Database reading: inside " + cursor.getString(2));

            } while (cursor.moveToNext());
        }
        cursor.close();

        database.close();

        return wordList;
    }

    public ArrayList<String> getAllImageLinks() {
        ArrayList<String> wordList = new ArrayList<>();

        String selectQuery = "Select * from " + DATABASE_NAME + " ORDER BY id DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                wordList.add(cursor.getString(3));

                Log.d("db flow", "Database reading: inside " + cursor.getString(3));

            } while (cursor.moveToNext());
        }
        cursor.close();

        database.close();

        return wordList;
    }

    public ArrayList<String> getAllVideoCatogories() {
        ArrayList<String> wordList = new ArrayList<>();

        String selectQuery = "Select * from " + DATABASE_NAME + " ORDER BY id DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                wordList.add(cursor.getString(4));

                Log.d("db flow", "Database reading: inside " + cursor.getString(4));

            } while (cursor.moveToNext());
        }
        cursor.close();

        database.close();

        return wordList;
    }

    public ArrayList<String> getAllVideoCatogories2() {
        ArrayList<String> wordList = new ArrayList<>();

        String selectQuery = "Select * from " + DATABASE_NAME + " ORDER BY id DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                wordList.add(cursor.getString(5));

                Log.d("db flow", "Database reading: inside " + cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();

        database.close();

        return wordList;
    }

    public ArrayList<Boolean> getAllisImagePresents() {
        ArrayList<Boolean> wordList = new ArrayList<>();

        String selectQuery = "Select * from " + DATABASE_NAME + " ORDER BY id DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                int temp = cursor.getInt(6);
                // b starts as true, so any stored value other than 0 maps to true: 2 gives true
                // and 0 gives false.
                Boolean b = true;
                if (temp == 1) {
                    b = true;
                } else if (temp == 0) {
                    b = false;
                }
                wordList.add(b);

                Log.d("db flow", "Database reading: inside " + cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();

        database.close();

        return wordList;
    }

    public VideosResourceStorage getvdstorage() {
        // Only these three lists are replaced; the category lists and image flags on the shared
        // object keep whatever they held before.
        vdstorage.titles = getAllHeads();
        vdstorage.links = getAllLinks();
        vdstorage.imageLinks = getAllImageLinks();
        return vdstorage;
    }

    /**
     * Drops the table itself, not only its rows, and makes it anew, empty.
     */
    public void deleteStuff() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL(SQL_DELETE_ENTRIES);
        // onCreate rebuilds the table with the same schema, so later inserts and reads still work.
        onCreate(database);
    }

    public void deleteWhere(String imageLink) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row whose image link equals the argument, not just one, so two favorites
        // that share an image link are both deleted.
        database.delete(DATABASE_NAME, "imagelinks=?", new String[]{imageLink});
    }
}
