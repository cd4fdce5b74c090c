/*
 * Tests the WeChat login entry activity under Robolectric, with every request on the shared OkHttp
 * client sent to a local mock server. A start with no error code keeps the activity open, and
 * non-zero error codes finish it without sending a request. A zero error code with an auth code
 * must request login, broadcast the game URL and store the returned cookies. An empty JSON answer
 * and an unreachable server must both show the failure toast.
 */
package com.tencent.tmgp.ajsr.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.example.a602.ayxy_web.bean.CookeiBean;
import com.example.a602.ayxy_web.utils.OkHttpUtils;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointLoginAtServer() {
        // Keeps each request's path and query but swaps in the mock server's scheme, host and
        // port, so the exact login path can be asserted.
        OkHttpUtils.client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url()
                .newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build()).build())).build();
    }

    private WXEntryActivity start(Intent intent) {
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, running the main looper each time so
     * callbacks posted from the HTTP thread execute; on timeout it just returns and the assertion
     * that follows fails.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestStaysOpenFullScreenButErrorsFinishWithoutLogin() {
        WXEntryActivity request = start(new Intent());
        assertFalse(request.isFinishing());
        assertNotEquals(0, request.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        for (int errCode : new int[]{-4, -2, -1}) {
            assertTrue(start(new Intent().putExtra("errCode", errCode)).isFinishing());
        }
        // No call is running on the client's dispatcher, so none of the error starts began a
        // login.
        assertEquals(0, OkHttpUtils.client.dispatcher().runningCallsCount());
    }

    @Test
    public void okAnswerLogsInAndLoadsGame() throws Exception {
        // The body uses unquoted keys and single quotes.
        server.enqueue(new MockResponse().setBody("{gameurl:'http://g/',userid:7,username:u,cookie:{TVUBY__username:al,TVUBY_auth:tok}}"));
        start(new Intent().putExtra("errCode", 0).putExtra("code", "c1"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        waitFor(() -> !sent.isEmpty());
        // The path must carry the WeChat code from the intent and the app id as query parameters.
        assertEquals("/mobile/wx_micro_login?code=c1&appid=YOUR_APP_ID", server.takeRequest().getPath());
        assertEquals("com.load", sent.get(0).getAction());
        assertEquals("http://g/", sent.get(0).getStringExtra("url"));
        assertEquals("TVUBY__username=al", CookeiBean.tvuby__username);
        assertEquals("TVUBY_auth=tok", CookeiBean.TVUBY_auth);
        assertEquals("al; tok", CookieManager.getInstance().getCookie("http://g/"));
    }

    @Test
    public void badOrUnreachableLoginShowsFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // The first pass gets the "{}" answer; the loop's increment then shuts the server down, so
        // the second pass cannot connect.
        for (int i = 0; i < 2; i++, server.shutdown()) {
            // Clears earlier toasts so the wait below sees only this pass's toast.
            ShadowToast.reset();
            start(new Intent().putExtra("errCode", 0));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
