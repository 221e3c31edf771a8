package com.calveria.shalomlivetv.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.calveria.shalomlivetv.R;

/**
 * Plays a video link (extra "url") in a WebView, under its title (extra "title") and picture
 * (extra "imagelink").
 */
public class YoutubeActivity2 extends Activity {

    WebView webView;
    TextView title_txv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube2);

        title_txv = (TextView) findViewById(R.id.video_title_txv);
        title_txv.setText("" + getIntent().getStringExtra("title"));

        // Publication_Main passes an int here, which reads as null: no picture then.
        String imagelink = getIntent().getStringExtra("imagelink");
        if (imagelink != null) {
            new AQuery(this).id(R.id.video_img_imv).image(imagelink);
        }

        webView = (WebView) findViewById(R.id.video_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
