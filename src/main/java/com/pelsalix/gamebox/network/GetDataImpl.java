package com.pelsalix.gamebox.network;

import android.content.Context;

import com.pelsalix.gamebox.domain.ABCResult;
import com.pelsalix.gamebox.util.MyApplication;

/**
 * Synchronous requests; call them off the main thread.
 */
public class GetDataImpl {
    private static final GetDataImpl instance = new GetDataImpl();

    public static GetDataImpl getInstance(Context context) {
        return instance;
    }

    /**
     * Claims coupon cid for the logged-in user; null when the call fails.
     */
    public ABCResult receiveCoupon(String cid) {
        try {
            return OkHttpClientManager.getSync(NetWork.build("coupon", "cid", cid, "uid", MyApplication.id), ABCResult.class);
        } catch (Exception e) {
            return null;
        }
    }
}
