package app.sdk.platform.inject.provider.service;

import android.app.Application;

/**
 * SDK 基础服务：随应用启动
 */
public interface SdkService {

    void applicationOnCreate(Application application);
}
