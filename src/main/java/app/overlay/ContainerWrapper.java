package app.overlay;

import android.view.View;

/**
 * 承载广告内容的容器
 */
public interface ContainerWrapper {

    View getView();

    interface Holder {
        ContainerWrapper getWrapper();
    }
}
