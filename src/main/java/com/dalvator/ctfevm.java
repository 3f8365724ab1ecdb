/*
 * Bridges native code and the SDK layer. Static methods forward calls to the SdkManager singleton,
 * listener slots let the app receive status, result and event notifications, and declared native
 * methods call into the library. All state is static: one cached string, two flags and one slot
 * per listener type, shared by every caller. dispatchMap chooses between handing a map to the SDK
 * as extras and the reportWithDeviceId path. That path enriches the map on the main thread, caches
 * it as JSON, notifies the response callback and, unless finished, starts an update check.
 */
package com.dalvator;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.banner.BannerConfig;
import app.sdk.bridge.SdkManager;
import app.update.dialog.UpdateDownloadDialog;
import app.config2.UiThread;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import com.device.DeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 类 名: ctfevm
 * 描 述: JNI 调用
 */
public final class ctfevm {

    private ctfevm() {}

    /**
     * Only markFinished writes it, and only to true, so once set it stays set for the life of the
     * class.
     */
    private static boolean finished = false;
    private static boolean ready = false;

    /**
     * Each slot holds at most one listener, and a later setter call replaces the earlier one. For
     * the three notify methods, a null slot means the notification is logged as an error and
     * dropped.
     */
    private static ResponseCallback responseCallback;
    private static ResultCallback resultCallback;
    private static EventCallback eventCallback;
    private static StatusListener statusListener;

    /**
     * Starts as an empty string, so both getters return non-null unless storeValue is given null.
     */
    private static String storedValue = "";

    /**
     * This and the other one-line wrappers below only forward to a single SdkManager call and add
     * no checks of their own.
     */
    public static void refreshHost() {
        SdkManager.getInstance().syncData();
    }

