package ad.banner;

import android.content.Context;

import app.callback2.Flag;
import app.inject.listener.AdEventListener;

/**
 * 广告开关服务：AdController 初始化时记下渠道；收到结果时按 needHide 打开或关闭游戏的隐藏广告标记
 * (ActivityLifecycleDelegate 据此决定是否刷新广告显示状态)
 */
public class AdEventListenerImpl implements AdEventListener {

    public String channel;

    @Override
    public void init(Context context, String channel) {
        this.channel = channel;
    }

    @Override
    public void setFlag(int level, Flag flag) {
        // 等级与标记只是 AdController 交来的标识, 开关不依它行事
    }

    @Override
    public void onResult(boolean needHide, String firstOpenTime) {
        GameSdkFacade.getInstance().setHideAdFlag(needHide ? 1 : 0);
    }
}
