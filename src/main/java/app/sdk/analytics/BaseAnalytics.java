package app.sdk.analytics;

import android.app.Application;
import android.content.Context;

import app.analytics.AnalyticsListener;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 统计插件基类：在 AnalyticsListener 之上加应用启动、关卡、虚拟币、页面与账号统计
 */
public abstract class BaseAnalytics extends AnalyticsListener {

    public abstract void applicationOnCreate(Application app);

    public abstract void applicationAttachBaseContext(Application app);

    public abstract void setDebugMode(boolean enabled);

    public abstract void setOpenGLContext(GL10 context);

    public abstract void eventValue(Context context, String id, HashMap<String, String> info, int value);

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String reserve);

    public abstract void failLevel(String level, String reserve);

    public abstract void use(String item, int number, double price);

    public abstract void bonus(double coins, int type);

    public abstract void bonus(String item, int count, double price, int type);

    public abstract void buy(String item, int count, double price);

    public abstract void onPageStart(String page);

    public abstract void onPageEnd(String page);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();
}
