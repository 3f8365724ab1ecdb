package com.huaweipage;

import com.auth.AuthConfirmActivity;

/**
 * 华为/荣耀机型的实名认证提示页（与 vivo 的确认页相同）
 */
public class HuaweiAuthActivity extends AuthConfirmActivity {
}
