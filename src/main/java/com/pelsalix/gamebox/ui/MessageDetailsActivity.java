package com.pelsalix.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsalix.gamebox.R;

/**
 * Shows the page of the extra "url" in a WebView.
 */
public class MessageDetailsActivity extends AppCompatActivity {

    public static void startSelf(Context context, String url) {
        context.startActivity(new Intent(context, MessageDetailsActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        WebView webView = findViewById(R.id.web_view);
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
