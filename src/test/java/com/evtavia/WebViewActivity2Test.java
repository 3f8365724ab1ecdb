package com.evtavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xd.fkzxc.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.strings.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {

    @Test
    public void pageLoadsRetriesAfterAnErrorAndTheBridgeReportsTheReward() {
        // the url extra's key is the hidden string the activity reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 243), "http://127.0.0.1:9/page");
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        assertEquals("http://127.0.0.1:9/page", shadowOf(page.webView).getLastLoadedUrl());

        page.new WebpageClient().onReceivedError(page.webView, -2, "offline", "http://127.0.0.1:9/page");
        assertEquals(View.VISIBLE, page.overlayLayout.getVisibility());
        page.actionText.performClick();
        assertEquals(View.GONE, page.overlayLayout.getVisibility());
        assertEquals("http://127.0.0.1:9/page", shadowOf(page.webView).getLastLoadedUrl());

        page.new JsBridge().giveReward("coins=5");
        ShadowActivity shadow = shadowOf(page);
        assertEquals(2, shadow.getResultCode());
        assertEquals("coins=5", shadow.getResultIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 51)));
        page.new JsBridge().goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAUrlThePageCloses() {
        Activity page = Robolectric.buildActivity(WebViewActivity2.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
