/*
 * Opens the SDK's SQLite database at schema version 1 and creates its schema in onCreate with a
 * single SQL statement. Since the version never changes, onCreate runs only when the database file
 * is first created, and onUpgrade leaves existing tables untouched.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class OneTrackDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_EVENTS = null;
    public static final String TABLE_STATS = null;
    public static final String TABLE_PENDING = null;
    public static final String TABLE_CONFIG = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    private static final String DB_NAME = null;
    private static final int DB_VERSION = 1;

    public OneTrackDbHelper(Context context) {
        // The database name comes from the decoder, and the cursor factory is null, so SQLite's
        // default cursors are used.
        super(context, ByteStringDecoder.decode(new byte[0], 208), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder2.decode(new byte[0], 185));
        Log.d(StringDecoder2.decode(new byte[0], 149),
                StringDecoder2.decode(new byte[0], 193));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
