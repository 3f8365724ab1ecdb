package app.remote.config;

import android.os.Build;
import android.text.TextUtils;

import app.config.manager.ConfigManager;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.config2.TimeSync;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {
    public static VersionInfo container;

    public static String renderReporter = "";
    public static String eventReporter = "";
    public static String adInfo = "";
    public static JSONArray listener;
    public static boolean startTime;
    public static String appId = "";

    public static VersionInfo getInstance(){
        if(container == null) {
            container = new VersionInfo();
        }
        return container;
    }

    public void onEvent(String key, Map<String, Object> params){
        if(TextUtils.equals(StringDecoder2.decode(new byte[]{}, 153), key)&&params.containsKey(ByteStringDecoder.decode(new byte[]{}, 9))){
            appId=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 84));
            saveString(StringDecoder2.decode(new byte[]{}, 1),appId);
        }
        if(TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 58), key)
                ||TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 93), key)){
            updateVersionInfo(params);
        }
    }

    public HashMap<String, Object> buildPageParams(int pageId, String pageAction, String actionAction) {
        HashMap<String,Object> resultMap = new HashMap<String,Object>();
        resultMap.put(StringDecoder2.decode(new byte[]{}, 19),pageId);
        resultMap.put(StringDecoder2.decode(new byte[]{}, 161),pageAction);
        resultMap.put(StringDecoder2.decode(new byte[]{}, 5),actionAction);
        return resultMap;
    }

    public void reportRender(int time) {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 81),StringDecoder2.decode(new byte[]{}, 224));
        HashMap<String,Object> resultMap = new HashMap<String,Object>();
        resultMap.put(ByteStringDecoder.decode(new byte[]{}, 200),time+"");
        if(!TextUtils.isEmpty(appId)){
            resultMap.put(ByteStringDecoder.decode(new byte[]{}, 252),appId);
        }
        if(!TextUtils.isEmpty(renderReporter)){
            resultMap.put(StringDecoder2.decode(new byte[]{}, 201),renderReporter);
        }
        if(!TextUtils.isEmpty(eventReporter)){
            resultMap.put(StringDecoder2.decode(new byte[]{}, 174),eventReporter);
        }
        if(!TextUtils.isEmpty(adInfo)){
            resultMap.put(ByteStringDecoder.decode(new byte[]{}, 224),adInfo);
        }
        if(listener!=null&& listener.length()>0) {
            removeExpiredEntries();
            if(listener.length()>0) {
                resultMap.put(StringDecoder2.decode(new byte[]{}, 211), listener.toString());
            }
        }
        HashMap cacheHashMap=ConfigManager.getInstance().cacheMap;
        if(cacheHashMap!=null&&cacheHashMap.size()>0){
            resultMap.putAll(cacheHashMap);
            LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 135),ByteStringDecoder.decode(new byte[]{}, 255) +cacheHashMap.size());
        }
        AppEventReporter.getInstance().reportEvent(ByteStringDecoder.decode(new byte[]{}, 57), resultMap);
    }

    public static void updateVersionInfo(Map<String, Object> params){
        try {
            if(params.containsKey(ByteStringDecoder.decode(new byte[]{}, 253))){
                appId=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 97));
                saveString(ByteStringDecoder.decode(new byte[]{}, 179),appId);
            }
            if(params.containsKey(StringDecoder2.decode(new byte[]{}, 42))){
                String reportStr=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 103));
                String versionStr=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 59));
                if(TextUtils.equals(StringDecoder2.decode(new byte[]{}, 237),reportStr)){
                    renderReporter=versionStr;
                    saveString(ByteStringDecoder.decode(new byte[]{}, 130),renderReporter);
                }
                else if(TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 23), reportStr)){
                    eventReporter=versionStr;
                    saveString(StringDecoder2.decode(new byte[]{}, 78),eventReporter);
                }
                else if(TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 67), reportStr)){
                    adInfo=versionStr;
                    saveString(StringDecoder2.decode(new byte[]{}, 42),adInfo);
                }
            }
            if(params.containsKey(StringDecoder2.decode(new byte[]{}, 225))){
                String renderTime=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 226));
                String addTime="";
                String desp="";
                String url="";
                if(params.containsKey(ByteStringDecoder.decode(new byte[]{}, 214))){
                    addTime=(String)params.get(StringDecoder2.decode(new byte[]{}, 25));
                }
                if(params.containsKey(StringDecoder2.decode(new byte[]{}, 250))){
                    url=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 84));
                }
                if(params.containsKey(ByteStringDecoder.decode(new byte[]{}, 210))){
                    desp=(String)params.get(ByteStringDecoder.decode(new byte[]{}, 146));
                }
                boolean needAdd=true;
                if(listener!=null&& listener.length()>0) {
                    for (int i = 0; i < listener.length(); i++) {
                        JSONObject jsonObject = (JSONObject) listener.get(i);
                        if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 70))&& TextUtils.equals(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 86)), renderTime)) {
                            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 207), renderTime);
                            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 85), addTime);
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 167), url);
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 165), desp);
                            needAdd = false;
                            break;
                        }
                    }
                }
                else if(listener == null) {
                    listener = new JSONArray();
                }
                if(needAdd){
                    JSONObject resultObject=new JSONObject();
                    resultObject.put(StringDecoder2.decode(new byte[]{}, 114), renderTime);
                    resultObject.put(ByteStringDecoder.decode(new byte[]{}, 148), addTime);
                    resultObject.put(ByteStringDecoder.decode(new byte[]{}, 41), url);
                    resultObject.put(StringDecoder2.decode(new byte[]{}, 252), desp);
                    listener.put(resultObject);
                }
                saveString(StringDecoder2.decode(new byte[]{}, 215),listener.toString());
            }
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    public void loadFromPrefs(){
        appId=PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 64),"");
        renderReporter=PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 197),"");
        eventReporter=PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 237),"");
        adInfo=PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 86),"");
        String res=PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 221),"");
        if(res.length()>0) {
            try {
                listener=new JSONArray(res);
            }
            catch (JSONException ex){
                ex.printStackTrace();
            }
        }
    }

    public static void saveString(String key,String val){
        if(!TextUtils.isEmpty(val)){
            PrefsStore.putString(key, val);
        }
    }

    // Runs only once, after the synced time is available; drops entries whose stored date lies before the current one.
    public static void removeExpiredEntries() {
        if(TimeSync.getInstance().getNow().getTime() == 0||startTime){
            return;
        }
        startTime = true;
        if (listener != null && listener.length() > 0) {
            for (int index = 0; index < listener.length(); index++) {
                try {
                    JSONObject jsonObject = (JSONObject) listener.get(index);
                    if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 181))) {
                        String key = jsonObject.getString(StringDecoder2.decode(new byte[]{}, 255));
                        String[] keyArgs = key.split(ByteStringDecoder.decode(new byte[]{}, 102));
                        Date date = new Date(TimeSync.getInstance().getNow().getTime());
                        String datestr = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 41)).format(date);
                        String[] dateArgs = datestr.split(StringDecoder2.decode(new byte[]{}, 184));
                        if ((Integer.parseInt(dateArgs[0]) > Integer.parseInt(keyArgs[0])
                                || Integer.parseInt(dateArgs[0]) == Integer.parseInt(keyArgs[0]) && Integer.parseInt(dateArgs[1]) > Integer.parseInt(keyArgs[1])
                                || Integer.parseInt(dateArgs[0]) == Integer.parseInt(keyArgs[0])
                                && Integer.parseInt(dateArgs[1]) == Integer.parseInt(keyArgs[1])
                                && Integer.parseInt(dateArgs[2]) > Integer.parseInt(keyArgs[2]))
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            listener.remove(index);
                            index--;
                        }
                    }
                }
                catch (Throwable ex){
                    ex.printStackTrace();
                }
            }
        }
    }

}
