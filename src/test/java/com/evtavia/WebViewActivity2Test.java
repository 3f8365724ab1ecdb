package com.evtavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import com.xd.fkzxc.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.strings.StringDecoder2;

import java.util.Collections;
import java.util.Map;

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

        // a sub-resource that fails leaves the page as it is
        page.actionText.performClick();
        page.new WebpageClient().onReceivedError(page.webView, request(false), null);
        assertEquals(View.GONE, page.overlayLayout.getVisibility());
        page.new WebpageClient().onReceivedError(page.webView, request(true), null);
        assertEquals(View.VISIBLE, page.overlayLayout.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        // a third-party page opened from a link can't give the reward
        ShadowActivity shadow = shadowOf(page);
        page.new WebpageClient().onPageStarted(page.webView, "https://other.example/page", null);
        page.new JsBridge().giveReward("coins=9");
        assertEquals(null, shadow.getResultIntent());

        page.new WebpageClient().onPageStarted(page.webView, "http://127.0.0.1:9/next", null);
        page.new JsBridge().giveReward("coins=5");
        assertEquals(2, shadow.getResultCode());
        assertEquals("coins=5", shadow.getResultIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 51)));
        page.new JsBridge().goback();
        assertTrue(page.isFinishing());
    }

    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:9/page"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void withoutAUrlThePageCloses() {
        Activity page = Robolectric.buildActivity(WebViewActivity2.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
