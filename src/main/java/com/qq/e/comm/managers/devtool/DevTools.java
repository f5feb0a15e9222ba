/*
 * Passes a demo game URL through one handoff: testDemoGame stores a non-empty URL only for one
 * package name, and getDemoGameUrl returns it once.
 */
package com.qq.e.comm.managers.devtool;

import android.content.Context;
import android.text.TextUtils;

public class DevTools {

  private String demoGameUrl;

  public String getDemoGameUrl() {
    String urlTmp = demoGameUrl;
    // Clearing the URL here makes a second call return null until a new URL is stored.
    demoGameUrl = null;
    return urlTmp;
  }

  public void testDemoGame(Context context, String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (!context.getPackageName().equals("com.qq.e.union.demo.union")) {
      return;
    }
    demoGameUrl = url;
  }

}
