package app.ad.sdk.core.internal.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把应用前后台切换通知给已注册的弹窗
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    private final CopyOnWriteArrayList<PopupLifecycle> listeners = new CopyOnWriteArrayList<>();

    public static ReportManager getInstance() {
        return instance;
    }

    public void register(PopupLifecycle listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyVisibilityChanged(boolean visibility) {
        for (PopupLifecycle listener : listeners) {
            listener.onVisibilityChanged(visibility);
        }
    }
}
