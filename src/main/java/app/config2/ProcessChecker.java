/*
 * Finds the current process name and compares it with the package name to tell whether code runs
 * in the app's main process. getCurrentProcessName tries reflection, then a file read, then
 * ActivityManager, and moves to the next source only when the previous one returned an empty
 * string. Each source catches its own failures and returns "" instead of throwing, so the chain
 * ends with "" when none works.
 */
package app.config2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public final class ProcessChecker {
    // Reads up to 256 bytes of the process name from a file, stopping at the first zero byte.
    public static String readProcessFile() {
        String path = ByteStringDecoder.decodeString(new byte[]{}, 13);
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(path);
            byte[] buf = new byte[256];
            int len = 0;
            while (true) {
                int c = fin.read();
                // Stops at end of stream (-1), at a NUL terminator (0) or when the 256-byte buffer
                // is full, so longer names are cut off.
                if (c <= 0 || len >= 256) {
                    break;
                }
                buf[len] = (byte) c;
                len++;
            }
            String currentProcessName = "";
            if (len > 0) {
                // The charset name passed here is itself decoded at runtime.
                currentProcessName = new String(buf, 0, len, StringDecoder2.decodeString(new byte[]{}, 9));
            }
            return currentProcessName;
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; the finally block closes the stream on both paths.
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName(context);
        // A name that is empty never counts as the main process.
        return packageName.equals(processName) && processName.length() > 0;
    }

    // Calls a hidden static method through reflection that returns the process name.
    public static String getProcessNameViaReflection(Context context) {
        Class<?> clazz;
        try {
            // Passing false loads the class without running its static initializers.
            clazz = Class.forName(StringDecoder2.decodeString(new byte[]{}, 118), false, Application.class.getClassLoader());
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
        try {
            Method method = clazz.getDeclaredMethod(StringDecoder2.decodeString(new byte[]{}, 117), new Class[0]);
            // setAccessible allows a non-public method to be called, and the null receiver in
            // invoke works because the method is static.
            method.setAccessible(true);
            Object obj = method.invoke(null, new Object[0]);
            // Any non-String result, including null, is treated as failure.
            if (obj instanceof String) {
                return (String) obj;
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    // Tries reflection first, then the process file, then ActivityManager.
    public static String getCurrentProcessName(Context context) {
        String processName = getProcessNameViaReflection(context);
        if (processName.isEmpty()) {
            processName = readProcessFile();
            if (processName.isEmpty()) {
                processName = getProcessNameFromActivityManager(context);
            }
        }
        return processName;
    }

    public static String getProcessNameFromActivityManager(Context context) {
        int pid = Process.myPid();
        // The service name is decoded at runtime and the result is cast to ActivityManager. The
        // returned list may be null, which is handled below.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(ByteStringDecoder.decodeString(new byte[]{}, 126))).getRunningAppProcesses();
        String processName = "";
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            // Returns the first entry whose pid matches this process. With no match, the empty
            // string is returned.
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return processName;
    }
}
