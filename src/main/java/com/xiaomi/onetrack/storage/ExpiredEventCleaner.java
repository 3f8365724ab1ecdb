/*
 * Runnable that removes event rows older than a seven-day cutoff and then records whether any rows
 * remain. The whole run holds the lock of the database helper, so other code synchronized on that
 * helper waits. It queries with the same where clause and argument that it later passes to delete,
 * and it deletes only when that query finds rows. It then counts rows through
 * EventDatabase.getInstance() and calls ConfigManager3.setFlag with true only when the count is
 * zero. Failures are logged at debug level, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.Calendar;

/**
 * 清洗日志。
 */
public class ExpiredEventCleaner implements Runnable {
    public final EventDatabase storage;

    public ExpiredEventCleaner(EventDatabase storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        SQLiteDatabase db;
        Cursor c = null;
        // 同一时间只允许一个线程对数据库操作
        synchronized (EventDatabase.getHelper(this.storage)) {
            try {
                db = EventDatabase.getHelper(this.storage).getWritableDatabase();
                // 缓存默认保留七天
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The cutoff is local midnight seven days back; run at 15:30 on day 100, it
                // becomes day 93 at 00:00:00. Calendar is lenient by default, so early January
                // rolls back into the previous year. Milliseconds are not reset.
                calendar.set(calendar.DAY_OF_YEAR, calendar.get(calendar.DAY_OF_YEAR) - 7);
                calendar.set(calendar.HOUR_OF_DAY, 0);
                calendar.set(calendar.MINUTE, 0);
                calendar.set(calendar.SECOND, 0);
                long expired = calendar.getTimeInMillis();
                String whereClause = StringDecoder2.decode(new byte[]{}, 90);
                String[] whereArgs = new String[]{Long.toString(expired)};
                c = db.query(ByteStringDecoder.decode(new byte[]{}, 138),
                        new String[]{}, whereClause, whereArgs, null, null, StringDecoder2.decode(new byte[]{}, 39));
                // The cursor is used only for its row count, to skip the delete when nothing
                // matches.
                if (c.getCount() != 0) {
                    int ret = db.delete(ByteStringDecoder.decode(new byte[]{}, 151), whereClause, whereArgs);
                    Logger.info(ByteStringDecoder.decode(new byte[]{
                            119, 98, 102, 83, 118, 77, 105, 70, 53, 73, 114, 114,
                            106, 79, 109, 98, 10
                    }, 132), ByteStringDecoder.decode(new byte[]{}, 198) + ret);
                }
                // The count is taken after the delete, so the flag reflects what is left.
                long cnt = EventDatabase.getInstance().count();
                if (cnt == 0) {
                    ConfigManager3.setFlag(true);
                } else {
                    ConfigManager3.setFlag(false);
                }
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 99), ByteStringDecoder.decode(new byte[]{}, 41) + cnt);
            } catch (Exception e) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 214) + e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }
}
