/*
 * Opens the URL from the "url" extra in a WebView with JavaScript on. Unlike the video screens, it
 * sets no WebChromeClient and does not destroy the view on exit.
 */
package com.calveria.shalomlivetv.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calveria.shalomlivetv.R;

/**
 * Shows the page given in the "url" extra.
 */
public class WebActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = (WebView) findViewById(R.id.web_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // keep links inside this WebView
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
