/*
 * Routes ad requests through one shared instance to seven ad managers, and holds requests back
 * until VersionInfo reports it is enabled. requestAd and requestAdWithParams either load at once
 * through loadRequest, or store the request as currentRequest and start loadAdConfig. queueAd
 * parks requests in pendingRequests under the same condition. When the config fetch succeeds, its
 * callback replays currentRequest and then every parked request through queueAd. handleAction,
 * dispatchAction and queueAd each turn a request's action string into an index with a
 * hash-then-equals switch and call a different manager method per index, while destroyAd sends one
 * request to all seven managers.
 */
package ads.splash;

import android.app.Activity;
import android.text.TextUtils;

import app.config2.LogUtils;
import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import app.ads.splash.XyxConfigManager;

import java.util.HashMap;
import java.util.Map;

public class SplashManager {

    /**
     * Set by getInstance on its first call; the public constructor can still create other
     * instances, and those share no state with this one.
     */
    public static SplashManager instance;

    public BannerAdManager bannerAdManager;
    public InterstitialAdManager interstitialAdManager;
    public TemplateAdManager templateAdManager;
    public FeedAdLoader feedAdLoader;
    public FullScreenAdFacade fullScreenAdFacade;
    public XyxConfigManager rewardVideoHelper;
    public FullScreenAdManager fullScreenAdManager;

    /**
     * Requests parked by queueAd while VersionInfo is not enabled, keyed by placement id turned
     * into a string, so a second request for the same placement replaces the first; the map is
     * emptied after a successful fetch replays it.
     */
    public Map<String, AdRequest> pendingRequests = new HashMap<>();
    /**
     * Holds only the latest request made while config is not enabled; each requestAd or
     * requestAdWithParams call in that state overwrites it.
     */
    public AdRequest currentRequest;
    /**
     * Stops loadAdConfig from starting a second fetch; it is set before the fetch, and onFailure
     * is the one place that clears it.
     */
    public boolean isLoading;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * Builds the seven managers in a fixed order and calls one setup or check method on each right
     * after it is created, so every field is non-null before any routing method can reach it.
     */
    public SplashManager() {
        // 初始化所有子管理器
        bannerAdManager = new BannerAdManager();
        bannerAdManager.init();

        interstitialAdManager = new InterstitialAdManager();
        interstitialAdManager.init();

        templateAdManager = new TemplateAdManager();
        templateAdManager.hasPermissions();

        feedAdLoader = new FeedAdLoader();
        feedAdLoader.computeCacheLimit();

        fullScreenAdFacade = new FullScreenAdFacade();
        fullScreenAdFacade.hasPermissions();

        rewardVideoHelper = new XyxConfigManager();
        rewardVideoHelper.isAvailable();

        fullScreenAdManager = new FullScreenAdManager();
        fullScreenAdManager.hasPermissions();
    }

    // 加载广告配置
    public void loadAdConfig(String slotId, final String action) {
        // There is nothing to do once VersionInfo is enabled, and a fetch already in flight is not
        // started again.
        if (VersionInfo.getInstance().isEnabled() || isLoading) {
            return;
        }
        isLoading = true;
        VersionInfo.getInstance().fetchConfig(slotId, new VersionInfo.ResultCallback() {
            @Override
            public void onSuccess() {
                // Logs how many requests are parked before they are replayed.
                String msg = app.strings.StringDecoder2.decode(new byte[]{}, 23) + pendingRequests.size();
                LogUtils.logWarn(app.strings.StringDecoder2.decode(new byte[]{}, 213), msg);

                // The held request goes first, with the action captured when loadAdConfig was
                // called; from init that action is null, so loadRequest sends the request to
                // feedAdLoader.reloadAd.
                if (currentRequest != null) {
                    loadRequest(currentRequest, action);
                }

                if (pendingRequests != null && pendingRequests.size() > 0) {
                    for (AdRequest request : pendingRequests.values()) {
                        // Each parked request goes back through queueAd, which now routes it by
                        // its action if VersionInfo has become enabled.
                        queueAd(request);
                    }
                    pendingRequests.clear();
                }
            }

            @Override
            public void onFailure() {
                // Clearing the flag lets a later call start the fetch again.
                isLoading = false;
            }
        });
    }

