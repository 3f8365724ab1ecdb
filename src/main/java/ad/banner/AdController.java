/*
 * Holds the channel and a fixed level of 100 in a lazily created singleton, and forwards init and
 * result calls to the AdEventListener held in ServiceLocator.dataCache. When no listener is
 * registered, init only records the channel and logs, and notifyResult does nothing.
 */
package ad.banner;

import android.content.Context;

import app.strings.StringDecoder2;
import app.config2.LogUtils;
import app.inject.ServiceLocator;
import app.inject.listener.AdEventListener;
import app.callback2.Flag;

public class AdController {

    public String channel;
    public int level;
    public static AdController instance;

    public AdController() {
        String test = StringDecoder2.decode(new byte[]{}, 252);
        level = 100;
        channel = null;
    }

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void notifyResult(boolean needHide, String firstOpenTime) {
        AdEventListener listener = ServiceLocator.dataCache;
        if (listener != null) {
            listener.onResult(needHide, firstOpenTime);
        }
    }

    public String getChannel() {
        return channel;
    }

    public void init(Context context, String acChannel) {
        // Stored before the listener check, so getChannel returns it even when no listener exists.
        channel = acChannel;
        AdEventListener listener = ServiceLocator.dataCache;
        if (listener != null) {
            listener.init(context, acChannel);
            // Passes the level set in the constructor, 100, along with an empty Flag
            // implementation.
            ServiceLocator.dataCache.setFlag(this.level, new Flag() {
            });
        } else {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 27));
        }
    }

    public void setCallback(Callback callback) {
    }

    public interface Callback {
    }
}
