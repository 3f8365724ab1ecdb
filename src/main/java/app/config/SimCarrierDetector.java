/*
 * Sorts the device's SIM into one of three carrier groups by matching prefixes. The operator code
 * from TelephonyManager is checked first, and the SIM serial number is read only when that code is
 * null.
 */
package app.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class SimCarrierDetector {
    // Returns 1, 2 or 3 for a recognised carrier, 0 otherwise; falls back to the SIM serial prefix.
    public static int getSimCarrierType(Context context) {
        // The service name is a decoded string, and the cast expects the returned service to be a
        // TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(ByteStringDecoder.decode(new byte[] {}, 107));
        String operator = telephonyManager.getSimOperator();
        // A non-null operator that matches none of the prefixes returns 0 without trying the
        // serial number.
        if (operator != null) {
            if (operator.startsWith(ByteStringDecoder.decode(new byte[] {}, 72)) || operator.startsWith(StringDecoder2.decode(new byte[] {}, 69)) || operator.startsWith(StringDecoder2.decode(new byte[] {}, 78))) {
                return 1;
            } else if (operator.startsWith(ByteStringDecoder.decode(new byte[] {}, 250)) || operator.startsWith(StringDecoder2.decode(new byte[] {}, 72)) || operator.startsWith(ByteStringDecoder.decode(new byte[] {}, 71))) {
                return 2;
            } else if (operator.startsWith(ByteStringDecoder.decode(new byte[] {}, 78)) || operator.startsWith(ByteStringDecoder.decode(new byte[] {}, 218)) || operator.startsWith(ByteStringDecoder.decode(new byte[] {}, 144))) {
                return 3;
            }
        } else {
            String iccId = telephonyManager.getSimSerialNumber();
            // The serial must be longer than six characters after trimming, and only its first six
            // are compared, so a serial of exactly six characters gives 0.
            if (iccId != null && iccId.trim().length() > 6) {
                String prefix = iccId.trim().substring(0, 6);
                if (prefix.equals(ByteStringDecoder.decode(new byte[] {}, 119))) {
                    return 1;
                } else if (prefix.equals(StringDecoder2.decode(new byte[] {}, 150))) {
                    return 2;
                } else if (prefix.equals(StringDecoder2.decode(new byte[] {}, 216))) {
                    return 3;
                }
            }
        }
        return 0;
    }
}
