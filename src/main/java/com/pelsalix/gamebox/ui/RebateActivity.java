/*
 * Placeholder titled by title_rebate; shows whatever extras open it.
 */
package com.pelsalix.gamebox.ui;

import com.pelsalix.gamebox.R;

public class RebateActivity extends InfoActivity {
    public RebateActivity() {
        super(R.string.title_rebate);
    }
}
