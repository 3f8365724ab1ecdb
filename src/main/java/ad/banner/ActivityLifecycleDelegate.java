/*
 * Forwards an activity's lifecycle callbacks into a LifecycleRegistry so a LifecycleOwner can
 * expose them, and relays several of them to AppInit. The host activity must call each method from
 * its matching callback, because the registry only advances when handleLifecycleEvent is called.
 * onResume and onNewIntent both pass an intent to handleDeeplink. That method merges the intent's
 * extras and URI query parameters into one map and hands it to GameSdkFacade when the target class
 * matches the configured package prefix. onFocusChanged refreshes the show state through
 * PayloadCodec unless the hide flag is 1.
 */
package ad.banner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import ad.core.container.PayloadCodec;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config2.LogUtils;
import app.sdk.bridge.AppInit;
import app.sdk.bridge.StatsReporter;
import app.banner.BannerConfig;

import java.util.HashMap;

public class ActivityLifecycleDelegate {

    /**
     * Holds the lifecycle state; getLifecycle returns this same object, so observers see exactly
     * the events pushed by the callbacks below.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleDelegate(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    public void onActivityResult(Activity act, int code1, int code2, Intent data) {
        AppInit.onActivityResult(act, code1, code2, data);
    }

    public void onCreate(Bundle savedInstanceState, final Activity act) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        AppInit.onActivitySaveState(act);
        StatsReporter.reportLevel(4);

        // Runs on every create, including when the activity is recreated after a configuration
        // change.
        BannerConfig.getCoreInstance().attachActivity(act);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 164));
    }

    public void onRestart() {

    }

    public void onResume(Activity act) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppInit.onActivityStop(act);

        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 67));

        // getIntent returns the intent that started the activity unless setIntent replaced it, so
        // the same deeplink is processed again on every resume.
        Intent intent = act.getIntent();
        handleDeeplink(intent);
    }

    public void onPause(Activity act) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        AppInit.onActivityStart(act);

    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);

    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onNewIntent(Activity act, Intent intent) {
        AppInit.onNewIntent(act, intent);

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 163) + intent);
        // Handles the new intent directly, because act.getIntent still returns the old one unless
        // the activity calls setIntent.
        handleDeeplink(intent);
    }

    public void onFocusChanged(boolean hasFocus) {
        int hideType = GameSdkFacade.getInstance().getHideAdFlag();
        // Only gaining focus counts; losing focus, or a hide flag of 1, leaves the show state
        // untouched.
        if (hasFocus && hideType != 1) {
            PayloadCodec.getInstance3().updateShowState();
        }
    }

    // Collects intent extras and URI query parameters as deeplink params
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }

        ComponentName component = intent.getComponent();
        if (component != null) {
            String className = component.getClassName();
            // Only intents addressed to a class whose name contains the configured prefix are
            // processed; implicit intents with no component are skipped above.
            if (className.contains(BannerConfig.getCoreInstance().getPackagePrefix())) {
                Bundle bundle = intent.getExtras();
                // An intent without extras still falls through, so its URI query parameters are
                // still read.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                HashMap<String, String> params = new HashMap<>();

                for (String itd : bundle.keySet()) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 128) + itd + StringDecoder2.decode(new byte[]{}, 217) + bundle.get(itd));
                    // getString yields null for values that are not Strings, so such keys map to
                    // null rather than being dropped.
                    String value = bundle.getString(itd);
                    params.put(itd, value);
                }

                Uri data = intent.getData();
                if (data != null) {
                    // Query parameters are put after the extras, so they win on a shared key:
                    // String extras {a=1} plus the URI ?a=2&b=3 give {a=2, b=3}.
                    for (String key : data.getQueryParameterNames()) {
                        String value = data.getQueryParameter(key);
                        params.put(key, value);
                        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 241) + key + StringDecoder2.decode(new byte[]{}, 239) + value);
                    }
                }

                // The setter is not called when nothing was collected.
                if (params.size() > 0) {
                    GameSdkFacade.getInstance().setDeeplinkParams(params);
                }
            }
        }
    }
}
