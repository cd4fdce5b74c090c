/*
 * Receives the WeChat SDK's answer to an authorization request and, on success, trades the
 * returned code with a login endpoint for a game URL and two login cookies. onCreate passes the
 * launching intent to the SDK, which calls back onResp. onResp sorts the response by error code.
 * For success, getAccessCode sends an asynchronous GET whose callback stores the cookies,
 * broadcasts the URL and closes the activity. Every response path in onResp ends in finish().
 */
package com.tencent.tmgp.ajsr.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.a602.ayxy_web.bean.CookeiBean;
import com.example.a602.ayxy_web.utils.OkHttpUtils;
import com.example.a602.ayxy_web.utils.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI iwxapi;
    private String unionid;
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The last argument false turns off the SDK's app signature check.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The SDK reads the intent and calls onReq or onResp on this activity.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("string", "1111");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("string", "获取用户信息=" + baseResp.errCode);
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            finish();
        }

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 拒绝授权
                Log.e("string", "用户拒绝授权=");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                Log.e("string", "用户取消=");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes the success came from a SendAuth login request; any other
                // response type reaching here would throw ClassCastException.
                String code = ((SendAuth.Resp) baseResp).code;
                Log.e("string", "获取用户信息=" + (code != null ? "ok" : "null"));
                getAccessCode(code);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 用授权码请求登录接口，同步登录cookie并通知加载游戏地址
     * @param code 请求码
     */
    private void getAccessCode(String code){
        final StringBuffer buffer = new StringBuffer();
        buffer.append("https://m.webgame.example/mobile/wx_micro_login").append("?code=").append(code).append("&appid=YOUR_APP_ID");
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                StringBuffer buffer2 = new StringBuffer();
                // Both start as empty strings so they are definitely assigned after the try.
                // Because the catch returns, only parsed values reach the cookie code.
                Object tvuby__username="";
                Object TVUBY_auth="";
                try {

                    JSONObject json = new JSONObject(response);
                    Object gameurl = json.get("gameurl");
                    Object userid = json.get("userid");
                    Object username = json.get("username");
                    // get and getJSONObject throw JSONException when a key is missing, or when
                    // "cookie" is not an object, so an incomplete reply goes to onFailure.
                    JSONObject cookie = json.getJSONObject("cookie");
                    tvuby__username = cookie.get("TVUBY__username");
                    TVUBY_auth= cookie.get("TVUBY_auth");
                    buffer2.append(gameurl.toString());
                    Log.e("string", "response received");
                    Log.e("string", "tvuby__username=" + tvuby__username);
                    Log.e("string", "TVUBY_auth received");
                } catch (JSONException e) {
                    onFailure(e); return;
                }
                // Both cookies are written against the game URL, so the page loaded from that URL
                // can carry the login.
                Util.syncCookie(WXEntryActivity.this, buffer2.toString(), tvuby__username.toString());
                Util.syncCookie(WXEntryActivity.this, buffer2.toString(), TVUBY_auth.toString());
                // Static fields keep the cookies as ready-made "name=value" strings, for example
                // "TVUBY_auth=" followed by the token.
                CookeiBean.tvuby__username="TVUBY__username="+tvuby__username.toString();
                CookeiBean.TVUBY_auth="TVUBY_auth="+TVUBY_auth.toString();
                // Listeners registered for the "com.load" action receive the game URL in the "url"
                // extra.
                Intent intent = new Intent("com.load");
                intent.putExtra("url",buffer2.toString());
                WXEntryActivity.this.sendBroadcast(intent);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(WXEntryActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        OkHttpUtils.get(buffer.toString(), resultCallback);
    }

    @Override
    protected void onPause() {
        // Passing 0,0 removes the transition animation when this activity is left.
        overridePendingTransition(0,0);
        super.onPause();
    }
}
