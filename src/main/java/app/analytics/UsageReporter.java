/*
 * Keeps one lazily created shared reporter that receives events through onEvent. Only one
 * particular event name with a non-null parameter map is handled: countEvent and recordEvent each
 * bump a per-event counter kept in PrefStore. Only after that is the event passed on, and only if
 * the whitelist contains the name and a listener is set. setWhitelist and setListener ignore null
 * or empty input and keep the earlier value.
 */
package app.analytics;

import android.text.TextUtils;

import app.config2.PrefStore;
import app.config2.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

// 在本地统计事件次数，白名单内的事件再交给监听器
public class UsageReporter {
    public static UsageReporter instance;
    public ArrayList<String> whitelist;
    public EventStatistics.UsageListener listener;

    /**
     * Creates the reporter on the first call; later calls reuse it while the field stays set.
     */
    public static UsageReporter getInstance() {
        if (instance == null) {
            instance = new UsageReporter();
        }
        return instance;
    }

    public final void recordEvent(HashMap<String, String> m) {
        String tag = StringDecoder.decode(new byte[]{}, 99);
        Logger.logWarn(tag, StringDecoder.decode(new byte[]{}, 43) + m);

        String event = m.get(ByteStringDecoder.decode(new byte[]{}, 254));
        String action = m.get(ByteStringDecoder.decode(new byte[]{}, 246));
        // Counting is skipped when the action is missing, empty or equal to one excluded value; if
        // the event field is absent, concatenation puts the text null into the key.
        if (!TextUtils.isEmpty(action) && !StringDecoder.decode(new byte[]{}, 102).equals(action)) {
            String prefix = StringDecoder.decode(new byte[]{}, 254);
            String key = prefix + event;

            int count = PrefStore.getInt(key, 0);
            int outCount = count + 1;
            String prefix1 = StringDecoder.decode(new byte[]{}, 197);
            PrefStore.putInt(prefix1 + event, outCount);
        }
    }

    public void setWhitelist(ArrayList<String> whitelist) {
        Logger.logWarn(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 99) + whitelist);
        // A null or empty list returns early, so the whitelist cannot be cleared here.
        if (whitelist == null || whitelist.size() <= 0) {
            return;
        }
        this.whitelist = whitelist;
    }

    public void setListener(EventStatistics.UsageListener listener) {
        Logger.logWarn(ByteStringDecoder.decode(new byte[]{}, 79),
                StringDecoder.decode(new byte[]{}, 36) + listener);
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    public void onEvent(String eventName, HashMap<String, String> m) {
        Logger.logWarn(ByteStringDecoder.decode(new byte[]{}, 36), ByteStringDecoder.decode(new byte[]{}, 17) + eventName
                + StringDecoder.decode(new byte[]{}, 45) + m);

        // Both counters are updated before the whitelist check, so events are counted even when
        // the listener never sees them; the null check keeps m from being dereferenced.
        if (ByteStringDecoder.decode(new byte[]{}, 169).equals(eventName) && m != null) {
            countEvent(m);
            recordEvent(m);
            // 如果在白名单中并listener不为空,交给listener
            if (whitelist != null && whitelist.contains(eventName)
                    && listener != null) {
                listener.onEvent(eventName, m);
            }
        }
    }


    /**
     * 按事件参数累计次数并保存
     *
     * @param m 事件参数
     */
    public final void countEvent(HashMap<String, String> m) {
        String tag = ByteStringDecoder.decode(new byte[]{}, 231);
        Logger.logWarn(StringDecoder.decode(new byte[]{}, 203), tag + m);

        String event = m.get(ByteStringDecoder.decode(new byte[]{}, 220));
        // 累计这个交互类型的次数
        String countKey = StringDecoder.decode(new byte[]{}, 136);
        String key = countKey + event;
        int count = PrefStore.getInt(key, 0);
        // A stored 4 becomes 5; a key never written reads as 0 and is saved as 1.
        count += 1;
        String countKey1 = StringDecoder.decode(new byte[]{}, 11);
        PrefStore.putInt(countKey1 + event, count);
    }

}
