/*
 * Placeholder titled by title_task; shows whatever extras open it.
 */
package com.pelsalix.gamebox.ui;

import com.pelsalix.gamebox.R;

public class TaskActivity extends InfoActivity {
    public TaskActivity() {
        super(R.string.title_task);
    }
}
