/*
 * Prepares the app state that WebActivity reads at start, then builds the activity through
 * Robolectric. open() has to write the preferences, set the network and reset file storage before
 * the activity exists, because setup() runs create through resume in one go. fragment() and
 * webView() then look up what the activity placed in its frame layout.
 */
package com.solbenix.wdms.solbenix.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.view.webview.WebViewFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

// Opens the web screen as CorpCheckActivity leaves it: company and URL stored, "userId" extra.
public final class WebScreens {
    /**
     * Tests build their expected page URLs from this value, which already ends in a slash.
     */
    public static final String BASE_URL = "https://vwgk.example.com/";

    /**
     * Each transport given is added to the active network's capabilities, and none means offline.
     * The returned controller has already run setup(), so the activity is created, started and
     * resumed.
     */
    public static ActivityController<WebActivity> open(String corp, int... transports) {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is private. commit() writes synchronously, so the values are there when onCreate
        // reads them.
        app.getSharedPreferences("WDMS_SHARED_PREFERENCES", 0).edit()
                .putString("corp", corp).putString("corp_url", BASE_URL).commit();
        network(transports);
        // One external storage, as on a device (Robolectric gives its public folders another root),
        // under this test's own folder: FileProvider's roots are read anew.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The cast selects the String overload, so the extra exists with a null value.
        Intent intent = new Intent(app, WebActivity.class).putExtra("userId", (String) null);
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    /**
     * Replaces the active network's capabilities; called with no arguments, they carry no
     * transport type.
     */
    public static void network(int... transports) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) {
            shadowOf(capabilities).addTransportType(transport);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    public static WebActivity openWithWifi() {
        return open("vwgk", NetworkCapabilities.TRANSPORT_WIFI).get();
    }

    public static WebViewFragment fragment(WebActivity activity) {
        // Gives null when no fragment sits in the frame layout, as on the offline screen.
        return (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    public static WebView webView(WebActivity activity) {
        // The WebView is the fragment's root view, so this throws a NullPointerException when no
        // fragment was added.
        return (WebView) fragment(activity).getView();
    }
}
