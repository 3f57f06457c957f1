/*
 * Placeholder titled by title_rank; shows whatever extras open it.
 */
package com.pelsalix.gamebox.ui;

import com.pelsalix.gamebox.R;

public class RankActivity extends InfoActivity {
    public RankActivity() {
        super(R.string.title_rank);
    }
}
