/*
 * Turns incoming broadcasts into AppEvent posts on AppEventBus, choosing the event code by
 * comparing the action with decoded strings in order, so the first match wins. One branch copies
 * several intent extras into a BatteryInfo and posts it with code 101. Two branches post the text
 * after the scheme of the intent's data URI with 106 or 107. One reads a string extra and posts
 * 108 or 109 by its value, and the rest post bare codes 102 or 103.
 */
package com.app.dispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecoder;

import lib.device.BatteryInfo;
import lib.event.AppEvent;
import lib.event.AppEventBus;

public class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with no action are dropped here, so no event is posted for them.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(StringDecoder.decode(""))) {

            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.level = intent.getIntExtra(StringDecoder.decode(""), 0);
            batteryInfo.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
            batteryInfo.status = intent.getIntExtra(StringDecoder.decode(""), 1);
            batteryInfo.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
            // Integer division drops the last digit: an extra of 365 is stored as 36, the 0
            // default stays 0, and negative values round toward zero.
            batteryInfo.temperature = intent.getIntExtra(StringDecoder.decode(""), 0) / 10;
            batteryInfo.present = intent.getBooleanExtra(StringDecoder.decode(""), false);

            AppEventBus.post(new AppEvent(101, batteryInfo));

        } else if (action.equals(StringDecoder.decode(""))) {
            AppEventBus.post(new AppEvent(102));

        } else if (action.equals(StringDecoder.decode(""))) {
            AppEventBus.post(new AppEvent(103));

        }else if (action.equals(StringDecoder.decode(""))) {
            // For a URI of the form scheme:rest, getSchemeSpecificPart yields rest, which is what
            // gets posted.
            String packageName = intent.getData().getSchemeSpecificPart();
            AppEventBus.post(new AppEvent(106, packageName));

        }else if (action.equals(StringDecoder.decode(""))) {
            String packageName = intent.getData().getSchemeSpecificPart();
            AppEventBus.post(new AppEvent(107, packageName));

        } else if (action.equals(StringDecoder.decode(""))) {

            String extra = intent.getStringExtra(StringDecoder.decode(""));
            // A missing extra, or a value equal to neither decoded string, posts nothing.
            if (extra != null) {
                if (extra.equals(StringDecoder.decode(""))) {
                    AppEventBus.post(new AppEvent(108));

                } else if (extra.equals(StringDecoder.decode(""))) {
                    AppEventBus.post(new AppEvent(109));
                }
            }
        }
    }
}
