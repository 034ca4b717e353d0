/*
 * Calls methods of the "Android" JavaScript bridge as a page would, on a screen opened on Wi-Fi
 * for each test. It checks the share intents, biometric prompt, page callbacks, toasts and
 * fragments that result. Bridge calls post their work to the main looper, so each test idles it
 * before looking, and sent() does this for the share intents. Results handed back to the page are
 * read as the last javascript: URL the WebView was asked to load.
 */
package com.solbenix.wdms.solbenix.view.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.util.CustomSharedPreferencesUtil;
import com.solbenix.wdms.solbenix.view.WebActivity;
import com.solbenix.wdms.solbenix.view.WebScreens;
import com.solbenix.wdms.solbenix.view.noti.Noti;
import com.solbenix.wdms.solbenix.view.noti.NotiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private WebActivity activity;
    private WebView webView;
    private CustomJavaScriptInterface bridge;

    @Before
    public void setUp() {
        activity = WebScreens.openWithWifi();
        webView = WebScreens.webView(activity);
        bridge = (CustomJavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    /**
     * Takes the next started activity, which must be a chooser wrapping an ACTION_SEND, and
     * returns that inner intent. Each call consumes one started intent, so calls pair in order
     * with the bridge calls that started them.
     */
    private Intent sent() {
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void sendMmsAndSendEmailOfferTheirSendIntent() {
        // The number, image URI and text become the address and sms_body extras and the stream,
        // with an image MIME type.
        bridge.sendMms("01012345678", "content://media/external/images/1", "Hello");
        Intent mms = sent();
        assertEquals("01012345678", mms.getStringExtra("address"));
        assertEquals("Hello", mms.getStringExtra("sms_body"));
        assertEquals(Uri.parse("content://media/external/images/1"), mms.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", mms.getType());

        // The single address goes in as a one-element array, and the type is message/rfc822.
        bridge.sendEmail("kim@example.com", "Report", "Body");
        Intent mail = sent();
        assertArrayEquals(new String[]{"kim@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void callBiometricPromptsAndHandsTheResultToThePage() {
        // The prompt is hosted by the web fragment, so its BiometricFragment is added to that
        // fragment's child manager under the library's tag.
        bridge.callBiometric();
        shadowOf(getMainLooper()).idle();
        Fragment fragment = WebScreens.fragment(activity);
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));

        // The prompt keeps the page's callback in the activity-scoped BiometricViewModel, and
        // ViewModelProvider hands back that same instance.
        BiometricViewModel model = new ViewModelProvider(activity).get(BiometricViewModel.class);
        // getClientCallback is not public, so it is reached by reflection.
        BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.callInstanceMethod(model, "getClientCallback");
        // Success tells the page true. null is passed as the result, so the callback must not need
        // it.
        callback.onAuthenticationSucceeded(null);
        assertEquals("javascript:biometricResult(true)", shadowOf(webView).getLastLoadedUrl());
        // A user cancel tells the page false and shows the cancelled toast.
        callback.onAuthenticationError(BiometricPrompt.ERROR_USER_CANCELED, "Cancelled");
        assertEquals("javascript:biometricResult(false)", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.biometric_cancelled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callBiometricWithNoneEnrolledTellsTheUser() {
        ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
        // The shadow now reports that authentication is not possible, which the bridge shows to
        // the user as no biometrics enrolled.
        biometrics.setCanAuthenticate(false);
        bridge.callBiometric();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_biometric_enrolled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showNotiListsStoredNotificationsNewestFirstAndItsCloseImageClosesIt() {
        // Two notifications are stored in order, and the list must show the later one first.
        CustomSharedPreferencesUtil prefs = new CustomSharedPreferencesUtil();
        prefs.setNotiPref(activity, new Noti("notice", "First", "one"));
        prefs.setNotiPref(activity, new Noti("alarm", "Second", "two"));
        // showNoti swaps the web fragment for a NotiFragment in the same frame layout.
        bridge.showNoti();
        shadowOf(getMainLooper()).idle();

        NotiFragment noti = (NotiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView list = noti.getView().findViewById(R.id.recyceler_view);
        // Robolectric lays out nothing by itself; without measure and layout the RecyclerView has
        // no child views to read. 480 by 800 leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds the newest entry (alarm), and its text is the title and body joined by
        // a newline.
        assertEquals("alarm", ((TextView) list.getChildAt(0).findViewById(R.id.notiType)).getText().toString());
        assertEquals("Second\ntwo", ((TextView) list.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("First\none", ((TextView) list.getChildAt(1).findViewById(R.id.textView)).getText().toString());

        // The close image removes the notification fragment once the looper runs.
        noti.getView().findViewById(R.id.imgNotiClose).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(noti.isAdded());
    }
}
