/*
 * Writes a raw cookie string for a URL into the process-wide WebView cookie store.
 */
package com.example.a602.ayxy_web.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class Util {
    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
    }
}
