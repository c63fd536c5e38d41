/*
 * Points the layout's WebView at the privacy link string. The WebView keeps its default settings,
 * so JavaScript stays disabled.
 */
package com.draravik.mynameringtone;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page (R.string.privacy_link).
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.webview);
        // With no WebViewClient set, links tapped inside the page are handed to another app
        // instead of loading here.
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
