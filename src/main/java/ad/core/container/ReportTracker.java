/*
 * Singleton that counts incoming strings and forwards named events to StatsReporter and
 * EventTracker. recordUrl limits allowed items to a 60-second window and flushes a report once
 * more than 100 arrive in it. trackEvent bumps counters, watches a sliding list of nine timestamps
 * for bursts, and logs fixed count values. For allowed strings it marks a 16-entry ring of slots
 * with 2, which recordSlot overwrites with 1. trackEvent and recordSlot share slotIndex,
 * errorCount and slotStates under a lock on slotStates.
 */
package ad.core.container;

import android.text.TextUtils;

import com.analytics.EventTracker;
import com.device.Clock;

import app.config2.LogUtils;
import app.eventbus.registry.Registry;
import app.sdk.bridge.StatsReporter;
import app.util.text.codec.strings.StringCipher;
import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * INSTANCE is created once at class load, and getInstance4 always returns it.
 */
public class ReportTracker extends Registry {
    public static final ReportTracker INSTANCE = new ReportTracker();
    private static final int SLOT_COUNT = 16;
    /**
     * Running position in the slot ring; each marking call advances it, and slotIndex % SLOT_COUNT
     * picks the slot.
     */
    public int slotIndex;
    /**
     * Number of slots holding 2 that trackEvent has counted; recordSlot lowers it when it
     * overwrites a 2.
     */
    public int errorCount;
    public final int[] slotStates = new int[SLOT_COUNT];

    public int requestCount;
    public long windowStart;
    public int eventCount;
    public ArrayList<Long> timestamps = new ArrayList<>();
    public int matchCount;

    public static ReportTracker getInstance4() {
        return INSTANCE;
    }

