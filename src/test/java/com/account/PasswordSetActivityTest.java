package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dialog.ApiClient;
import app.dialog.MessageActivity;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordSetActivityTest {
    private HttpServer server;
    private volatile String received;

    @Before
    public void startAccountServer() throws Exception {
        server = LocalServer.start("/", (exchange, body) -> {
            received = body;
            return "{\"code\":0,\"msg\":\"\",\"type\":0}";
        });
        ApiClient.serverUrl = LocalServer.url(server);
    }

    @After
    public void stop() {
        server.stop(0);
        ApiClient.serverUrl = null;
    }

    @Test
    public void passwordIsSetAndThePhoneReported() throws Exception {
        final String[] phone = {null};
        MessageActivity.callback = new MessageActivity.MessageCallback() {
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onSuccess(String p) {
                phone[0] = p;
            }
        };
        PasswordSetActivity activity = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        activity.phoneEdit.setText("13800000000");
        activity.passwordEdit.setText("secret1");
        activity.confirmEdit.setText("secret1");
        activity.codeEdit.setText("11010519491231002X");

        activity.submitButton.performClick();
        for (int i = 0; i < 200 && phone[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals("13800000000", phone[0]);
        assertTrue(activity.isFinishing());
        assertTrue(received.contains("\"phone\":\"13800000000\""));
    }
}
