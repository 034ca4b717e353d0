/*
 * Connects calls from the web page to the hosting WebViewFragment and WebActivity. It covers the
 * camera, MMS, email, the menu and home flags used for back navigation, the biometric prompt and
 * the notification panel.
 */
package com.solbenix.wdms.solbenix.view.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.view.WebActivity;

/**
 * The page's window.Android. The page calls it on a background thread, so each method runs its
 * work on the UI thread through the fragment's handler.
 */
public class CustomJavaScriptInterface {
    private final Context ctx;
    private final WebViewFragment fragment;

    public CustomJavaScriptInterface(Context ctx, WebViewFragment fragment) {
        this.ctx = ctx;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void callCamera() {
        fragment.handler.post(fragment::callCamera);
    }

    @JavascriptInterface
    public void sendMms(String phoneNumber, String uri, String message) {
        // The uri string is parsed here; Uri.parse does not validate it.
        fragment.handler.post(() -> fragment.sendMmsIntent(phoneNumber, Uri.parse(uri), message));
    }

    @JavascriptInterface
    public void sendEmail(String toAddress, String subject, String text) {
        fragment.handler.post(() -> fragment.sendEmailInstance(toAddress, subject, text));
    }

    // 메뉴 화면 여부: 뒤로가기 처리에 사용
    @JavascriptInterface
    public void setMenu(boolean isMenu) {
        // The flags are static, so every WebViewFragment shares them, and the back handling reads
        // them.
        fragment.handler.post(() -> WebViewFragment.isMenu = isMenu);
    }

    // 홈 화면 여부: 뒤로가기 처리에 사용
    @JavascriptInterface
    public void setHome(boolean isHome) {
        fragment.handler.post(() -> WebViewFragment.isHome = isHome);
    }

    @JavascriptInterface
    public void callBiometric() {
        fragment.handler.post(() -> {
            // Weak biometrics are enough. Any other status, such as none enrolled, only shows a
            // toast, and the page gets no biometricResult call.
            if (BiometricManager.from(ctx).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    == BiometricManager.BIOMETRIC_SUCCESS) {
                // biometricPrompt and promptInfo are set by CustomBiometricUtil.initBiometry,
                // which must have run first.
                fragment.biometricPrompt.authenticate(fragment.promptInfo);
            } else {
                Toast.makeText(ctx, R.string.no_biometric_enrolled, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void showNoti() {
        // The cast requires the fragment to be hosted by a WebActivity.
        fragment.handler.post(() -> ((WebActivity) fragment.getActivity()).showNoti());
    }
}
