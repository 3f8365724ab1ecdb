/*
 * Loads ad source plugins from XML config entries and keeps them in a registry-backed singleton.
 * It tracks ad requests by integer id and routes load, show, check and close calls to the plugin
 * whose name matches each request's source. It also builds a set of full-screen and bottom-aligned
 * FrameLayout containers over each activity's content. Startup needs a fixed order:
 * applicationAttachBaseContext sets the application, reads class names and creates plugins, and
 * applicationOnCreate then forwards to those plugins. Most plugin and view work is posted to the
 * main thread. The banner's shown or hidden state is shared through containerState, layoutMode and
 * savedWidth.
 */
package ad.core.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.exkjmz.vjuidy;
import com.qq.e.base.IInApp;

import app.image.probe.AppCache;
import ad.core.slot.AdSlot;
import ads.nativead.manager.NativeAdManager;
import app.eventbus.registry.Registry;
import app.inject.ServiceLocator;
import app.inject.model.ConfigBridge;
import app.inject.model.EventBus;
import app.inject.model.PrefStore;
import app.config2.AssetConfigLoader;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.config2.UiThread;
import app.banner.BannerConfig;
import app.sdk.bridge.SdkManager;
import app.sdk.base.runtime.params.AdParamRecorder;
import app.prefs.Settings2;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 广告管理器
 * 负责插件加载、广告生命周期管理和容器布局的单例。
 */
public final class AdManager extends Registry 
{
	/**
	 * Static, so all instances share it. loadPluginConfig clears and refills it, skipping
	 * duplicate names, and loadPlugins walks it in that order.
	 */
	public final static List<String> pluginClassNames = new ArrayList<>();
	/**
	 * Keyed by the decimal string of the activity's hashCode. The inner map goes from container
	 * name to layout, and several names can point at the same FrameLayout.
	 */
	public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containersByActivity = new ConcurrentHashMap<>();
	public Application application = null;
	/**
	 * Holds only plugins whose init returned true, in config order. findPluginByName returns the
	 * first name match, so an earlier plugin shadows a later one with the same name.
	 */
	public List<BaseAdSource> plugins = new ArrayList<>();
	/**
	 * Entries are added by createAdFromJson. They are removed by removeFinishedAds, for closed or
	 * failed ads, and by removeAd.
	 */
	public ConcurrentHashMap<Integer, AdRequest> adsById = new ConcurrentHashMap<>();
	/**
	 * Stays -1 until getContainer builds a container set. It is then used as the banner layout's
	 * width, not its height, and as the fallback width when no saved width exists.
	 */
	public int bannerHeight = -1;
	public boolean active = true;
	/**
	 * 1 means the banner is shown and 0 means it is hidden. hideAllContainers and
	 * refreshLayoutMode change it at once, before their posted view work runs, and return early
	 * when it already holds their target value.
	 */
	public int containerState = 1;
	/**
	 * Selects how the banner is hidden and shown. In mode 1 it is resized (1x1 versus match parent
	 * or the saved width) instead of having its visibility changed. Mode 2 resizes and also
	 * changes visibility. Any other value only toggles visibility.
	 */
	public int layoutMode = 0;
	// -3 表示尚未保存宽度
	public int savedWidth = -3;

	public AdManager() {
		// 创建主线程 Handler，但不保留引用
		new Handler(Looper.getMainLooper());
	}

	/**
	 * Static accessor over the instance field, used from the anonymous Runnables below.
	 */
	public static int getLayoutMode(AdManager adManager)
	{
		return adManager.layoutMode;
	}

	/**
	 * Looks up the shared instance in Registry by class and casts it.
	 */
	public static AdManager getInstance2() {
		return (AdManager) Registry.getInstance(AdManager.class);
	}

	/**
	 * Writes the field and returns the value written, so it can be used inside an expression.
	 */
	public static int setSavedWidth(AdManager adManager, int i)
	{
		adManager.savedWidth = i;
		return i;
	}

	public static int getBannerHeight(AdManager adManager)
	{
		return adManager.bannerHeight;
	}

	public static int getSavedWidth(AdManager adManager)
	{
		return adManager.savedWidth;
	}

