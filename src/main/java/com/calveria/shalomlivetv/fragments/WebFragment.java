/*
 * Fragment version of the web screen: it loads the URL from the "url" argument in a WebView with
 * JavaScript on. It needs setArguments with that key before it is shown.
 */
package com.calveria.shalomlivetv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calveria.shalomlivetv.R;

/**
 * Shows the page given in the "url" argument.
 */
public class WebFragment extends Fragment {

    public View view;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web, container, false);

        webView = (WebView) view.findViewById(R.id.web_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // keep links inside this WebView
        webView.setWebViewClient(new WebViewClient());
        // getArguments returns null when none were set, so a fragment created without arguments
        // fails here.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
