/*
 * Tests the company-ID login screen against a local server. A known ID is stored and opens the web
 * screen, and an unknown or empty ID toasts the server's message. A server error or an unreachable
 * server only closes the loading dialog, and the notification permission is requested at start.
 */
package com.solbenix.wdms.solbenix.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.retrofit.RetrofitClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.WdmsServer;

@RunWith(RobolectricTestRunner.class)
public class CorpCheckActivityTest {
    /**
     * One server serves the whole class; it is started before all tests and stopped after them.
     */
    private static WdmsServer server;
    private CorpCheckActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WdmsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Reset before each test because one test points serverUrl elsewhere. setup resumes the
        // activity, which also makes the permission request that a test checks below.
        RetrofitClient.serverUrl = server.url();
        activity = Robolectric.buildActivity(CorpCheckActivity.class).setup().get();
    }

    // Types the ID, sends it with the login button or IME Done, and waits for the answer.
    private void login(String corp, boolean imeDone) throws InterruptedException {
        // Clearing earlier starts means getNextStartedActivity later reflects only this login.
        shadowOf(activity).clearNextStartedActivities();
        EditText field = activity.findViewById(R.id.et_corp_check_corp);
        field.setText(corp);
        if (imeDone) {
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            activity.findViewById(R.id.tv_corp_check_login).performClick();
        }
        // The request is asynchronous, so the loading dialog must still be showing right after
        // sending.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        long deadline = System.currentTimeMillis() + 10000;
        // Idles the main looper every 10 ms for up to ten seconds, so the Retrofit callback posted
        // there can close the dialog.
        while (loading.isShowing() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs what the callback posted. By then the dialog must be closed in every
        // case, success or failure.
        shadowOf(getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("WDMS_SHARED_PREFERENCES", 0);
    }

    @Test
    public void knownCompanyIsStoredAndOpensTheWebScreen() throws Exception {
        // Surrounding spaces are trimmed before the ID is stored.
        login("  vwgk ", false);
        assertEquals("vwgk", prefs().getString("corp", null));
        assertEquals("https://vwgk.example.com/", prefs().getString("corp_url", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Only the presence of userId is checked, not its value.
        assertTrue(next.getExtras().containsKey("userId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownOrEmptyCompanyToastsTheServerMessageAndStays() throws Exception {
        login("nobody", false);
        assertEquals("Unknown company ID: nobody", ShadowToast.getTextOfLatestToast());
        // IME Done must start the same login as the button, loading dialog included, even for an
        // empty ID.
        login("", true);
        assertEquals("Enter your company ID.", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt stores a company or starts another screen.
        assertNull(prefs().getString("corp", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverErrorOrDownClosesTheLoadingDialogAndStays() throws Exception {
        // A path the server does not serve gives an error response instead of a login answer.
        RetrofitClient.serverUrl = server.url() + "missing/";
        login("vwgk", false);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Starting and then stopping a second server leaves an address where nothing listens, so
        // the request fails to connect.
        WdmsServer down = WdmsServer.start();
        RetrofitClient.serverUrl = down.url();
        down.stop();
        login("vwgk", false);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationPermissionIsAskedAtStartAndItsDenialTold() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The results are passed in directly. Granted comes first and must toast nothing, then
        // denied must toast the permission message.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_required_message), ShadowToast.getTextOfLatestToast());
    }
}
