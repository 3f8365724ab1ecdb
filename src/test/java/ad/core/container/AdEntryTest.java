package ad.core.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.banner.DataRecord;

@RunWith(RobolectricTestRunner.class)
public class AdEntryTest {
    private final List<String> events = new ArrayList<>();
    private final List<DataRecord> records = new ArrayList<>();

    @Subscribe
    public void adevent(DataRecord record) {
        records.add(record);
    }

    private AdEntry entry() {
        AdEntry entry = new AdEntry();
        entry.unitId = "unit-1";
        entry.listener = new AdEntry.AdEntryListener() {
            public void onLoadResult(boolean loaded) { events.add("result:" + loaded); }
            public void onCallback(AdInfo info) { events.add("callback"); }
            public void onLoaded() { events.add("loaded"); }
            public void onShow() { events.add("show"); }
            public void onClick() { events.add("click"); }
            public void onClose() { events.add("close"); }
            public void onReward() { events.add("reward"); }
            public void onFail(AdInfo info) { events.add("fail:" + info.errorCode); }
        };
        return entry;
    }

    private AdRequest request(int id) {
        AdRequest ad = new AdRequest();
        ad.parse("{\"id\":\"" + id + "\",\"source\":\"rec\",\"type\":\"reward\",\"placement\":\"shop\"}");
        return ad;
    }

    /** The ad's own events reach the entry that holds it; Unity hears clicks and show results as DataRecords. */
    @Test
    public void adEventsReachTheEntryAndUnity() {
        EventBus.getDefault().register(this);
        try {
            AdEntry entry = entry();
            AdRequest ad = request(21);
            entry.handleLoad(ad);
            assertEquals("unit-1", ad.getCodeOrEmpty(AdRequest.KEY_UNIT_ID));

            ad.onShow();
            ad.onClick();
            ad.onReward();
            ad.onClose();

            assertEquals("[loaded, result:true, show, click, reward, close]", events.toString());
            assertNull(entry.getAd());
            assertEquals(0, ad.getStatus());
            assertEquals(3, records.get(0).getIndex());
            assertEquals(0, records.get(0).getLevel());
            assertEquals(0, records.get(1).getIndex());
            assertEquals("shop", records.get(1).getName());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A failed ad reports its code to the entry and a failed result to Unity. */
    @Test
    public void failureCarriesTheErrorCode() {
        EventBus.getDefault().register(this);
        try {
            AdEntry entry = entry();
            AdRequest ad = request(22);
            entry.handleLoad(ad);

            ad.reportError("load", "no fill", "204", "no ad");

            assertEquals("fail:204", events.get(2));
            assertEquals(AdRequest.STATE_FAILED, ad.getState());
            assertEquals("no ad", ad.getLastMessage());
            assertEquals(1, records.get(0).getLevel());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
