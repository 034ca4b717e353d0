/*
 * Plays out the WebView's file-chooser request and the results that come back, checking what the
 * page receives through its callback. choose() raises onShowFileChooser with answers::add as the
 * callback and returns the intent the activity started for a result. answer() delivers a result
 * for that intent and idles the looper. Granted permissions and the capture flag decide which
 * intent starts: the media chooser, the camera, or MediaFilePermissionActivity.
 * MediaFilePermissionActivity asks for the media and camera permissions and finishes with OK only
 * if all are granted. A chooser request still waiting is answered with null before a new one
 * starts.
 */
package com.solbenix.wdms.solbenix.view.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.view.WebActivity;
import com.solbenix.wdms.solbenix.view.WebScreens;
import com.solbenix.wdms.solbenix.view.basic.MediaFilePermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    /**
     * The media read permissions the chooser path checks; the permission screen asks for these
     * three and then CAMERA.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
    private final Uri photo = Uri.parse("content://media/external/images/1");
    private final Uri video = Uri.parse("content://media/external/video/2");
    /**
     * Every value the page's callback receives, in order; a null entry is a cancel.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private WebActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        activity = WebScreens.openWithWifi();
        webView = WebScreens.webView(activity);
    }

    // The page's <input type=file> (capture attribute when capture is true), as the WebView calls it.
    private Intent choose(boolean capture) {
        // The page accepts images and several files. Only the mode, accept types and capture flag
        // carry real values.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser, camera or permission screen that was started for a result. Reading it also
        // removes it from the shadow's queue.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void answer(Intent request, int resultCode, Intent data) {
        // The result goes through the activity's onActivityResult as if the started screen had
        // finished.
        shadowOf(activity).receiveResult(request, resultCode, data);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void withMediaPermissionTheChooserAnswersThePage() {
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        Intent chooser = choose(false);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/* video/*", gallery.getType());
        // Camera intents are offered beside the gallery: the still photo first, then the video.
        Parcelable[] cameras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) cameras[0]).getAction());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ((Intent) cameras[1]).getAction());
        Uri cameraFile = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to a FileProvider content URI under the app's provider authority.
        assertEquals("com.solbenix.wdms.solbenix.provider", cameraFile.getAuthority());

        Intent several = new Intent();
        several.setClipData(new ClipData("media", new String[]{"image/*"}, new ClipData.Item(photo)));
        several.getClipData().addItem(new ClipData.Item(video));
        // Several picks arrive as ClipData, and each item's URI is passed to the page in order.
        answer(chooser, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[]{photo, video}, answers.get(0));

        // A single pick arrives as the intent's data.
        answer(choose(false), Activity.RESULT_OK, new Intent().setData(video));
        assertArrayEquals(new Uri[]{video}, answers.get(1));

        // A camera capture returns no data: the file it wrote is the answer.
        chooser = choose(false);
        // Each chooser makes its own camera file, so the URI is read again from this chooser.
        cameraFile = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        answer(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{cameraFile}, answers.get(2));

        // A cancel answers null, and so does a new chooser for one still waiting.
        answer(choose(false), Activity.RESULT_CANCELED, null);
        assertNull(answers.get(3));
        // The second chooser finds the first still waiting and answers it with null; the second is
        // then left waiting.
        choose(false);
        choose(false);
        assertNull(answers.get(4));
    }

    @Test
    public void withCaptureAndCameraPermissionTheCameraAnswersThePage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With capture set and only CAMERA granted, the camera starts directly instead of a
        // chooser.
        Intent camera = choose(true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answer(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, answers.get(0));
    }

    @Test
    public void withoutPermissionThePermissionScreenAsksAndItsAnswerDecides() {
        Intent ask = choose(false);
        // With no permission granted, the permission screen is started for a result.
        assertEquals(MediaFilePermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Closing it cancelled answers the page null, exactly once.
        answer(ask, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        ask = choose(false);
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        // An OK with the permissions now granted opens the chooser; the page gets no answer until
        // that chooser returns.
        answer(ask, Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, answers.size());
    }

    @Test
    public void thePermissionScreenAsksAndAnswersOkOnlyWhenAllAreGranted() {
        // Pass 0 grants all four. Pass 1 denies only the camera, which must be enough to give
        // RESULT_CANCELED.
        for (int denied = 0; denied < 2; denied++) {
            MediaFilePermissionActivity screen = Robolectric.buildActivity(MediaFilePermissionActivity.class).setup().get();
            // The grant button asks for the three media permissions and the camera in a single
            // request.
            screen.findViewById(R.id.tv_mfp_grant).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            assertArrayEquals(new String[]{MEDIA[0], MEDIA[1], MEDIA[2], Manifest.permission.CAMERA}, request.requestedPermissions);
            // 0 is PERMISSION_GRANTED, and only the fourth entry, the camera, changes between
            // passes.
            int[] results = {0, 0, 0, denied == 1 ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED};
            // Robolectric does not answer permission requests, so the result is delivered by hand
            // with the request's own code.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            assertEquals(denied == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The screen finishes on either answer.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bridgeCallCameraOpensTheCameraAppOrAsksForCamera() {
        CustomJavaScriptInterface bridge = (CustomJavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.callCamera();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without CAMERA the bridge asks for it and starts nothing.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.CameraActivity";
        // A camera app is registered for image capture, so the bridge has an activity to launch.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.callCamera();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.camera.CameraActivity", started.getComponent().getClassName());
        // The camera activity that was found is launched by its component with ACTION_MAIN, not
        // with the capture action.
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }
}