    public void recordUrl(String item) {
        boolean ok = isAllowed(item);
        if (!ok) return;

        String diag = StringCipher.decode(new byte[]{}, 46) + requestCount
                + StringCipher.decode(new byte[]{}, 58) + windowStart;
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 203), diag);

        // A negative elapsed value means the clock reads earlier than windowStart, so the window
        // restarts as it does after 60000 ms.
        long elapsed = Clock.getElapsedRealtime() - windowStart;
        if (elapsed > 60000 || elapsed < 0) {
            windowStart = Clock.getElapsedRealtime();
            requestCount = 0;
        }
        requestCount++;
        // Within one window, the 101st allowed call pushes requestCount to 101, which restarts the
        // window and sends the flush.
        if (requestCount > 100) {
            windowStart = Clock.getElapsedRealtime();
            requestCount = 0;
            flushReport();
        }
    }

    public final void flushReport() {
        String msg = StringCipher.decode(new byte[]{}, 165);
        logMessage(msg);
        String tail = StringDecoder.decode(new byte[]{}, 232);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 102), tail);
    }

    public void reportCounts() {
        // Matches only exact values. eventCount and matchCount only ever increase in this class,
        // so each message is sent once, on the call that makes the count equal that value.
        switch (eventCount) {
            case 50: {
                String m50 = StringCipher.decode(new byte[]{}, 201);
                logMessage(m50);
                break;
            }
            case 40: {
                String m40 = StringDecoder.decode(new byte[]{}, 19);
                logMessage(m40);
                break;
            }
            case 30: {
                String m30 = StringCipher.decode(new byte[]{}, 161);
                logMessage(m30);
                break;
            }
            case 20: {
                String m20 = StringCipher.decode(new byte[]{}, 181);
                logMessage(m20);
                break;
            }
        }

        switch (matchCount) {
            case 30: {
                String n30 = StringCipher.decode(new byte[]{}, 244);
                logMessage(n30);
                break;
            }
            case 20: {
                String n20 = StringCipher.decode(new byte[]{}, 212);
                logMessage(n20);
                break;
            }
            case 10: {
                String n10 = StringCipher.decode(new byte[]{}, 199);
                logMessage(n10);
                break;
            }
        }
    }

    public final boolean isAllowed(String s) {
        // TextUtils.isEmpty is true for null as well as "", so both are rejected before
        // toLowerCase can run.
        if (TextUtils.isEmpty(s)) return false;
        String lower = s.toLowerCase();
        if (lower.contains(StringDecoder.decode(new byte[]{}, 33))) return false;
        if (lower.contains(StringDecoder.decode(new byte[]{}, 169))) return false;
        return !lower.contains(StringCipher.decode(new byte[]{}, 240));
    }

    public final void sendReset() {
        String resetKey = StringCipher.decode(new byte[]{}, 115);
        logMessage(resetKey);
        String resetTag = StringCipher.decode(new byte[]{}, 144);
        String resetInfo = StringDecoder.decode(new byte[]{}, 130);
        LogUtils.logInfo(resetTag, resetInfo);
    }

    public void sendEvent(String key, Map<String, String> params) {
        // With no params, only the key goes to StatsReporter.
        if (params != null) {
            StatsReporter.report(key, params);
        } else {
            StatsReporter.reportKey(key);
        }
        // The try block means an exception from EventTracker is swallowed and never reaches the
        // caller. The StatsReporter call has already been made by then.
        try {
            Map<String, Object> fallback = new HashMap<>();
            // EventTracker needs a Map<String, Object>, so params are copied into one; null params
            // give an empty map.
            if (params != null) fallback.putAll(params);
            EventTracker.trackEventMap(key, fallback);
        } catch (Exception ignored) {
        }
    }

    public void logMessage(String eventKey) {
        // A null payload sends the bare key to StatsReporter and an empty map to EventTracker.
        Map<String, String> payload = null;
        sendEvent(eventKey, payload);
    }

    private static final int TIMESTAMP_LIMIT = 9;

    public void trackEvent(String s) {
        eventCount++;
        if (s.equals(StringCipher.decode(new byte[]{}, 251))) matchCount++;
        // Holds at most TIMESTAMP_LIMIT entries. New entries are added until the list is full, and
        // after that the oldest is dropped before each add.
        if (timestamps.size() < TIMESTAMP_LIMIT) {
            timestamps.add(Long.valueOf(Clock.getElapsedRealtime()));
        } else if (timestamps.size() == TIMESTAMP_LIMIT) {
            long diff = Clock.getElapsedRealtime() - timestamps.get(0).longValue();
            // If ten calls arrive within 180 ms of the oldest kept timestamp, the list is cleared
            // and a burst event is logged. Otherwise the window slides by one entry.
            if (diff <= 180) {
                timestamps.clear();
                logMessage(StringDecoder.decode(new byte[]{}, 92));
            } else {
                timestamps.remove(0);
                timestamps.add(Long.valueOf(Clock.getElapsedRealtime()));
            }
        }
        // Runs after both counters are updated, so it sees the values from this call.
        reportCounts();

        // The counters above change for every string, but the slot ring only changes for strings
        // that isAllowed accepts.
        if (!isAllowed(s)) return;
        synchronized (slotStates) {
            String slotTag = StringCipher.decode(new byte[]{}, 178);
            String slotMsg = StringDecoder.decode(new byte[]{}, 134) + slotIndex
                    + StringCipher.decode(new byte[]{}, 74) + errorCount;
            LogUtils.logWarn(slotTag, slotMsg);
            // For example, slotIndex 17 maps to slot 1, so marks wrap around the 16 entries.
            int slot = slotIndex % SLOT_COUNT;
            // errorCount rises only when the slot changes to 2; marking a slot that already holds
            // 2 leaves it unchanged.
            if (slotStates[slot] != 2) errorCount++;
            slotStates[slot] = 2;
            slotIndex++;
            String slotTag2 = StringDecoder.decode(new byte[]{}, 191);
            String slotMsg2 = StringCipher.decode(new byte[]{}, 53) + slotIndex
                    + StringDecoder.decode(new byte[]{}, 244) + errorCount;
            LogUtils.logWarn(slotTag2, slotMsg2);
            // At 6, a reset event is sent, and the index, the counter and every slot go back to 0.
            if (errorCount >= 6) {
                sendReset();
                slotIndex = 0;
                errorCount = 0;
                System.arraycopy(new int[SLOT_COUNT], 0, slotStates, 0, SLOT_COUNT);
            }
        }
    }

    public void sendParams(Map<String, String> extras) {
        sendEvent(StringCipher.decode(new byte[]{}, 169), extras);
        LogUtils.logInfo(StringCipher.decode(new byte[]{}, 44), StringCipher.decode(new byte[]{}, 168));
    }

    public void recordSlot(String s) {
        if (!isAllowed(s)) return;
        synchronized (slotStates) {
            String tag = StringDecoder.decode(new byte[]{}, 163);
            String info = StringCipher.decode(new byte[]{56, 112, 51, 122, 109, 117, 54, 66, 56, 54, 68, 73, 112, 57, 68, 119, 48, 80, 67, 84, 47, 53, 98, 49, 110, 116, 43, 120, 49, 89, 98, 117, 103, 102, 97, 49, 50, 113, 47, 66, 116, 99, 98, 109, 50, 47, 115, 61, 10}, 159)
                    + slotIndex + StringDecoder.decode(new byte[]{}, 156) + errorCount;
            LogUtils.logWarn(tag, info);
            int slot = slotIndex % SLOT_COUNT;
            // Undoes the count trackEvent added for this slot, which keeps errorCount equal to the
            // number of counted 2 slots that have not been overwritten.
            if (slotStates[slot] == 2) errorCount--;
            slotStates[slot] = 1;
            slotIndex++;
        }
    }
}
