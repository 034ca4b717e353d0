/*
 * Asks for media-read and camera permissions when the user taps grant. It finishes with RESULT_OK
 * only if every requested permission was granted, otherwise with RESULT_CANCELED.
 */
package com.solbenix.wdms.solbenix.view.basic;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solbenix.wdms.solbenix.databinding.ActivityMediaFilePermissionBinding;

// 파일 업로드 권한 요청 화면: 모두 허용되면 RESULT_OK
public class MediaFilePermissionActivity extends AppCompatActivity {
    private ActivityMediaFilePermissionBinding binding;
    private final int permissionCodeFile = 2;  // permission file

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaFilePermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The permissions that WebViewFragment.runPhoto checks on this SDK, and the camera.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Nothing is requested until the tap, so opening this screen on its own changes no
        // permission.
        binding.tvMfpGrant.setOnClickListener(v ->
                ActivityCompat.requestPermissions(this, permissions, permissionCodeFile));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as cancelled.
        int result = grantResults.length > 0 ? RESULT_OK : RESULT_CANCELED;
        // Any single denial wins: results [GRANTED, DENIED] give RESULT_CANCELED.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        // Finishing delivers the result code to the screen that launched this one.
        finish();
    }
}
