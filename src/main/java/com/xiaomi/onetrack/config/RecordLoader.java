/*
 * Looks up one config record by key in ConfigManager2's database and maps the first matching row
 * into a CacheRecord. call delegates to query2, so the lookup can run as a Callable. The cursor is
 * closed on every path, and a failure to close is only logged.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordLoader implements Callable {
    public final String key;
    public final ConfigManager2 helper;

    public RecordLoader(ConfigManager2 cfgManager, String str) {
        this.helper = cfgManager;
        this.key = str;
    }

    @Override
    public Object call() throws Exception {
        return query2();
    }

    // Reads the first stored record for the key; returns null when none is found or the query fails.
    public CacheRecord query2() throws Exception {
        Cursor cursor = null;
        try {
            // The key is passed as the selection argument, so it is bound rather than pasted into
            // the query text.
            cursor = ConfigManager2.accessDbHelper(this.helper).getWritableDatabase().query(
                    ByteStringDecoder.decode(new byte[]{}, 39), null, StringDecoder2.decode(new byte[]{}, 206), new String[]{this.key}, null, null, null);
            // Column indexes are resolved once, before any row is read.
            int indexKey = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 210));
            int indexExtra = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 125));
            int indexValue = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 47));
            int indexCreateTime = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 188));
            // Only the first matching row is used; any further rows are ignored.
            if (cursor.moveToNext()) {
                CacheRecord record = new CacheRecord();
                record.key = cursor.getString(indexKey);
                String extra = cursor.getString(indexExtra);
                // A null or empty extra leaves record.extra null, and that null is what
                // parseSampleRate then receives.
                if (!TextUtils.isEmpty(extra)) {
                    record.extra = new JSONObject(extra);
                }
                record.expiry = ConfigManager2.parseSampleRate(record.extra);
                record.value = cursor.getString(indexValue);
                record.createTime = cursor.getLong(indexCreateTime);
                // The cursor is closed before returning; if close fails, the record is still
                // returned.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 113));
                    }
                }
                return record;
            } else if (cursor == null) {
                return null;
            } else {
                try {
                    cursor.close();
                    return null;
                } catch (Exception e2) {
                    Logger.log(ByteStringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 250));
                    return null;
                }
            }
        } catch (Exception e3) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 235), e3.getMessage());
            if (cursor == null) {
                return null;
            }
            try {
                cursor.close();
                return null;
            } catch (Exception ce) {
                Logger.log(ByteStringDecoder.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 58));
                return null;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                    Logger.log(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 97));
                }
            }
            throw th;
        }
    }
}
