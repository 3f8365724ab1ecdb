/*
 * Deletes the database rows that match one key, using the database helper held by the given
 * ConfigManager2 instance; any failure is printed rather than thrown.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class RecordDeleteTask implements Runnable {
    public final ConfigManager2 dbHelper;
    public final String key;

    public RecordDeleteTask(ConfigManager2 configManager2, String str) {
        this.dbHelper = configManager2;
        this.key = str;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager2.accessDbHelper(this.dbHelper).getWritableDatabase();
            String decode = ByteStringDecoder.decode(new byte[0], 206);
            // The key is bound to the where clause's placeholder as an argument rather than
            // concatenated into the SQL.
            writableDatabase.delete(StringDecoder2.decode(new byte[0], 242), decode, new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
