package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ApiClient;
import app.dialog.MessageActivity;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterActivityTest {
    private HttpServer server;
    private final List<JSONObject> requests = new ArrayList<>();
    private volatile int answerCode = 0;

    @Before
    public void startAccountServer() throws Exception {
        server = LocalServer.start("/", (exchange, body) -> {
            synchronized (requests) {
                requests.add(new JSONObject(body));
            }
            return "{\"code\":" + answerCode + ",\"msg\":\"taken\",\"type\":0}";
        });
        ApiClient.serverUrl = LocalServer.url(server);
    }

    @After
    public void stop() {
        server.stop(0);
        ApiClient.serverUrl = null;
    }

    private RealNameRegisterActivity fill() {
        RealNameRegisterActivity activity = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        activity.nameInput.setText("张三");
        activity.passwordInput.setText("pw123456");
        activity.confirmPasswordInput.setText("pw123456");
        activity.codeInput.setText("8888");
        activity.idCardInput.setText("11010519491231002X");
        return activity;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void uncheckedAgreementIsCheckedByTheDialogAndTheRegistrationCompletes() throws Exception {
        final String[] registered = {null};
        MessageActivity.registerCallback = name -> registered[0] = name;
        RealNameRegisterActivity activity = fill();

        activity.registerButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.agreementCheckBox.isChecked());
        // agreeing sends the registration; the screen closes once it has completed
        assertFalse(activity.isFinishing());
        waitFor(() -> registered[0] != null);

        assertEquals("张三", registered[0]);
        assertTrue(activity.isFinishing());
        JSONObject sent = requests.get(0);
        assertEquals("11010519491231002X", sent.getString("idCard"));
        assertEquals("8888", sent.getString("code"));
    }

    @Test
    public void mismatchedPasswordsSendNothing() throws Exception {
        RealNameRegisterActivity activity = fill();
        activity.confirmPasswordInput.setText("other");

        // agreeing in the dialog checks the input first; the mistake keeps the screen and its input
        activity.registerButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);

        assertTrue(requests.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedRegistrationKeepsTheScreen() throws Exception {
        answerCode = 3;
        final String[] registered = {null};
        MessageActivity.registerCallback = name -> registered[0] = name;
        RealNameRegisterActivity activity = fill();
        activity.agreementCheckBox.setChecked(true);

        activity.registerButton.performClick();
        waitFor(() -> !requests.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(null, registered[0]);
        assertFalse(activity.isFinishing());
    }
}
