/*
 * Application start-up: it stores the application in each holder that other code reads its context
 * from, then starts the ad SDK, the receiver registry, push and the APK reminder. AppProxy.init
 * runs first, so any of these that reads AppProxy gets the application and not null.
 */
package com.express.speed.booster.cn;

import android.app.Application;

import app.reminder.ApkReminderManager;
import com.app.dispatcher.ReceiverRegistry;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.privitro.sdk.AdSdkManager;
import com.vivo.push.VivoPushHelper;

import zw.AdEventTracker.AppContextHolder;
import zw.app.AppCtxProvider;

public class BoosterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppProxy.init(this);
        AdSdkManager.init(this);
        AppCtxProvider.appContext = this;
        ReceiverRegistry.getInstance().start(this);
        AppContextHolder.context = this;
        new VivoPushHelper().initVivoPush();
        // The instance is not kept; only what its constructor does matters.
        new ApkReminderManager();
    }
}
