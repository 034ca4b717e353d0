/*
 * Launches the app under Robolectric and reports what a user would see. start sets up the server,
 * network and launcher intent, then hands each activity to show, which builds and resumes it and
 * passes it to draw. draw renders the window to a numbered PNG and prints the web page's address.
 * The optional login step reuses the first activity and follows the next activity it starts.
 */
package com.solbenix.wdms.solbenix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.solbenix.wdms.solbenix.retrofit.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import server.WdmsServer;

/**
 * Starts the app on Robolectric, its host here, as a device would: the WDMS server stand-in on
 * loopback, Wi-Fi, the manifest's launcher entry. With -Dcorp=ID it types the ID and taps login.
 * Each screen is printed and drawn to target/screen-N-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Number of screens drawn so far. draw increments it before naming the file, so the first file
     * is screen-1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        WdmsServer server = WdmsServer.start();
        // RetrofitClient reads serverUrl each time a service is built with a null base URL, so
        // this must be set before any screen sends a request.
        RetrofitClient.serverUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is given Wi-Fi transport, so code that checks connectivity sees a
        // connected network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo entry = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        System.out.println("Launcher entry: " + entry.name);
        // For an activity-alias, name is the alias and targetActivity is the real class, and only
        // the real class can be loaded by Class.forName.
        Activity activity = show(entry.targetActivity != null ? entry.targetActivity : entry.name, launch);

        String corp = System.getProperty("corp");
        if (corp != null) {
            ((EditText) activity.findViewById(R.id.et_corp_check_corp)).setText(corp);
            // The login request runs on a network thread and its callback is posted to the main
            // looper, so the loop below must idle the looper for that callback to run.
            activity.findViewById(R.id.tv_corp_check_login).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Gives up after ten seconds; the 10 ms sleep lets the network thread make progress
            // between idles.
            long deadline = System.currentTimeMillis() + 10000;
            while (loading.isShowing() && System.currentTimeMillis() < deadline) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One more idle runs any work the callback posted after closing the dialog.
            shadowOf(getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only an activity of this app can be built here. Anything else, or no start at all,
            // leaves the login screen, which is drawn again.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                show(next.getComponent().getClassName(), next);
            } else {
                draw(activity);
            }
        }
        server.stop();
    }

    private Activity show(String className, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        // setup drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        draw(activity);
        return activity;
    }

    private void draw(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The fixed 480 x 800 size matches the bitmap below, so the PNG holds the whole window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen, if it is CorpCheckActivity, goes to
        // target/screen-3-CorpCheckActivity.png. The target directory must already exist.
        String file = "target/screen-" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + file + ")");
        // Robolectric's WebView draws no page: the address it was given is printed instead.
        ViewGroup frame = activity.findViewById(R.id.frameLayout);
        // Only a WebView as the frame's first child gets its address printed.
        if (frame != null && frame.getChildAt(0) instanceof WebView) {
            System.out.println("Page: " + shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        }
    }
}
