/*
 * Checks the config channel end to end. A packet built by pushPacket() is fed to the push
 * service's dispatchPacket. The registered callback must then see the pushed config, a repeat with
 * the same push id must be ignored, and a later register() or accessCache() must return the kept
 * value.
 */
package com.meituan.android.common.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dianping.sharkpush.PacketUtil;
import com.dianping.sharkpush.SharkPushService;
import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HornTest {

    /** A shark push packet (command 5) as the tunnel hands it over. */
    static byte[] pushPacket(long pushId, String cmd, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The layout is a zero byte, command byte 5, a two-byte checksum of the service's current
        // push token, and the push id as eight big-endian bytes. Then come a one-byte command
        // length and the command, sixteen zero bytes, a two-byte big-endian body length and the
        // body.
        out.write(0);
        out.write(5);
        // Computed from the live token, so the packet matches whatever token the service holds
        // when this is called.
        char checksum = PacketUtil.tokenChecksum(SharkPushService.getInstance().pushToken);
        out.write(checksum >> 8);
        out.write(checksum & 0xFF);
        for (int i = 7; i >= 0; i--) {
            // Most significant byte first: 41 gives seven 0x00 bytes and then 0x29.
            out.write((int) (pushId >> (8 * i)) & 0xFF);
        }
        byte[] c = cmd.getBytes(StandardCharsets.UTF_8);
        // write(int) keeps only the low eight bits, so the command must be under 256 UTF-8 bytes.
        out.write(c.length);
        out.write(c, 0, c.length);
        out.write(new byte[16], 0, 16);
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // Written high byte then low: a 300-byte body gives 0x01, 0x2C.
        out.write(b.length >> 8);
        out.write(b.length & 0xFF);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    @Test
    public void configPushedOnTheSharkChannelReachesRegisteredCallbacksAndIsKept() throws Exception {
        MakerTestSupport.startAgreedApp();
        final List<String> seen = new ArrayList<>();
        final List<Boolean> enabled = new ArrayList<>();
        HornCallback callback = new HornCallback() {
            @Override
            public void onChanged(boolean enable, String config) {
                // Locks on seen because the callback may run on another thread while the test
                // reads both lists.
                synchronized (seen) {
                    enabled.add(enable);
                    seen.add(config);
                }
            }
        };
        // the splash screen's online config: nothing held yet
        Horn.register("calrevex_online_config", callback);
        assertTrue(MakerTestSupport.waitFor(() -> enabled.size() == 1));
        // With no config held yet, the first callback reports disabled.
        assertFalse(enabled.get(0));

        SharkPushService.getInstance().dispatchPacket(pushPacket(41L, Horn.PUSH_COMMAND,
                "{\"type\":\"calrevex_online_config\",\"config\":\"{\\\"splash\\\":1}\"}"));
        // The callback receives the string held in the JSON's config field, unescaped.
        assertTrue(MakerTestSupport.waitFor(() -> seen.size() == 2));
        assertEquals("{\"splash\":1}", seen.get(1));
        assertTrue(enabled.get(1));

        // the same push again is dropped; a later registration gets the kept config
        SharkPushService.getInstance().dispatchPacket(pushPacket(41L, Horn.PUSH_COMMAND,
                "{\"type\":\"calrevex_online_config\",\"config\":\"other\"}"));
        // A dropped push gives nothing to wait for, so the test sleeps and drains the looper
        // before checking that nothing new arrived.
        Thread.sleep(200);
        MakerTestSupport.idleMain();
        assertEquals(2, seen.size());
        final List<String> later = new ArrayList<>();
        // A callback registered after the push is still handed the kept config.
        Horn.register("calrevex_online_config", (enable, config) -> later.add(config));
        assertTrue(MakerTestSupport.waitFor(() -> later.size() == 1));
        assertEquals("{\"splash\":1}", later.get(0));
        assertEquals("{\"splash\":1}", Horn.accessCache("calrevex_online_config"));
    }
}
