/*
 * Writes strings or bytes to a file and reads a whole file back as a string. Streams are closed in
 * finally through b_2's quiet close.
 */
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public final class a_2 {
    /**
     * 写字符串到文件中
     */
    public static boolean a(String content, File targetFile) {
        // A null content returns false before anything is written, so the target file is not
        // created or truncated.
        if(content == null){
            return  false;
        }
        // A decoded suffix is appended before encoding, so what is written differs from the input.
        // Bytes use the platform default charset.
        content = content + StringDecoder.decode(
                new byte[] {}, 219);
        return a(content.getBytes(), targetFile);
    }

    /**
     * 从文件中读字符串
     */
    public static String a(File sourceFile) {
        if(sourceFile == null){
            return  null;
        }
        FileInputStream fis = null;
        String valueString = null;
        try{
            fis = new FileInputStream(sourceFile);
            // The buffer size comes from available(), which for a local file is normally its
            // remaining length. An empty file yields "".
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            // Decodes with the default charset, the same one the writer uses. If opening or
            // reading fails, the method returns null.
            valueString = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            b_2.a((Closeable) fis);
        }

        return valueString;
    }

    public static boolean a(byte[] bytesToWrite, File targetFile) {
        FileOutputStream fos = null;
        if (bytesToWrite == null) {
            return false;
        }
        try {
            // This creates the file or truncates an existing one. A failure after this point
            // leaves the file open until finally runs.
            fos = new FileOutputStream(targetFile);
            fos.write(bytesToWrite);
            fos.flush();
            // The finally block still closes the stream before true is returned.
            return true;
        } catch (Exception e) {
            MLog.e(AltStringDecoder.decode(
                    new byte[] {}, 181),
                    StringDecoder.decode(
                            new byte[] {}, 11),
                    e);
            // The file is deleted on failure so that no truncated or half-written file remains.
            if (targetFile.exists()) {
                targetFile.delete();
            }
        } finally {
            b_2.a(fos);
        }
        return false;
    }

}
