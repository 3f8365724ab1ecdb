package app.dialog;

import android.content.Context;

import app.config2.PrefsStore;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class Prefs {
    public static Prefs instance;

    public void setToken(String str) {
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 62), str + "");
    }

    public String getToken() {
        return PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 149), "");
    }

    public static Prefs getInstance(Context context) {
        if(instance == null ) {
            instance = new Prefs();
        }
        return instance;
    }

    public void setCount(int count) {
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 206), count +"");
    }

    public void setUser(String user) {
        PrefsStore.putString(ByteStringDecoder.decode(new byte[]{}, 151) , user+ "");
    }

    public String getUser() {
        return PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 40), "");
    }
}
