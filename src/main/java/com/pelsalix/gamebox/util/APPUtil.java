package com.pelsalix.gamebox.util;

import android.content.Context;

import com.pelsalix.gamebox.R;

public class APPUtil {
    /**
     * The channel this build is handed out through, from the agent_id setting.
     */
    public static String getAgentId(Context context) {
        return context.getString(R.string.agent_id);
    }
}
