// Stand-in for the Mimo ad SDK's server.http.Error: why an API request failed.
package com.miui.zeus.mimo.sdk.server.http;

public enum Error {
    NULL_RESPONSE,
    INVALID_RESPONSE,
    SERVER,
    NO_CONTENT,
    EXCEPTION
}
