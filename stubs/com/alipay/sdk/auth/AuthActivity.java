/*
 * Stand-in for the Alipay SDK's auth.AuthActivity, which the served Alipay SDK 15.8.40 no longer contains: an
 * activity showing the sign-in page in a WebView. The SDK obfuscates its members, so the web view keeps the name
 * the project's code uses (a).
 */
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class AuthActivity extends Activity {
    public WebView a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = new WebView(this);
        setContentView(a);
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        if (url != null) {
            a.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (a != null) {
            a.destroy();
            a = null;
        }
        super.onDestroy();
    }
}
