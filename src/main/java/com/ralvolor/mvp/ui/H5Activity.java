/*
 * Builds a WebView in code as the whole content view and reads three Intent extras: the URL, a
 * fixed title, and a flag that lets page titles take over. The up arrow closes the activity.
 */
package com.ralvolor.mvp.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvolor.mvp.global.base.BaseActivity;

/**
 * A WebView page: loads the URL it is given, under the given title (or the page's own title).
 */
public class H5Activity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    /**
     * When true, every title the page reports replaces the one set from KEY_TITLE.
     */
    public static final String KEY_WEB_TITLE = "web_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra(KEY_WEB_TITLE, false)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whatever started this activity.
        finish();
        return true;
    }
}
