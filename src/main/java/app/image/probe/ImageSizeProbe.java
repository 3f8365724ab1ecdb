/*
 * Probes an ad slot's image size and records the dimensions in the slot request's params map.
 * probeImage resolves an AdSlot for the request through the AdManager singleton. If the slot has
 * URLs, it loads the first one asynchronously through the ImageCache singleton. On success it
 * stores the bitmap on the slot and writes the width and height into the params. If the slot has
 * no URLs but already holds a bitmap, it writes that bitmap's size straight away. Other outcomes
 * are passed back through adRequest.reportError.
 */
package app.image.probe;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import ad.core.slot.AdSlot;
import app.config2.Logger;
import app.image.cache.ImageCache;
import app.image.cache.ImageCache.LoadCallback;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class ImageSizeProbe {

    public static void probeImage(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        final AdSlot adSlot = AdManager.getInstance2().resolveAdHandler(adRequest);
        // A null slot is reported on the request and ends the probe.
        if (adSlot == null) {
            adRequest.reportError(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 145), "", "");
            return;
        }
        if (adSlot.getUrls() != null && adSlot.getUrls().size() > 0) {
            // Only the first URL is probed, and any further entries are ignored.
            String url = (String) adSlot.getUrls().get(0);
            // The load runs through a callback, so the params may be filled only after probeImage
            // has returned.
            ImageCache.getInstance5().load2(AdManager.getInstance2().getApplication(), url, new LoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // Needs a non-null bitmap and keeps any bitmap already on the slot, so a
                    // second or late load does not replace it.
                    if (bitmap != null && adSlot.getBitmap() == null) {
                        adSlot.setBitmap(bitmap);
                        AdRequest slotRequest = adSlot.getRequest();
                        if (slotRequest != null) {
                            // Sizes go into the params of the slot's own request, which need not
                            // be adRequest. For example, a 320x50 bitmap stores the strings "320"
                            // and "50".
                            HashMap<String, String> extras = slotRequest.getParams();
                            if (extras != null) {
                                String width = String.valueOf(bitmap.getWidth());
                                extras.put(ByteStringDecoder.decode(new byte[]{}, 221), width);
                                String height = String.valueOf(bitmap.getHeight());
                                extras.put(StringDecoder2.decode(new byte[]{}, 179), height);
                                String log = StringDecoder2.decode(new byte[]{}, 48) + adRequest.getPlacementId() + ByteStringDecoder.decode(new byte[]{}, 117) + adRequest.getPlacement();
                                Logger.logWarn(ByteStringDecoder.decode(new byte[]{}, 128), log);
                                log = ByteStringDecoder.decode(new byte[]{}, 1) + bitmap.getWidth() + ByteStringDecoder.decode(new byte[]{}, 130) + bitmap.getHeight();
                                Logger.logWarn(StringDecoder2.decode(new byte[]{}, 73), log);
                            }
                        }
                    }
                }

                @Override
                public void onError(String url, String message) {
                    // The failing url and the loader's message are joined into the second
                    // reportError argument.
                    adRequest.reportError(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 181) + url + ByteStringDecoder.decode(new byte[]{}, 191) + message, "", "");
                }
            });
        } else if (adSlot.getBitmap() != null) {
            // With no URLs, the existing bitmap's size is recorded at once and nothing is logged.
            AdRequest slotRequest = adSlot.getRequest();
            if (slotRequest != null) {
                HashMap<String, String> extras = slotRequest.getParams();
                if (extras != null) {
                    String width = String.valueOf(adSlot.getBitmap().getWidth());
                    extras.put(StringDecoder2.decode(new byte[]{}, 13), width);
                    String height = String.valueOf(adSlot.getBitmap().getHeight());
                    extras.put(ByteStringDecoder.decode(new byte[]{}, 157), height);
                }
            }
        } else {
            // Having no URLs and no bitmap counts as an error only when the slot has an empty
            // message, a null result and a type other than the one compared here.
            if (!TextUtils.isEmpty(adSlot.getMessage()) || adSlot.getResult() != null || TextUtils.equals(adSlot.getType(), StringDecoder2.decode(new byte[]{}, 118))) {
                return;
            }
            adRequest.reportError(ByteStringDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 65), "", "");
        }
    }
}
