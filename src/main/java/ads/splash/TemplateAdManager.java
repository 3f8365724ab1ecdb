/*
 * Loads and shows single-ad template placements for AdRequests. loadAd moves to the main thread,
 * takes the current activity from SdkManager, inflates a container and loads a template. On
 * success it builds an AdConfig holder keyed by request id, wires a dismiss callback and an
 * on-load listener, then hands the holder to the request. When that listener fires, the ad is
 * shown through an AdInteractionListener. Two SparseArrays keyed by request id track pending
 * holders and shown containers, and the release, dismiss and forget paths clear them.
 */
package ads.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xd.fkzxc.mig.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import ad.core.slot.AdConfig;
import ad.core.slot.AdResult;
import ad.core.slot.AdSlot;
import ad.core.slot.AdView;
import app.config2.UiThread;
import app.config2.LogUtils;
import app.ui.ContainerCleaner;
import app.sdk.bridge.SdkManager;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

import java.util.List;

public class TemplateAdManager {
    /**
     * Overwritten on each requestAd with SdkManager's current activity, so it can be null.
     */
    public Activity activity;
    /**
     * Loaded holders waiting to be shown. An entry is added on template load and removed by showAd
     * or forgetAd.
     */
    private final SparseArray<AdConfig> adHolders = new SparseArray<>();
    /**
     * Containers of shown ads, added when the on-load listener shows an ad and removed by
     * releaseAd, the dismiss callback or forgetAd.
     */
    private final SparseArray<ViewGroup> adContainers = new SparseArray<>();

    // Id of the request whose ad was last shown
    private int currentAdId = -2;

    public boolean hasPermissions(String... perms) {
        return true;
    }

