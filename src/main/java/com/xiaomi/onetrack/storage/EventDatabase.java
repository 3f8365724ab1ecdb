/*
 * Keeps tracking events in a local SQLite table, with each payload stored as an AES-encrypted
 * blob, and reads them back in batches for upload. A lazily created singleton owns one
 * DatabaseHelper, and the helper object is the lock for inserts and deletes. queryEvents collects
 * decrypted JSON payloads together with their row ids, and deleteByIds later removes those ids.
 * Both insertRecord and deleteByIds update a shared ConfigManager3 flag: a successful insert
 * clears it, and a delete sets it only when no rows remain. save, register and init hand work to
 * the worker thread or to a broadcast receiver.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import stringcipher.runtime.core.text.decode.SecondaryStringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDatabase {
    private static final String ENCODED_CONSTANT = ByteStringDecoder.decode(new byte[]{}, 210);
    private static final int EXPIRE_DAYS = 7;
    /**
     * insertRecord drops an event whose encrypted payload is longer than this many bytes.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    /**
     * queryEvents stops adding rows once the summed length of the decrypted JSON strings reaches
     * this value.
     */
    private static final int MAX_TOTAL_SIZE = 307200;
    private static final int MAX_RECORDS = 300;
    private static EventDatabase instance;
    private static final String SECONDARY_ENCODED_CONSTANT = SecondaryStringDecoder.decode(new byte[]{}, 119);

    private DatabaseHelper helper;
    private static final boolean DEBUG = false;
    /**
     * This one static receiver is shared by every call to registerReceiver.
     */
    private static BroadcastReceiver receiver = new DatabaseReceiver();

    // Schedules the cleanup of stored events on the worker thread.
    public void register() {
        WorkerHandler.post(new ExpiredEventCleaner(this));
    }

    /**
     * Gives other classes the helper, which is also the lock used by insertRecord and deleteByIds.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * insertRecord runs on the calling thread, so any threading is the caller's job.
     */
    public static void insert(EventDatabase database, TrackEvent event) {
        database.insertRecord(event);
    }

    /**
     * Each call to init reaches this method and registers the receiver for two actions on the
     * given context.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ByteStringDecoder.decode(new byte[]{}, 28));
        intentFilter.addAction(ByteStringDecoder.decode(new byte[]{}, 187));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * register posts the cleanup task only after the helper is assigned, so the task can use the
     * helper.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        this.helper = new DatabaseHelper(context);
        register();
    }

    /**
     * Writes one row under the helper lock. An invalid event is only logged with its group. A
     * valid one gets its id, type, group, priority, the insert time and the encrypted payload.
     */
    private void insertRecord(TrackEvent event) {
        synchronized (this.helper) {
            if (event.isValid()) {
                SQLiteDatabase database = this.helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(SecondaryStringDecoder.decode(new byte[]{}, 122), event.getEventId());
                values.put(SecondaryStringDecoder.decode(new byte[]{}, 106), event.getEventType());
                values.put(ByteStringDecoder.decode(new byte[]{}, 80), event.getEventGroup());
                values.put(SecondaryStringDecoder.decode(new byte[]{}, 131), Integer.valueOf(event.getPriority()));
                // The stored time is the moment of insertion, not a time carried by the event.
                values.put(ByteStringDecoder.decode(new byte[]{}, 206), Long.valueOf(System.currentTimeMillis()));

                String jsonStr = event.getPayload().toString();
                byte[] blob = encrypt(jsonStr);
                // The limit applies to the encrypted size. A 204800-byte blob is stored, while a
                // 204801-byte blob is logged and skipped without any insert.
                if (blob.length > MAX_BLOB_SIZE) {
                    Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 112),
                            ByteStringDecoder.decode(new byte[]{}, 4));
                    return;
                }
                values.put(SecondaryStringDecoder.decode(new byte[]{}, 155), blob);
                long rowId = database.insert(SecondaryStringDecoder.decode(new byte[]{}, 62), null, values);
                Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 171),
                        ByteStringDecoder.decode(new byte[]{}, 155) + rowId);
                // SQLiteDatabase.insert returns -1 on failure, so the timestamp and flag updates
                // run only after a stored row.
                if (rowId != -1) {
                    // count() scans the table, so it runs only when debug logging is on.
                    if (Logger.debugEnabled) {
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 76),
                                SecondaryStringDecoder.decode(new byte[]{}, 131) + count());
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only events in one fixed group update the saved timestamp.
                    if (SecondaryStringDecoder.decode(new byte[]{}, 217).equals(event.getEventGroup())) {
                        ConfigPrefs.saveTimestamp(currentTimeMillis);
                    }
                    // Any successful insert clears the flag. deleteByIds sets it back to true only
                    // when the table ends up empty.
                    ConfigManager3.setFlag(false);
                }
            } else {
                Logger.warn(ByteStringDecoder.decode(new byte[]{}, 53),
                        ByteStringDecoder.decode(new byte[]{}, 169) + event.getEventGroup());
            }
        }
    }

    /**
     * Uses double-checked creation, but registerReceiver runs outside the check, so it is called
     * on every init.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        registerReceiver(context);
    }

    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Deletes every row. Any exception is printed and swallowed. queryEvents calls this when a row
     * is too large for the cursor.
     */
    private void clearAll() {
        try {
            SQLiteDatabase database = this.helper.getWritableDatabase();
            database.delete(ByteStringDecoder.decode(new byte[]{}, 56), null, null);
            Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 225), SecondaryStringDecoder.decode(new byte[]{}, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs without the helper lock, so the count can change right after it is read.
     */
    public long count() {
        SQLiteDatabase db = this.helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, ByteStringDecoder.decode(new byte[]{}, 28));
    }

    /**
     * Locks this object, not the helper. It only orders the posting of tasks to the worker.
     */
    public synchronized void save(TrackEvent event) {
        WorkerHandler.post(new UploadTask(this, event));
    }

    /**
     * Reads all rows in a fixed sort order. Only the first row's priority is compared with
     * limitSeconds, and if it is larger, the method returns null and takes nothing. Returns null
     * on an empty table or any failure.
     */
    public UploadBatch queryEvents(int limitSeconds) {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.helper.getReadableDatabase();
            cursor = sqLiteDatabase.query(ByteStringDecoder.decode(new byte[]{}, 90), null, null, null, null, null,
                    ByteStringDecoder.decode(new byte[]{}, 194));
            int idIndex = cursor.getColumnIndex(SecondaryStringDecoder.decode(new byte[]{}, 210));
            int eventNameIndex = cursor.getColumnIndex(SecondaryStringDecoder.decode(new byte[]{}, 232));
            cursor.getColumnIndex(SecondaryStringDecoder.decode(new byte[]{}, 96));
            cursor.getColumnIndex(SecondaryStringDecoder.decode(new byte[]{}, 18));
            int priorityIndex = cursor.getColumnIndex(SecondaryStringDecoder.decode(new byte[]{}, 125));
            int blobIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 139));
            int timeIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 14));

            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> idList = new ArrayList<>();
            boolean checkPriority = true;
            int count = 0;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timeIndex);
                cursor.getString(eventNameIndex);
                byte[] dBlob = cursor.getBlob(blobIndex);
                String jsonStr = null;
                if (dBlob != null) {
                    jsonStr = decrypt(dBlob);
                }
                // After the first row passes, later rows are taken whatever their priority.
                if (checkPriority) {
                    int priority = cursor.getInt(priorityIndex);
                    if (priority > limitSeconds) {
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 7),
                                SecondaryStringDecoder.decode(new byte[]{}, 192) + limitSeconds + SecondaryStringDecoder.decode(new byte[]{}, 27) + priority);
                        return null;
                    }
                    checkPriority = false;
                }

                if (jsonStr == null) {
                    // 读不出的行不再挡住后面的事件，随本批一起删除
                    idList.add(id);
                    continue;
                }
                // A row whose text is not valid JSON still has its id added, so it is deleted with
                // the batch. It is not counted and its payload is not sent.
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    jsonArray.put(data);
                    idList.add(id);
                    count++;
                } catch (Exception e) {
                    idList.add(id);
                    Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 159),
                            SecondaryStringDecoder.decode(new byte[]{}, 149), e);
                }

                // jsonStr cannot be null here, because null rows continued above. For rows of
                // 100000, 150000 and 80000 characters, the total reaches 330000 on the third row.
                // That row is still included, then the loop stops.
                totalSize += jsonStr.length();
                if (totalSize >= MAX_TOTAL_SIZE) {
                    Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 233),
                            ByteStringDecoder.decode(new byte[]{}, 161) + totalSize);
                    break;
                }

            }
            // With no ids collected, such as on an empty table, control falls through to return
            // null.
            if (idList.size() > 0) {
                boolean hasMore = true;
                // When the loop ran past the last row, hasMore stays true. After a break, the
                // cursor still sits on the last row taken, and hasMore becomes false when that
                // row's priority is at most limitSeconds.
                if (cursor.isAfterLast()) {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 83),
                            ByteStringDecoder.decode(new byte[]{}, 141));
                } else {
                    int priority = cursor.getInt(priorityIndex);
                    if (priority <= limitSeconds) {
                        hasMore = false;
                    }
                }
                return new UploadBatch(jsonArray, count, idList, hasMore);
            }

        } catch (SQLiteBlobTooBigException e2) {
            Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 142),
                    SecondaryStringDecoder.decode(new byte[]{}, 198), e2);
            clearAll();
        } catch (Exception e) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 119), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Deletes the given rows under the helper lock. Returns 0 for null or empty input or on any
     * exception, otherwise the number of rows deleted, cast to int.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (this.helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                // Sizes the builder from the first id's digit count plus one per id, plus 16. For
                // ids [12, 345] that is 16 + 2 * 3 = 22 chars. It is only a starting capacity, and
                // the builder grows as needed.
                int length = Long.toString(ids.get(0)).length() + 1;
                StringBuilder builder = new StringBuilder(16 + ids.size() * length);
                builder.append(SecondaryStringDecoder.decode(new byte[]{}, 176));
                builder.append(ByteStringDecoder.decode(new byte[]{}, 29)).append(ids.get(0));
                int size = ids.size();
                // Joins every id after the first with a fixed separator, inside a clause opened
                // and closed by fixed fragments.
                for (int iIndex = 1; iIndex < size; iIndex++) {
                    builder.append(ByteStringDecoder.decode(new byte[]{}, 42)).append(ids.get(iIndex));
                }
                builder.append(ByteStringDecoder.decode(new byte[]{}, 147));
                long result = db.delete(SecondaryStringDecoder.decode(new byte[]{}, 190), builder.toString(), null);
                Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 203),
                        ByteStringDecoder.decode(new byte[]{}, 203) + result);

                // Counts the remaining rows through the singleton, and the flag becomes true only
                // when that count is zero.
                EventDatabase instance = EventDatabase.getInstance();
                long remaining = instance.count();
                boolean flag = remaining == 0;
                ConfigManager3.setFlag(flag);
                String message1 = ByteStringDecoder.decode(new byte[]{}, 170);
                String message2 = SecondaryStringDecoder.decode(new byte[]{}, 161) + remaining;
                Logger.debug(message1, message2);
                return (int) result;
            } catch (Exception e) {
                final String tag = SecondaryStringDecoder.decode(new byte[]{}, 97);
                String message = ByteStringDecoder.decode(new byte[]{}, 242) + e;
                Logger.error(tag, message);

                return 0;
            }
        }
    }

    /**
     * The AES key is the bytes of the hex string of Base64Codec.getKey(). Both String.getBytes
     * calls use the platform default charset. encrypt and decrypt must derive the key the same
     * way, or stored rows can no longer be read back.
     */
    public static byte[] encrypt(String content) {
        String hexString = HashUtil.toHexString(Base64Codec.getKey(), true);
        byte[] keyBytes = hexString.getBytes();
        return AesCrypto.encrypt(content.getBytes(), keyBytes);
    }

    public static String decrypt(byte[] encryptedBytes) {
        String key = HashUtil.toHexString(Base64Codec.getKey(), true);
        byte[] keyBytes = key.getBytes();
        byte[] decryptedBytes = AesCrypto.decrypt(encryptedBytes, keyBytes);
        // When AesCrypto.decrypt yields null, this returns null, and queryEvents treats that row
        // as unreadable.
        return decryptedBytes != null ? new String(decryptedBytes) : null;
    }

    /**
     * Opens version 1 of the database under a name from the decoder, with the default cursor
     * factory.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;
        public static final String COLUMN_A = null;
        public static final String COLUMN_B = null;
        public static final String COLUMN_C = null;
        public static final String COLUMN_D = null;
        public static final String COLUMN_E = null;
        public static final String COLUMN_F = null;
        public static final String COLUMN_G = null;
        public static final String COLUMN_H = null;
        public static final String COLUMN_I = null;

        public DatabaseHelper(Context context) {
            super(context, ByteStringDecoder.decode(new byte[]{}, 212), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so
            // this statement builds the table once.
            final String createTableSql = ByteStringDecoder.decode(new byte[]{}, 125);
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
