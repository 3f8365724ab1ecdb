package app.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {

    private static final long HOUR = 3600_000L;

    /** A one-shot SNTP server on 127.0.0.1:123 whose clock runs one hour ahead. */
    private static Thread serveOnce(final DatagramSocket socket) {
        Thread t = new Thread(() -> {
            try {
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                socket.receive(request);
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // leap 0, version 3, mode 4 (server)
                reply[1] = 2;    // stratum
                System.arraycopy(buf, 40, reply, 24, 8); // originate = client's transmit
                long now = System.currentTimeMillis() + HOUR;
                NtpClient writer = new NtpClient();
                writer.writeTimestamp(reply, 32, now);
                writer.writeTimestamp(reply, 40, now);
                socket.send(new DatagramPacket(reply, reply.length, request.getAddress(), request.getPort()));
            } catch (Exception ignored) {
            }
        });
        t.start();
        return t;
    }

    @Test
    public void syncedClockFollowsTheServer() throws Exception {
        TimeSync sync = new TimeSync();
        try (DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            Thread t = serveOnce(server);
            assertTrue(sync.sync("127.0.0.1", 3000));
            t.join(3000);
        }
        long skew = sync.getNow().getTime() - System.currentTimeMillis();
        assertTrue("skew " + skew, Math.abs(skew - HOUR) < 2000);
    }

    @Test
    public void unreachableServerLeavesTheLocalClock() throws Exception {
        TimeSync sync = new TimeSync();
        try (DatagramSocket silent = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            assertFalse(sync.sync("127.0.0.1", 300));
        }
        assertFalse(sync.isSynced());
        assertTrue(Math.abs(sync.getNow().getTime() - System.currentTimeMillis()) < 1000);
    }
}
