package device.rom;

import android.annotation.SuppressLint;
import android.os.IBinder;

import app.strings.StringDecoder2;

import java.lang.reflect.Method;

public class BinderLoader {

    public static IBinder binder = null;

    public static int status = -1;

    static {
        loadBinder();
    }

    // Resolves a binder through a reflectively looked-up static method; failures leave it null
    @SuppressLint("PrivateApi")
    public static void loadBinder() {
        Class<?> targetClass;
        try {
            targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 75));
        } catch (Throwable e) {
            return;
        }
        String methodName = StringDecoder2.decode(new byte[]{}, 136);
        try {
            Method lookupMethod = targetClass.getMethod(methodName, String.class);
            binder = (IBinder) lookupMethod.invoke(null, StringDecoder2.decode(new byte[]{}, 214));
        } catch (Throwable e) {
        }
    }
}
