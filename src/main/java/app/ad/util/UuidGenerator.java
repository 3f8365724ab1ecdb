/*
 * Makes a random identifier by hashing a fresh random UUID string with HashUtil.
 */
package app.ad.util;

import java.util.UUID;

public final class UuidGenerator {

    public static String randomId() {
        return HashUtil.hashString(UUID.randomUUID().toString());
    }

}
