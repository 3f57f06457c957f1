/*
 * Process-wide static state: login fields set by QuickLoginActivity, plus device fields and the
 * API base URL filled once at startup.
 */
package com.pelsalix.gamebox.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.network.NetWork;

/**
 * Holds who is logged in and what the requests say of this device.
 */
public class MyApplication extends Application {
    public static String id = "";
    public static String phoneType = "";
    public static String imei = "";
    public static boolean isLogined = false;

    @Override
    public void onCreate() {
        super.onCreate();
        phoneType = Build.MODEL;
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Set in Application.onCreate, before any activity runs, so later requests use the
        // configured api_url.
        NetWork.url = getString(R.string.api_url);
    }
}
