/*
 * Loads the link from the "video_tag" extra in a WebView with JavaScript on. A WebChromeClient
 * serves the player page, a WebViewClient keeps navigation in the view, and the view is destroyed
 * with the activity.
 */
package com.calveria.shalomlivetv.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calveria.shalomlivetv.R;

/**
 * Plays a Vimeo link (extra "video_tag") in a WebView.
 */
public class VimeoVideosAcitivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_videos);

        webView = (WebView) findViewById(R.id.vimeo_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("video_tag"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's page and resources once the activity is gone.
        webView.destroy();
    }
}
