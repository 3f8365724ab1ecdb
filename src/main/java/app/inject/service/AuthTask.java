package app.inject.service;

import android.content.Context;

/**
 * 防沉迷服务: 定时检查, 以及已用额度的读取和上报
 */
public interface AuthTask {

    void start(Context context) throws InterruptedException;

    int getIndex();

    void setIndex(int index);
}
