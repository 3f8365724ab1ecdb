/*
 * Keeps a small per-ad store of bitmaps and reward video interaction listeners, both keyed by a
 * long ad id and reached through the one shared instance from getInstance. Bitmaps sit in an
 * insertion-ordered list that putBitmap trims, while listeners sit in a map with no size limit.
 */
package ad.reward.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardAdCache {
    /**
     * Ordered oldest to newest, since putBitmap removes any earlier entry for the same id before
     * appending.
     */
    public List<CacheEntry> entries = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public class CacheEntry {
        public long id;
        public Bitmap bitmap;

        public CacheEntry(long guid, Bitmap bitmap) {
            this.id = guid;
            this.bitmap = bitmap;
        }
    }

    /**
     * Linear scan that skips null slots and returns the first matching position, or -1 when no
     * entry has this id.
     */
    public final int indexOfEntry(long adId) {
        for (int i = 0; i < entries.size(); i++) {
            CacheEntry entry = entries.get(i);
            if (entry != null && entry.id == adId) {
                return i;
            }
        }

        return -1;
    }

    public final void removeEntry(long adId) {
        int i = indexOfEntry(adId);
        if (i >= 0) {
            entries.remove(i);
        }
    }

    public Bitmap getBitmap(long adId) {
        int i = indexOfEntry(adId);
        if (i >= 0) {
            return entries.get(i).bitmap;
        }
        return null;
    }

    /**
     * Reaching 20 entries drops the oldest 10: after the 20th add, subList(10, 20) keeps the
     * newest 10. The list object is replaced, so references to the old list no longer see changes.
     */
    public void putBitmap(long adId, Bitmap bitmap) {
        removeEntry(adId);

        entries.add(new CacheEntry(adId, bitmap));

        // Once the cache is full, keep only the most recent entries
        if (entries.size() >= 20) {
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    /**
     * Replaces any listener already stored for this id.
     */
    public void putListener(long adId, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(adId, listener);
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long adId) {
        return listeners.get(adId);
    }

    public void removeListener(long adId) {
        listeners.remove(adId);
    }

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                instance = new RewardAdCache();
            }
        }
        return instance;
    }

    public static RewardAdCache instance;
}
