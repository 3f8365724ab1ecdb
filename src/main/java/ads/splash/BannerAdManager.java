/*
 * Manages bottom-docked banner ads for an activity host, keyed by the request id. `load` defers
 * `createBanner`, which shows an empty container and starts loading. A loaded banner goes to
 * `displayBanner`, whose listener forwards clicks, dismissals, render failures and shows to the
 * request. The `banners`, `layouts` and `ads` maps share request ids as keys, and `clearBanners`,
 * `destroyAd` and `activateAd` remove entries from them.
 */
package ads.splash;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import app.ad.report.DailyStatReporter;
import app.sdk.bridge.SdkManager;
import app.config2.DisplayInfoProvider;
import app.config2.IntPair;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.ui.ContainerCleaner;
import app.ui.DensityUtil;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.util.List;

public class BannerAdManager {
    /**
     * The `banners` and `layouts` entries for an id are both written at the end of `createBanner`,
     * and `clearBanners` and `destroyAd` remove them together.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Requests recorded by `activateAd`; the map is emptied each time a banner reports it is
     * shown.
     */
    public SparseArray<AdRequest> ads = new SparseArray<>();
    public int adWidth;

    public int delayMillis = 0;

    /**
     * The arguments are ignored and the result is always true. The width is the shorter screen
     * side, so it matches portrait width in either orientation: 1080x2340 and 2340x1080 both give
     * 1080.
     */
    public boolean init(String... argvs) {
        IntPair size = DisplayInfoProvider.getScreenSize(SdkManager.instance().getApplication());
        adWidth = size.getFirst();
        int height = size.getSecond();
        if (adWidth > height) {
            adWidth = height;
        }
        return true;
    }

    public void load(final AdRequest request, final ActivityHost host) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 179), AltStringDecoder.decode(new byte[]{}, 227));

        // Banner creation runs through `MainThread` after `delayMillis`, which is 0 unless
        // changed.
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                createBanner(request, host);
            }
        }, delayMillis);
    }

    public final void displayBanner(final AdRequest request, MMBannerAd adBanner) {
        adBanner.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 37));
                request.onClick();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 181), AltStringDecoder.decode(new byte[]{}, 243));
                request.onClose();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                LogUtils.logInfo(AltStringDecoder.decode(new byte[]{}, 92), AltStringDecoder.decode(new byte[]{}, 175));
                request.reportError(AltStringDecoder.decode(new byte[]{}, 152), "", code + "", message);
                request.onClose();
            }

            @Override
            public void onAdShow() {
                request.onShow();
                DailyStatReporter.reportAdInfo(request);
                // Each recorded request with the shown request's id is passed to `activateAd`.
                // This clears every stored banner and container, then closes that request.
                for (int i = 0; i < ads.size(); i++) {
                    int key = ads.keyAt(i);
                    AdRequest ad = ads.get(key);
                    if (ad.getId() == request.getId()) {
                        String debuggingDetail = StringDecoder.decode(new byte[]{}, 145) + key;
                        LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 170), debuggingDetail);
                        activateAd(ad);
                    }
                }
                // Emptying `ads` here drops every recorded request, including any `activateAd`
                // just put back, before the request is finished.
                ads.clear();
                request.onFinish();
            }
        });
    }

    public void createBanner(final AdRequest request, final ActivityHost host) {
        final Activity ac = host.getActivity();
        // Without an activity the error is reported and nothing is created or stored for this
        // request.
        if (ac == null) {
            LogUtils.logInfo(AltStringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 103));
            request.reportError(StringDecoder.decode(new byte[]{}, 35), AltStringDecoder.decode(new byte[]{}, 204), "", "");
            return;
        }
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 118));

        MMAdConfig config = new MMAdConfig();
        FrameLayout container = new FrameLayout(ac);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        // The container is placed full width at the bottom and handed to the host before loading
        // starts, so the banner renders into a view that is already attached.
        host.showView(container, AltStringDecoder.decode(new byte[]{}, 116));

        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        config.viewWidth = DensityUtil.dipToPx(ac, adWidth);
        // The height keeps a 360:54 ratio to the width, and integer division truncates. For
        // example, 1080 px wide gives 1080*54/360 = 162 px high.
        config.viewHeight = config.viewWidth * 54 / 360;
        config.setBannerContainer(container);
        config.setBannerActivity(ac);

        MMAdBanner adBanner = new MMAdBanner(ac, request.getPlacementId());
        // `onCreate` is called on the banner before `load` is issued.
        adBanner.onCreate();
        adBanner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                String debugging = StringDecoder.decode(new byte[]{}, 126) +
                        mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 153) +
                        mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 154) +
                        mmAdError.errorMessage;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 210), debugging);

                request.reportError(
                        AltStringDecoder.decode(new byte[]{}, 33),
                        "",
                        mmAdError.errorCode + "",
                        AltStringDecoder.decode(new byte[]{}, 96) + mmAdError.externalErrorCode +
                                StringDecoder.decode(new byte[]{}, 240) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // `onLoaded` fires on every load callback, before the state check.
                request.onLoaded();
                // These defaults are reported when the request is no longer `LOADING`, for example
                // after it was closed during the wait.
                String reportCode = StringDecoder.decode(new byte[]{}, 102), rsp = AltStringDecoder.decode(new byte[]{}, 33);
                if (request.getState() == AdRequest.LOADING) {
                    if (list != null && list.size() > 0) {
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 154));
                        // Only the first returned banner is shown; the early return skips the
                        // error report below.
                        displayBanner(request, list.get(0));
                        return;
                    } else {
                        LogUtils.logInfo(AltStringDecoder.decode(new byte[]{}, 198), AltStringDecoder.decode(new byte[]{}, 28));
                        reportCode = StringDecoder.decode(new byte[]{}, 229);
                        rsp = AltStringDecoder.decode(new byte[]{}, 58);
                    }
                }

                request.reportError(reportCode, rsp, "", "");
            }
        });

        // Registration happens after `load` is issued, keyed by the request id.
        banners.put(request.getId(), adBanner);
        layouts.put(request.getId(), container);
    }

    public void clearBanners() {
        // Walk backwards: removing entries compacts the array on the next size() call.
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);

            banners.remove(key);
            // A container is cleaned only if a banner shares its key. Containers with no matching
            // banner entry are left in place.
            FrameLayout fl = layouts.get(key);
            if (fl != null) {
                ContainerCleaner.clean(fl);
                layouts.remove(key);
            }
        }
    }

    public void destroyAd(AdRequest request) {
        // Any exception, such as one from a null request, is swallowed, so this method never
        // throws.
        try {
            final int key = request.getId();

            banners.remove(key);

            FrameLayout fl = layouts.get(key);
            if (fl != null) {
                ContainerCleaner.clean(fl);
                layouts.remove(key);
            }
            ads.remove(key);
        } catch (Exception ignore) {

        }
    }

    public void dispatchAdAction(AdRequest request) {
        // This only releases the request; none of the maps are touched.
        request.release();
    }

    public void activateAd(AdRequest request) {
        // All banners and containers are cleared first, even when the request is null.
        clearBanners();

        if (request == null) {
            return;
        }

        MMAdBanner adBanner = banners.get(request.getId());
        if (adBanner != null) {
            banners.remove(request.getId());
        }

        // The request is recorded in `ads` and then closed.
        ads.put(request.getId(), request);
        request.onClose();
    }

}
