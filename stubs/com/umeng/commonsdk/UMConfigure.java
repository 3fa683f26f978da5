// Plain stand-in for the statistics SDK (com.umeng.umsdk:common is served, but its classes fail the
// JVM's bytecode verification under the Robolectric host): init only records that it ran.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean initialized;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.d("UMConfigure", "init " + channel);
    }

    public static boolean isInit() {
        return initialized;
    }
}
