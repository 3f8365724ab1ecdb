package ad.core.slot;

import android.view.View;

/**
 * 放着广告素材的视图
 */
public interface AdView {
    View getContainer();
}
