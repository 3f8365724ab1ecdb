package device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public final class RomDetector {

  public static RomInfo cachedInfo = null;

  // Keyword groups, checked in declaration order against brand and manufacturer
  public static final String[] FIRST_ROM_KEYWORDS = {};
  public static final String[] SECOND_ROM_KEYWORDS = {StringDecoder2.decode(new byte[]{}, 54)};
  public static final String[] THIRD_ROM_KEYWORDS = {};
  public static final String[] FOURTH_ROM_KEYWORDS = {};
  public static final String[] FIFTH_ROM_KEYWORDS = {};
  public static final String[] SIXTH_ROM_KEYWORDS = {};
  public static final String[] SEVENTH_ROM_KEYWORDS = {};
  public static final String[] EIGHTH_ROM_KEYWORDS = {};
  public static final String[] NINTH_ROM_KEYWORDS = {};
  public static final String[] TENTH_ROM_KEYWORDS = {};
  public static final String[] ELEVENTH_ROM_KEYWORDS = {ByteStringDecoder.decode(new byte[]{}, 89),
      StringDecoder2.decode(new byte[]{}, 40)};
  public static final String[] TWELFTH_ROM_KEYWORDS = {};
  public static final String[] THIRTEENTH_ROM_KEYWORDS = {};
  public static final String[] FOURTEENTH_ROM_KEYWORDS = {};
  public static final String[] FIFTEENTH_ROM_KEYWORDS = {};
  public static final String[] SIXTEENTH_ROM_KEYWORDS = {};
  public static final String[] SEVENTEENTH_ROM_KEYWORDS = {StringDecoder2.decode(new byte[]{}, 110)};
  public static final String[] EIGHTEENTH_ROM_KEYWORDS = {};
  public static final String[] NINETEENTH_ROM_KEYWORDS = {};
  public static final String[] TWENTIETH_ROM_KEYWORDS = {};

  public static RomInfo getRomInfo() {
    if (cachedInfo != null) {
      return cachedInfo;
    }
    cachedInfo = new RomInfo();

    // Lower-cased brand, or a fallback value when unavailable
    String str1;
    try {
      String str = Build.BRAND;
      if (!TextUtils.isEmpty(str)) {
        str = str.toLowerCase();
      } else {
        str = StringDecoder2.decode(new byte[]{}, 45);
      }
      str1 = str;
    } catch (Throwable e) {
      str1 = StringDecoder2.decode(new byte[]{}, 45);
    }

    // Lower-cased manufacturer, or a fallback value when unavailable
    String str2;
    try {
      String str3 = Build.MANUFACTURER;
      if (!TextUtils.isEmpty(str3)) {
        str3 = str3.toLowerCase();
      } else {
        str3 = StringDecoder2.decode(new byte[]{}, 119);
      }
      str2 = str3;
    } catch (Throwable e) {
      str2 = StringDecoder2.decode(new byte[]{}, 119);
    }

    if (RomDetector.containsAnyKeyword(str1, str2, FIRST_ROM_KEYWORDS)) {
      cachedInfo.romName = FIRST_ROM_KEYWORDS[0];
      String versionStr = RomDetector.getSystemProperty(StringDecoder2.decode(new byte[]{}, 77));
      String[] srs = versionStr.split(ByteStringDecoder.decode(new byte[]{}, 201));
      if (srs.length > 1) {
        cachedInfo.romVersion = srs[1];
      } else {
        cachedInfo.romVersion = versionStr;
      }

    } else if (RomDetector.containsAnyKeyword(str1, str2, SECOND_ROM_KEYWORDS)) {
      cachedInfo.romName = SECOND_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(ByteStringDecoder.decode(new byte[]{}, 99));

    } else if (RomDetector.containsAnyKeyword(str1, str2, THIRD_ROM_KEYWORDS)) {
      cachedInfo.romName = THIRD_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(StringDecoder2.decode(new byte[]{}, 167));

    } else if (RomDetector.containsAnyKeyword(str1, str2, FOURTH_ROM_KEYWORDS)) {
        cachedInfo.romName = FOURTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(StringDecoder2.decode(new byte[]{}, 125));

    } else if (RomDetector.containsAnyKeyword(str1, str2, FIFTH_ROM_KEYWORDS)) {
        cachedInfo.romName = FIFTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(ByteStringDecoder.decode(new byte[]{}, 246));

    } else if (RomDetector.containsAnyKeyword(str1, str2, SIXTH_ROM_KEYWORDS)) {
        cachedInfo.romName = SIXTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(StringDecoder2.decode(new byte[]{}, 48));

    } else if (RomDetector.containsAnyKeyword(str1, str2, SEVENTH_ROM_KEYWORDS)) {
        cachedInfo.romName = SEVENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(StringDecoder2.decode(new byte[]{}, 231));

    } else if (RomDetector.containsAnyKeyword(str1, str2, EIGHTH_ROM_KEYWORDS)) {
        cachedInfo.romName = EIGHTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(ByteStringDecoder.decode(new byte[]{}, 93));

    } else if (RomDetector.containsAnyKeyword(str1, str2, NINTH_ROM_KEYWORDS)) {
        cachedInfo.romName = NINTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty(ByteStringDecoder.decode(new byte[]{}, 81));

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, TENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = TENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, ELEVENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = ELEVENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, TWELFTH_ROM_KEYWORDS)) {
      cachedInfo.romName = TWELFTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, THIRTEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = THIRTEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, FOURTEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = FOURTEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, FIFTEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = FIFTEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, SIXTEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = SIXTEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, SEVENTEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = SEVENTEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, EIGHTEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = EIGHTEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
     else if (RomDetector.containsAnyKeyword(str1, str2, NINETEENTH_ROM_KEYWORDS)) {
      cachedInfo.romName = NINETEENTH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    }
    else if (RomDetector.containsAnyKeyword(str1, str2, TWENTIETH_ROM_KEYWORDS)) {
      cachedInfo.romName = TWENTIETH_ROM_KEYWORDS[0];
      cachedInfo.romVersion = RomDetector.getSystemProperty("");

    } else {
      cachedInfo.romName = str2;
      cachedInfo.romVersion = RomDetector.getSystemProperty("");
    }
    return cachedInfo;
  }

  public static boolean containsAnyKeyword(String str1, String str2, String... kws) {
    for (String s : kws) {
      if ((str1.contains(s)) || (str2.contains(s))) {
        return true;
      }
    }
    return false;
  }

  public static class RomInfo {

    public String romName;
    public String romVersion;

    @Override
    public String toString() {
      return StringDecoder2.decode(new byte[]{}, 55) + romName + ByteStringDecoder.decode(new byte[]{}, 122) + romVersion
          + StringDecoder2.decode(new byte[]{}, 116);
    }

  }

  public static boolean isRomMatched() {
    RomInfo romInfo = getRomInfo();
    if (SECOND_ROM_KEYWORDS[0].equals(romInfo.romName)) {
      return true;
    }
    return false;
  }

  public static Method getPropertyMethod = null;

  // Tries a reflective lookup, then a shell command, then a properties file in the system
  // directory, then another reflective lookup, and finally falls back to Build.DISPLAY
  public static String getSystemProperty(String property_name) {
    if (TextUtils.isEmpty(property_name)) {
      return "";
    }
    String property_value = "";
    synchronized (RomDetector.class) {
      if (getPropertyMethod == null) {
        Method declaredMethod = null;
        try {
          String methodName = ByteStringDecoder.decode(new byte[]{}, 185);
          declaredMethod = Build.class.getDeclaredMethod(methodName, String.class);
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        }
        if (declaredMethod != null) {
          declaredMethod.setAccessible(true);
          getPropertyMethod = declaredMethod;
        }
      }
    }
    try {
      if (getPropertyMethod != null) {
        property_value = (String) getPropertyMethod.invoke(null, property_name);
        if (!TextUtils.isEmpty(property_value)) {
          return property_value;
        }
      }
    } catch (Exception e) {
    }
    if (!TextUtils.isEmpty(property_name)) {
      BufferedReader input = null;
      try {
        Process p = Runtime.getRuntime().exec(StringDecoder2.decode(new byte[]{}, 33) + property_name);
        input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
        property_value = input.readLine();
      } catch (IOException e) {
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
          }
        }
      }
      if (TextUtils.isEmpty(property_value)) {
        property_value = "";
        try {
          Properties p = new Properties();
          p.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder2.decode(new byte[]{}, 193))));
          property_value = p.getProperty(property_name, "");
        } catch (Exception e) {
        }
      }
      if ((TextUtils.isEmpty(property_value)) && (Build.VERSION.SDK_INT < 28)) {
        try {
          Class<?> propertyClass = Class.forName(StringDecoder2.decode(new byte[]{}, 77));
          String methodName = StringDecoder2.decode(new byte[]{}, 153);
          Method method = propertyClass.getMethod(methodName, String.class, String.class);
          property_value = (String) (method.invoke(propertyClass, property_name, ""));
        } catch (Exception e) {
          property_value = "";
        }
      }
    }
    if ((TextUtils.isEmpty(property_value)) || (property_value.equals(StringDecoder2.decode(new byte[]{}, 42)))) {
      try {
        String str = Build.DISPLAY;
        if (!TextUtils.isEmpty(str)) {
          property_value = str.toLowerCase();
        }
      } catch (Throwable e) {
      }
    }
    if (TextUtils.isEmpty(property_value)) {
      property_value = ByteStringDecoder.decode(new byte[]{}, 114);
    }
    return property_value;
  }

}
