/*
 * Checks network state before handing each click payload to a ReportManager queue. With no
 * network, it reports an AdError to the payload's source and does not queue. A network type other
 * than Wi‑Fi or 4G only logs a warning. Any exception is logged and swallowed, so callers never
 * see a throw.
 */
package app.launch.click;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app.ad.request.ReportManager;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ads.error.AdError;
import app.json.PayloadRecord;
import app.network.util.NetworkUtils;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public class AdClickHandler implements ClickListener {
    public static AdClickHandler instance;
    public ReportManager helper = new ReportManager();

    /**
     * Creates the shared handler on the first call under a class lock; later calls return the same
     * object.
     */
    public static ClickListener getInstance() {
        if (instance == null) {
            synchronized (AdClickHandler.class) {
                if (instance == null) {
                    instance = new AdClickHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PayloadRecord request) {
        Logger.info(StringDecoder.decode(new byte[]{}, 75), AltStringDecoder.decode(new byte[]{}, 247));
        try {
            Context context = AppState.getAppContext();
            // With no network, the payload's source gets an AdError and the method returns before
            // anything is queued.
            if (!NetworkUtils.hasNetState(context)) {
                Logger.error(StringDecoder.decode(new byte[]{}, 188), AltStringDecoder.decode(new byte[]{}, 148));
                AdError error = new AdError();
                error.setErrorMessage(StringDecoder.decode(new byte[]{}, 137));
                request.source.onError(error);
                return;
            }
            // True when either Wi‑Fi or 4G is an allowed net type; false only logs and does not
            // stop the enqueue below.
            boolean z = NetworkUtils.isNetTypeAllowed(context, AdNetType.NETWORK_WIFI.value()) || NetworkUtils.isNetTypeAllowed(context, AdNetType.NETWORK_4G.value());
            if (!z) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 99), AltStringDecoder.decode(new byte[]{}, 4));
            }
            Logger.info(AltStringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 244));
            this.helper.enqueue(request);
        } catch (Exception e) {
            // Exceptions, including any from the source's onError, are logged here and not
            // rethrown.
            Logger.error(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 211), e);
        }
    }
}
