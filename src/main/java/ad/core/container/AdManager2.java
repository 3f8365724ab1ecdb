/*
 * Registry-backed singleton, reached through obtain, that routes events for an AdRequest to the
 * AdInstance registered for it and to listeners keyed by ad key. Entries are added by putAdEntry,
 * which AdEntry.attachAd calls, and are dropped by removeAdEntry. Each dispatch method resolves
 * its target through findAdEntry or findRequestListener and quietly drops the event when nothing
 * matches. registerAd is the path that closes an entry: it calls onClose and then forgets the
 * entry.
 */
package ad.core.container;

import android.text.TextUtils;

import ad.core.slot.AdSlot;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.config2.LogUtils;
import app.eventbus.registry.Registry;

import java.util.HashMap;

public class AdManager2 extends Registry {

    public interface AdInstance {
        void onShow(AdRequest ad);
        void onClick(AdRequest ad);
        void onClose(AdRequest ad);
        void onReward(AdRequest ad);
        void onFail(AdRequest ad, AdInfo info);
    }

    public interface AdRequestListener {
        void onRequestResult(AdRequest ad, AdInfo info);
        void onRequestDone();
        void onRequestClosed(AdRequest ad);
    }

    /**
     * Keyed by ad key; findRequestListener and notifyRequestDone only read it.
     */
    public final HashMap<String, AdRequestListener> requestListeners = new HashMap<>();
    public final HashMap<String, AdInstance> adEntriesByKey = new HashMap<>();
    /**
     * One entry usually sits in both maps; a later putAdEntry with the same id or key replaces the
     * earlier mapping.
     */
    public final HashMap<Integer, AdInstance> adEntriesById = new HashMap<>();

    public static AdManager2 obtain() {
        return (AdManager2) Registry.getInstance(AdManager2.class);
    }

    public AdSlot findAd(String adKey) {
        // Delegates to the AdManager singleton and does not touch the maps here.
        return AdManager.getInstance2().createAd(adKey);
    }

    public void showAd(AdRequest ad) {
        AdInstance ad2 = findAdEntry(ad);
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 153));
        if (ad2 != null) {
            LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 237), ByteStringDecoder.decode(new byte[]{}, 188));
            ad2.onClick(ad);
        }

    }

    public final AdRequestListener findRequestListener(AdRequest ad) {
        AdRequestListener requestListener = null;

        // A null request or one with an empty key yields null, so callers skip the listener.
        if (ad != null && !TextUtils.isEmpty(ad.getAdKey())) {
            String adKey = ad.getAdKey();
            requestListener = requestListeners.get(adKey);

        }

        return requestListener;
    }

    public void registerAd(AdRequest ad) {

        // Only the size of the key map is logged; nothing is registered here.
        String msg = ByteStringDecoder.decode(new byte[]{}, 201) + adEntriesByKey.size();
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 99), msg);
        AdInstance ad2 = findAdEntry(ad);

        if (ad2 != null) {
            LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 223));
            // onClose runs before removal so the entry can still be found by the listener chain;
            // AdEntry then resets itself.
            ad2.onClose(ad);
            removeAdEntry(ad);
        }

    }

    public void notifyRewardAd(AdRequest ad) {
        AdInstance ad2 = findAdEntry(ad);
        if (ad2 != null) {
            ad2.onReward(ad);
        }
    }

    public void dispatchLoadResult(AdRequest ad, AdInfo info) {

        AdRequestListener listener = findRequestListener(ad);
        if (listener != null) {
            listener.onRequestResult(ad, info);
        }
    }

    // Looks the entry up by id first, then by ad key.
    public final AdInstance findAdEntry(AdRequest ad) {
        AdInstance ad2 = null;
        if (ad != null) {
            Integer k = ad.getId();
            String s = ad.getAdKey();
            // Example: a request with id 7 and key k, where 7 is absent from the id map but k is
            // present in the key map, resolves to the key map's entry; the size checks only skip
            // lookups in empty maps.
            if (adEntriesById.size() > 0 && adEntriesById.containsKey(k)) {
                ad2 = adEntriesById.get(k);
            } else if (adEntriesByKey.size() > 0 && !TextUtils.isEmpty(s)) {
                ad2 = adEntriesByKey.get(s);
            }
        }
        return ad2;
    }

    public void dispatchShow(AdRequest ad) {


        AdInstance ad2 = findAdEntry(ad);
        if (ad2 != null) {
            ad2.onShow(ad);
        }
    }

    public void dispatchError(AdRequest ad, AdInfo info) {

        AdInstance ad2 = findAdEntry(ad);
        if (ad2 != null) {
            ad2.onFail(ad,info);
        }
    }

    public void dispatchRequestClosed(AdRequest ad) {
        AdRequestListener listener = findRequestListener(ad);
        if (listener != null) {
            listener.onRequestClosed(ad);
        }
    }

    public void notifyRequestDone(String adKey) {
        // Takes the key directly, without the empty-key check that findRequestListener applies.
        AdRequestListener listener = requestListeners.get(adKey);
        if (listener != null) {
            listener.onRequestDone();
        }
    }

    public final void putAdEntry(AdRequest ad, AdInstance entry) {
        if (ad != null) {
            // The id mapping is stored even when the key is empty; such a request can then be
            // found only by id.
            adEntriesById.put(ad.getId(), entry);
            if (!TextUtils.isEmpty(ad.getAdKey())) {
                adEntriesByKey.put(ad.getAdKey(), entry);
            }
        }
    }

    public final void removeAdEntry(AdRequest ad) {
        if (ad != null && adEntriesById.size() > 0) {
            // Both maps are cleared independently, and a request with an empty key is removed from
            // the id map only.
            adEntriesById.remove(Integer.valueOf(ad.getId()));
        }
        if (ad != null && !TextUtils.isEmpty(ad.getAdKey())) {
            adEntriesByKey.remove(ad.getAdKey());
        }
    }
}
