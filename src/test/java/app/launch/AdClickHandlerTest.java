package app.launch;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.request.AdLoadCallback;
import app.ads.error.AdError;
import app.json.PayloadRecord;
import app.launch.click.AdClickHandler;

@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    @Test
    public void requestWithoutNetworkIsAnsweredWithError() {
        final List<String> answers = new ArrayList<>();
        PayloadRecord record = new PayloadRecord();
        record.version = 1;
        record.name = "slot";
        record.source = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                answers.add("ads");
            }

            @Override
            public void onError(AdError error) {
                answers.add("error");
            }
        };
        AdClickHandler.getInstance().handle(record);
        assertEquals("[error]", answers.toString());
    }
}
