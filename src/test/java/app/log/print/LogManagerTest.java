package app.log.print;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void longMessagesAreChunkedAndDisabledLogIsQuiet() {
        final List<Integer> custom = new ArrayList<>();
        LogManager manager = LogManager.getInstance();
        manager.printer = (level, tag, msg, t) -> custom.add(msg.length());
        char[] text = new char[7000];
        Arrays.fill(text, 'x');
        ShadowLog.clear();
        manager.setEnabled(true);
        manager.dispatch(Log.DEBUG, "T", new String(text), null);
        List<Integer> printed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
            printed.add(item.msg.length());
        }
        assertEquals("[3000, 4000]", printed.toString());
        assertEquals("[7000]", custom.toString());

        ShadowLog.clear();
        manager.setEnabled(false);
        manager.dispatch(Log.DEBUG, "T", "quiet", null);
        assertEquals(0, ShadowLog.getLogsForTag("T").size());
        manager.setEnabled(true);
        manager.printer = null;
    }
}
