package app.tich.api;

import java.util.HashMap;

/**
 * 插件交回的结果：结果码与结果参数
 */
public class ParamHolder {
    private final int code;
    private final HashMap<String, String> params = new HashMap<String, String>();

    public ParamHolder(int code, HashMap<String, String> params) {
        this.code = code;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * 把结果参数写入调用方给的 map
     */
    public void setParams(HashMap<String, String> result) {
        if (result != null) {
            result.putAll(params);
        }
    }

    public int getCode() {
        return code;
    }
}
