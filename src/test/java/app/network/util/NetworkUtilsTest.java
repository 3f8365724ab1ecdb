package app.network.util;

import static org.junit.Assert.assertEquals;

import android.telephony.TelephonyManager;

import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void networkTypesMapToStates() {
        assertEquals(NetState.WIFI, NetworkUtils.toNetState(-1));
        assertEquals(NetState.MN2G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(NetState.MN3G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(NetState.NONE, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }
}
