package ad.banner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.inject.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /** The app start inits the ad switch with the app's channel; a result relayed through it sets the hide-ad flag. */
    @Test
    public void startInitsChannelAndResultSetsHideFlag() {
        String channel = GameSdkFacade.getInstance().getChannel();
        assertEquals(channel, AdController.getInstance().getChannel());
        assertEquals(channel, ((AdEventListenerImpl) ServiceLocator.dataCache).channel);

        AdController.getInstance().notifyResult(true, "2026-12-15");
        assertEquals(1, GameSdkFacade.getInstance().getHideAdFlag());
        AdController.getInstance().notifyResult(false, "2026-12-15");
        assertEquals(0, GameSdkFacade.getInstance().getHideAdFlag());
    }
}
