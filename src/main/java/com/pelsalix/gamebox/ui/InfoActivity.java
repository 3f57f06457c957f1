/*
 * Base for screens that differ only in title: a subclass passes a string resource to the
 * constructor, and onCreate writes every intent extra into one TextView.
 */
package com.pelsalix.gamebox.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pelsalix.gamebox.R;

/**
 * A placeholder screen: shows its title and the extras it was handed, one "key: value" a line.
 */
public abstract class InfoActivity extends AppCompatActivity {
    private final int titleRes;

    protected InfoActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle(titleRes);
        StringBuilder info = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Bundle.get returns a value of any type and append uses its string form; e.g. id
                // "7" and type 2 give two lines, in key-set order.
                info.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_info)).setText(info);
    }
}
