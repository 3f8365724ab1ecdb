package com.xiaomi.onetrack.storage;

/**
 * EventUploader(CallbackParams) 构造参数；目前不带任何回调参数
 */
public class CallbackParams {
}
