package app.ad.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.a.a.a_2;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AdEventTest {

    @Test
    public void aBuiltEventCarriesItsValuesIntoTheParams() {
        AdEvent2 event = new AdEventBuilder().setAdId(42L).setLabel("show").setTimestamp(1000L).build();
        assertEquals(42L, event.getAdId());
        assertSame(a_2.CLICK, event.getAction());

        Map<String, String> common = new HashMap<>();
        JSONObject params = PlaceholderHolder.buildParams(event, common);

        assertEquals(params.length(), common.size());
        assertEquals(common.get(params.keys().next()), params.optString(params.keys().next()));
    }
}
