/*
 * Drives WebActivity under Robolectric through WebScreens, which stores a company and base URL and
 * sets the network before the activity is built. Each test then checks one thing the screen does:
 * the signed URL it loads, the offline error dialog, Back handling, the launcher badge and
 * aliases, or downloads. A real WebView engine would raise page events; here they are fired by
 * hand through the shadow's WebViewClient, DownloadListener and key listener, and through the
 * "Android" JavaScript bridge. Work the bridge posts shows only after the main looper is idled, so
 * each such call is followed by idle() before asserting. WebViewFragment's static menu and home
 * flags persist between tests and are reset after each one.
 */
package com.solbenix.wdms.solbenix.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.view.webview.CustomJavaScriptInterface;
import com.solbenix.wdms.solbenix.view.webview.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Runs after every test. The two flags are static, so a test that sets them, such as the Back
     * test, could otherwise carry its page state into whichever test runs next.
     */
    @After
    public void resetPageState() {
        WebViewFragment.isMenu = false;
        WebViewFragment.isHome = false;
    }

    @Test
    public void loadsTheCompanyUrlWithDeviceQuerySecurelyAndClosesLoadingOnPageFinished() {
        // Opens with company vwgk on Wi-Fi, so the fragment is added and the page load starts
        // during setup.
        WebActivity activity = WebScreens.openWithWifi();
        // FLAG_SECURE on the window keeps its content out of screenshots and non-secure displays.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        WebView webView = WebScreens.webView(activity);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(loaded, loaded.startsWith(WebScreens.BASE_URL + "?mobileKey="));
        Uri uri = Uri.parse(loaded);
        String timestamp = uri.getQueryParameter("timestamp");
        // mobileKey must be the SHA-512 hex digest of the fixed prefix, a bar and the timestamp
        // sent in the same query, so the key changes with every timestamp.
        assertEquals(WebViewFragment.hashWithSHA512("YOUR_MOBILE_KEY_SECRET|" + timestamp), uri.getQueryParameter("mobileKey"));
        // SHA-512 gives 64 bytes, which is 128 lowercase hex digits.
        assertTrue(uri.getQueryParameter("mobileKey").matches("[0-9a-f]{128}"));
        // String.valueOf keeps the expected value a string even when Robolectric has no
        // ANDROID_ID.
        assertEquals(String.valueOf(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)), uri.getQueryParameter("imei"));
        assertEquals("Android", uri.getQueryParameter("modelNo"));
        assertEquals("35", uri.getQueryParameter("osVer"));
        assertEquals("M", uri.getQueryParameter("deviceTp"));
        // The parameter must be present with the text null rather than left out, since no token is
        // stored in this test.
        assertEquals("null", uri.getQueryParameter("deviceToken"));

        WebViewFragment fragment = WebScreens.fragment(activity);
        // The progress dialog opens while the page loads.
        assertTrue(fragment.progressDialog.isShowing());
        // Robolectric's WebView loads nothing, so the finish callback is raised by hand with the
        // loaded URL, and that call must close the dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded);
        assertFalse(fragment.progressDialog.isShowing());
    }

    // Recreated with no network, the screen keeps the fragment that the system restored.
    @Test
    public void aRestoredWebViewLoadsTheCompanyUrlAndAsksForTheCamera() {
        // Starts on Wi-Fi so the fragment is created and kept in the saved state.
        ActivityController<WebActivity> controller = WebScreens.open("vwgk", NetworkCapabilities.TRANSPORT_WIFI);
        // With no transports the capabilities carry no transport type, the same offline state as
        // in the error-dialog test.
        WebScreens.network();
        // recreate() saves state, destroys the activity and rebuilds it; the restored fragment's
        // WebView still loads the company URL.
        WebActivity activity = controller.recreate().get();
        WebView webView = WebScreens.webView(activity);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(WebScreens.BASE_URL + "?mobileKey="));
        ((CustomJavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android")).callCamera();
        // The bridge's work reaches the activity only once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void noNetworkShowsTheErrorDialogWhoseOkClosesTheScreen() {
        // No transports are given, so there is no network at create: no fragment is added and the
        // error dialog is shown instead.
        WebActivity activity = WebScreens.open("vwgk").get();
        assertNull(WebScreens.fragment(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.network_error_message), shadowOf(dialog).getMessage().toString());
        // A push's alarm broadcast finds no page to open.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("badge", 1).commit();
        // This runs while no fragment is present; the steps after it still expect the dialog and
        // its OK button to work.
        activity.sendBroadcast(new Intent("ACTION_ACTIVITY"));
        shadowOf(getMainLooper()).idle();
        // OK on the dialog must finish the activity once the click's queued work has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // The page's setMenu/setHome choose what Back does.
    @Test
    public void backKeyFollowsThePageState() {
        WebActivity activity = WebScreens.openWithWifi();
        WebView webView = WebScreens.webView(activity);
        CustomJavaScriptInterface bridge = (CustomJavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
        // What the WebView hands its key listener (Robolectric's WebView has no engine to do it).
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // Only ACTION_DOWN events are built; each onKey call below stands for one press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);

        // The page reports its menu as open. The flag is set through the main looper, hence the
        // idle.
        bridge.setMenu(true);
        shadowOf(getMainLooper()).idle();
        // Keys other than Back go unhandled (false) and leave the menu flag as it was.
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_ENTER, enter));
        assertTrue(WebViewFragment.isMenu);
        // Back with the menu open closes it in the page by running menuClose() and clears the
        // flag.
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, back);
        assertEquals("javascript:menuClose()", shadowOf(webView).getLastLoadedUrl());
        assertFalse(WebViewFragment.isMenu);

        // With the menu closed, not on home and with no history, Back is still consumed (true) but
        // loads nothing new, so the last URL stays menuClose().
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals("javascript:menuClose()", shadowOf(webView).getLastLoadedUrl());
        // Once there is history, Back loads the selectHome.do page under the base URL.
        shadowOf(webView).setCanGoBack(true);
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, back);
        assertEquals(WebScreens.BASE_URL + "/selectHome.do", shadowOf(webView).getLastLoadedUrl());

        // On the home page Enter still passes through, and no toast is shown.
        bridge.setHome(true);
        shadowOf(getMainLooper()).idle();
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_ENTER, enter));
        assertEquals(0, ShadowToast.shownToastCount());
        // The first Back only warns with the press-again toast; the second, right after it,
        // finishes the activity.
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeResetsTheBadgeAndTellsTheLauncher() {
        // A badge count of 3 is stored before the screen opens, so resume has something to reset.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("badge", 3).commit();
        WebActivity activity = WebScreens.openWithWifi();
        // Resume writes 0 back rather than removing the key; a removed key would read as the
        // default -1.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("badge", -1));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The badge update must be the most recent broadcast the application sent.
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(activity.getPackageName(), badge.getStringExtra("badge_count_package_name"));
        assertEquals(activity.getPackageName() + ".icon.DefaultLauncherAlias", badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void pauseEnablesTheLauncherAliasTitledWithTheCompany() {
        // The package manager's state is shared by the two opens below, so the second open starts
        // from whatever the first left.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName standard = new ComponentName(RuntimeEnvironment.getApplication(), "com.solbenix.wdms.solbenix.icon.DefaultLauncherAlias");
        ComponentName brand = new ComponentName(RuntimeEnvironment.getApplication(), "com.solbenix.wdms.solbenix.icon.VwgkLauncherAlias");
        // A company with no alias of its own leaves both aliases in their manifest default state
        // on pause.
        WebScreens.open("unknown", android.net.NetworkCapabilities.TRANSPORT_WIFI).pause();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(brand));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(standard));
        // For vwgk, pause enables the vwgk alias and turns the default one off.
        WebScreens.open("vwgk", android.net.NetworkCapabilities.TRANSPORT_WIFI).pause();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(brand));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(standard));
    }

    @Test
    public void downloadOpensItsUrlInAnotherAppAndStepsBack() {
        WebActivity activity = WebScreens.openWithWifi();
        WebView webView = WebScreens.webView(activity);
        // History is made available so the step back can be checked.
        shadowOf(webView).setCanGoBack(true);
        // The listener is raised by hand as a real download would raise it, with a user agent, an
        // empty disposition, the MIME type and the length.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://vwgk.example.com/a.pdf", "agent", "", "application/pdf", 10);
        // The file is handed to another app through a VIEW intent that carries the download URL.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vwgk.example.com/a.pdf", view.getDataString());
        // goBack runs exactly once, leaving the page that started the download.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
