/*
 * Closes the fragment's loading dialog once a page finishes loading.
 */
package com.solbenix.wdms.solbenix.view.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
    private final WebViewFragment fragment;

    public CustomWebViewClient(Context ctx, WebViewFragment fragment, WebView webView) {
        this.fragment = fragment;
    }

    // 페이지 로드 완료 시 로딩 다이얼로그 닫기
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The dialog may never have been created or may already be closed, and both cases are
        // skipped.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
