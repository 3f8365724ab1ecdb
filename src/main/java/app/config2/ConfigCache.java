/*
 * Loads a base64-encoded line-based config file into two in-memory maps when the single instance
 * is first built, and answers lookups from them. The file's location comes from buildPath, which
 * splits the hex digest of the app secret into nested directories, and loadRaw reads it through
 * AssetConfigLoader. Each usable line yields a top-level key and value; lines whose key carries a
 * section prefix are filed under the most recent top-level key. getValue, resolveKey and
 * getSectionValue only read the maps, and the first two return the key itself when nothing
 * matches.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 本地缓存工具类
 *
 */
public class ConfigCache {

    /**
     * Log tag shared by the constructor's messages.
     */
    public static final String configTag = StringDecoder2.decode(new byte[]{}, 238);

    /**
     * Set by the first getInstance call and reused by every later call.
     */
    public static ConfigCache instance;

    /**
     * Top-level key to cleaned value, filled line by line in the constructor.
     */
    public HashMap<String, String> values;
    /**
     * Top-level key to a map of its prefixed sub-keys; sub-values are stored as read, with no
     * cleanup.
     */
    public HashMap<String, HashMap> sections;

    public ConfigCache(Context context) {
        this.values = new HashMap<>();
        this.sections = new HashMap<>();

        //读取配置文件并进入Map缓存
        LogUtils.logInfo(configTag, StringDecoder.decode(new byte[]{}, 188) + buildPath(AppConfig.getAppSecret(context)));

        // An empty path or a null context still flows through here, and only the emptiness check
        // below decides whether anything is parsed.
        String appConfigRaw = loadRaw(buildPath(AppConfig.getAppSecret(context)), context);

        String appConfig = new String(Base64Codec.decode(appConfigRaw));

        if (!TextUtils.isEmpty(appConfig)) {

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    new ByteArrayInputStream(appConfig.getBytes(Charset.forName(StringDecoder.decode(new byte[]{}, 233)))), Charset.forName(StringDecoder2.decode(new byte[]{}, 139))));

            // Remembers the latest top-level key so that following prefixed lines can attach to
            // it.
            String lastKey = "";

            while (true) {
                try {
                    // Parsing ends as soon as the reader reports no buffered input, rather than
                    // when readLine returns null.
                    if (!bufferedReader.ready()) break;
                    String line = bufferedReader.readLine();

                    if (TextUtils.isEmpty(line)) continue;

                    String[] tempArray = line.split(StringDecoder.decode(new byte[]{}, 0));
                    // Lines that split into one part or into three or more are skipped entirely.
                    if (tempArray != null && tempArray.length == 2) {
                        // A prefixed line is treated as a section entry only after a top-level
                        // line has set lastKey; before that it becomes a top-level key itself.
                        if (tempArray[0].startsWith(StringDecoder2.decode(new byte[]{}, 87)) && lastKey != "") {

                            HashMap sectionMap = null;
                            if (!sections.containsKey(lastKey)) {
                                sectionMap = new HashMap();
                                sections.put(lastKey, sectionMap);
                            } else {
                                sectionMap = sections.get(lastKey);
                            }

                            sectionMap.put(tempArray[0], tempArray[1]);
                        } else {
                            // This line starts a new section, so later prefixed lines land under
                            // this cleaned key.
                            lastKey = tempArray[0].replaceAll(StringDecoder2.decode(new byte[]{}, 181), "");
                            values.put(lastKey, tempArray[1].replaceAll(StringDecoder2.decode(new byte[]{}, 216), ""));
                        }

                    }

                } catch (IOException e) {
                    // An I/O error abandons the rest of the file: entries already read are kept
                    // and the final count is not logged.
                    return;
                }

            }

            LogUtils.logInfo(configTag, StringDecoder.decode(new byte[]{}, 204) + values.size());
        } else {
            LogUtils.logInfo(configTag, StringDecoder2.decode(new byte[]{}, 181));
        }

    }

    public static String loadRaw(String appConfig, Context context) {

        // A null context yields an empty string, which then goes through the base64 decoder like
        // any other input.
        if (context == null) return "";

        return AssetConfigLoader.readConfig(context, appConfig);
    }

    public static ConfigCache getInstance(Context context) {
        // Built on first use with the context given then; contexts passed on later calls have no
        // effect.
        if (instance == null) instance = new ConfigCache(context);
        return instance;
    }

    public final String buildPath(String appSecret) {
        // A hex digest such as "3fa9c1" becomes "3" + separator + "f" + separator + "a9c1", giving
        // two single-character directory levels.
        String md5 = HashUtils.digestHex(appSecret);
        if (md5.length() < 3) return "";
        String secret = md5.substring(0, 1) + File.separator + md5.substring(1, 2) + File.separator + md5.substring(2);
        return secret;
    }

    public String getSectionValue(String sectionKey, String key) {
        if (TextUtils.isEmpty(sectionKey) || TextUtils.isEmpty(key)) return "";
        if (sections.containsKey(sectionKey)) {

            String returnValue = "";
            HashMap map = sections.get(sectionKey);
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String k = (String) iter.next();

                // Matches by substring, so key "id" also hits "uid"; because HashMap order is
                // unspecified, which of several matching sub-keys wins is not fixed.
                if (k.contains(key)) {
                    returnValue = (String) map.get(k);
                    break;
                }
            }

            return returnValue;
        } else {
            return "";
        }
    }

    /**
     * With isFullKey true, only an exact lookup is done; otherwise the first two
     * separator-delimited parts are compared, and either way tk itself comes back on a miss.
     */
    public String resolveKey(String tk, boolean isFullKey) {

        String info = StringDecoder.decode(new byte[]{}, 249) + tk + StringDecoder.decode(new byte[]{}, 60) + isFullKey;
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 70), info);

        if (!isFullKey) {
            Iterator iterator = values.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                // Only keys containing the marker are compared, and only when tk contains one too;
                // otherwise the loop finds nothing and tk is returned.
                if (key.contains(StringDecoder.decode(new byte[]{}, 169)) && tk.contains(StringDecoder2.decode(new byte[]{}, 64))) {

                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 82) + key);

                    String[] tks = tk.split(StringDecoder.decode(new byte[]{}, 225));
                    String[] keys = key.split(StringDecoder2.decode(new byte[]{}, 75));

                    // If tk splits into [p, q, r] and a key into [p, q, s], the first two parts
                    // agree and that key's value is returned even though r and s differ.
                    if (tks.length >= 2 && keys.length >= 2) {

                        if (tks[0].equals(keys[0]) && tks[1].equals(keys[1])) {
                            return values.get(key);
                        }

                    }
                }


            }

            return tk;
        } else {
            if (values.containsKey(tk)) return values.get(tk);
            else return tk;
        }
    }

    /**
     * Returns the key itself when it is absent, so callers cannot tell a missing entry from one
     * whose value equals its key.
     */
    public String getValue(String key) {
        if (values.containsKey(key)) return values.get(key);
        else return key;
    }

}
