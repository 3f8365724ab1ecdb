package app.config2;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {

    public long correctedTime;
    public long elapsedRealtimeAtSync;
    public long clockOffset;

    public static void validateHeader(byte leap, byte mode, int stratum, long transmitTimestamp) throws NtpException {
        if (leap == 0x03) {
            throw new NtpException(app.strings.StringDecoder2.decode(new byte[]{}, 125));
        }
        if (!(mode == 4 || mode == 5)) {
            throw new NtpException(app.strings.StringDecoder2.decode(new byte[]{}, 230) + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(app.strings.StringDecoder2.decode(new byte[]{}, 152) + stratum);
        }
        if (transmitTimestamp == 0) {
            throw new NtpException(app.strings.StringDecoder2.decode(new byte[]{}, 196));
        }
    }

    public long getClockOffset() {
        return clockOffset;
    }

    // Reads a 32-bit big-endian unsigned value.
    public final long readUnsignedInt(byte[] buf, int offset) {
        int b0 = buf[offset];
        int b1 = buf[offset + 1];
        int b2 = buf[offset + 2];
        int b3 = buf[offset + 3];
        return ((long) ((b0 & 0x80) == 0x80 ? (b0 & 0x7f) + 0x80 : b0) << 24)
                + ((long) ((b1 & 0x80) == 0x80 ? (b1 & 0x7f) + 0x80 : b1) << 16)
                + ((long) ((b2 & 0x80) == 0x80 ? (b2 & 0x7f) + 0x80 : b2) << 8)
                + (long) ((b3 & 0x80) == 0x80 ? (b3 & 0x7f) + 0x80 : b3);
    }

    public long getCorrectedTime() {
        return correctedTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtimeAtSync;
    }

    // Converts an NTP timestamp (seconds since 1900 plus 32-bit fraction) to epoch milliseconds.
    public final long readTimestamp(byte[] buf, int offset) {
        long seconds = readUnsignedInt(buf, offset);
        long fraction = readUnsignedInt(buf, offset + 4);
        return (seconds == 0 && fraction == 0) ? 0 : ((seconds - 2208988800L) * 1000) + ((fraction * 1000) / (Integer.MAX_VALUE + 1L + Integer.MAX_VALUE + 1L));
    }

    public boolean syncWithServer(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);
            byte[] buf = new byte[48];
            DatagramPacket request = new DatagramPacket(buf, buf.length, inetAddress, 123);
            buf[0] = 0x1B;
            long requestTimestamp = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buf, 40, requestTimestamp);
            socket.send(request);
            DatagramPacket response = new DatagramPacket(buf, buf.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTimestamp = requestTimestamp + responseTicks - requestTicks;
            byte leap = (byte) ((buf[0] >> 6) & 0x03);
            byte mode = (byte) (buf[0] & 0x07);
            int stratum = (int) (buf[1] & 0xff);
            long originateTimestamp = readTimestamp(buf, 24);
            long receiveTimestamp = readTimestamp(buf, 32);
            long transmitTimestamp = readTimestamp(buf, 40);
            validateHeader(leap, mode, stratum, transmitTimestamp);
            long roundTripDelay = (responseTicks - requestTicks) - (transmitTimestamp - receiveTimestamp);
            long offset = ((receiveTimestamp - originateTimestamp) + (transmitTimestamp - responseTimestamp)) / 2;
            LogUtils.logWarn(TimeSync.TAG, app.strings.ByteStringDecoder.decode(new byte[]{}, 233) + inetAddress.toString() + app.strings.ByteStringDecoder.decode(new byte[]{}, 254) + roundTripDelay);
            LogUtils.logWarn(TimeSync.TAG, app.strings.ByteStringDecoder.decode(new byte[]{}, 142) + roundTripDelay + app.strings.ByteStringDecoder.decode(new byte[]{}, 137) + app.strings.StringDecoder2.decode(new byte[]{}, 11) + offset + app.strings.ByteStringDecoder.decode(new byte[]{}, 138));
            clockOffset = offset;
            correctedTime = responseTimestamp + offset;
            elapsedRealtimeAtSync = responseTicks;
            return true;
        } catch (Exception e) {
            LogUtils.logWarn(TimeSync.TAG, app.strings.ByteStringDecoder.decode(new byte[]{}, 220) + host + app.strings.StringDecoder2.decode(new byte[]{}, 247) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    // Writes epoch milliseconds as an NTP timestamp; the lowest byte is random.
    public final void writeTimestamp(final byte[] buf, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buf, offset, offset + 8, (byte) 0x00);
            return;
        }
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += 2208988800L;
        buf[offset++] = (byte) (seconds >> 24);
        buf[offset++] = (byte) (seconds >> 16);
        buf[offset++] = (byte) (seconds >> 8);
        buf[offset++] = (byte) (seconds >> 0);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buf[offset++] = (byte) (fraction >> 24);
        buf[offset++] = (byte) (fraction >> 16);
        buf[offset++] = (byte) (fraction >> 8);
        buf[offset++] = (byte) (Math.random() * 255.0);
    }

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }
}