    // 初始化方法
    public boolean init(String... params) {
        // params must hold at least one element, because params[0] is read with no length check
        // and an empty call throws; the result is true whenever no exception is thrown.
        loadAdConfig(params[0], null);
        return true;
    }

    // 处理广告请求
    public void requestAd(AdRequest request, String action) {
        // Until config is enabled, the request is kept as currentRequest and handled later by the
        // fetch callback instead of now.
        if (!VersionInfo.getInstance().isEnabled()) {
            currentRequest = request;
            loadAdConfig(request.getPlacementId(), action);
            return;
        }
        loadRequest(request, action);
    }

    public final void loadRequest(AdRequest request, String action) {
        // TextUtils.equals accepts null, so a null action never matches and the request goes to
        // feedAdLoader.reloadAd; only an exact match with the decoded string picks
        // fullScreenAdFacade.loadAd.
        if (TextUtils.equals(action, app.strings.StringDecoder2.decode(new byte[]{}, 216))) {
            fullScreenAdFacade.loadAd(request);
        } else {
            feedAdLoader.reloadAd(request);
        }
    }

    // 销毁广告
    public void destroyAd(AdRequest request) {
        // Every manager gets the request whatever its action is.
        bannerAdManager.destroyAd(request);
        interstitialAdManager.destroyInterstitial(request);
        templateAdManager.forgetAd(request);
        feedAdLoader.removeAd(request);
        fullScreenAdFacade.destroyAd(request);
        rewardVideoHelper.destroyAd(request);
        fullScreenAdManager.removeAd(request);
    }

    public void onActivityResume(Activity activity) {}