	/**
	 * 获取当前Activity，取不到时退回到最顶层的Activity
	 */
	public Activity getCurrentActivity() {
		// Uses the activity the SDK bridge reports. Only when that is null does it ask
		// OverlayManager for the top activity, and the result can still be null, which
		// getContainer checks.
		final Activity activity = SdkManager.instance().getActivity();
		if (activity != null) {
			String x = StringDecoder.decode(new byte[]{}, 89) + activity.getLocalClassName();
			LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 143), x);
		}

		return activity == null ? OverlayManager.getInstance3().findTopActivity() : activity;
	}

	public AdSlot createAdFromParams(String str, int i, int i2, int i3, int i4) {
		// Passes the string, the four ints and a trailing 0 to vjuidy.eSqILjvdiWCBMFll and parses
		// the returned JSON into a string map. The map becomes a new AdRequest only when it
		// contains the expected key.
		HashMap<String, String> createJsonParams = AppCache.parseJsonToMap(vjuidy.eSqILjvdiWCBMFll(str, i, i2, i3, i4, 0));
		if (createJsonParams.containsKey(AltStringDecoder.decode(new byte[]{}, 152))) {
			// Returns only a native slot already cached under the request's id, so the result can
			// be null even when the key was present.
			return resolveAdHandler(new AdRequest(createJsonParams));
		}
		String str2 = AltStringDecoder.decode(new byte[]{}, 248) + str;
		LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 113), str2);
		return null;
	}

	public AdSlot createAd(String str) {
		// Same as createAdFromParams with all four ints at zero.
		return createAdFromParams(str, 0, 0, 0, 0);
	}

	/**
	 * 解析广告参数并交给对应插件加载
	 */
	public void createAdFromJson(final String str) {
		final AdRequest ad = new AdRequest();
		// A request that fails to parse is neither stored nor loaded.
		if (!ad.parse(str)) {
			return;
		}
		synchronized(AdManager.this) {
			// Stored under the lock before the posted load runs, so an existing entry with the
			// same id is replaced and the id is findable right away. The lock only guards this put
			// and the posting; the Runnable itself runs later without it.
			adsById.put(ad.getId(), ad);
			UiThread.runOnMainThread(new Runnable()
			{
				@Override
				public void run() {
					final String source = ad.getSource();
					BaseAdSource plugin = findPluginByName(source);
					// With no matching plugin, the error is reported to the request but the
					// request stays in adsById.
					if (plugin == null) {
						ad.reportError("", AltStringDecoder.decode(new byte[]{}, 39) + source, "", "");
						String y = AltStringDecoder.decode(new byte[]{}, 203) + source;
						LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 70), y);
					} else {
						// For these four types a native callback is attached before loading. On
						// success it caches the slot in NativeAdManager under the request id,
						// which is where resolveAdHandler later finds it.
						if (ad.getType().equals(AltStringDecoder.decode(new byte[]{}, 29))

								|| ad.getType().equals(AltStringDecoder.decode(new byte[]{}, 208))

								|| ad.getType().contains(AltStringDecoder.decode(new byte[]{}, 193))

								|| ad.getType().equals(StringDecoder.decode(new byte[]{}, 67))) {
							ad.setNativeCallback(new AdRequest.NativeCallback() {
								@Override
								public void onFailed(String failedResult, final String errorCode) {
									final String result2 = AltStringDecoder.decode(new byte[]{}, 236) + ad.getId();
									LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 151), result2);
								}

								@Override
								public void onLoaded(final AdSlot adData) {
									NativeAdManager.getInstance().putNativeData(ad.getId(), adData);
									String str1 = StringDecoder.decode(new byte[]{}, 100) + ad.getId();
									LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 30), str1);
								}

							});
						}
						// onLoadStart is called before handing the request to the plugin. The type
						// is recorded with ReportTracker only after loadAD returns.
						ad.onLoadStart();
						plugin.loadAD(ad);
						ReportTracker.getInstance4().recordUrl(ad.getType());
					}
				}
			});
		}
	}

	/**
	 * 用新参数更新已有广告，并按类型关闭旧广告
	 */
	public void prepareAd(AdRequest ad) {
		String x = AltStringDecoder.decode(new byte[]{}, 96) + ad;
		LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 197), x);
		// Works only on a request already stored under the same id; an unknown id makes the method
		// a no-op. updateFrom merges the new fields into the stored request, and all later checks
		// use the stored one.
		final AdRequest oldAd = getAdById(ad.getId());
		if (oldAd != null) {
			oldAd.updateFrom(ad);
			final String source = oldAd.getSource();
			final BaseAdSource plugin = findPluginByName(source);
			String x2 = AltStringDecoder.decode(new byte[]{}, 239) + source + StringDecoder.decode(new byte[]{}, 238)
					+ ad.getScene() + StringDecoder.decode(new byte[]{}, 39)
					+ ad.getType() + StringDecoder.decode(new byte[]{}, 209)
					+ ad.getPlacement();
			LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 201), x2);

			// Because && binds tighter than ||, the resolveAdHandler check applies only to the
			// third type. A stored request of either of the first two types is always closed
			// through NativeAdManager and the method returns. A third-type request goes that way
			// only when a native slot is cached for its id; otherwise it falls through to the
			// plugin.
			if (oldAd.getType().equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 112))
					|| TextUtils.equals(oldAd.getType(), StringDecoder.decode(new byte[]{}, 235))
					|| TextUtils.equals(oldAd.getType(), StringDecoder.decode(new byte[]{}, 115)) && resolveAdHandler(ad) != null) {
				NativeAdManager.getInstance().closeNativeAdById(oldAd.getId());
				return;
			}
			else if (plugin != null) {
				// All other cases are closed by the plugin that owns the source. A missing plugin
				// is only logged.
				plugin.closeAD(oldAd);
			} else {
				LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 31) + source);
			}
		}
	}

	/**
	 * 从配置文件中读取插件类名
	 */
	public void loadPluginConfig() {
		// Clearing first means a repeated call does not accumulate names. If the entries cannot be
		// resolved, the list stays empty and loadPlugins then does nothing.
		pluginClassNames.clear();
		List<String> adxmlStringList = null;
		try {
			// The config path comes from Settings2, and entries are resolved against application.
			// application must therefore be set first, which applicationAttachBaseContext does
			// before calling this.
			String configPath = Settings2.getInstances().getString(AltStringDecoder.decode(new byte[]{}, 15));
			adxmlStringList = AssetConfigLoader.resolveEntries(application, configPath);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			String xStr = StringDecoder.decode(new byte[]{}, 91);
			LogUtils.logDebug(xStr, AltStringDecoder.decode(new byte[]{}, 14) + adxmlStringList.size());
			for (int i = 0; i < adxmlStringList.size(); i++) {
				String adxmlString = adxmlStringList.get(i);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				// Each entry is parsed as an XML document from its bytes in the platform default
				// charset. Only the first element with the tag is read, and its text content is
				// taken as a class name.
				Document doc = db.parse(new ByteArrayInputStream(adxmlString.getBytes()));
				Element root = doc.getDocumentElement();
				if (root != null) {
					Element className = ((Element) root.getElementsByTagName(AltStringDecoder.decode(new byte[]{}, 126)).item(0));
					if (className != null && !pluginClassNames.contains(className.getTextContent()))
					{
						pluginClassNames.add(className.getTextContent());
					}
				}
			}
		} catch (Exception e) {
			// One bad entry ends the loop. Names collected from earlier entries stay in the list.
			e.printStackTrace();
		}
	}

	public final void loadPlugins() {
		for (String className : pluginClassNames) {
			loadPlugin(className);
		}
	}

	/**
	 * 加载插件类，初始化成功后加入插件列表
	 */
	public final void loadPlugin(String className) {
		if (className == null) {
			return;
		}
		ClassLoader classLoader = AdManager.class.getClassLoader();
		try {
			assert classLoader != null;
			Class<BaseAdSource> baseClass = BaseAdSource.class;
			Class<?> pluginClass = classLoader.loadClass(className);
			if (baseClass.isAssignableFrom(pluginClass)) {
				BaseAdSource plugin = (BaseAdSource) pluginClass.newInstance();
				if (plugin.init(getCurrentActivity())) {
					plugins.add(plugin);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void activityOnCreate(Activity activity) {}

	public void activityOnDestroy(Activity activity) {
		// Every plugin gets onDestroy, whichever activity is being destroyed.
		for (BaseAdSource plugin : plugins) {
			if (plugin != null) {
				plugin.onDestroy();
			}
		}
		// Dropping the map under this activity's hashCode key makes the next getContainer for
		// another activity build a fresh container set instead of reusing layouts tied to the
		// destroyed one.
		String key = "" + activity.hashCode();
		if (containersByActivity.containsKey(key)) {
			containersByActivity.remove(key);
		}
	}

	public void activityOnPause(Activity activity) {
		// Forwards pause to every non-null plugin.
		for (BaseAdSource plugin : plugins) {
			if (plugin != null) {
				plugin.onPause();
			}
		}
	}

	public void activityOnResume(Activity activity) {
		LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 243),
				AltStringDecoder.decode(new byte[]{}, 150));
		// Forwards resume to every non-null plugin after logging.
		for (BaseAdSource plugin : plugins) {
			if (plugin != null) {
				plugin.onResume();
			}
		}
	}

	public void applicationAttachBaseContext(Application app, Context context) {
		// Sets application before loadPluginConfig, which needs it to resolve config entries.
		// Plugins are created and then given attachBaseContext in list order.
		application = app;
		loadPluginConfig();
		loadPlugins();
		if (plugins.size() > 0) {
			for (int i = 0; i < plugins.size(); i++) {
				plugins.get(i).applicationAttachBaseContext(app, context);
			}
		}
		// The preference store and the config bridge are optional; each is used only when
		// ServiceLocator has one.
		PrefStore prefStore = ServiceLocator.searchHelper;
		if (prefStore != null) {
			prefStore.load();
		}
		AppCache.initialize();
	}

	public void applicationOnCreate(Application app) {
		// Forwards to plugins created during applicationAttachBaseContext. If that did not run
		// first, the list is empty and nothing is forwarded.
		application = app;
		if (plugins.size() > 0) {
			for (int i = 0; i < plugins.size(); i++) {
				plugins.get(i).applicationOnCreate(app);
			}
		}
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * 移除已结束的广告
	 */
	public void removeFinishedAds() {
		// Locks on the instance, as createAdFromJson does around its put. The ConcurrentHashMap
		// key iterator supports remove, so entries can be dropped while walking.
		synchronized(this)
		{
			for (Iterator<Integer> it = adsById.keySet().iterator(); it.hasNext(); ) {
				int k = it.next();
				AdRequest ad = adsById.get(k);
				if (ad != null
						&& (ad.getState() == AdRequest.STATE_CLOSED
						|| ad.getState() == AdRequest.STATE_FAILED)) {
					// Each closed or failed request is released before its entry is removed; other
					// states are kept.
					ad.release();
					it.remove();
				}
			}
		}
	}

	public AdRequest getAdById(int adId) {
		// Negative ids short-circuit to null without touching the map.
		if (adId < 0)
			return null;
		return adsById.get(adId);
	}

	/**
	 * 把广告视图放入对应名字的容器
	 */
	public void attachViewToContainer(View targetView, String containerName) {
		// The view goes into the container named by key, which getContainer creates on first use.
		// Outside two names, whose containers let views stack, existing children are removed first
		// so the container holds only this view.
		FrameLayout container = getContainer(containerName);
		if (container != null) {
			if (!StringDecoder.decode(new byte[]{}, 121).equals(containerName)
					&& !AltStringDecoder.decode(new byte[]{}, 106).equals(containerName)) {
				container.removeAllViews();
			}
			if (StringDecoder.decode(new byte[]{}, 196).equals(containerName) || StringDecoder.decode(new byte[]{}, 248).equals(containerName)) {
				try {
					// For these two names, existing FrameLayout params are kept. A view without
					// params gets full width, wrap-content height and centered gravity. Params of
					// another LayoutParams type fail the cast and are only logged, and the view is
					// still added below.
					FrameLayout.LayoutParams popVideoFl = (FrameLayout.LayoutParams) targetView.getLayoutParams();
					if (popVideoFl == null) {
						popVideoFl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						popVideoFl.gravity = Gravity.CENTER;
					}
					targetView.setLayoutParams(popVideoFl);
				} catch (Exception e) {
					String y = e.getMessage();
					LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 182), y);
				}
			} else if (AltStringDecoder.decode(new byte[]{}, 136).equals(containerName) || StringDecoder.decode(new byte[]{}, 186).equals(containerName)) {
				// The empty listener consumes taps on the view for these two names, so clicks do
				// not reach views underneath.
				targetView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 拦截点击，不做处理
					}
				});
			}
			// When the view already has a parent, that parent is added instead, so the wrapper
			// moves with the view.
			container.addView(targetView.getParent() != null ? (View) targetView.getParent() : targetView);
		}
	}

	public void checkAdById(String adDataStr) {
		// Resolves the stored request by the id in the JSON. Params are merged into it when the
		// map has more than five entries. The plugin's checkAD runs later on the main thread.
		final AdRequest ad = getAdFromMapStrict(AppCache.parseJsonToMap(adDataStr));
		if (ad != null) {
			synchronized(this) {
				UiThread.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						final String source = ad.getSource();
						final BaseAdSource plugin = findPluginByName(source);
						if (plugin != null) {
							plugin.checkAD(ad);
						} else {
							String y = AltStringDecoder.decode(new byte[]{}, 246) + source;
							LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 20), y);
						}
					}

				});
			}
		}
	}

	/**
	 * 关闭广告并清理超时广告
	 */
	public void closeAd(String adDataStr) {
		final AdRequest ad = getAdFromMapStrict(AppCache.parseJsonToMap(adDataStr));
		if (ad != null) {
			// The request is marked closed and announced to OverlayManager before any plugin
			// lookup, so its state changes even when no plugin matches the source.
			ad.markClosed();
			OverlayManager.getInstance3().dispatchEvent(ad);
		}
		if (ad == null) {
			return;
		}
		final BaseAdSource plugin = findPluginByName(ad.getSource());
		if (plugin != null) {
			UiThread.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					try {
						final String adx_type = ad.getType();
						if (adx_type.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 63))
								|| adx_type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 148)))
						{
							// For these two types, the cached native slot is dropped before the
							// plugin clears its timed-out ad.
							NativeAdManager.getInstance().removeNativeData(ad.getId());
						}
						plugin.clearTimeOutAd(ad);
						// Because the request was marked closed above, this pass releases it and
						// removes it from adsById. Any Throwable in the posted block is caught and
						// only logged.
						removeFinishedAds();
					} catch (Throwable t) {
						LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 227),
								AltStringDecoder.decode(new byte[]{}, 240));
					}
				}

			});
		}
	}

	public boolean loadAdFromRequest(final AdSourceConfig adxConfig) {
		// Refreshes the config bridge and notifies the event bus, when present, before looking up
		// the plugin.
		ConfigBridge c = ServiceLocator.pushClient;
		if (c != null){
			c.refresh();
		}
		EventBus eb = ServiceLocator.eventBusInstance;
		if (eb != null){
			eb.notifyLoad();
		}

		final BaseAdSource plugin = findPluginByName(adxConfig.getSourceName());
		if (plugin != null) {
			UiThread.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					plugin.loadAdSource(adxConfig);
				}

			});
			// true means a plugin was found and the load was posted, not that the load succeeded.
			return true;
		}
		return false;
	}

	public int getAdPrice(int adId) {
		AdRequest ad = getAdById(adId);
		if (ad != null) {
			// An unknown id yields a price of 0.
			return ad.getPrice();
		}
		return 0;
	}

	public void onPluginEvent(String eventParam, int eventType) {}

	public void onAdStateChanged(String adDataStr) {}

	public void showOverlayContainer() {
		UiThread.runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				FrameLayout targetView = getContainer(AltStringDecoder.decode(new byte[]{}, 121));
				if (targetView != null) {
					// In mode 1 the container is grown back to match parent, undoing the 1x1 size
					// that hideOverlayContainer sets. Otherwise it is made visible.
					if (getLayoutMode(AdManager.this) != 1)
					{
						targetView.setVisibility(View.VISIBLE);
						targetView.requestLayout();
					}
					else
					{
						ViewGroup.LayoutParams popVideoFl = targetView.getLayoutParams();
						popVideoFl.height = FrameLayout.LayoutParams.MATCH_PARENT;
						popVideoFl.width = FrameLayout.LayoutParams.MATCH_PARENT;
						targetView.setLayoutParams(popVideoFl);
					}

					// When the overlay has content and the banner is marked shown, the banner is
					// hidden, which also sets containerState to 0.
					if (targetView.getChildCount() > 0 && AdManager.this.getContainerState() == 1)
					{
						AdManager.this.hideAllContainers();
					}

				}
			}

		});
	}

	public void hideOverlayContainer() {
		UiThread.runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				FrameLayout targetView = getContainer(StringDecoder.decode(new byte[]{}, 249));
				String x = StringDecoder.decode(new byte[]{}, 20) + getLayoutMode(AdManager.this);
				Log.i(StringDecoder.decode(new byte[]{}, 58), x);
				if (targetView != null) {
					// Mode 1 shrinks the container to 1x1 instead of making it invisible; other
					// modes use INVISIBLE, which keeps its space in layout.
					if (getLayoutMode(AdManager.this) != 1)
					{
						targetView.setVisibility(View.INVISIBLE);
					}
					else
					{
						ViewGroup.LayoutParams popVideoFl = targetView.getLayoutParams();
						popVideoFl.height = 1;
						popVideoFl.width = 1;
						targetView.setLayoutParams(popVideoFl);
					}
				}
			}

		});
	}

	public void loadAdById(String adDataStr) {
		final AdRequest ad = getAdFromMapStrict(AppCache.parseJsonToMap(adDataStr));
		if (ad != null) {
			// The posted prepareAd merges the new params into the stored request and then closes
			// its current ad.
			synchronized(this) {
				UiThread.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						prepareAd(ad);
					}

				});
			}
		}
	}

	/**
	 * 展示一次广告
	 */
	public boolean tryShowAd(final AdRequest newAdData, final ActivityHost container) {
		// Blocking applies only when a config bridge exists, is enabled and blocks this scene, and
		// the request is not exempt. The request is then reported, marked blocked, and false is
		// returned.
		ConfigBridge c = ServiceLocator.pushClient;
		if (c != null && c.isEnabled()) {
			if (ServiceLocator.pushClient.isBlocked(newAdData.getScene())) {
				if (!newAdData.isExempt()) {
					newAdData.reportError(AltStringDecoder.decode(new byte[]{}, 252),"", "", "");
					LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 254), 
						StringDecoder.decode(new byte[]{}, 203));
					newAdData.markBlocked();
					return false;
				}
			}
		}
		// Showing needs a request already stored under the same id. The new request's fields are
		// merged into that stored request, and the stored request is what gets shown.
		final AdRequest oldAd = getAdById(newAdData.getId());
		if (oldAd != null) {
			// Params are read from the stored request before updateFrom, while the placement test
			// uses the incoming request.
			HashMap<String, String> params = oldAd.getParams();
			if (!newAdData.getPlacement().equals(AltStringDecoder.decode(new byte[]{}, 139))){
				AdParamRecorder.record(params);
			}
			oldAd.updateFrom(newAdData);

			final String source = oldAd.getSource();
			// Pruning only starts once more than 30 requests are tracked, so 31 entries trigger a
			// removeFinishedAds pass.
			if (adsById.size() > 30) {
				removeFinishedAds();
			}
			String x = StringDecoder.decode(new byte[]{}, 141) + oldAd;
			LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 187), x);
			scheduleRecheck(oldAd);
			final BaseAdSource plugin = findPluginByName(source);
			String adType = oldAd.getType();
			applyAdGravity(oldAd);
			if (plugin != null) {
				// These two types are shown by NativeAdManager rather than the plugin. A cached
				// native slot for the id sends the third type there as well.
				if (adType.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 95))
						|| adType.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 15))) {
					return NativeAdManager.getInstance().dispatchNativeAd(oldAd, container);
				} else {
					if (resolveAdHandler(newAdData) != null) {
						String currentType = oldAd.getType();
						if (TextUtils.equals(AltStringDecoder.decode(new byte[]{}, 193), currentType)) {
							return NativeAdManager.getInstance().dispatchNativeAd(oldAd, container);
						}
					}
					// The show is counted and true is returned before the plugin opens the ad on
					// the posted Runnable. With no host, one from createAdListener puts the view
					// into a container.
					oldAd.onShowStart();
					oldAd.countShow();
					MainThread.post2(new Runnable() {
						@Override
						public void run() {
							ActivityHost host = container;
							if (host != null) {
								plugin.openAD(oldAd, host);
							} else {
								plugin.openAD(oldAd, AdManager.this.createAdListener(oldAd));
							}
						}
					});
					return true;
				}
			} else {
				// With no matching plugin, the error is reported, any cached native slot for the
				// id is dropped, and false is returned.
				oldAd.reportError("", AltStringDecoder.decode(new byte[]{}, 246) + source, "", "");
				String y = StringDecoder.decode(new byte[]{}, 146) + source;
				LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 209), y);
				NativeAdManager.getInstance().removeNativeData(oldAd.getId());
				return false;
			}
		}
		// Reached only when no request is stored under the id.
		LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 49), AltStringDecoder.decode(new byte[]{}, 53));
		return false;
	}

	/**
	 * 特定广告位在 2 秒后触发一次外部回调
	 */
	public final void scheduleRecheck(final AdRequest newAd)
	{
		// Only these two placements schedule the hook, 2000 ms later. Each call posts its own
		// Runnable, so several quick calls run the hook several times.
		if (newAd != null && (newAd.getPlacement().equals(StringDecoder.decode(new byte[]{}, 183))
				|| newAd.getPlacement().equals(AltStringDecoder.decode(new byte[]{}, 201))))
		{
			MainThread.postDelayed2(new Runnable() {
				@Override
				public void run()
				{
					AdManager.this.invokeExternalHook();
				}
			}, 2000L);
		}
	}

	/**
	 * 重新显示 banner 容器
	 */
	public void refreshLayoutMode() {
		// No-op when the banner is already marked shown. Otherwise the state is set to 1 before
		// the posted layout work runs.
		if (containerState == 1) {
			return;
		}
		LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 107));
		containerState = 1;
		UiThread.runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				FrameLayout maxLayout = getContainer(AltStringDecoder.decode(new byte[]{}, 124));
				FrameLayout fullscrLayout = getContainer(AltStringDecoder.decode(new byte[]{}, 170));
				// If either full-screen container already has children, the banner is hidden
				// instead. hideAllContainers then sets the state back to 0.
				if (maxLayout != null && maxLayout.getChildCount() > 0 || fullscrLayout != null && fullscrLayout.getChildCount() > 0)
				{
					// 全屏容器中已有内容时，改为隐藏
					hideAllContainers();
					return;
				}
				FrameLayout targetView = getContainer(StringDecoder.decode(new byte[]{}, 168));
				if (targetView != null) {
					int layoutMode = getLayoutMode(AdManager.this);
					if (layoutMode != 1) {
						if (layoutMode == 2) {
							FrameLayout.LayoutParams popVideoFl = (FrameLayout.LayoutParams) targetView.getLayoutParams();
							popVideoFl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
							// The width saved at hide time is restored, or bannerHeight when none
							// was saved, and savedWidth is reset to -3 so the next hide saves a
							// fresh value. For example, a banner hidden at width 1152 comes back
							// at 1152.
							popVideoFl.width = getSavedWidth(AdManager.this) != -3
									? getSavedWidth(AdManager.this)
									: getBannerHeight(AdManager.this);
							setSavedWidth(AdManager.this, -3);
							targetView.setLayoutParams(popVideoFl);
						}
						// Modes other than 1 and 2 only become visible; mode 2 also restores the
						// width first.
						targetView.setVisibility(View.VISIBLE);
					} else
					{
						FrameLayout.LayoutParams popVideoFl = (FrameLayout.LayoutParams) targetView.getLayoutParams();
						String x2 = AltStringDecoder.decode(new byte[]{}, 109) + getBannerHeight(AdManager.this)
								+ StringDecoder.decode(new byte[]{}, 192) + popVideoFl.width
								+ AltStringDecoder.decode(new byte[]{}, 33) + getSavedWidth(AdManager.this);
						LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 218), x2);
						// Mode 1 restores the width the same way and keeps visibility unchanged,
						// because hiding in this mode only shrank the container.
						popVideoFl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						popVideoFl.width = getSavedWidth(AdManager.this) != -3
								? getSavedWidth(AdManager.this)
								: getBannerHeight(AdManager.this);
						setSavedWidth(AdManager.this, -3);
						targetView.setLayoutParams(popVideoFl);
					}
				}
			}
	
		});
	}

	public boolean handleAdResult(final AdSlot slot, final ActivityHost container) {
		// Returns false for a null slot or request, and also for any exception in the steps below.
		boolean isSucceeded = false;
		if (slot != null && slot.getRequest() != null) {
			try {
				final AdRequest newAd = slot.getRequest();
				AdRequest oldAd = getAdById(newAd.getId());
				HashMap<String, String> params = newAd.getParams();
				if (!newAd.getPlacement().equals(AltStringDecoder.decode(new byte[]{}, 121))){
					AdParamRecorder.record(params);
				}
				// Unlike tryShowAd, a stored request is not required here. The incoming request is
				// merged into a stored one when it exists, and the incoming request drives the
				// recheck.
				if (oldAd != null) oldAd.updateFrom(newAd);
				if (adsById.size() > 30) {
					removeFinishedAds();
				}
				String x = AltStringDecoder.decode(new byte[]{}, 196);
				LogUtils.logWarn(x, StringDecoder.decode(new byte[]{}, 254) + newAd);
				scheduleRecheck(newAd);
				final NativeAdManager np = NativeAdManager.getInstance();
				// The result is whatever NativeAdManager reports for opening the embedded slot in
				// the given host.
				isSucceeded = np.openEmbeddedAd(slot, container);
			} catch (Exception e) {
				// 任一步骤出错时视为失败
				isSucceeded = false;
			}
		}
		return isSucceeded;
	}

	public AdSlot resolveAdHandler(final AdRequest adRequest) {
		if (adRequest != null) {
			final String str = AltStringDecoder.decode(new byte[]{}, 4) + adRequest.getId() + StringDecoder.decode(new byte[]{}, 0) + adRequest.getType();
			LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 83), str);
			// The lookup uses only the id; the type is logged but not matched. A found slot's own
			// request logs the incoming request.
			final AdSlot result = (AdSlot) NativeAdManager.getInstance().getNativeDataById(adRequest.getId());
			if(result != null) {
				result.getRequest().logEvent(adRequest);
			}
			return result;
		}

		LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 177));
		return null;
	}

	/**
	 * 获取广告容器：按Activity创建或复用
	 */
	public FrameLayout getContainer(final String str)
	{
		// Builds or reuses containers for the current activity, so a null activity yields null.
		// Views are added to the activity, so callers do this work on the main thread.
		Activity topActivity = getCurrentActivity();
		if (topActivity == null)
			return null;

		// 这两类容器只在 IInApp 类型的 Activity 中提供
		if ((str.equals(StringDecoder.decode(new byte[]{}, 147)) || str.equals(StringDecoder.decode(new byte[]{}, 3))) && !(topActivity instanceof IInApp)) {
			return null;
		}

		String adStr = "" + topActivity.hashCode();
		HashMap<String, FrameLayout> containmap = containersByActivity.get(adStr);
		if (containmap != null)
		{
			// When the activity already has a map but not this name, the code skips the preset
			// block and creates a dedicated container at the end.
			if (containmap.containsKey(str))
				return containmap.get(str);
		}
		else
		{
			// The first lookup for an activity adds five layouts with addContentView. Each is
			// added above the earlier ones, so the fifth draws on top. Several names are aliases
			// for the same layout.
			containmap = new HashMap<>();
			// 1.
			FrameLayout flNotInsert = new FrameLayout(topActivity);
			flNotInsert.setTag(AltStringDecoder.decode(new byte[]{}, 70));
			topActivity.addContentView(flNotInsert, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			containmap.put(AltStringDecoder.decode(new byte[]{}, 201), flNotInsert);
			// 2.
			FrameLayout fl = new FrameLayout(topActivity);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			fl.setTag(StringDecoder.decode(new byte[]{}, 31));
			topActivity.addContentView(fl, layoutParams);
			containmap.put(StringDecoder.decode(new byte[]{}, 93), fl);
			containmap.put(StringDecoder.decode(new byte[]{}, 3), fl);
			// 3. banner 容器，宽度按屏幕比例计算
			FrameLayout bannerFl = new FrameLayout(topActivity);
			bannerFl.setTag(AltStringDecoder.decode(new byte[]{}, 214));
			WindowManager wm = (WindowManager) topActivity.getSystemService(StringDecoder.decode(new byte[]{}, 21));
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int shortSide = metric.widthPixels;
			int longSide = metric.heightPixels;
			// The two sides are swapped when needed so that shortSide is never larger than
			// longSide, whatever the orientation.
			if (shortSide >= longSide) {
				int tmp = longSide;
				longSide = shortSide;
				shortSide = tmp;
			}
			// For 1080x1920 the ratio is 0.5625. If banner mode is 0, bannerHeight is 1920*3/5 =
			// 1152, with the multiply done before the integer divide. Otherwise it is
			// MATCH_PARENT. A screen of 1600x1920 has a ratio of about 0.83, which is above 0.8,
			// so it gets 1152 in either mode.
			if (shortSide / (float) longSide > 0.8 || BannerConfig.getInstance().getBannerMode() == 0) {
				bannerHeight = longSide * 3 / 5;
			}
			else {
				bannerHeight = FrameLayout.LayoutParams.MATCH_PARENT;
			}
			String y1 = StringDecoder.decode(new byte[]{}, 164) + bannerHeight + StringDecoder.decode(new byte[]{}, 16) + metric.heightPixels;
			LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 165), y1);
			// bannerHeight is the width here; the height wraps content and the layout sits at
			// bottom center.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bannerHeight, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			topActivity.addContentView(bannerFl, lp);
			containmap.put(AltStringDecoder.decode(new byte[]{}, 86), bannerFl);
			containmap.put(StringDecoder.decode(new byte[]{}, 189), bannerFl);
			// 4.
			FrameLayout fullFl = new FrameLayout(topActivity);
			FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fullFl.setTag(AltStringDecoder.decode(new byte[]{}, 100));
			topActivity.addContentView(fullFl, fullParams);
			containmap.put(StringDecoder.decode(new byte[]{}, 241), fullFl);
			containmap.put(StringDecoder.decode(new byte[]{}, 143), fullFl);
			// 5.
			FrameLayout topFl = new FrameLayout(topActivity);
			FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			topFl.setTag(StringDecoder.decode(new byte[]{}, 111));
			topActivity.addContentView(topFl, topParams);
			containmap.put(AltStringDecoder.decode(new byte[]{}, 199), topFl);
			containmap.put(StringDecoder.decode(new byte[]{}, 68), topFl);
			// The map is stored only once all five preset layouts exist.
			containersByActivity.put(adStr, containmap);
			if (containmap.get(str) != null) {
				return containmap.get(str);
			}
		}

		// 未预置的名字单独创建一个全屏容器
		FrameLayout fl = new FrameLayout(topActivity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.setTag(str);
		topActivity.addContentView(fl, lp);
		containmap.put(str, fl);
		containersByActivity.put(adStr, containmap);
		return fl;
	}

	/**
	 * 容器状态 0隐藏 1显示
	 */
	public int getContainerState() {
		return containerState;
	}

	public void dispatchEvent(String eventParam) {
		// Passes the event string to NativeAdManager to close a native ad; forwardEvent below does
		// the same.
		final NativeAdManager proxy = NativeAdManager.getInstance();
		proxy.closeNativeAD(eventParam);
	}

	public void forwardEvent(String eventParam) {
		dispatchEvent(eventParam);
	}

	/**
	 * 隐藏 banner 容器
	 */
	public void hideAllContainers()
	{
		// The first log always runs. A repeated hide stops at the state check, and the state flips
		// to 0 before the posted resize.
		LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 30));
		if (containerState == 0) {
			return;
		}
		LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 133), AltStringDecoder.decode(new byte[]{}, 227));
		containerState = 0;
		UiThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				FrameLayout banner = getContainer(StringDecoder.decode(new byte[]{}, 63));
				if (banner != null) {
					int layoutMode = getLayoutMode(AdManager.this);
					if (layoutMode != 1) {
						if (layoutMode == 2) {
							ViewGroup.LayoutParams popVideoFl = banner.getLayoutParams();
							// The width is saved only while savedWidth holds -3, so the first real
							// width survives until refreshLayoutMode consumes it. Shrinking to 1x1
							// keeps the banner attached.
							if (getSavedWidth(AdManager.this) == -3) {
								setSavedWidth(AdManager.this, popVideoFl.width);
							}
							popVideoFl.height = 1;
							popVideoFl.width = 1;
							banner.setLayoutParams(popVideoFl);
						}
						// Mode 2 both shrinks and sets GONE. Other modes except 1 only set GONE.
						banner.setVisibility(View.GONE);
					} else
					{
						// Mode 1 saves the width and shrinks without changing visibility.
						ViewGroup.LayoutParams popVideoFl = banner.getLayoutParams();
						if (getSavedWidth(AdManager.this) == -3) {
							setSavedWidth(AdManager.this, popVideoFl.width);
						}
						popVideoFl.height = 1;
						popVideoFl.width = 1;
						banner.setLayoutParams(popVideoFl);
					}
				}
			}
		});
	}

	public void updateAdFromString( String adDataStr )
	{
		HashMap<String, String> createJsonParams = AppCache.parseJsonToMap(adDataStr);
		// The stored request is found and, if the map has more than five entries, updated.
		// updateParams is then applied with the same map again before tryShowAd runs on the main
		// thread with a host from createAdListener.
		final AdRequest ad = getAdFromMapStrict(createJsonParams);
		if( ad != null ) {
			ad.updateParams(createJsonParams);
			synchronized( this ) {
				UiThread.runOnMainThread( new Runnable() {
					@Override
					public void run() {
						tryShowAd( ad, createAdListener(ad) );
					}
				});
			}
		}
	}

	public AdRequest getAdFromString( String createJsonParams )
	{
		// Null or empty input returns null before parsing.
		if( TextUtils.isEmpty(createJsonParams) )
		{
			return null;
		}
		AdRequest ad2 = getAdFromMapStrict(AppCache.parseJsonToMap(createJsonParams));
		return ad2;
	}

	public final AdRequest getAdFromMap(HashMap<String, String> map, boolean updateParams) {
		if (map == null) {
			return null;
		}
		// A missing id returns null. A non-numeric id makes Integer.parseInt throw
		// NumberFormatException, which is not caught here.
		String id = map.get(AltStringDecoder.decode(new byte[]{}, 74));
		if (id == null) {
			return null;
		}
		AdRequest ad = adsById.get(Integer.parseInt(id));
		// Params are merged only when asked and when the map has more than five entries. A map
		// holding just the id and a few keys only performs the lookup.
		if (updateParams && ad != null && map.size() > 5) {
			ad.updateParams(map);
		}
		return ad;
	}

	public final AdRequest getAdFromMapStrict(HashMap<String, String> map) {
		// Lookup that also merges params.
		return getAdFromMap(map, true);
	}

	/**
	 * 动态设置广告布局
	 */
	public void updateAdLayout( String adDataStr, boolean gravity, int margin )
	{
		// Looks up without merging params. true resets the layout; false applies the given margin.
		AdRequest ad = getAdFromMap(AppCache.parseJsonToMap(adDataStr), false);
		if (ad != null) {
			if( gravity )
				ad.resetLayout();
			else
				ad.setLayoutMargin(margin);
		}
	}

	/**
	 * 从广告表中移除广告并释放
	 */
	public void removeAd( AdRequest ad )
	{
		if (ad != null) {
			int id = ad.getId();
			// Removes the request from tracking. For two types it also drops the cached native
			// slot, and the request is released even when it was not in the map.
			if (adsById.containsKey(id)) {
				adsById.remove(Integer.valueOf(id));
			}
			String type = ad.getType();
			if (type.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 99))
					|| type.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 24))) {
				NativeAdManager.getInstance().removeNativeData(id);
			}
			ad.release();
		}
	}

	public BaseAdSource findPluginByName(String name) {
		for (BaseAdSource plugin : plugins) {
			// Matching ignores case and the first match wins. A null name never matches, since
			// equalsIgnoreCase(null) is false, so null is returned.
			if (plugin != null && plugin.getName().equalsIgnoreCase(name)) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * 按广告位置设置容器的对齐方式
	 */
	public final void applyAdGravity(AdRequest ad) {
		String type = ad.getType();
		String placement = ad.getPlacement();
		String x = StringDecoder.decode(new byte[]{}, 64) + type
				+ AltStringDecoder.decode(new byte[]{}, 56) + placement
				+ StringDecoder.decode(new byte[]{}, 201) + ad.getLayoutPosition();
		LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 155), x);
		// Only these two types or two placements move the container; any other request leaves it
		// as it is.
		if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 158))
				|| TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 236))
				|| TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 6))
				|| TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 74))) {
			try {
				int position = ad.getLayoutPosition();
				FrameLayout layout = getContainer(AltStringDecoder.decode(new byte[]{}, 37));
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
				// Below 100 aligns to the bottom. From 100 up it aligns to the top and writes
				// position minus 100 back as a param, so 130 gives top alignment with an offset of
				// 30.
				if (position < 100) {
					layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				} else {
					// 100 及以上表示顶部对齐，超出部分作为参数写回广告
					int offset = position - 100;
					ad.setParam(StringDecoder.decode(new byte[]{}, 38), "" + offset);
					layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				}
				layout.setLayoutParams(layoutParams);
			} catch (Exception e) {
				LogUtils.logError(AltStringDecoder.decode(new byte[]{}, 160),
						StringDecoder.decode(new byte[]{}, 19), e);
			}
		}
	}

	/**
	 * 通过反射调用外部类的方法
	 */
	public int[] invokeExternalHook() {
		// The array is returned as {0, 0} whatever the invoked method does.
		int[] result = {0, 0};
		try {
			Class<?> hookClass = Class.forName(StringDecoder.decode(new byte[]{}, 55));
			String methodName = AltStringDecoder.decode(new byte[]{}, 136);
			// Needs a class with an accessible no-arg constructor and a declared no-arg method of
			// that name. Exceptions are printed, and other Throwables are dropped silently.
			hookClass.getDeclaredMethod(methodName).invoke(hookClass.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// 其余错误忽略
		}
		return result;
	}

	public boolean isNativeAdAvailable(AdRequest ad) {
		// Delegates the availability check to NativeAdManager.
		return NativeAdManager.getInstance().isNativeAdAvailable(ad);
	}

	/**
	 * 生成把广告视图放入容器的宿主
	 */
	public ActivityHost createAdListener(final AdRequest request) {
		// The host reports whatever activity getCurrentActivity finds when asked, not the one
		// current at creation.
		return new BaseActivityHost() {
			@Override
			public Activity getActivity() {
				return AdManager.this.getCurrentActivity();
			}

			@Override
			public void showView(View view, String key) {
				AdRequest current = request;
				// For two types and one placement, onViewAttached runs before the view is placed.
				// Every view is then put into the container named by key.
				if (current != null && (current.getType().equals(AltStringDecoder.decode(new byte[]{}, 208))
						|| request.getType().equals(StringDecoder.decode(new byte[]{}, 240))
						|| request.getPlacement().equals(AltStringDecoder.decode(new byte[]{}, 138)))) {
					request.onViewAttached();
				}
				AdManager.getInstance2().attachViewToContainer(view, key);
			}
		};
	}

	public boolean isActive() {
		return active;
	}
}
