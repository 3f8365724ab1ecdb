package app.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.util.AppState;
import app.ads.error.AdError;
import app.json.ParsedJson;
import app.json.PayloadRecord;
import app.net.http.ApiResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程发出广告请求 ({@link ReportTask}), 把结果交给请求的回调.
 * 服务器地址由 {@link #apiUrl} 设置, 未设置时直接回调失败.
 */
public class ReportManager {
    public static String apiUrl;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(final PayloadRecord request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                load(request);
            }
        });
    }

    public final void load(PayloadRecord request) {
        AdLoadCallback callback = request.source;
        if (TextUtils.isEmpty(apiUrl)) {
            fail(callback, "ad server not set");
            return;
        }
        Context context = AppState.getAppContext();
        ApiResult<ParsedJson> result = new ReportTask(apiUrl).start(context, request);
        if (result == null || !result.isSuccess()) {
            fail(callback, result == null || result.getError() == null ? "no response" : result.getError().name());
            return;
        }
        List<BaseAdInfo> ads;
        try {
            ads = parseAds(result.getData().getDetails());
        } catch (RuntimeException e) {
            fail(callback, "bad ad list: " + e.getMessage());
            return;
        }
        if (callback != null) {
            callback.onAdsLoaded(ads);
        }
    }

    /**
     * details 中 adInfos 数组的每一项按字段名读成 BaseAdInfo
     */
    public static List<BaseAdInfo> parseAds(JSONObject details) {
        JSONArray array = details == null ? null : details.optJSONArray("adInfos");
        if (array == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(array.toString(), BaseAdInfo[].class)));
    }

    private static void fail(AdLoadCallback callback, String message) {
        if (callback != null) {
            AdError error = new AdError();
            error.setErrorMessage(message);
            callback.onError(error);
        }
    }
}
