/*
 * Declares how a host supplies its current Activity and displays a view.
 */
package ad.core.container;

import android.app.Activity;
import android.view.View;

public interface ActivityHost {

     Activity getActivity();

    /**
     * 显示视图
     */
     void showView(View view, String check_validate);

}
