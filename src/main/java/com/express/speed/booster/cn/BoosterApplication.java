package com.express.speed.booster.cn;

import android.app.Application;

import com.kunyu.lib.app_proxy.app.AppProxy;

public class BoosterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppProxy.init(this);
        zw.AdEventTracker.AppContextHolder.context = this;
        new com.vivo.push.VivoPushHelper().initVivoPush();
    }
}
