/*
 * Placeholder titled by title_lookup; shows whatever extras open it.
 */
package com.pelsalix.gamebox.ui;

import com.pelsalix.gamebox.R;

public class LookUpActivity extends InfoActivity {
    public LookUpActivity() {
        super(R.string.title_lookup);
    }
}
