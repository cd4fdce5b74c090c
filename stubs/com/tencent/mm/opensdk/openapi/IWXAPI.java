// Stand-in for the WeChat sign-in SDK.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
