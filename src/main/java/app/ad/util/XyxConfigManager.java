/*
 * Turns style, type and action keys into Android resource ids, pixel sizes, screen extents and
 * yes/no membership answers. Each public static method runs on its own with no shared state, so no
 * call order is needed. Each method first reduces its key to a small position number, or -1 when
 * nothing matches, and then turns that position into a result. Resource ids come from
 * ResourceIdResolver.toResourceId, dp sizes from BitmapOptionsHelper.dpToPx, and screen extents
 * from DeviceInfo. Several methods test the same runs of hash values but map them to different
 * positions, so a position number means something only inside its own method.
 */
package app.ad.util;

import android.content.Context;
import android.text.TextUtils;

import app.ads.util.DeviceInfo;
import app.network.util.BitmapOptionsHelper;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

/**
 * Maps ad style keys to resource ids, sizes and screen dimensions.
 * Keys are matched by hash code first and then confirmed with equals().
 */
public class XyxConfigManager {

    /**
     * Returns a {width, height} pair in a 16:9 ratio after raising one side to a floor. Positions
     * 0 to 3 are driven by width, which is raised to at least 650 before height is derived.
     * Positions 4 and 5 are driven by height, with a floor of 650. Positions 6 and 7 and any
     * unmatched key are also driven by height, with a floor of 1000. key must be non-null, because
     * hashCode is called on it without a guard.
     */
    public static int[] computeSize(String key, int width, int height) {
        // -1 means no match. It stays -1 when the hash is not listed or when the equals check
        // fails, and it then takes the height-driven branch with the 1000 floor.
        int index = -1;
        // The cases are ordered by hash value, not by position, so the index set inside each case
        // is the only link between a key and its size rule.
        switch (key.hashCode()) {
            case -791633789:
                // The comparison string is decoded again each time a lookup reaches this case, so
                // each such call does one decode.
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 239))) {
                    index = 2;
                }
                break;
            case -791633788:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 181))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 79))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 222))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 56))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 228))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 124))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 115))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Any position other than 0 to 3 derives width from height. For example, position 4 with
        // height 800 keeps 800 and gets width 800*9/16 = 450. Position -1 with height 500 is
        // raised to 1000 and gets width 9000/16 = 562 after integer division.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            if (index != 4 && index != 5) {
                if (height < 1000) {
                    height = 1000;
                }
            } else if (height < 650) {
                height = 650;
            }
            // The multiply happens before the divide so that integer division truncates only once.
            // No upper limit is applied to height.
            width = height * 9 / 16;
        } else {
            // Width-driven case for positions 0 to 3. For example, width 400 is raised to 650 and
            // height becomes 5850/16 = 365, while width 1280 is kept and height becomes 720.
            if (width < 650) {
                width = 650;
            }
            height = width * 9 / 16;
        }
        // width and height are primitive parameters reassigned locally, so the caller's values are
        // unchanged. Slot 0 of the result is width and slot 1 is height.
        return new int[]{width, height};
    }


    /**
     * Resolves a name resource id from five hash cases. Positions 1 and 2 share one resource, and
     * positions 0 and 3 each have their own. Position 4 and unmatched keys fall to the default
     * resource.
     */
    public static int getNameId(String type) {
        if(TextUtils.isEmpty(type)){
            // Returning here, before hashCode, means a null or empty type gets its own resource
            // instead of throwing.
            return ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},30));
        }
        int index = -1;
        switch (type.hashCode()) {
            case -336959851:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 230))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 32))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 127))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 219))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 230))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        int nameId;
        // Position 4 is set above but has no case here, so it resolves to the same id as an
        // unknown key. Case 1 falls through into case 2's assignment.
        switch (index) {
            case 0:
                nameId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},124));
                break;
            case 1:
            case 2:
                nameId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},113));
                break;
            case 3:
                nameId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},162));
                break;
            default:
                nameId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},87));
                break;
        }
        return nameId;
    }

    /**
     * Resolves a title resource id from sixteen hash cases. The positions form four pairs that
     * share a resource: 0 with 1, 2 with 3, 4 with 5, and 6 with 7. Positions 8 to 15, unmatched
     * keys and keys that match only on hash all land on the default id. Empty or null input
     * returns a separate resource before any hashing.
     */
    public static int getTitleId(String type) {
        if(TextUtils.isEmpty(type)){
            return ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},108));
        }

        // Positions do not follow hash order. The pairs used below are 1733928085 with -791633789,
        // 1733928086 with -791633788, 1733928087 with -791633787, and 1733928088 with -791633786.
        int index = -1;
        switch (type.hashCode()) {
            case -791633793:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 182))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 154))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 111))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 208))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 148))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 46))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 36))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 163))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 182))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 103))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 94))) {
                    index = 12;
                }
                break;
            case 1733928084:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 107))) {
                    index = 13;
                }
                break;
            case 1733928085:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 61))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 76))) {
                    index = 2;
                }
                break;
            case 1733928087:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 30))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 68))) {
                    index = 6;
                }
                break;
            default:
                break;
        }

        int titleId;
        // Each pair of case labels falls through to one assignment. For example, a key hashing to
        // 1733928086 that passes equals gets position 2 and takes the same id as position 3.
        switch (index) {
            case 0:
            case 1:
                titleId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},127));
                break;
            case 2:
            case 3:
                titleId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},162));
                break;
            case 4:
            case 5:
                titleId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},242));
                break;
            case 6:
            case 7:
                titleId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},70));
                break;
            // Positions 8 to 15 are set above but have no case here, so they share this fallback
            // with unmatched keys.
            default:
                titleId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},204));
                break;
        }
        return titleId;
    }

    /**
     * Resolves a label resource id for an action key from six hash cases. Positions 0 and 1 share
     * a resource and position 2 has its own. Positions 3 to 5 and any unmatched key take the
     * default. Empty or null input returns yet another resource directly.
     */
    public static int getLabelId(String action) {

        if(TextUtils.isEmpty(action)){
            return ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},7));
        }
        int index = -1;
        switch (action.hashCode()) {
            case -158236773:
                if (action.equals(StringDecoder2.decode(new byte[]{}, 170))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (action.equals(StringDecoder2.decode(new byte[]{}, 244))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (action.equals(StringDecoder2.decode(new byte[]{}, 204))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (action.equals(StringDecoder2.decode(new byte[]{}, 46))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (action.equals(StringDecoder2.decode(new byte[]{}, 229))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (action.equals(StringDecoder2.decode(new byte[]{}, 56))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        int labelId;
        // Only 0, 1 and 2 are listed here, so the positions 3, 4 and 5 set above lead to the same
        // result as no match.
        switch (index) {
            case 0:
            case 1:
                labelId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},43));
                break;
            case 2:
                labelId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},97));
                break;
            default:
                labelId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},147));
                break;
        }
        return labelId;
    }

    /**
     * Returns a pixel size for a key: a fixed dp value, converted by dpToPx and then doubled.
     * Empty or null input and any unmatched key both return 0, so 0 is the result for every key
     * outside the eight listed. The context is used only by the conversion.
     */
    public static int getScaledSize(Context context, String name) {
        if(TextUtils.isEmpty(name)){
            return 0;
        }

        int index = -1;
        switch (name.hashCode()) {
            case -791633789:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 95))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 246))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (name.equals(ByteStringDecoder.decode(new byte[]{}, 20))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 215))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 210))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (name.equals(ByteStringDecoder.decode(new byte[]{}, 106))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (name.equals(ByteStringDecoder.decode(new byte[]{}, 210))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 99))) {
                    index = 7;
                }
                break;
            default:
                break;
        }

        int scaledSizeDp;
        // The positions pair up on 295, 190, 60 and 12 dp, with positions 0 and 1 the largest. The
        // default case returns straight away, so no conversion runs for an unknown key.
        switch (index) {
            case 0:
            case 1:
                scaledSizeDp = 295;
                break;
            case 2:
            case 3:
                scaledSizeDp = 190;
                break;
            case 4:
            case 5:
                scaledSizeDp = 60;
                break;
            case 6:
            case 7:
                scaledSizeDp = 12;
                break;
            default:
                return 0;
        }

        // For example, where dpToPx turns 190 dp into 380 px, a key at position 2 or 3 gets 760.
        // Doubling happens after the conversion, so any rounding inside dpToPx is doubled too.
        return BitmapOptionsHelper.dpToPx(context, scaledSizeDp) * 2;
    }

    /**
     * Chooses between the device's larger and smaller screen extent for a key. Positions 0 to 3,
     * reached by hashes 1733928085 to 1733928088, take DeviceInfo.getMaxScreenSize. Positions 4 to
     * 7 and unmatched keys take the minimum. There is no empty check, so a null type throws
     * NullPointerException at hashCode.
     */
    public static int getScreenSizeFor(Context mContext, String type) {
        int index = -1;
        // Positions are numbered from the 1733928085 run first, the reverse of computeSize, where
        // that run yields 0, 1, 4 and 5.
        switch (type.hashCode()) {
            case -791633789:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 57))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 60))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 145))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 220))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 15))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 220))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 174))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 153))) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        int screenSize;
        // Positions 4 to 7 give the same result as an unmatched key, so setting them above has no
        // effect on the returned value.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            screenSize = DeviceInfo.getMinScreenSize(mContext);
        } else {
            screenSize = DeviceInfo.getMaxScreenSize(mContext);
        }
        return screenSize;
    }

    /**
     * Returns true for a non-empty key that matches none of six listed keys, and false when it
     * matches one. Empty or null input also returns false, so a false result alone does not show
     * that the key was listed.
     */
    public static boolean isUnknownKey(String type) {
        if(TextUtils.isEmpty(type)){
            return false;
        }
        // The result starts as true and is cleared only when both the hash and equals agree. A key
        // whose hash is listed but whose text differs still reports true.
        boolean result = true;
        switch (type.hashCode()) {
            case -158236773:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 97))) {
                    result = false;
                }
                break;
            case -158236772:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 182))) {
                    result = false;
                }
                break;
            case -158236771:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 149))) {
                    result = false;
                }
                break;
            case 543108269:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 115))) {
                    result = false;
                }
                break;
            case 543108270:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 183))) {
                    result = false;
                }
                break;
            case 543108271:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 70))) {
                    result = false;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Same pattern as isUnknownKey, over sixteen listed keys whose hash values are the same
     * sixteen tested by getTitleId and resourceForType. Empty or null input returns false.
     */
    public static boolean isUnsupportedKey(String type) {
        if(TextUtils.isEmpty(type)){
            return false;
        }
        boolean result = true;
        switch (type.hashCode()) {
            case -791633793:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 248))) {
                    result = false;
                }
                break;
            case -791633792:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 75))) {
                    result = false;
                }
                break;
            case -791633791:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 60))) {
                    result = false;
                }
                break;
            case -791633790:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 31))) {
                    result = false;
                }
                break;
            case -791633789:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 94))) {
                    result = false;
                }
                break;
            case -791633788:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 30))) {
                    result = false;
                }
                break;
            case -791633787:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 40))) {
                    result = false;
                }
                break;
            case -791633786:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 91))) {
                    result = false;
                }
                break;
            case 1733928081:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 174))) {
                    result = false;
                }
                break;
            case 1733928082:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 196))) {
                    result = false;
                }
                break;
            case 1733928083:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 76))) {
                    result = false;
                }
                break;
            case 1733928084:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 205))) {
                    result = false;
                }
                break;
            case 1733928085:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 90))) {
                    result = false;
                }
                break;
            case 1733928086:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 15))) {
                    result = false;
                }
                break;
            case 1733928087:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 12))) {
                    result = false;
                }
                break;
            case 1733928088:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 227))) {
                    result = false;
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Same pattern over five listed keys, using the hash values also tested by getNameId. A
     * non-empty key outside the list reports true, and empty or null input reports false.
     */
    public static boolean isUnrecognizedKey(String type) {
        if(TextUtils.isEmpty(type)){
            return false;
        }
        boolean result = true;
        switch (type.hashCode()) {
            case -336959851:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 157))) {
                    result = false;
                }
                break;
            case -336959850:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 213))) {
                    result = false;
                }
                break;
            case -336959849:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 49))) {
                    result = false;
                }
                break;
            case -336959848:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 170))) {
                    result = false;
                }
                break;
            case -336959847:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 217))) {
                    result = false;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Mirror of getScreenSizeFor. Positions 0 to 3 (hashes 1733928085 to 1733928088) get the
     * smaller screen extent, and every other key, matched or not, gets the larger one. A null type
     * throws at hashCode because there is no empty guard.
     */
    public static int getScreenLimit(Context mContext, String type) {
        int index = -1;
        switch (type.hashCode()) {
            case -791633789:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 59))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 97))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 219))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 114))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 125))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 207))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 195))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 0))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        int screenLimit;
        // The branches are swapped relative to getScreenSizeFor, so for the same resulting
        // position the two methods return opposite extents.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            screenLimit =  DeviceInfo.getMaxScreenSize(mContext);
        } else {
            screenLimit =  DeviceInfo.getMinScreenSize(mContext);
        }
        return screenLimit;
    }

    /**
     * Same shape as getScaledSize, but the sizes rise with position instead: 10, 60, 177 and 270
     * dp in pairs, so positions 0 and 1 now get the smallest. Empty or null input and unmatched
     * keys return 0 without any conversion.
     */
    public static int getDoubledSize(Context context, String name) {
        if(TextUtils.isEmpty(name)){
            return 0;
        }

        int index = -1;
        switch (name.hashCode()) {
            case -791633789:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 76))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 173))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 90))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 169))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 91))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 43))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (name.equals(ByteStringDecoder.decode(new byte[]{}, 49))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (name.equals(StringDecoder2.decode(new byte[]{}, 26))) {
                    index = 7;
                }
                break;
            default:
                break;
        }

        int scaledSizeDp;
        switch (index) {
            case 0:
            case 1:
                scaledSizeDp = 10;
                break;
            case 2:
            case 3:
                scaledSizeDp = 60;
                break;
            case 4:
            case 5:
                scaledSizeDp = 177;
                break;
            case 6:
            case 7:
                scaledSizeDp = 270;
                break;
            default:
                return 0;
        }

        // For example, where dpToPx turns 177 dp into 354 px, a key at position 4 or 5 returns
        // 708.
        return BitmapOptionsHelper.dpToPx(context, scaledSizeDp) * 2;
    }

    /**
     * Resolves a resource id from sixteen hash cases. Positions 0, 1 and 2 each have their own
     * resource, positions 3 to 14 all share one, and position 15 joins unmatched keys on the
     * default. Empty or null input returns a separate resource before hashing.
     */
    public static int resourceForType(String key) {
        if(TextUtils.isEmpty(key)){
            return ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},145));
        }

        int index = -1;
        // Positions do not follow hash order: 1733928082 gets 0, while -791633793 gets 1 and
        // -791633792 gets 2.
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 56))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 26))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 2))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 121))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 178))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 254))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 51))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 92))) {
                    index = 14;
                }
                break;
            case 1733928081:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 236))) {
                    index = 15;
                }
                break;
            case 1733928082:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 86))) {
                    index = 0;
                }
                break;
            case 1733928083:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 106))) {
                    index = 3;
                }
                break;
            case 1733928084:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 3))) {
                    index = 4;
                }
                break;
            case 1733928085:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 200))) {
                    index = 7;
                }
                break;
            case 1733928086:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 136))) {
                    index = 8;
                }
                break;
            case 1733928087:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 161))) {
                    index = 9;
                }
                break;
            case 1733928088:
                if (key.equals(ByteStringDecoder.decode(new byte[]{}, 16))) {
                    index = 10;
                }
                break;
            default:
                break;
        }

        int resId;
        // Because there is no case for 15, a key at position 15 resolves to the same id as an
        // unknown key. Twelve labels share the single assignment after case 14.
        switch (index) {
            case 0:
                resId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},65));
                break;
            case 1:
                resId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},126));
                break;
            case 2:
                resId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},15));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                resId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},165));
                break;
            default:
                resId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},88));
                break;
        }
        return resId;
    }

    /**
     * Picks one of two icon resources from four hash cases. Positions 0 and 1 get one resource,
     * and positions 2 and 3 and unmatched keys get the other. Empty or null input returns a third
     * resource before hashing.
     */
    public static int getIconId(String label) {
        if(TextUtils.isEmpty(label)){
            return ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},20));
        }

        int index = -1;
        // These four hash values are a subset of the sixteen tested in getTitleId.
        switch (label.hashCode()) {
            case -791633791:
                if (label.equals(StringDecoder2.decode(new byte[]{}, 85))) {
                    index = 0;
                }
                break;
            case -791633790:
                if (label.equals(ByteStringDecoder.decode(new byte[]{}, 177))) {
                    index = 1;
                }
                break;
            case 1733928083:
                if (label.equals(ByteStringDecoder.decode(new byte[]{}, 85))) {
                    index = 2;
                }
                break;
            case 1733928084:
                if (label.equals(StringDecoder2.decode(new byte[]{}, 105))) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        int iconId;
        // Only 0 and 1 are tested, so positions 2 and 3 give the same id as a key that matched
        // nothing.
        if (index == 0 || index == 1) {
            iconId = ResourceIdResolver.toResourceId(StringDecoder2.decode(new byte[]{},172));
        } else {
            iconId = ResourceIdResolver.toResourceId(ByteStringDecoder.decode(new byte[]{},183));
        }
        return iconId;
    }

}