    // 处理广告操作
    public void handleAction(AdRequest request, ActivityHost activityHost) {
        // action must be non-null, since hashCode is called on it directly.
        String action = request.getAction();
        int index;
        // 先按哈希分支，再比较字符串确认
        switch (action.hashCode()) {
            case -2143881299:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 172)) ? 0 : -1;
                break;
            case -1733298371:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 97)) ? 1 : -1;
                break;
            case -1643404568:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 166)) ? 2 : -1;
                break;
            case -1396342996:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 66)) ? 3 : -1;
                break;
            case -985760068:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 188)) ? 4 : -1;
                break;
            case -895866265:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 113)) ? 5 : -1;
                break;
            case 108417:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 198)) ? 6 : -1;
                break;
            case 112202875:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 71)) ? 7 : -1;
                break;
            case 115328330:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 178)) ? 8 : -1;
                break;
            case 433879839:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 152)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indices 0, 1, 2 and 6 share one feedAdLoader call, and 4 and 9 both call
        // fullScreenAdManager.showAd after a log line.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedAdLoader.onAdBound(request, activityHost);
                break;
            case 3:
                bannerAdManager.load(request, activityHost);
                break;
            case 4: {
                String msg1 = app.strings.StringDecoder2.decode(new byte[]{}, 46) + action + app.strings.StringDecoder2.decode(new byte[]{}, 120) + request.getPlacementId() + app.strings.StringDecoder2.decode(new byte[]{}, 212) + request.getPlacementId();
                LogUtils.logWarn(app.strings.ByteStringDecoder.decode(new byte[]{}, 118), msg1);
                fullScreenAdManager.showAd(request, activityHost);
                break;
            }
            case 5:
                // Index 5 shows through fullScreenAdFacade with its listener rather than through
                // fullScreenAdManager.
                fullScreenAdFacade.showAdWithListener(request, activityHost);
                break;
            case 7: {
                String msg = app.strings.ByteStringDecoder.decode(new byte[]{}, 90) + action + app.strings.StringDecoder2.decode(new byte[]{}, 84) + request.getPlacementId() + app.strings.ByteStringDecoder.decode(new byte[]{}, 223) + request.getPlacementId();
                LogUtils.logWarn(app.strings.ByteStringDecoder.decode(new byte[]{}, 91), msg);
                // Index 7 is the only one handed to rewardVideoHelper, after the action and
                // placement id are logged.
                rewardVideoHelper.showAd(request, activityHost);
                break;
            }
            case 8:
                // Index 8 only loads the template ad here; nothing is shown with activityHost.
                templateAdManager.loadAd(request);
                break;
            case 9: {
                String msg0 = app.strings.StringDecoder2.decode(new byte[]{}, 234) + action + app.strings.ByteStringDecoder.decode(new byte[]{}, 93) + request.getPlacementId() + app.strings.StringDecoder2.decode(new byte[]{}, 27) + request.getPlacementId();
                LogUtils.logWarn(app.strings.ByteStringDecoder.decode(new byte[]{}, 36), msg0);
                fullScreenAdManager.showAd(request, activityHost);
                break;
            }
            default:
                break;
        }
    }

    // 执行广告行为
    public void dispatchAction(AdRequest request) {
        // The same ten hash values as in handleAction are checked, but each case confirms against
        // its own decoded string.
        String action = request.getAction();
        // The action is logged before routing, so an action that matches no case still leaves a
        // log entry.
        String msg = app.strings.ByteStringDecoder.decode(new byte[]{}, 39) + action;
        LogUtils.logWarn(app.strings.ByteStringDecoder.decode(new byte[]{}, 203), msg);

        int index;
        switch (action.hashCode()) {
            case -2143881299:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 183)) ? 0 : -1;
                break;
            case -1733298371:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 88)) ? 1 : -1;
                break;
            case -1643404568:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 97)) ? 2 : -1;
                break;
            case -1396342996:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 111)) ? 3 : -1;
                break;
            case -985760068:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 196)) ? 4 : -1;
                break;
            case -895866265:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 66)) ? 5 : -1;
                break;
            case 108417:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 139)) ? 6 : -1;
                break;
            case 112202875:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 113)) ? 7 : -1;
                break;
            case 115328330:
                index = action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 117)) ? 8 : -1;
                break;
            case 433879839:
                index = action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 245)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                // Indices 0, 1, 2 and 6 go to feedAdLoader.onAdClose, the same grouping as in
                // handleAction.
                feedAdLoader.onAdClose(request);
                break;
            case 3:
                bannerAdManager.activateAd(request);
                break;
            case 4:
            // Indices 4 and 9 both end at fullScreenAdManager.destroyAd, as they both reach
            // fullScreenAdManager.showAd in handleAction.
            case 9:
                fullScreenAdManager.destroyAd(request);
                break;
            case 5:
                fullScreenAdFacade.destroyAd(request);
                break;
            case 7:
                rewardVideoHelper.finishAd(request);
                break;
            case 8:
                templateAdManager.dismissAd(request);
                break;
            default:
                break;
        }
    }

    // 请求广告（带参数）
    public void requestAdWithParams(String type, String id, String name, String value) {
        // Four entries come from the arguments and two have fixed decoded values, and the map is
        // wrapped in a new AdRequest.
        HashMap<String, String> data = new HashMap<>();
        data.put(app.strings.ByteStringDecoder.decode(new byte[]{}, 4), type);
        data.put(app.strings.ByteStringDecoder.decode(new byte[]{}, 138), id);
        data.put(app.strings.StringDecoder2.decode(new byte[]{}, 31), name);
        data.put(app.strings.StringDecoder2.decode(new byte[]{}, 211), value);
        data.put(app.strings.ByteStringDecoder.decode(new byte[]{}, 79), app.strings.StringDecoder2.decode(new byte[]{}, 224));
        data.put(app.strings.ByteStringDecoder.decode(new byte[]{}, 117), app.strings.ByteStringDecoder.decode(new byte[]{}, 236));

        AdRequest request = new AdRequest(data);
        if (!VersionInfo.getInstance().isEnabled()) {
            currentRequest = request;
            // id is used as the slot for the config fetch and value as the action, so value also
            // decides loadRequest's branch on both paths.
            loadAdConfig(id, value);
            return;
        }
        loadRequest(request, value);
    }

    // 加入广告队列
    public void queueAd(AdRequest request) {
        String action = request.getAction();
        if (!VersionInfo.getInstance().isEnabled()) {
            // Parked requests are not routed now; the loadAdConfig success callback replays them
            // through this same method.
            pendingRequests.put(request.getPlacementId() + "", request);
            return;
        }

        // The log shows the action, the placement id and how many requests are still parked.
        String msg2 = app.strings.ByteStringDecoder.decode(new byte[]{}, 48) + action + app.strings.StringDecoder2.decode(new byte[]{}, 231) + request.getPlacementId() + app.strings.ByteStringDecoder.decode(new byte[]{}, 194) + pendingRequests.size();
        LogUtils.logWarn(app.strings.ByteStringDecoder.decode(new byte[]{}, 201), msg2);

        // index stays -1 unless both the hash and the equals check match, which sends the request
        // to the default branch and nothing is called.
        int index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 120))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 47))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 137))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 71))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 63))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 177))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 63))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 28))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(app.strings.StringDecoder2.decode(new byte[]{}, 254))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(app.strings.ByteStringDecoder.decode(new byte[]{}, 131))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Indices 4 and 9 both call fullScreenAdManager.loadAd, each after its own log line.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedAdLoader.handleAdAction(request);
                break;
            case 3:
                bannerAdManager.dispatchAdAction(request);
                break;
            case 4: {
                String msg0 = app.strings.ByteStringDecoder.decode(new byte[]{}, 146) + action + app.strings.ByteStringDecoder.decode(new byte[]{}, 141) + request.getPlacementId() + app.strings.StringDecoder2.decode(new byte[]{}, 145) + request.getPlacementId();
                LogUtils.logWarn(app.strings.StringDecoder2.decode(new byte[]{}, 181), msg0);
                fullScreenAdManager.loadAd(request);
                break;
            }
            case 5:
                // Index 5 calls fullScreenAdFacade.finish here, while handleAction shows through
                // it and dispatchAction destroys through it.
                fullScreenAdFacade.finish(request);
                break;
            case 7: {
                String msg1 = app.strings.StringDecoder2.decode(new byte[]{}, 226) + action + app.strings.StringDecoder2.decode(new byte[]{}, 195) + request.getPlacementId() + app.strings.ByteStringDecoder.decode(new byte[]{}, 161) + request.getPlacementId();
                LogUtils.logWarn(app.strings.StringDecoder2.decode(new byte[]{}, 111), msg1);
                // Index 7 loads through rewardVideoHelper, the same helper that handleAction uses
                // to show.
                rewardVideoHelper.loadAd(request);
                break;
            }
            case 8:
                // Index 8 reaches templateAdManager.loadAd, the same call that handleAction makes
                // for index 8.
                templateAdManager.loadAd(request);
                break;
            case 9: {
                String msg3 = app.strings.ByteStringDecoder.decode(new byte[]{}, 119) + action + app.strings.StringDecoder2.decode(new byte[]{}, 48) + request.getPlacementId() + app.strings.ByteStringDecoder.decode(new byte[]{}, 10) + request.getPlacementId();
                LogUtils.logWarn(app.strings.StringDecoder2.decode(new byte[]{}, 212), msg3);
                fullScreenAdManager.loadAd(request);
                break;
            }
            default:
                break;
        }
    }
}
