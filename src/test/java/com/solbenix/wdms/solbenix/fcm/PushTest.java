/*
 * Calls CustomFirebaseMessagingService directly with data messages while a WebActivity is open,
 * then checks what the service left behind. That covers the stored notices, the badge, posted
 * notifications, the channel, the broadcasts and the page the web screen moved to, on a phone and
 * on a large screen. A separate test checks that the token reaches the web screen's URL.
 */
package com.solbenix.wdms.solbenix.fcm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.util.CustomSharedPreferencesUtil;
import com.solbenix.wdms.solbenix.view.WebActivity;
import com.solbenix.wdms.solbenix.view.WebScreens;
import com.solbenix.wdms.solbenix.view.noti.Noti;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    // Hands the app's push service a message, as the push host would, and returns the page loaded.
    private String receiveOnWebScreen(String... typeTitleBody) {
        // The web screen is opened first, and the loaded page is read afterwards from its WebView.
        WebActivity activity = WebScreens.openWithWifi();
        CustomFirebaseMessagingService service = Robolectric.setupService(CustomFirebaseMessagingService.class);
        // Arguments come in triples of type, title and body. A count that is not a multiple of
        // three throws on the missing element, and no arguments sends no message.
        for (int i = 0; i < typeTitleBody.length; i += 3) {
            Bundle data = new Bundle();
            data.putString("type", typeTitleBody[i]);
            data.putString("title", typeTitleBody[i + 1]);
            data.putString("body", typeTitleBody[i + 2]);
            service.onMessageReceived(new RemoteMessage(data));
        }
        // Idling runs the work the messages queued on the main looper, so the page load is done
        // before it is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(WebScreens.webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void messageIsStoredCountedPostedAndOpensTheAlarmPageOnAPhone() {
        String loaded = receiveOnWebScreen("notice", "First", "one", "alarm", "Second", "two");
        assertEquals(WebScreens.BASE_URL + "mob/cmm/alarm/selectAlarmCenterMob.do", loaded);

        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        List<Noti> stored = new CustomSharedPreferencesUtil().getNotiPref(app);
        // Newest first: the second message is at index 0.
        assertEquals("Second", stored.get(0).getTitle());
        assertEquals("First", stored.get(1).getTitle());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("badge", 0));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Two notifications remain because their ids are the badge counts 1 and 2.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertEquals(app.getString(R.string.default_notification_channel_name),
                notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)).getName());

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last two broadcasts come from the second message, with the badge count before
        // ACTION_ACTIVITY, matching the service's order.
        Intent badge = broadcasts.get(broadcasts.size() - 2);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(2, badge.getIntExtra("badge_count", 0));
        assertEquals("ACTION_ACTIVITY", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    @Config(qualifiers = "large")
    public void messageOpensTheAlarmTabOnATablet() {
        // The large qualifier makes the same message open the home page's alarm tab instead of the
        // alarm page.
        assertEquals(WebScreens.BASE_URL + "selectHome.do?alarmTab=Y", receiveOnWebScreen("alarm", "Title", "Body"));
    }

    @Test
    public void newTokenIsSentInTheWebScreensUrl() {
        // The token is saved before the web screen opens, so the URL built on opening includes it.
        // No arguments means no message is sent.
        Robolectric.setupService(CustomFirebaseMessagingService.class).onNewToken("token-1");
        String loaded = receiveOnWebScreen();
        assertTrue(loaded, loaded.endsWith("&deviceToken=token-1"));
    }
}
