package app.eventbus;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    @Test
    public void messagesReachListenersLastRegisteredFirst() {
        final List<String> calls = new ArrayList<>();
        MessageBus bus = MessageBus.getInstance();
        MessageBus.Listener first = m -> calls.add("first:" + m.what);
        MessageBus.Listener second = m -> calls.add("second:" + m.what);
        bus.addListener(first);
        bus.addListener(second);
        bus.sendMessage(Message.obtain(bus, 7));
        ShadowLooper.idleMainLooper();
        bus.removeListener(first);
        bus.removeListener(second);
        bus.sendMessage(Message.obtain(bus, 8));
        ShadowLooper.idleMainLooper();
        assertEquals("[second:7, first:7]", calls.toString());
    }
}
