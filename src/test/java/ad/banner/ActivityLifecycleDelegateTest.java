package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleDelegateTest {

    /** The delegate drives the lifecycle and hands a deeplink's extras and query parameters to the game SDK. */
    @Test
    public void tracksLifecycleAndForwardsDeeplinkParams() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ActivityLifecycleDelegate[] holder = new ActivityLifecycleDelegate[1];
        ActivityLifecycleDelegate delegate = new ActivityLifecycleDelegate(new LifecycleOwner() {
            public Lifecycle getLifecycle() { return holder[0].getLifecycle(); }
        });
        holder[0] = delegate;

        delegate.onCreate(null, activity);
        delegate.onStart();
        assertEquals(Lifecycle.State.STARTED, delegate.getLifecycle().getCurrentState());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?level=3&from=push"));
        intent.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".Main"));
        intent.putExtra("campaign", "spring");
        delegate.onNewIntent(activity, intent);

        JSONObject params = new JSONObject(GameSdkFacade.getInstance().getLaunchOption());
        assertEquals("3", params.getString("level"));
        assertEquals("push", params.getString("from"));
        assertEquals("spring", params.getString("campaign"));

        Intent noExtras = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?level=4"));
        noExtras.setComponent(intent.getComponent());
        delegate.onNewIntent(activity, noExtras);
        assertEquals("4", new JSONObject(GameSdkFacade.getInstance().getLaunchOption()).getString("level"));

        delegate.onPause(activity);
        delegate.onStop();
        delegate.onDestroy();
        assertTrue(delegate.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED);
    }
}
