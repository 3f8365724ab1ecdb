/*
 * Sends stored events to a server: batches are read from EventDatabase, serialized to JSON,
 * gzip-compressed, AES-encrypted with a key from RemoteConfig and posted through HttpClient. A
 * dedicated HandlerThread runs a BackoffHandler, and postAction schedules messages on it. A
 * batch's rows are deleted only after the server answers with a success code, so a failed upload
 * leaves the data stored. The server's reply is also passed to CloudConfigManager, and code -3
 * triggers a refresh of the remote config that supplies the encryption key.
 */
package com.xiaomi.onetrack.storage;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SettingsManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    public static final String apiVersion = null;
    public static final String uploadUrl = null;
    public static final String dataKey = null;
    private static final String sendFlag = null;
    private static final String serviceName = null;
    private static final String tagName = null;
    /**
     * Set by initHandler in the private constructor; postAction checks it for null before
     * scheduling.
     */
    private BackoffHandler handler;

    public static class InstanceHolder {
        /**
         * The instance is built, and its handler thread started, only when getInstance first
         * touches this holder class.
         */
        private static final EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {
        }

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Ignores its argument and delegates to the private constructor, so each such instance starts
     * its own handler thread instead of sharing the singleton's.
     */
    public EventUploader(CallbackParams callbackParams) {
        this();
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    private void initHandler() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 226));
        // The thread must be started first; getLooper waits until the running thread has created
        // its looper.
        handlerThread.start();
        this.handler = new BackoffHandler(handlerThread.getLooper());
    }

    private EventUploader() {
        this.handler = null;
        initHandler();
    }

    /**
     * Synchronized so concurrent callers hand messages to the handler one at a time; type and
     * delayed go to scheduleMessage unchanged.
     */
    public synchronized void postAction(int type, boolean delayed) {
        if (this.handler != null) {
            this.handler.scheduleMessage(type, delayed);
        } else {
            Logger.error(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 41));
        }
    }

    private boolean handleResponse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // optInt returns 0 when the field is missing or not numeric, so such a body is handled
            // as a success.
            int optInt = json.optInt(StringDecoder2.decode(new byte[]{}, 140));
            if (optInt == 0) {
                Logger.info(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 221));
                // Only code 0 counts as success; the whole response is handed on for asynchronous
                // config processing.
                CloudConfigManager.processConfigAsync(json);
                return true;
            } else if (optInt == -3) {
                Logger.error(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 164));
                // Code -3 asks RemoteConfig to fetch again, which also supplies the tokens
                // encryptData uses; this upload still fails and its rows stay stored.
                RemoteConfig.getInstance().fetchConfig();
                return false;
            } else {
                Logger.error(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 235) + optInt);
                return false;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 113), e);
            return false;
        }
    }

    // Uploads stored batches one after another until the last one has been sent.
    public boolean uploadPending(int i) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 26));
        while (true) {
            // Each pass queries a fresh batch for the given type; null means nothing remains to
            // send.
            UploadBatch batch = EventDatabase.getInstance().queryEvents(i);
            if (batch == null) {
                Logger.info(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 69) + i);
                return true;
            }
            ArrayList<Long> ids = batch.ids;
            boolean success = uploadData(batch.data);
            Logger.info(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 142) + success);
            // On a failed upload the batch's rows are kept and the caller gets false.
            if (!success) {
                return false;
            }
            // If the delete removed no rows, the loop exits to the error log below rather than
            // querying again.
            if (EventDatabase.getInstance().deleteByIds(ids) == 0) {
                break;
            } else if (batch.isLast) {
                Logger.info(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 105) + i);
                return true;
            }
        }
        // The new Throwable only captures a stack trace for the log; the method still returns
        // true.
        Logger.error(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 161), new Throwable());
        return true;
    }

    private boolean uploadData(JSONArray events) {
        try {
            String url = SettingsManager.getInstance().getUploadUrl();
            String payload = events.toString();
            Logger.info(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 45) + payload);
            // If compression fails it returns null, encryptData passes the null on, and reading
            // its length on the next line throws, which the catch turns into false.
            byte[] encrypted = encryptData(gzipCompress(payload));
            // Logs the JSON character count beside the compressed and encrypted byte count.
            Logger.info(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 89) + payload.length() + StringDecoder.decode(new byte[]{}, 177) + encrypted.length);
            String response = HttpClient.sendBytes(url, encrypted);
            Logger.info(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 80) + response);
            // An empty or null reply counts as failure without being parsed.
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            return handleResponse(response);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 164), e);
            return false;
        }
    }

    private static byte[] gzipCompress(String str) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipStream = null;
        try {
            // The buffer starts at the uncompressed byte length and grows if the output needs
            // more.
            byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes(StringDecoder2.decode(new byte[]{}, 169)).length);
            gzipStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipStream.write(str.getBytes(StringDecoder2.decode(new byte[]{}, 48)));
            // finish writes the gzip trailer, so the bytes taken next form a complete stream.
            gzipStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 188) + e.toString());
            return null;
        } finally {
            // Closing here does not affect the array already returned.
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gzipStream);
        }
    }

    // Encrypts with the key taken from the first remote config token.
    private byte[] encryptData(byte[] data) {
        if (data == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 122));
            return null;
        }
        // An empty token array throws ArrayIndexOutOfBoundsException here, which uploadData's
        // catch turns into a failed upload.
        return AesCrypto.encrypt(data, Base64Codec.decode(RemoteConfig.getInstance().getTokens()[0]));
    }
}
