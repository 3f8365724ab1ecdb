/*
 * Keeps an in-memory cache of configuration records keyed by string, backed by a SQLite table
 * opened through OneTrackDbHelper, and answers typed lookups from it. Writes go through
 * saveEntries, which posts a task to the WorkerHandler thread that reaches writeEntries; that
 * method upserts every record in one transaction and flags each key dirty. Reads go through
 * getEntry or findItem, which reload a key with fetchEntry on the worker thread when it is absent
 * from entries or flagged dirty, then cache the record and clear the flag. Typed getters return
 * the caller's default whenever a record, item or field is missing or cannot be parsed.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.storage.WorkerHandler;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {
    private static final String TAG = null;
    /**
     * Used by clampSampleRate both when the field is absent and when it is outside 0 to 100.
     */
    private static final int DEFAULT_SAMPLE_RATE = 100;
    private OneTrackDbHelper dbHelper;
    /**
     * Only fetchEntry fills this map; writers never put records here directly, they only mark the
     * key in dirtyFlags so the next read reloads it.
     */
    private ConcurrentHashMap<String, CacheRecord> entries;
    // marks keys whose stored record was rewritten and must be reloaded
    private ConcurrentHashMap<String, Boolean> dirtyFlags;

    /**
     * Holder idiom: the JVM creates INSTANCE when this nested class is first initialized, so one
     * manager is built lazily and thread-safely on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {
        }

        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The application context is read once, when the singleton is first built, and the helper is
     * kept for the manager's lifetime.
     */
    private ConfigManager2() {
        Context context = AppContext.getContext();
        this.dbHelper = new OneTrackDbHelper(context);
        this.entries = new ConcurrentHashMap();
        this.dirtyFlags = new ConcurrentHashMap();
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Public entry point that only delegates to the private clamping logic.
     */
    public static int parseSampleRate(JSONObject metric) {
        return clampSampleRate(metric);
    }

    /**
     * Static bridges that let code holding a manager reference, such as the worker tasks built
     * here with this, reach the private helper and writer.
     */
    public static OneTrackDbHelper accessDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    public static void accessWriteEntries(ConfigManager2 manager, ArrayList records) {
        manager.writeEntries(records);
    }

    /**
     * Runs on the worker thread. Rows are matched by record key: the same selection with the key
     * as its only argument first counts matching rows, then either updates them or inserts a new
     * row. Without setTransactionSuccessful, endTransaction rolls the whole batch back.
     */
    private void writeEntries(ArrayList<CacheRecord> records) {
        SQLiteDatabase db = null;
        boolean failed = false;
        try {
            try {
                db = this.dbHelper.getWritableDatabase();
                db.beginTransaction();
                String WHERE_CLAUSE = ByteStringDecoder.decode(new byte[]{}, 248);
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    ContentValues values = new ContentValues();
                    CacheRecord record = (CacheRecord) it.next();
                    values.put(ByteStringDecoder.decode(new byte[]{}, 87), record.key);
                    values.put(ByteStringDecoder.decode(new byte[]{}, 21), Long.valueOf(record.createTime));
                    // extra and value are only put when non-null, so an update leaves those stored
                    // columns unchanged instead of clearing them.
                    if (record.extra != null) {
                        values.put(StringDecoder2.decode(new byte[]{}, 253), record.extra.toString());
                    }
                    if (record.value != null) {
                        values.put(ByteStringDecoder.decode(new byte[]{}, 201), record.value);
                    }
                    if (DatabaseUtils.queryNumEntries(db, ByteStringDecoder.decode(new byte[]{}, 230), WHERE_CLAUSE, new String[]{record.key}) > 0) {
                        int count = db.update(StringDecoder2.decode(new byte[]{}, 62), values, WHERE_CLAUSE, new String[]{record.key});
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 231) + count);
                    } else {
                        long insert = db.insert(StringDecoder2.decode(new byte[]{}, 185), null, values);
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 136) + insert);
                    }
                    // The key is flagged as each row is written, before the commit, so a later
                    // read reloads it from the table instead of serving the stale cached copy.
                    this.dirtyFlags.put(record.key, Boolean.TRUE);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 77), ByteStringDecoder.decode(new byte[]{}, 161), e);
                failed = true;
            }
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 232), ByteStringDecoder.decode(new byte[]{}, 244) + e);
                }
            }
            throw t;
        }
        // A null db means getWritableDatabase itself failed, so there is no transaction to end.
        if (db == null) {
            return;
        }
        // Reached on success and on a caught failure; failed only chooses which message is logged
        // if ending the transaction throws.
        try {
            db.endTransaction();
        } catch (Exception e) {
            if (failed) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 14) + e);
            } else {
                Logger.error(StringDecoder2.decode(new byte[]{}, 114), ByteStringDecoder.decode(new byte[]{}, 81) + e);
            }
        }
    }

    /**
     * Returns at once; readers keep seeing the old cached values until the posted task has written
     * the rows and set the dirty flags.
     */
    public void saveEntries(ArrayList<CacheRecord> records) {
        WorkerHandler.post(new EventInsertTask(this, records));
    }

    // 在工作线程上删除该键的记录，并等待完成
    public void loadSync(String key) {
        // Unlike fetchEntry, future.get has no timeout, so the caller blocks until the worker
        // thread has run the task. A failure is printed and not rethrown.
        FutureTask<Void> future = new FutureTask(new RecordDeleteTask(this, key), null);
        WorkerHandler.post(future);
        try {
            future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a field value of 30 gives 30, while 150 or -5 gives 100. A missing field also gives
     * 100 because of the optInt default.
     */
    private static int clampSampleRate(JSONObject metric) {
        int rate = DEFAULT_SAMPLE_RATE;
        try {
            int raw = metric.optInt(ByteStringDecoder.decode(new byte[]{}, 202), DEFAULT_SAMPLE_RATE);
            if (raw >= 0 && raw <= 100) {
                rate = raw;
            }
        } catch (Exception e) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 61) + e.getMessage());
        }
        return rate;
    }

    /**
     * Blocks the caller for up to 5 seconds while the worker thread loads the record. On timeout,
     * failure or a null result, the cache and dirty flag stay unchanged, so the next read tries
     * again.
     */
    public void fetchEntry(String key) {
        FutureTask<CacheRecord> future = new FutureTask(new RecordLoader(this, key));
        WorkerHandler.post(future);
        try {
            CacheRecord record = (CacheRecord) future.get(5, TimeUnit.SECONDS);
            if (record != null) {
                this.entries.put(key, record);
                this.dirtyFlags.put(key, Boolean.FALSE);
                if (Logger.debugEnabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder2.decode(new byte[]{}, 5));
                    sb.append(key);
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 149));
                    sb.append(record.toString());
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 46), sb.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 50) + e.toString());
        }
    }

    /**
     * Returns the first element of the record's JSON array whose name field equals item, or null
     * for empty arguments, a missing record, extra or array, no match, or any exception.
     */
    private JSONObject findItem(String k, String item) {
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(item)) {
            try {
                // Reload when the key was never cached or a write has marked it dirty; an absent
                // flag counts as clean.
                if (this.entries.get(k) == null || (this.dirtyFlags.containsKey(k) && ((Boolean) this.dirtyFlags.get(k)).booleanValue())) {
                    fetchEntry(k);
                }
                CacheRecord record = (CacheRecord) this.entries.get(k);
                if (record == null || record.extra == null) {
                    return null;
                }
                JSONArray ja = record.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 202));
                if (ja == null) {
                    return null;
                }
                int i = 0;
                while (i < ja.length()) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // turns the whole lookup into null.
                    JSONObject jo = ja.getJSONObject(i);
                    if (TextUtils.equals(item, jo.optString(ByteStringDecoder.decode(new byte[]{}, 67)))) {
                        if (Logger.debugEnabled) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(ByteStringDecoder.decode(new byte[]{}, 10));
                            sb.append(jo != null ? jo.toString() : "");
                            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 176), sb.toString());
                        }
                        return jo;
                    }
                    i++;
                }
                return null;
            } catch (Exception e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ByteStringDecoder.decode(new byte[]{}, 110));
                sb2.append(e.toString());
                Log.e(StringDecoder2.decode(new byte[]{}, 32), sb2.toString());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the strict getInt, so a field that is missing or cannot be converted throws and yields
     * defaultValue, as in each typed getter below.
     */
    public int getInt(String k, String item, String key, int defaultValue) {
        try {
            JSONObject extra = findItem(k, item);
            if (extra == null) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 133));
                return defaultValue;
            }
            return extra.getInt(key);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 110) + e.toString());
            return defaultValue;
        }
    }

    public long getLong(String groupName, String itemName, String key, long defaultValue) {
        try {
            JSONObject item = findItem(groupName, itemName);
            if (item == null) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 149));
                return defaultValue;
            }
            return item.getLong(key);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 47) + e.toString());
            return defaultValue;
        }
    }

    public double getDouble(String groupName, String itemName, String key, double defaultValue) {
        try {
            JSONObject item = findItem(groupName, itemName);
            if (item == null) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 0));
                return defaultValue;
            }
            return item.getDouble(key);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 170) + e.toString());
            return defaultValue;
        }
    }

    public boolean getBoolean(String groupName, String itemName, String key, boolean defaultValue) {
        try {
            JSONObject item = findItem(groupName, itemName);
            if (item == null) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 193));
                return defaultValue;
            }
            return item.getBoolean(key);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 134) + e.toString());
            return defaultValue;
        }
    }

    public String getString(String groupName, String itemName, String key, String defaultValue) {
        try {
            JSONObject record = findItem(groupName, itemName);
            if (record == null) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 214), ByteStringDecoder.decode(new byte[]{}, 134));
                return defaultValue;
            }
            return record.getString(key);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 229) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Returns an empty string only when no record exists; a record whose value is null still
     * yields null.
     */
    public String getValue(String key) {
        CacheRecord record = getEntry(key);
        return record != null ? record.value : "";
    }

    public int getConfigInt(String key) {
        CacheRecord record = getEntry(key);
        if (record != null && record.extra != null) {
            // optInt yields 0 when the field is absent or not numeric, the same as a missing
            // record.
            return record.extra.optInt(ByteStringDecoder.decode(new byte[]{}, 126));
        }
        return 0;
    }

    /**
     * Shares findItem's reload rule, so each call after a write costs a blocking fetch on the
     * worker thread.
     */
    public CacheRecord getEntry(String key) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 31) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Logger.debug(StringDecoder2.decode(new byte[]{}, 203), ByteStringDecoder.decode(new byte[]{}, 41) + this.dirtyFlags + ByteStringDecoder.decode(new byte[]{}, 129) + this.entries.get(key));
        try {
            if (this.entries.get(key) == null || (this.dirtyFlags.containsKey(key) && ((Boolean) this.dirtyFlags.get(key)).booleanValue())) {
                fetchEntry(key);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 70) + e.getMessage());
        }
        return (CacheRecord) this.entries.get(key);
    }

    /**
     * An empty key or a record that cannot be loaded gives 100. When the record exists but the
     * event item or its field is missing, getInt returns the -1 sentinel and the record's expiry
     * is returned instead.
     */
    public long getSampleRateFor(String key, String eventName) {
        if (TextUtils.isEmpty(key)) {
            return 100;
        }
        try {
            // Only an absent key is loaded here; a dirty key is reloaded later inside findItem
            // through getInt.
            if (this.entries.get(key) == null) {
                fetchEntry(key);
            }
            if (this.entries.get(key) != null) {
                int sampleRate = getInt(key, eventName, ByteStringDecoder.decode(new byte[]{}, 248), -1);
                // A stored value of exactly -1 cannot be told apart from a missing one and also
                // falls back to expiry.
                if (sampleRate == -1) {
                    CacheRecord r = (CacheRecord) this.entries.get(key);
                    if (r != null) {
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 174), ByteStringDecoder.decode(new byte[]{}, 13) + r.expiry);
                        return r.expiry;
                    }
                }
                Logger.debug(StringDecoder2.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 0) + sampleRate);
                return (long) sampleRate;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 242) + e.toString());
        }
        Logger.debug(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 135));
        return 100;
    }

    public String getConfigString(String key) {
        CacheRecord record = getEntry(key);
        if (record != null && record.extra != null) {
            return record.extra.optString(StringDecoder2.decode(new byte[]{}, 177));
        }
        return "";
    }

    /**
     * The has check makes an absent flag return false. optBoolean accepts a JSON true or the
     * string "true" in any case, and treats any other value as false.
     */
    public boolean isFlagEnabled(String key, String flag) {
        try {
            CacheRecord record = getEntry(key);
            if (record == null || record.extra == null || !record.extra.has(flag)) {
                return false;
            }
            return record.extra.optBoolean(flag);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 181), ByteStringDecoder.decode(new byte[]{}, 232) + e.toString());
            return false;
        }
    }
}
