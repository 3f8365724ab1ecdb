package com.xiaomipage;

import com.auth.AuthConfirmActivity;

/**
 * 小米/红米机型的实名认证提示页（与 vivo 的确认页相同）
 */
public class XiaomiAuthActivity extends AuthConfirmActivity {
}
