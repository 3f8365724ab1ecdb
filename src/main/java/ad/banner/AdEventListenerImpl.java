package ad.banner;

import android.content.Context;

import app.callback2.Flag;
import app.inject.listener.AdEventListener;

/**
 * 广告开关服务：AdController 初始化时记下渠道和等级；收到结果时按 needHide 打开或关闭游戏的隐藏广告标记
 * (ActivityLifecycleDelegate 据此决定是否刷新广告显示状态)
 */
public class AdEventListenerImpl implements AdEventListener {

    public Context context;
    public String channel;
    public int level;

    @Override
    public void init(Context context, String channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    @Override
    public void setFlag(int level, Flag flag) {
        this.level = level;
    }

    @Override
    public void onResult(boolean needHide, String firstOpenTime) {
        GameSdkFacade.getInstance().setHideAdFlag(needHide ? 1 : 0);
    }
}
