/*
 * Keeps a single manager that tracks native ads by request id in two sparse arrays: one for the ad
 * slot data and one for the overlay view built for it. dispatchNativeAd resolves a slot through
 * AdManager, picks a view class from the request's view type, ad type and style, then posts show
 * to the main thread 200 ms later. show attaches a close listener that clears both arrays for that
 * id, stores the view and displays it. The close methods find a stored view by placement id or by
 * id and destroy it. The native splash view is held in its own field.
 */
package ads.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import ad.core.slot.AdConfig;
import ad.core.slot.AdSlot;
import app.overlay.view.CloseListener;
import app.overlay.view.OverlayHost;
import app.ad.banner.widget.AdBannerView;
import app.ad.banner.widget.AdCardView;
import adsdk.core.ad.nativead.view.AdSourceConfig;
import app.ad.banner.widget.NativeGifAdView;
import adsdk.core.ad.nativead.view.NativeImageAdView;
import app.ad.banner.widget.NativeJsonAdView;
import adsdk.core.ad.nativead.view.NativeVideoAdView;
import adsdk.core.ad.nativead.view.PayloadCodec;
import app.ad.banner.widget.SplashAdView;
import adsdk.core.ad.nativead.view.SystemProps;
import ad.core.container.ActivityHost;
import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.sdk.bridge.SdkManager;
import i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2;

/**
 * app原生广告显示管理类
 */
public class NativeAdManager {

    /**
     * Created lazily by getInstance, which is synchronized on the class so concurrent first calls
     * still build one instance.
     */
    private static NativeAdManager instance;
    /**
     * Holds the one live native splash view; showNatSplash destroys any previous view before
     * replacing it.
     */
    private PayloadCodec nativeSplashView;
    public String TAG = iIiIiI1i_2.i1I1i11(new byte[]{}, 115);

    /**
     * Slot data keyed by request id, filled only through putNativeData, which stores nothing for
     * negative ids.
     */
    private SparseArray<AdSlot> nativeDataArray = new SparseArray<>();
    /**
     * Views keyed by request id; show puts them here, and the close listener removes them.
     */
    private SparseArray<OverlayHost> nativeViewArray = new SparseArray<>();

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public boolean isNativeAdAvailable(AdRequest request) {
        // True only when slot data is stored under the request's id; a null request or a negative
        // id gives false.
        return request != null && getNativeDataById(request.getId()) != null;
    }

