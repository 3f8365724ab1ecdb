package app.clicker;

import android.app.Application;

import app.sdk.bridge.SdkManager;
import app.sdk.platform.inject.provider.service.SdkService;

/**
 * 应用启动时初始化 SdkManager（上下文与前台 Activity）
 */
public class SdkServiceImpl implements SdkService {

    @Override
    public void applicationOnCreate(Application application) {
        SdkManager.instance().init(application);
    }
}
