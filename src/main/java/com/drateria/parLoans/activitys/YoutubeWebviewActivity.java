/*
 * Builds a WebView in code as the whole screen, turns on JavaScript and loads whatever address()
 * returns. Subclasses override address(); this base class reads the stored address from mApp.
 */
package com.drateria.parLoans.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateria.parLoans.utils.mApp;

/** Loads the YouTube address that the server gave, stored in mApp. */
public class YoutubeWebviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(address());
    }

    protected String address() {
        return mApp.getYoutubeMessage();
    }
}
