package app.dialog;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config2.LogUtils;
import app.eventbus.http.HttpClientManager;
import app.eventbus.http.HttpResponse;

/**
 * 账号与防沉迷服务的客户端: 实名注册, 设置密码, 上报并读取已用的消费额度, 检查能否继续游戏.
 * 服务器地址由 {@link #serverUrl} 设置; 未设置或请求失败时回调 code = -1.
 * 服务器以 JSON 应答: {"code": 0 表示成功, "msg": 说明, "used": 已用额度}.
 */
public class ApiClient {
    public static final String TAG = "ApiClient";
    public static String serverUrl;
    private static ApiClient instance;
    // 请求按发出的顺序依次发送, 应答按同样的顺序处理
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * 已用的消费额度
     */
    public int offset;

    public interface ResponseCallback {
        void onResponse(int code, String msg, int type);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 实名注册
     */
    public void login(String name, String password, String code, String idCard, ResponseCallback callback) {
        postAsync("/realname/register", callback, "name", name, "password", password, "code", code, "idCard", idCard);
    }

    /**
     * 设置密码
     */
    public void requestWithTicket(String phone, String password, String code, ResponseCallback callback) {
        postAsync("/password/set", callback, "phone", phone, "password", password, "code", code);
    }

    /**
     * 上报一笔消费额度, 应答中的已用额度记入 offset
     */
    public void loadNextPage(int amount, ResponseCallback callback) {
        postAsync("/quota/report", callback, "amount", amount);
    }

    /**
     * 同步检查能否继续游戏, 返回 {code, msg}
     */
    public JSONObject checkPlayTime() {
        return post("/play/check");
    }

    private void postAsync(final String path, final ResponseCallback callback, final Object... params) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = post(path, params);
                if (callback != null) {
                    callback.onResponse(result.optInt("code", -1), result.optString("msg"), 0);
                }
            }
        });
    }

    public final JSONObject post(String path, Object... params) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            if (TextUtils.isEmpty(serverUrl)) {
                result.put("msg", "server not set");
                return result;
            }
            JSONObject body = new JSONObject();
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.put((String) params[i], params[i + 1]);
            }
            HttpResponse response = HttpClientManager.getInstance().postString(serverUrl + path, body.toString());
            if (response.getStatusCode() != 200) {
                result.put("msg", response.getMessage());
                return result;
            }
            // HttpClientManager 把应答正文放在 contentType 中
            JSONObject answer = new JSONObject(response.getContentType());
            if (answer.has("used")) {
                offset = answer.optInt("used", offset);
            }
            return answer;
        } catch (Exception e) {
            LogUtils.logWarn(TAG, "request failed: " + e);
            try {
                result.put("msg", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
            return result;
        }
    }
}
