/*
 * Sends the trimmed user name and the password as typed to NetWork.login. The answer's message is
 * toasted either way, and status "1" stores the login in MyApplication's static fields and
 * finishes the screen. A failed request only shows a toast, leaving the form open for another try.
 */
package com.pelsalix.gamebox.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.ABCResult;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.util.MyApplication;
import com.pelsalix.gamebox.util.Util;

import okhttp3.Request;

/**
 * Login with user name and password, checked by the server. Success marks the user as logged in
 * and closes the screen; otherwise the server's message is shown.
 */
public class QuickLoginActivity extends AppCompatActivity {
    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Captured so that the exact value sent is the one stored as MyApplication.id on success.
        final String username = etUsername.getText().toString().trim();
        NetWork.getInstance().login(username, etPassword.getText().toString(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(QuickLoginActivity.this, "网络异常，请稍候再试");
            }

            @Override
            public void onResponse(ABCResult result) {
                // Toasted before the status check, so the server's text is the only feedback on a
                // rejected login.
                Util.toast(QuickLoginActivity.this, result.getB());
                if ("1".equals(result.getA())) {
                    // Static fields last only as long as the process; Util.skipWithLogin reads
                    // isLogined.
                    MyApplication.isLogined = true;
                    MyApplication.id = username;
                    finish();
                }
            }
        });
    }
}
