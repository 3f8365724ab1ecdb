package app.tich.api;

/**
 * 插件结果回调：插件完成登录、分享等操作后交回结果
 */
public interface ParamsCallback {
    void onParams(ParamHolder paramHolder);
}
