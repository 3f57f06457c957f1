/*
 * Navigation and toast helpers: opening a game page with the extras GameDetailActivity reads, and
 * gating a screen on MyApplication.isLogined.
 */
package com.pelsalix.gamebox.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelsalix.gamebox.ui.GameDetailActivity;
import com.pelsalix.gamebox.ui.QuickLoginActivity;

public class Util {
    /**
     * Opens the game's page.
     */
    public static void skipGame(Context context, String id, boolean h5) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        // Keys must match the extra reads in GameDetailActivity.onCreate.
        intent.putExtra("gid", id);
        intent.putExtra("h5", h5);
        context.startActivity(intent);
    }

    /**
     * Opens the screen when somebody is logged in, the login screen otherwise.
     */
    public static void skipWithLogin(Context context, Class<?> cls) {
        // QuickLoginActivity only finishes on success, so the requested screen opens only on a
        // later call.
        context.startActivity(new Intent(context, MyApplication.isLogined ? cls : QuickLoginActivity.class));
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