    public static void reportWithDeviceId(final HashMap<String, String> originalMap) {
        // The map is copied so the deferred Runnable neither changes the caller's map nor sees
        // later edits to it. originalMap is still logged to show before and after.
        final HashMap<String, String> dataMap = new HashMap<>(originalMap);
        // Everything in run happens later on the main thread, so reportWithDeviceId returns before
        // the JSON is cached or any callback fires.
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Concatenating with an empty string turns the density into a string, because the
                // map holds only strings.
                dataMap.put(StringDecoder2.decode(new byte[]{},108), "" + DeviceInfo.getScreenDensity());
                // This must come before the callback below, which reads the value back through
                // getCachedValue.
                storeValue(new JSONObject(dataMap).toString());

                Log.v(StringDecoder2.decode(new byte[]{}, 32), originalMap + ByteStringDecoder.decode(new byte[]{},15) + dataMap);
                if (getResponseCallback() != null) {
                    getResponseCallback().onResponse(getCachedValue());
                }

                // The response callback has already run by now, so finished only suppresses the
                // update check.
                if (isFinished()) {
                    Log.i(ByteStringDecoder.decode(new byte[]{},99), ByteStringDecoder.decode(new byte[]{},76));
                    return;
                }

                isReady();
                Log.i(StringDecoder2.decode(new byte[]{},39), StringDecoder2.decode(new byte[]{},4));
                UpdateDownloadDialog.getDefault().checkUpdate(dataMap, SdkManager.getInstance().getActivity(), true);
            }
        });
    }

    public interface ResponseCallback {
        void onResponse(String rawData);
    }

    public static void setResponseCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    public static ResponseCallback getResponseCallback() {
        return responseCallback;
    }

    public interface ResultCallback {
        void onResult(String type, int type2, String errorDescription);
    }

    public static void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    public interface EventCallback {
        void onEvent(int paid, String currency, String outTradeNo);
    }

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public interface StatusListener {
        void onStatus(String status, int msgCode);
    }

    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * With no listener registered, the status is not kept for later; only an error is logged.
     */
    public static void notifyStatus(String status, int msgCode) {
        if (statusListener != null) {
            statusListener.onStatus(status, msgCode);
        } else {
            Log.e(ByteStringDecoder.decode(new byte[]{},201), ByteStringDecoder.decode(new byte[]{},222));
        }
    }

    /**
     * The parameter order differs from ResultCallback: errorDescription arrives second here but is
     * passed third, after type2.
     */
    public static void notifyResult(String type, String errorDescription, int type2) {
        if (resultCallback != null) {
            resultCallback.onResult(type, type2, errorDescription);
        } else {
            Log.e(StringDecoder2.decode(new byte[]{},150), ByteStringDecoder.decode(new byte[]{},94));
        }
    }

    /**
     * When no event callback is set, this drops the event and logs an error, the same as
     * notifyStatus.
     */
    public static void notifyEvent(int paid, String currency, String outTradeNo) {
        if (eventCallback != null) {
            eventCallback.onEvent(paid, currency, outTradeNo);
        } else {
            Log.e(StringDecoder2.decode(new byte[]{},182), StringDecoder2.decode(new byte[]{},128));
        }
    }

    /**
     * Only passes the url to the SDK's openBrowser; nothing is stored.
     */
    public static void setTag(String url) {
        SdkManager.getInstance().openBrowser(url);
    }

    /**
     * Returns its argument unchanged, so a caller can store and use the string in one expression.
     */
    public static String storeValue(String dataString) {
        storedValue = dataString;
        return dataString;
    }

    /**
     * This getter and getStoredValue return the same field.
     */
    public static String getCachedValue() {
        return storedValue;
    }

    public static String getStoredValue() {
        return storedValue;
    }

    public static void markFinished() {
        finished = true;
    }

    public static boolean isFinished() {
        return finished;
    }

    public static void setReady(boolean flag) {
        ready = flag;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void resetHost() {
        SdkManager.getInstance().showNotice();
    }

    public static void clearHost() {
        SdkManager.getInstance().showPrivacyPolicy();
    }

    public static void pauseHost() {
        SdkManager.getInstance().showAgreement();
    }

    public static void sendString(String stringValue) {
        SdkManager.getInstance().logPageView(stringValue);
    }

    public static void sendKeyValue(String key, String value) {
        SdkManager.getInstance().showPopup(key, value);
    }

    public static void sendMessage(String msg) {
        SdkManager.getInstance().showInterstitial(msg);
    }

    /**
     * If the SDK has an activity whose local class name contains the name BannerConfig reports as
     * current, the map goes through reportWithDeviceId. A null activity or no match passes the map
     * to setExtras instead.
     */
    public static void dispatchMap(HashMap<String, String> dataMap) {
        // Concatenation gives the map's toString form, such as {a=1}, which is used only for the
        // log.
        String result = dataMap + "";
        Log.v(ByteStringDecoder.decode(new byte[]{},199), result);
        if (
                SdkManager.getInstance().getActivity() != null
                        &&
                        SdkManager.getInstance().getActivity().getLocalClassName().contains(BannerConfig.getCoreInstance().getCurrentActivity())
        ) {
            reportWithDeviceId(dataMap);
        } else {
            SdkManager.getInstance().setExtras(dataMap);
        }
    }

    public static void updateValue(String key, String value) {
        SdkManager.getInstance().logEvent(key, value);
    }

    public static Context getAppContext() {
        return SdkManager.getInstance().getContext();
    }

    /**
     * These are implemented in native code. Their library must already be loaded, or the first
     * call throws UnsatisfiedLinkError.
     */
    public static native void BKNn();
    public static native void EJjyyCQVZsGSRnkjO(int value);
    public static native void HSyW();
    public static native String JvKec(String value);
    public static native String KTCMkwLtkhfQNXeqVI(String value);
    public static native String LkqETlQBb(String value);
    public static native String NyueO();
    public static native void QsbbpawylE(String value);
    public static native void RIrlxRuOhjbHtFB();
    public static native String TIEmHqAjBLfFAUabcGPn();
    public static native void Toueuc(Context context);
    public static native void UpBiRArIJEwfXwtZlaFS(int type, String text, int value1, int value2, int value3, String text1, String text2, String text3);
    public static native void WidsdQ(boolean flag);
    public static native String XMbDKtzctp();
    public static native void YBIIgDSpGpgkCWU(boolean flag);
    public static native String YsGAliguL();
    public static native void ZAAjQOLfZ(int value);
    public static native void ahJgvvidttRQn();
    public static native void bIMBiDzIDvjVgQsAh(String value);
    public static native void cDmOT(int value);
    public static native void cNggODoxurxI(int adId, String eventName, String refKey, String refValue, String offerId, int eventId, int priority, int mediaId, int moduleId, String sRefKey, String oRefKey, String m1, String app1);
    public static native void dkZVwZsLrHbZNBsGpZRw();
    public static native void gFdmcTvAkfa();
    public static native void gbcfq(String eventName, String eventCategory, String action, String label, String eventSubject, int eventDurationMin);
    public static native void hTzdbYuyCFYWUXlPI(String value);
    public static native String hWTIuaPMsokAl(String data);
    public static native String hyPeQc();
    public static native String iHfkWm(String key, String extra);
    public static native String iPrfJPVBBOONGHxNY(String value);
    public static native void ibZOFO(String value);
    public static native void lxmsalFgkTH(String value);
    public static native void nrtLRHpiQ();
    public static native void oZQJhWEXbMqKoEzvVAg();
    public static native void pDNZMKJSvJOcijhJNQk(String key, String value);
    public static native void pWeZtQ(String value);
    public static native String qSrOjRgReExWMSgEiuMc(String value);
    public static native void raffYMOnJ();
    public static native void tvDRYobRcy();
    public static native void twamLPfIq();
    public static native void uJSPAKhF(String value);
    public static native void wvmuTuHNxV(String value);
    public static native void xhdKzXACdj();

    public static void dispatchPair(int eventId, int eventValue) {
        SdkManager.getInstance().reportResult(eventId, eventValue);
    }

    public static void noopPair(String key, String value) {
        // do nothing
    }

    /**
     * The toast is posted to the main thread so this can be called from any thread. It uses the
     * context the SDK supplies.
     */
    public static void showToast(final String extra) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctfevm.getAppContext(), extra, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void wakeHost() {
        SdkManager.getInstance().initTracking();
    }

    /**
     * Normalises the native result so callers never get null: null or an empty string both return
     * "", while "abc" is returned as is.
     */
    public static String resolveOrEmpty(String data) {
        String output = hWTIuaPMsokAl(data);
        if (output != null && output.length() > 0) {
            return output;
        }
        return "";
    }

}
