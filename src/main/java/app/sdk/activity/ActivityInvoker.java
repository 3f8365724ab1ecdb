package app.sdk.activity;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import app.config2.LogUtils;
import app.prefs.Settings2;
import app.sdk.bridge.SdkManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 调试菜单：按配置中的类名与方法名，以游戏 Activity 为参数反射调用
 */
public class ActivityInvoker {

    public static final String TAG = "ActivityInvoker";

    private static final ActivityInvoker sInstance = new ActivityInvoker();

    private WeakReference<Activity> activityRef;

    public static ActivityInvoker getInstance() {
        return sInstance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        SdkManager.instance().setActivity(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 调用配置的调试方法，成功返回 true
     */
    public boolean invokeActivityMethod() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        String className = Settings2.getInstances().getString(StringDecoder2.decode(new byte[]{}, 140));
        String methodName = Settings2.getInstances().getStringOrDefault(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 122));
        if (TextUtils.isEmpty(methodName)) {
            methodName = StringDecoder.decode(new byte[]{}, 223);
        }
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod(methodName, Activity.class);
            method.invoke(cls.newInstance(), activity);
            return true;
        } catch (Exception e) {
            LogUtils.logInfo(TAG, className + " " + e);
            return false;
        }
    }
}
