/*
 * Keeps a per-day, append-only log of (type, text) records under app-private storage and replays
 * it once to a callback. appendRecord wraps each record in JSON, encrypts it with
 * EventDatabase.encrypt, Base64-encodes it and writes one line into a file named from today's
 * date; readRecords reverses those steps for today's file only. uploadPending starts a replay only
 * if canUpload allows it, the listener is non-null and isFirstRun holds, then hands the work to
 * PendingEventDispatcher, which delivers, deletes files and clears uploading. appendRecord,
 * deleteOldFiles, readRecords and uploadPending are synchronized on the class, so writes, reads
 * and deletions never interleave.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventLogFile {
    public static final long LEVEL_OFF = 0;
    public static final long LEVEL_ON = 1;
    public static final long LEVEL_DEBUG = 2;

    /**
     * A String.format pattern that takes the formatted date as its only argument, so each calendar
     * day maps to one file name.
     */
    private static String fileNameFormat = ByteStringDecoder.decode(new byte[]{}, 127);
    /**
     * SimpleDateFormat is not thread-safe; every method here that formats with it is synchronized
     * on the class.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 113));

    private static boolean enabled = false;
    /**
     * Starts true, is set by a successful append or a non-empty read, and is cleared when the log
     * directory is missing or empty; volatile because canUpload reads it without the class lock.
     */
    private static volatile boolean uploadAllowed = true;
    /**
     * Set by uploadPending before dispatching and reset by PendingEventDispatcher through
     * setUploading(false), so a second uploadPending during a replay returns early.
     */
    private static volatile boolean uploading = false;

    private static final String directoryName = StringDecoder2.decode(new byte[]{}, 158);
    private static final String fileSuffix = StringDecoder2.decode(new byte[]{}, 161);
    public static final String TAG_LOG = StringDecoder2.decode(new byte[]{}, 141);
    public static final String TAG_EVENT = StringDecoder2.decode(new byte[]{}, 163);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes on the caller's thread; logAsync does the same write on TaskExecutor.
     */
    public static void log(String type, String text) {
        appendRecord(type, text);
    }

    private static synchronized void appendRecord(String type, String text) {
        String dateString = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateString);
        File file = new File(getLogDirectory(), fileName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // The parent directory is created first because FileWriter can create a missing file
            // but not missing parent directories.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject body = new JSONObject();
            body.put(StringDecoder2.decode(new byte[]{}, 56), type);
            body.put(StringDecoder2.decode(new byte[]{}, 72), text);
            // Each record is encrypted whole and Base64-encoded so it fits on one text line;
            // readRecords depends on one record per line.
            byte[] buf = EventDatabase.encrypt(body.toString());

            fw = new FileWriter(file, true); // 追加模式
            bw = new BufferedWriter(fw);
            bw.write(Base64Codec.encode(buf));
            bw.newLine();

            // A successful write means there is something to replay again.
            uploadAllowed = true;

        } catch (Exception e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 67) + e.toString());
            e.printStackTrace();
        } finally {
            // The BufferedWriter is closed first so its buffered text is flushed into fw before fw
            // is closed.
            IoUtils.closeQuietly(bw);
            IoUtils.closeQuietly(fw);
        }
    }

    public static boolean setUploading(boolean enabled) {
        EventLogFile.uploading = enabled;
        return enabled;
    }

    private static String getLogDirectory() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator
                + ByteStringDecoder.decode(new byte[]{}, 120);
    }

    public static void setEnabled(boolean enabled) {
        EventLogFile.enabled = enabled;
    }

    public static boolean isFirstRun() {
        File f = new File(AppContext.getContext().getFilesDir(), ByteStringDecoder.decode(new byte[]{}, 52));
        return !f.exists();
    }

    /**
     * Example: after deleteOldFiles empties the directory, this returns false until the next
     * successful append.
     */
    public static boolean canUpload() {
        return !uploading && uploadAllowed;
    }

    public static void logAsync(String type, String text) {
        TaskExecutor.execute(new LogTask(type, text));
    }

    /**
     * Being synchronized keeps two callers from both passing canUpload and both starting a
     * dispatcher.
     */
    public static synchronized void uploadPending(EventCallback listener) {
        if (!canUpload()) return;
        if (null == listener || !isFirstRun()) return;
        uploading = true;
        TaskExecutor.execute(new PendingEventDispatcher(listener));
    }

    /**
     * Creates the marker file for the chosen mode and deletes the other one, so the choice
     * persists on disk; if createNewFile throws, the other marker is left in place and the error
     * is logged.
     */
    public static void setUploadFlag(boolean isDebug) {
        File fileDebug = new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 133));
        File fileRelease = new File(AppContext.getContext().getFilesDir(),
                ByteStringDecoder.decode(new byte[]{}, 114));
        try {
            if (isDebug) {
                fileDebug.createNewFile();
                if (fileRelease.exists()) {
                    fileRelease.delete();
                }
            } else {
                fileRelease.createNewFile();
                if (fileDebug.exists()) {
                    fileDebug.delete();
                }
            }
        } catch (IOException e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 110) + isDebug
                    + ByteStringDecoder.decode(new byte[]{}, 21), e);
        }
    }

    /**
     * With all set, every regular file in the log directory is deleted; otherwise only today's
     * file survives, with names compared case-insensitively. Example: files for yesterday and
     * today with all false leaves only today's. Subdirectories are never deleted.
     */
    public static synchronized void deleteOldFiles(boolean all) {
        try {
            File dir = new File(getLogDirectory());
            if (!dir.exists() || !dir.isDirectory()) {
                uploadAllowed = false;
                return;
            }
            String dateString = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, dateString);
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (all) {
                        files[i].delete();
                    } else {
                        if (!files[i].getName().equalsIgnoreCase(fileName)) {
                            files[i].delete();
                        }
                    }
                }
            }
            // A remaining subdirectory still counts as an entry here, so uploadAllowed is then
            // left unchanged.
            if (dir.listFiles().length == 0) {
                uploadAllowed = false;
            }
        } catch (Exception e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 15), ByteStringDecoder.decode(new byte[]{}, 1) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when today's file does not exist, otherwise a list that may be empty. If a line
     * fails to decode, decrypt or parse, reading stops there and the records parsed before it are
     * still returned.
     */
    public static synchronized List<JSONObject> readRecords() {
        List<JSONObject> list = null;
        String dateString = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateString);
        File file = new File(getLogDirectory(), fileName);
        if (!file.exists()) return list;

        list = new ArrayList<>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                byte[] buffer = Base64Codec.decode(line);
                String s = EventDatabase.decrypt(buffer);
                list.add(new JSONObject(s));
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 51) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fr);
        }
        // Keeps only the newest 100 records as a subList view; for example, 130 lines return
        // entries 30 through 129.
        if (list.size() > 100) list = list.subList(list.size() - 100, list.size());
        if (list.size() > 0) uploadAllowed = true;
        return list;
    }
}
