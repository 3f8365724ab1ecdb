package app.inject.listener;

import android.content.Context;

import app.callback2.Flag;

/**
 * 广告开关服务
 */
public interface AdEventListener {

    void onResult(boolean needHide, String firstOpenTime);

    void init(Context context, String channel);

    void setFlag(int level, Flag flag);
}
