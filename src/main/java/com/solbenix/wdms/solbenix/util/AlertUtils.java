/*
 * Shows a modal network-error dialog whose OK button closes the current screen.
 */
package com.solbenix.wdms.solbenix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.solbenix.wdms.solbenix.R;

public class AlertUtils {
    // 네트워크 오류 알림: 확인을 누르면 화면 종료
    public static void showNetworkErrorDialog(Context ctx) {
        // ctx must be an Activity for OK's cast to succeed. setCancelable(false) leaves OK as the
        // only way to close the dialog.
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.network_error)
                .setMessage(R.string.network_error_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> ((Activity) ctx).finish())
                .show();
    }
}