    /**
     * Defers requestAd to the main thread, where the view inflation and SDK calls run.
     */
    public void loadAd(final AdRequest request) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TemplateAdManager.this.requestAd(request);
            }
        });
    }

    /**
     * Only the shown container is released here; the template ad is destroyed by the dismiss
     * callback.
     */
    public void dismissAd(AdRequest request) {
        releaseAd(request);
    }

    private void requestAd(final AdRequest request) {
        SdkManager sdkManager = SdkManager.instance();
        activity = sdkManager.getActivity();
        // Without an activity there is nothing to inflate from, so the request gets an error
        // report and no load starts.
        if (activity == null) {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 110));
            request.reportError(StringDecoder2.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 176), "", "");
            return;
        }
        String msg = ByteStringDecoder.decode(new byte[]{}, 34) + request.getPlacementId();
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 249), msg);
        // The layout is inflated with no parent, and only its inner ydc view is kept as the
        // template container.
        ViewGroup group = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false)
                .findViewById(R.id.ydc);
        loadTemplate(activity, request, group);
    }

    public final void loadTemplate(final Activity activity, final AdRequest request, final ViewGroup container) {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 236));
        MMAdTemplate template = new MMAdTemplate(activity, request.getPlacementId());

        template.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080 by 1920 image and a single ad; only the first entry of the result is
        // used.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);

        template.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // onLoaded is reported before the list is checked, so a null or empty result is
                // still marked loaded before its error report.
                request.onLoaded();
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    MMTemplateAd templateAd = ads.get(0);
                    AdConfig adHolder = new AdConfig(SdkManager.instance().getApplication(), request);

                    // The logo drawable is decoded and copied as a mutable RGB_565 bitmap for the
                    // holder.
                    adHolder.setBitmap(BitmapFactory
                            .decodeResource(SdkManager.instance().getApplication().getResources(), R.drawable.mi_adlogo)
                            .copy(Bitmap.Config.RGB_565, true));
                    adHolder.setTemplateAd(templateAd);
                    adHolder.setLabel(StringDecoder2.decode(new byte[]{}, 74));
                    adHolder.setContainer(container);

                    // Stored under the request id so showAd can find it when the holder's listener
                    // fires.
                    adHolders.put(request.getId(), adHolder);

                    setCloseCallback(request, templateAd);

                    attachOnLoadListener(request, adHolder);

                    // Handed over last, so the stored holder, dismiss callback and load listener
                    // are all in place before the request receives it.
                    request.onAdReady(adHolder);

                    String msg = StringDecoder2.decode(new byte[]{}, 254) + request.getId();
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 196), msg);
                } else {
                    LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 132));
                    request.reportError(ByteStringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 181), "", "");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError adError) {
                String msg = StringDecoder2.decode(new byte[]{}, 54) + adError.errorCode + ByteStringDecoder.decode(new byte[]{}, 16) + adError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 156) + adError.errorMessage;
                LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 89), msg);
                request.reportError(StringDecoder2.decode(new byte[]{}, 249), "", String.valueOf(adError.errorCode), ByteStringDecoder.decode(new byte[]{}, 87) + adError.externalErrorCode + ByteStringDecoder.decode(new byte[]{}, 253) + adError.errorMessage);
                // After a load error, any container recorded for this request is cleaned and
                // removed.
                releaseAd(request);
            }
        });
    }


    private void setCloseCallback(final AdRequest request, final MMTemplateAd templateAd) {
        // On dismiss, the container entry is removed without cleaning and the template ad is
        // destroyed.
        request.setDismissCallback(new AdRequest.DismissCallback() {
            @Override
            public void onDismiss() {
                if (request != null) {
                    adContainers.remove(request.getId());
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }


    private void fillParentLayout(AdRequest request) {
        String containerName = request.getContainerName();
        // Unless the container name equals one fixed name, the named AdManager container is
        // stretched to MATCH_PARENT (-1) in both directions.
        if (!StringDecoder2.decode(new byte[]{}, 171).equals(containerName)) {
            FrameLayout container = AdManager.getInstance2().getContainer(containerName);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = -1;
            layoutParams.width = -1;
            container.setLayoutParams(layoutParams);
        }
    }

    private void showAd(AdRequest request, ViewGroup container) {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 100));
        // The holder is taken out of the map so it is used once, then its template ad is shown
        // with a new interaction listener for this request.
        AdConfig holder = adHolders.get(request.getId());
        adHolders.remove(request.getId());
        MMTemplateAd templateAd = (MMTemplateAd) holder.getTemplateAd();
        templateAd.showAd(new AdInteractionListener(this, request));
    }

    private void attachOnLoadListener(final AdRequest request, AdConfig adConfig) {
        adConfig.setListener(new AdSlot.OnAdLoadListener() {
            @Override
            public void onAdLoaded(AdView ad, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 111));
                // Show each request's ad only once
                if (getCurrentAdId() != request.getId()) {
                    // currentAdId starts at -2, so the first request passes. The check compares
                    // only against the most recent id: with ids 5 then 5, only the first call
                    // shows an ad.
                    fillParentLayout(request);
                    setCurrentAdId(request.getId());
                    ViewGroup container = (ViewGroup) ad.getContainer();
                    // The container is recorded before showing so releaseAd can clean it later.
                    adContainers.put(request.getId(), container);
                    TemplateAdManager.this.showAd(request, container);
                }
            }
        });
    }

    private void releaseAd(AdRequest request) {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 1), ByteStringDecoder.decode(new byte[]{}, 174));
        if (request != null) {
            ViewGroup viewGroup = adContainers.get(request.getId());
            ContainerCleaner.clean(viewGroup);
            adContainers.remove(request.getId());
        }
    }

    public void onAdCleared(AdRequest request, AdResult result) {
    }

    /**
     * Drops both map entries without cleaning views or destroying the ad. Any exception, such as
     * the NullPointerException from a null request, is caught and ignored.
     */
    public void forgetAd(AdRequest request) {
        try {
            int id = request.getId();
            adHolders.remove(id);
            adContainers.remove(id);
        } catch (Exception e) {
        }
    }

    private int getCurrentAdId() {
        return this.currentAdId;
    }

    private int setCurrentAdId(int currentAdId2) {
        this.currentAdId = currentAdId2;
        return currentAdId2;
    }
}
