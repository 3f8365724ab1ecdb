package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void splitsHostAndPath() {
        HttpRequest request = HttpRequest.a("https://ads.example.com/v2/report?id=7");
        assertEquals("ads.example.com", request.c());
        assertEquals("/v2/report", request.e());
        assertEquals(HttpRequest.Method.GET, request.d());
    }

    @Test
    public void aUrlWithoutPathKeepsItsHost() {
        assertEquals("ads.example.com", HttpRequest.a("https://ads.example.com").c());
        HttpRequest withQuery = HttpRequest.a("https://ads.example.com?id=7");
        assertEquals("ads.example.com", withQuery.c());
        assertEquals("", withQuery.e());
    }
}
