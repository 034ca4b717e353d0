package com.solbenix.wdms.solbenix.view.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomChromeClient extends WebChromeClient {
    private final WebViewFragment fragment;

    public CustomChromeClient(Context ctx, WebViewFragment fragment) {
        this.fragment = fragment;
    }

    // 페이지의 파일 선택: 콜백을 fragment에 맡기고 runPhoto 실행
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still waiting is answered first; the WebView opens no other until it is.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = filePathCallback;
        fragment.runPhoto(fileChooserParams.isCaptureEnabled());
        return true;
    }
}
