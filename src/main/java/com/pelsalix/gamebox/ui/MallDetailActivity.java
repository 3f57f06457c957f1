/*
 * Placeholder titled by title_mall_detail; shows whatever extras open it.
 */
package com.pelsalix.gamebox.ui;

import com.pelsalix.gamebox.R;

public class MallDetailActivity extends InfoActivity {
    public MallDetailActivity() {
        super(R.string.title_mall_detail);
    }
}
