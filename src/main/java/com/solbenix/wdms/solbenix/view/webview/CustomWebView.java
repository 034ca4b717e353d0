package com.solbenix.wdms.solbenix.view.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    // The page and its Android bridge need JavaScript and DOM storage.
    public CustomWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
