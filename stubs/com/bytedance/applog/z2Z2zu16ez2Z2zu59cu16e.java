// Stand-in for a request type of the applog SDK (com.bytedance.applog, not served): the one
// constant that app.deviceid.ActivatorSource hands to RequestBuilder.
package com.bytedance.applog;

public enum z2Z2zu16ez2Z2zu59cu16e {
    L0
}
