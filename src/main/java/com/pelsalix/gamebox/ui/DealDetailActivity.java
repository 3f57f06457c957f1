/*
 * A placeholder screen titled by title_deal_detail; startSelf opens it with the extras "id" and
 * "type", which InfoActivity lists as text.
 */
package com.pelsalix.gamebox.ui;

import android.content.Context;
import android.content.Intent;

import com.pelsalix.gamebox.R;

public class DealDetailActivity extends InfoActivity {
    public DealDetailActivity() {
        super(R.string.title_deal_detail);
    }

    public static void startSelf(Context context, String id, int type) {
        context.startActivity(new Intent(context, DealDetailActivity.class).putExtra("id", id).putExtra("type", type));
    }
}
