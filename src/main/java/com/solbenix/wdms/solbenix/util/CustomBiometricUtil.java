/*
 * Builds the biometric prompt and its settings on a WebViewFragment and reports each outcome to
 * the page by calling its biometricResult function. The page opens the prompt later through the
 * JavaScript bridge, which needs this method to have run first.
 */
package com.solbenix.wdms.solbenix.util;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.view.webview.WebViewFragment;

// 바이오 인증
public class CustomBiometricUtil {
    private final Context ctx;
    private final WebViewFragment fragment;

    public CustomBiometricUtil(Context ctx, WebViewFragment fragment) {
        this.ctx = ctx;
        this.fragment = fragment;
    }

    /**
     * Sets the fragment's prompt; its result goes back to the page as biometricResult(true|false).
     */
    public void initBiometry(WebView webView) {
        // A negative button text is required when device credentials are not allowed; without it,
        // build throws.
        fragment.promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(ctx.getString(R.string.biometric_authentication))
                .setSubtitle(ctx.getString(R.string.biometric_prompt_message))
                .setNegativeButtonText(ctx.getString(R.string.cancel))
                .build();
        // The main executor delivers the callbacks on the UI thread, where WebView.loadUrl must be
        // called.
        fragment.biometricPrompt = new BiometricPrompt(fragment, ContextCompat.getMainExecutor(ctx),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Called when the prompt closes without success, including when the user
                        // cancels or taps the negative button.
                        Toast.makeText(ctx, R.string.biometric_cancelled, Toast.LENGTH_SHORT).show();
                        webView.loadUrl("javascript:biometricResult(false)");
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        webView.loadUrl("javascript:biometricResult(true)");
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Called for a biometric that is not recognised. The prompt stays open, so
                        // the page may get false and then true on a later attempt.
                        Toast.makeText(ctx, R.string.biometric_failed, Toast.LENGTH_SHORT).show();
                        webView.loadUrl("javascript:biometricResult(false)");
                    }
                });
    }
}
