/*
 * Reads integer flags from the SDK configuration and reports whether the auth and clogin features
 * are on. getIntPref takes the parser from SdkManager's data info or, when that is null, builds
 * one with XmlMapParser.parse7 from text returned by readPrefsValue. isFlagSet turns the integer
 * into a boolean, and the two public checks log and return it.
 */
package app.mellefen.checker;

import android.text.TextUtils;

import app.banner.XmlMapParser;
import app.config2.LogUtils;
import app.sdk.bridge.SdkManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PayAuthChecker {

    public static boolean isAuthEnabled() {
        boolean enabled = isFlagSet("auth");
        LogUtils.logDebug("pay-", "auth = " + enabled);
        return enabled;
    }

    public static boolean isCLoginEnabled() {
        boolean enabled = isFlagSet("clogin");
        LogUtils.logDebug("pay-", "clogin = " + enabled);
        return enabled;
    }

    /**
     * An interrupt ends the sleep early and is printed rather than thrown to the caller.
     */
    public static void sleepQuietly(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any non-zero value counts as set, including the -1 getIntPref returns for a missing or
     * unreadable value: "0" gives false, while "1" or a missing key give true.
     */
    public static boolean isFlagSet(String key) {
        int iValue = getIntPref(key);
        return iValue != 0;
    }

    /**
     * Reads the text of the first element with the given tag from VigamePrefs.xml,
     * or null if it can't be read.
     */
    public static String readPrefsValue(String key) {
        // The file sits in the app's internal files directory; if it is missing, FileInputStream
        // throws and the catch turns that into a null result.
        String prefsPath = SdkManager.instance().getContext().getFilesDir().getAbsolutePath() + File.separator + "VigamePrefs.xml";
        File file = new File(prefsPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            NodeList childNodes = root.getElementsByTagName(key);
            // Only the first matching element is used; item(0) returns null when none match, which
            // also gives null.
            Element child = (Element) childNodes.item(0);
            if (child != null) {
                return child.getTextContent();
            }
        } catch (Exception e) {

        }

        return null;
    }


    public static int getIntPref(String key) {
        // Stays -1 when no parser is available, the key has no value, or the value is not a
        // decimal integer.
        int iValue = -1;
        XmlMapParser xmlParser = SdkManager.instance().getDataInfo();
        if (xmlParser == null) {
            String config = readPrefsValue("");
            if (config != null && config.length() > 0) {
                xmlParser = XmlMapParser.parse7(config);
            }
        }

        if (xmlParser != null) {
            // The empty default makes a missing key and an empty value take the same path.
            String sValue = xmlParser.getValue(key, "");
            LogUtils.logDebug("pay-", "key = " + key + " mmc-value = " + sValue);

            if (TextUtils.isEmpty(sValue)) {

            } else {
                // A non-numeric value such as "yes" makes parseInt throw and leaves -1.
                try {
                    iValue = Integer.parseInt(sValue);
                } catch (Exception e) {
                }
            }
        }

        return iValue;
    }

}