    /**
     * Chooses the view class from the request's ad type and, for some types, its style; an ad type
     * that matches no branch returns null, which dispatchNativeAd reports as an error. The ad type
     * must be non-null or equals throws.
     */
    private OverlayHost getMsgViewByOpentype(Context context, final AdRequest request, AdConfig adConfig) {
        final OverlayHost adView;
        String adType = request.getAdType();
        final int style = request.getStyle();
        if (adType.equals(iIiIiI1i_2.i1I1i11(new byte[]{}, 3))) {
            adView = new NativeGifAdView(context, adConfig);
        } else if (adType.equals(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 116))) {
            adView = new SystemProps(context, adConfig);
        } else if (adType.equals(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 2))) {
            // Style routing for this type: 5 goes to AdSourceConfig, 6 to 8 go to
            // NativeVideoAdView, and anything else, such as 4 or 9, goes to NativeImageAdView.
            if (style == 5) {
                adView = new AdSourceConfig(context, adConfig);
            } else if (style > 5 && style < 9) {
                adView = new NativeVideoAdView(context, adConfig);
            } else {
                adView = new NativeImageAdView(context, adConfig);
            }
        } else if (adType.equals(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 216))) {
            // styles 16 to 18 use the splash layout
            switch (style) {
                case 16:
                case 17:
                case 18:
                    adView = new SplashAdView(context, adConfig);
                    break;
                default:
                    adView = new AdCardView(context, adConfig);
                    break;
            }
        } else if (adType.equals(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 28))) {
            adView = new PayloadCodec(context, adConfig);
        } else {
            adView = null;
        }
        return adView;
    }

    private void show(AdRequest request, final ActivityHost host, final OverlayHost nativeView) {
        // The listener is attached before the view is stored and shown, so a close at any point
        // clears this id from both arrays.
        nativeView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // an id of -1 marks the native splash view
                if (request.getId() != -1) {
                    removeBaseNativeView(request.getId());
                    removeNativeData(request.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // Stored before show so eventCallBack and the close methods can find the view while it is
        // on screen; a negative id is not stored.
        putBaseNativeView(request.getId(), nativeView);
        // With no host given, AdManager builds one from the request.
        if (host != null) {
            nativeView.show(host);
        } else {
            nativeView.show(AdManager.getInstance2().createAdListener(request));
        }
    }

    /**
     * Looks the request up in AdManager by id and passes it the given info; the view is destroyed
     * only when that lookup succeeds. Returns false on every path.
     */
    public boolean closeEmbeddedAd(AdRequest info) {
        AdRequest request = AdManager.getInstance2().getAdById(info.getId());
        if (request != null) {
            request.closeWith(info);
            OverlayHost nativeView = nativeViewArray.get(info.getId());
            if (nativeView != null) {
                nativeView.destroy();
            }
        }
        return false;
    }

    public void closeNativeAD(String str) {
        try {
            // Stops at the first slot whose placement id matches and whose id has a stored view; a
            // matching slot with no view is skipped.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdRequest request = nativeDataArray.valueAt(i).getRequest();
                LogUtils.logDebug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 114),
                    i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 249) +
                        request.getPlacementId());
                if (TextUtils.equals(request.getPlacementId(), str) &&
                    nativeViewArray.get(request.getId()) != null) {
                    LogUtils.logInfo(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 246),
                        iIiIiI1i_2.i1I1i11(new byte[]{}, 110) + request.getId());
                    closeNativeAdById(request.getId());
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.logError(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 225),
                i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 213), e);
        }
    }

    public void closeNativeAdById(int id) {
        final OverlayHost baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            // Destroying the view is expected to fire its close listener, which then removes the
            // id from both arrays.
            baseNativeViewById.destroy();
        }
    }


    /**
     * Returns true once a view is built and show is scheduled, not once it is displayed. The
     * request's view type must be non-null.
     */
    public boolean dispatchNativeAd(final AdRequest request,
                                 final ActivityHost host) {
        final OverlayHost nativeView;
        LogUtils.logWarn(TAG, iIiIiI1i_2.i1I1i11(new byte[]{}, 238) + request.getId());
        String viewType = request.getViewType();

        AdSlot adSlot = AdManager.getInstance2().resolveAdHandler(request);

        Application context = SdkManager.instance().getApplication();
        // Casting a null slot gives null, so this runs safely before the null check below.
        AdConfig adConfig = (AdConfig) adSlot;
        String adCode = request.getPlacementId();
        if (adSlot == null) {
            LogUtils.logWarn(TAG, i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 47));
            return false;
        }
        if (viewType.equals(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 102))) {
            nativeView = new PayloadCodec(context, adConfig);
        } else if (viewType.equals(iIiIiI1i_2.i1I1i11(new byte[]{}, 214))) {
            // Only one ad type is routed through getMsgViewByOpentype here; every other ad type
            // gets an AdBannerView and two request params are set for it.
            if (request.getAdType().equals(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 252))) {
                nativeView = getMsgViewByOpentype(context, request, adConfig);
            } else {
                nativeView = new AdBannerView(context, adConfig);
                request.setParam(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 78),
                    request.getCodeOrEmpty(iIiIiI1i_2.i1I1i11(new byte[]{}, 243)));
                request.setParam(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 174),
                    iIiIiI1i_2.i1I1i11(new byte[]{}, 6));
            }
        } else if (viewType.equals(iIiIiI1i_2.i1I1i11(new byte[]{}, 178))) {
            nativeView = getMsgViewByOpentype(context, request, adConfig);
        } else {
            request.reportError(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 191),
                iIiIiI1i_2.i1I1i11(new byte[]{}, 182) +
                    adCode, "", "");
            LogUtils.logWarn(TAG, i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 193) +
                adCode);
            removeNativeData(request.getId());
            return false;
        }
        // Reached when getMsgViewByOpentype matched no ad type; the error is reported and the slot
        // data removed as above.
        if (nativeView == null) {
            request.reportError(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 32),
                i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 235), "", "");
            LogUtils.logWarn(TAG, i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 109));
            removeNativeData(request.getId());
            return false;
        }
        // Show runs on the main thread after a 200 ms delay; the view is not in nativeViewArray
        // until then, so closing by id before that finds nothing.
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(request, host, nativeView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event 1 is handled, forwarding a click to the view stored under the id; other events
     * and ids with no view do nothing.
     */
    public void eventCallBack(int id, int event, Object obj) {
        OverlayHost nativeView = nativeViewArray.get(id);
        switch (event) {
            case 1:
                if (nativeView != null) {
                    nativeView.onClick();
                }
                break;
        }
    }

    public OverlayHost getBaseNativeViewById(int id) {
        // Negative ids always give null.
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    /**
     * Displays a NativeJsonAdView for the slot's request; any Throwable, including a failed cast
     * when the slot is not an AdConfig, is printed and gives false.
     */
    public boolean openEmbeddedAd(AdSlot adSlot, ActivityHost activity) {
        try {
            AdRequest request = adSlot.getRequest();
            Context context = SdkManager.instance().getApplication();
            NativeJsonAdView nativeJsonAdView = new NativeJsonAdView(context,
                (AdConfig) adSlot);
            show(request, activity, nativeJsonAdView);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, OverlayHost nativeView) {
        if (id >= 0) {
            nativeViewArray.put(id, nativeView);
        }
    }

    public void putNativeData(int id, Object adSlot) {
        if (id >= 0) {
            // The first slot stored for an id wins; a later put for the same id is ignored until
            // removeNativeData clears it. A non-AdSlot object fails the cast.
            if (nativeDataArray.get(id) == null) {
                nativeDataArray.put(id, (AdSlot) adSlot);
            }
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * Unlike the other accessors there is no id check here, but a negative id finds nothing and
     * only the miss is logged.
     */
    public void removeNativeData(int id) {
        LogUtils.logDebug(TAG, iIiIiI1i_2.i1I1i11(new byte[]{}, 223));
        if (nativeDataArray.get(id) != null) {
            LogUtils.logDebug(TAG,
                iIiIiI1i_2.i1I1i11(new byte[]{}, 199) + id +
                    iIiIiI1i_2.i1I1i11(new byte[]{}, 55) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtils.logDebug(TAG,
                i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 41) +
                    nativeDataArray.size());
        } else {
            LogUtils.logDebug(TAG,
                i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 250) + id);
        }
    }

    public void showNatSplash(AdSlot adSlot) {
        // Only one splash view exists at a time: the old one is destroyed before the field is
        // overwritten.
        if (nativeSplashView != null) {
            nativeSplashView.destroy();
        }
        AdRequest request = adSlot.getRequest();
        Context context = SdkManager.instance().getApplication();
        nativeSplashView = new PayloadCodec(context, (AdConfig) adSlot);
        // The splash is always shown on a host built by AdManager from the request, never on a
        // caller's host.
        final ActivityHost adListener = AdManager.getInstance2().createAdListener(request);
        show(request,adListener,nativeSplashView);
    }
}
