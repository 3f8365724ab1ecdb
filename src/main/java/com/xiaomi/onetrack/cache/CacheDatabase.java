/*
 * Stores tracking events in one SQLite table and hands them back in capped batches for upload. A
 * lazily created singleton owns one DatabaseHelper, and most methods here lock on that helper, so
 * inserts, deletes, retry marking, batch reads and purges do not interleave. Construction posts a
 * CacheCleaner and enqueue posts an EnqueueTask to BackgroundHandler, so that work runs off the
 * caller's thread. queryBatch walks the rows in a fixed order, keeps those that isExpired accepts
 * for their stored retry count, and stops at MAX_QUERY_LIMIT. deleteByIds and markUploaded take
 * lists of row ids such as those carried by returned items.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.event.EventItem;
import com.xiaomi.onetrack.scheduler.EventBatch;
import com.xiaomi.onetrack.storage.BackgroundHandler;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

import java.util.ArrayList;

public class CacheDatabase {
    private static final String TAG = null;
    /**
     * Assigned only inside init's class lock; getInstance calls init when it is still null, so the
     * first access of either kind builds it.
     */
    private static CacheDatabase instance;
    private final DatabaseHelper helper;

    /**
     * Upper bound on items gathered by one queryBatch call; the loop breaks as soon as itemCount
     * reaches it.
     */
    private static final int MAX_QUERY_LIMIT = 100;
    /**
     * isExpired rejects any retry count at or above this value, and deleteOld passes it as the
     * argument of its selection.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_DB_SIZE = 200 * 1024;

    private static final String TABLE_NAME = null;
    private static final int MAX_AGE_DAYS = 7;
    private static final int MAX_AGE_SECONDS = 5 * 60;

    /**
     * Opens the database at DATABASE_VERSION 1 and creates the table in onCreate; because
     * onUpgrade is empty, raising the version would leave an existing table exactly as it is.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CATEGORY = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_SOURCE = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_CREATE_TIME = null;

        public DatabaseHelper(Context context) {
            // calls the super constructor, requesting the default cursor factory.
            super(context, StringDecoder.decode(new byte[]{}, 226), null, DATABASE_VERSION);
        }

        /**
         * SQLiteOpenHelper calls this once, the first time getWritableDatabase or
         * getReadableDatabase finds no database file, so the schema statement runs only on a fresh
         * install.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ByteStringDecoder.decode(new byte[]{}, 56));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The helper must be assigned before postInit, because the posted CacheCleaner receives this
     * instance and may use it on the background thread.
     */
    private CacheDatabase() {
        Context context = AppContext.getContext();
        this.helper = new DatabaseHelper(context);

        postInit();
    }

    /**
     * Static route to the private insert for other code; the result is the new row id, or -1 when
     * the item is invalid or the insert fails.
     */
    public static long insertEvent(CacheDatabase database, EventItem eventItem) {
        return database.insert(eventItem);
    }

    public static DatabaseHelper getHelper(CacheDatabase database) {
        return database.helper;
    }

    /**
     * Double-checked locking on the class object ensures concurrent first calls construct only one
     * instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
    }

    public static CacheDatabase getInstance() {
        if (null == instance) {
            init(AppContext.getContext());
        }

        return instance;
    }

    /**
     * Cleanup is only scheduled here, so the constructor returns before the CacheCleaner has run.
     */
    public void postInit() {
        BackgroundHandler.post(new CacheCleaner(this));
    }

    /**
     * A failure to post is caught and logged, not thrown; in that case the event is never stored.
     */
    public void enqueue(final TrackEvent event) {
        try {
            BackgroundHandler.post(new EnqueueTask(this, event));
        } catch (Throwable e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 59),
                    ByteStringDecoder.decode(new byte[]{}, 78) + e.getMessage());
        }
    }

    /**
     * Returns the row id given by SQLiteDatabase.insert, which is itself -1 on failure; every
     * exception is swallowed and also yields -1.
     */
    private long insert(EventItem eventItem) {
        synchronized (helper) {
            try {
                // Invalid items are rejected before the database is opened, so they never reach
                // the table.
                if (!eventItem.isValid()) {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 73),
                            ByteStringDecoder.decode(new byte[]{}, 37) + eventItem.getContent());
                    return -1;
                }

                SQLiteDatabase database = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 221), eventItem.getType());
                values.put(ByteStringDecoder.decode(new byte[]{}, 139), eventItem.getCategory());
                values.put(StringDecoder.decode(new byte[]{}, 254), eventItem.getContent());
                values.put(ByteStringDecoder.decode(new byte[]{}, 8), eventItem.getTimestamp());
                values.put(ByteStringDecoder.decode(new byte[]{}, 182), eventItem.getSource());

                long row = database.insert(StringDecoder.decode(new byte[]{}, 9), null, values);
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 57),
                        ByteStringDecoder.decode(new byte[]{}, 219) + row);


                // count() runs an extra query over the table, so it is done only when debug
                // logging is enabled.
                if (Logger.debugEnabled) {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 39),
                            StringDecoder.decode(new byte[]{}, 165) + count());
                }

                return row;
            } catch (Throwable e) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 15),
                        StringDecoder.decode(new byte[]{}, 95) + e.getMessage());
            }
        }

        return -1;
    }

    /**
     * Deletes all listed ids with one statement whose WHERE clause names every id; returns the
     * number of rows removed, or 0 for a null or empty list or on any exception.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase database = helper.getWritableDatabase();
                int row = 0;

                final int size = ids.size();
                // Initial capacity is only an estimate sized from the first id: three ids starting
                // with 42 give 16 + (2 + 1) * 3 = 25 characters; StringBuilder grows past it if
                // later ids are longer.
                StringBuilder ids_params = new StringBuilder(16 + ((Long.toString(ids.get(0)).length()+1) * size));
                ids_params.append(StringDecoder.decode(new byte[]{}, 200));
                ids_params.append(StringDecoder.decode(new byte[]{}, 103));
                ids_params.append(ids.get(0));

                // The separator is appended before each id after the first, so the list never ends
                // with a separator.
                for (int i = 1; i < size; i++) {
                    ids_params.append(StringDecoder.decode(new byte[]{}, 16));
                    ids_params.append(ids.get(i));
                }

                // A closing fragment is appended to complete the clause before it is passed as the
                // where argument with no bound parameters.
                row = database.delete(ByteStringDecoder.decode(new byte[]{}, 199),
                        ids_params.append(ByteStringDecoder.decode(new byte[]{}, 60)).toString(), null);

                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 139),
                        StringDecoder.decode(new byte[]{}, 82) + row);
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 71),
                            StringDecoder.decode(new byte[]{}, 89) + count());
                }

                return row;
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 153),
                        StringDecoder.decode(new byte[]{}, 106) + e);
            }

            return 0;
        }
    }

    /**
     * Does not lock the helper itself; the locked methods call it from inside their own
     * synchronized block.
     */
    public long count() {
        SQLiteDatabase database = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(database, StringDecoder.decode(new byte[]{}, 240));
    }

    /**
     * Runs one update per id inside a single transaction; if any statement throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every update in the list.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                if (ids != null && ids.size() > 0) {
                    StringDecoder.decode(new byte[]{}, 157);
                    SQLiteDatabase database = null;
                    boolean succeeded = false;
                    boolean failed = false;
                    try {
                        database = helper.getWritableDatabase();
                        database.beginTransaction();
                        for (int id : ids) {
                            database.execSQL(String.format(StringDecoder.decode(new byte[]{}, 126),
                                    StringDecoder.decode(new byte[]{}, 165),
                                    StringDecoder.decode(new byte[]{}, 185),
                                    StringDecoder.decode(new byte[]{}, 239),
                                    ByteStringDecoder.decode(new byte[]{}, 84), id));
                        }
                        database.setTransactionSuccessful();
                        succeeded = true;
                    } catch (Exception e) {
                        Logger.error(StringDecoder.decode(new byte[]{}, 115),
                                StringDecoder.decode(new byte[]{}, 138) + e.getMessage());
                        failed = true;
                    } finally {
                        // endTransaction commits or rolls back depending on whether
                        // setTransactionSuccessful ran; the database is then closed, and the next
                        // get*Database call on the helper reopens it.
                        if (database != null) {
                            try {
                                database.endTransaction();
                                database.close();
                            } catch (Exception e) {
                                // the message depends on how the transaction ended
                                if (succeeded) {
                                    Logger.error(ByteStringDecoder.decode(new byte[]{79, 86, 48, 81, 102, 120, 70, 52,
                                                    68, 71, 77, 82, 88, 68, 49, 84, 77, 108, 85, 119, 81, 103, 61, 61, 10}, 120),
                                            ByteStringDecoder.decode(new byte[]{}, 161) + e.getMessage());
                                } else if (failed) {
                                    Logger.error(ByteStringDecoder.decode(new byte[]{47, 90, 110, 85, 117, 57, 87, 56,
                                                    121, 75, 102, 86, 109, 80, 109, 88, 57, 112, 72, 48, 104, 103, 61, 61, 10}, 188),
                                            StringDecoder.decode(new byte[]{}, 227) + e.getMessage());
                                } else {
                                    Logger.error(ByteStringDecoder.decode(new byte[]{}, 153),
                                            ByteStringDecoder.decode(new byte[]{}, 158) + e.getMessage());
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 247),
                        ByteStringDecoder.decode(new byte[]{}, 49) + e.getMessage());
            }
        }
    }

    /**
     * Returns an EventBatch with the item count, the items and an end-of-data flag, or null when
     * reading throws.
     */
    public EventBatch queryBatch() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                String orderBy = ByteStringDecoder.decode(new byte[]{}, 232);
                SQLiteDatabase database = helper.getReadableDatabase();
                cursor = database.query(StringDecoder.decode(new byte[]{}, 129), null, null, null, null, null, orderBy);
                int typeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 6));
                int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 28));
                cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 217));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 182));
                int timestampIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 87));
                int conIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 141));
                int retryIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 159));
                int itemCount = 0;

                ArrayList<EventItem> eventList = new ArrayList<>();
                long nowSec = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    // Rows that isExpired rejects are skipped but stay in the table: retry 0
                    // always passes, while a retry of 4 or more never does.
                    if (!isExpired(nowSec, timestamp, retryCount)) {
                        continue;
                    }

                    int type = cursor.getInt(typeIndex);
                    String content = cursor.getString(conIndex);

                    EventItem eventItem = new EventItem();
                    eventItem.setCategory(content);
                    eventItem.setType(type);
                    eventItem.setId(cursor.getInt(idIndex));
                    eventItem.setTimestamp(timestamp);
                    // The stored retry count travels to the caller in the item's priority field.
                    eventItem.setPriority(retryCount);

                    eventList.add(eventItem);
                    itemCount++;

                    // Stopping here leaves the cursor on the row just added, which affects the
                    // end-of-data check below.
                    if (itemCount >= MAX_QUERY_LIMIT) {
                        break;
                    }
                }

                // Stays true when nothing was collected; otherwise isAfterLast is true only if the
                // loop ran past the last row. With exactly 100 eligible rows and none after, the
                // break leaves the cursor on row 100, so this is false, and the next call returns
                // an empty batch marked as the end.
                boolean endOfData = true;
                if (eventList.size() > 0) {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{116, 116, 75, 102, 56, 74, 55, 51, 103, 43, 121,
                                    101, 48, 55, 76, 99, 118, 100, 113, 47, 122, 81, 61, 61, 10}, 247),
                            ByteStringDecoder.decode(new byte[]{}, 30) + eventList.size());
                    endOfData = cursor.isAfterLast();
                    if (endOfData) {
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 25),
                                StringDecoder.decode(new byte[]{}, 241));
                    }
                }
                EventBatch batch = new EventBatch(itemCount, eventList, endOfData);

                return batch;
            } catch (SQLiteBlobTooBigException exception) {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 235),
                        StringDecoder.decode(new byte[]{}, 91), exception);
                // too big to read, so clear
                clear();
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 18), "", e);
            } finally {
                // Closed on success and on both exception paths, releasing the cursor window.
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    /**
     * Removes every row. It takes no lock itself; queryBatch calls it while already holding the
     * helper lock, and failures only print a stack trace.
     */
    private void clear() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 218), null, null);
            Logger.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 129));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits retry counts into three ranges: zero or below is accepted at once, 1 to 3 need a
     * minimum gap, and 4 or more are rejected. With retry 2 the gap comes from getInterval(1); now
     * 10000, timestamp 4000 and an interval of 5000 give a diff of 6000, so it returns true.
     */
    public boolean isExpired(long nowSec, long timestamp, int retry) {
        if (retry <= 0) {
            return true;
        } else if (retry < MAX_RETRY_COUNT) {
            int interval = ConfigManager3.getInterval(retry - 1);
            // The absolute value means a timestamp later than the given now is measured the same
            // way as an earlier one.
            long diff = Math.abs(nowSec - timestamp);
            return diff >= interval;
        } else {
            return false;
        }
    }

    /**
     * Removes the rows matching a selection bound to MAX_RETRY_COUNT; exceptions are logged at
     * info level and never propagate.
     */
    public void deleteOld() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = helper.getWritableDatabase();

                String selection = StringDecoder.decode(new byte[]{}, 88);
                String[] args = new String[]{Long.toString(MAX_RETRY_COUNT)};

                cursor = database.query(ByteStringDecoder.decode(new byte[]{}, 98), new String[]{}, selection, args, null, null,
                        StringDecoder.decode(new byte[]{}, 112));
                // The query only checks whether any row matches, so the delete runs only when
                // there is something to remove.
                if (cursor.getCount() != 0) {
                    int row = database.delete(ByteStringDecoder.decode(new byte[]{}, 18), selection, args);
                    Logger.debug(StringDecoder.decode(new byte[]{-57, -93, -18, -127, -17, -122, -14, -99, -17, -94, -61,
                                    -83, -52, -85, -50, -68}, 134),
                            StringDecoder.decode(new byte[]{}, 139) + row);
                }

                // The remaining row count is logged even when nothing was deleted, but only when
                // debug logging is enabled.
                if (Logger.debugEnabled) {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 221),
                            ByteStringDecoder.decode(new byte[]{}, 222) + count());
                }
            } catch (Exception e) {
                Logger.info(StringDecoder.decode(new byte[]{}, 144),
                        StringDecoder.decode(new byte[]{}, 34) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
