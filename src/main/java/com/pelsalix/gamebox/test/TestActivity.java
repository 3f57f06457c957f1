package com.pelsalix.gamebox.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelsalix.gamebox.R;

/**
 * Hosts one TestFragment showing the intent extra "title".
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, TestFragment.getInstance(getIntent().getStringExtra("title")))
                    .commit();
        }
    }
}
