// Stand-in for the WeChat sign-in SDK.
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
