/*
 * Deletes stored events older than a cut-off of midnight seven days ago, in local time. While
 * holding the helper's lock, it queries for rows that match the time selection. Only if some match
 * does it delete with the same selection and log how many were removed. With debug logging on, it
 * also logs the remaining count. Errors are logged as warnings and not rethrown, and any opened
 * cursor is closed in finally.
 */
package com.xiaomi.onetrack.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.Calendar;

public class c_2 implements Runnable {
    public final EventDatabase a;

    public c_2(EventDatabase a) {
        this.a = a;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        SQLiteDatabase database;

        // Locking the helper object keeps this cleanup from interleaving with other code that
        // locks the same helper.
        synchronized (EventDatabase.getHelper(this.a)) {
            try {
                database = EventDatabase.getHelper(this.a).getWritableDatabase();
                // Cut-off: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient, so a day-of-year below 1 rolls into the previous year: on
                // day 3, the value -4 lands in late December. For example, day 10 at 15:30 gives
                // day 3 at 00:00.
                calendar.set(Calendar.DAY_OF_YEAR, (calendar.get(Calendar.DAY_OF_YEAR) - 7));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long time = calendar.getTimeInMillis();
                String selection = StringDecoder2.decode(new byte[]{}, 230);
                String field = StringDecoder2.decode(new byte[]{}, 13);
                String timeColumn = ByteStringDecoder.decode(new byte[]{}, 246);
                String[] strings = {Long.toString(time)};
                String[] returnColumns = new String[]{};
                String valueKey = ByteStringDecoder.decode(new byte[]{}, 10);
                String startLogMes = ByteStringDecoder.decode(new byte[]{}, 120);
                // The query only tests whether any rows match before the delete runs.
                cursor = database.query(field, returnColumns, selection, strings, null, null, timeColumn);
                if (cursor.getCount() != 0) {
                    int numDel = database.delete(valueKey, selection, strings);
                    String endLogMes = ByteStringDecoder.decode(new byte[]{}, 75) + numDel;
                    Logger.debug(startLogMes, endLogMes);
                }
                if (Logger.debugEnabled) {
                    startLogMes = ByteStringDecoder.decode(new byte[]{}, 102);
                    String endLogMes = StringDecoder2.decode(new byte[]{}, 221) + this.a.count();
                    Logger.debug(startLogMes, endLogMes);
                }
            } catch (Exception e) {
                Logger.warn(ByteStringDecoder.decode(new byte[]{}, 198), ByteStringDecoder.decode(new byte[]{}, 215) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
