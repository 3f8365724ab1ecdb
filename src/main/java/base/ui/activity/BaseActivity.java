package base.ui.activity;

import android.app.Activity;

/**
 * 弹窗式页面的基类
 */
public class BaseActivity extends Activity {
}
