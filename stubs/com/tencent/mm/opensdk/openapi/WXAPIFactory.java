// Stand-in for the WeChat sign-in SDK.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Unlike the real SDK, ignores appId and signature checking entirely.
        return (intent, handler) -> {
            if (intent.hasExtra("errCode")) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.code = intent.getStringExtra("code");
                handler.onResp(resp);
            } else {
                handler.onReq(new BaseReq());
            }
        };
    }
}
