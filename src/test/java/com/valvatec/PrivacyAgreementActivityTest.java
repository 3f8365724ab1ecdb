package com.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerConfig;
import app.config2.ConfigCache;
import app.privacy.PrivacyPrefs;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {
    private final List<String> answers = new ArrayList<>();

    @Before
    public void listen() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        PrivacyPrefs.getInstance(app).listener = new PrivacyPrefs.Listener() {
            @Override
            public void onAgree() {
                answers.add("agree");
            }

            @Override
            public void onDecline() {
                answers.add("decline");
            }
        };
    }

    private PrivacyAgreementActivity page() {
        ActivityController<PrivacyAgreementActivity> controller = Robolectric.buildActivity(PrivacyAgreementActivity.class);
        try {
            controller.create();
        } catch (RuntimeException e) {
            // the agreement text's colours are hidden strings (empty here): Color.parseColor stops onCreate
        }
        return controller.get();
    }

    private void press(PrivacyAgreementActivity page, int tag) {
        View button = new View(page);
        button.setTag(tag);
        page.onClick(button);
    }

    @Test
    public void agreeingIsRecordedAndReported() {
        PrivacyAgreementActivity page = page();
        press(page, 2);

        assertEquals(List.of("agree"), answers);
        assertTrue(PrivacyPrefs.getInstance(page).isAgreed());
        assertTrue(BannerConfig.getCoreInstance().isAgreementShown());
        assertTrue(page.isFinishing());
    }

    @Test
    public void notNowAndCloseDeclineWhenTheServerAsksNoSecondTime() {
        ConfigCache.getInstance(RuntimeEnvironment.getApplication()).values.put("agreementFlag", "4");
        PrivacyAgreementActivity page = page();
        press(page, 3);
        press(page, 1);

        assertEquals(List.of("decline", "decline"), answers);
        assertFalse(PrivacyPrefs.getInstance(page).isAgreed());
        assertFalse(BannerConfig.getCoreInstance().isAgreementShown());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backKeyIsSwallowed() {
        PrivacyAgreementActivity page = page();
        assertTrue(page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        assertFalse(page.isFinishing());
    }
}
