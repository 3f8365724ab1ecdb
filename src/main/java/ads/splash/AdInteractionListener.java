/*
 * Relays a template ad's interaction callbacks into the AdRequest it was created for. A show
 * reports daily stats, and clicks and dismissals reach the request. Render and SDK errors become
 * error reports on the request. Dismissal is deferred to the main thread through
 * AdDismissRunnable, which reads the public request field; the manager passed to the constructor
 * is not stored.
 */
package ads.splash;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.core.container.AdRequest;
import app.ad.report.DailyStatReporter;
import app.config2.LogUtils;
import app.config2.UiThread;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

public class AdInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    /**
     * Public so AdDismissRunnable can reach the request it closes.
     */
    public final AdRequest request;

    public AdInteractionListener(TemplateAdManager adManager, AdRequest request) {
        this.request = request;
    }

    @Override
    public void onAdShow() {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 125));
        DailyStatReporter.reportAdInfo(request);
    }

    @Override
    public void onAdDismissed() {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 25), ByteStringDecoder.decode(new byte[]{}, 156));
        // The close work is posted to the main thread instead of running inside this callback.
        UiThread.runOnMainThread(new AdDismissRunnable(this));
    }

    @Override
    public void onAdRenderFailed() {
        LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 34));
        request.reportError(ByteStringDecoder.decode(new byte[]{}, 26), ByteStringDecoder.decode(new byte[]{}, 41), "", "");
    }

    @Override
    public void onAdClicked() {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 108));
        request.onClick();
    }

    @Override
    public void onError(MMAdError adError) {
        // Joins the error code, the external code and the message into one log line.
        String errorCode = ByteStringDecoder.decode(new byte[]{}, 27) + adError.errorCode + ByteStringDecoder.decode(new byte[]{}, 240) + adError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 50) + adError.errorMessage;
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 164), errorCode);
        // The numeric code goes in the third slot as a string, the external code and message
        // together form the fourth, and the second slot is empty.
        request.reportError(StringDecoder2.decode(new byte[]{}, 219), "", String.valueOf(adError.errorCode), ByteStringDecoder.decode(new byte[]{}, 155) + adError.externalErrorCode + ByteStringDecoder.decode(new byte[]{}, 48) + adError.errorMessage);
    }

    @Override
    public void onAdLoaded() {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 147));
    }
}
