/*
 * Handles push callbacks. A new device token is saved to the app's private preferences. Each data
 * message is stored as a Noti, counted into the badge, posted as a system notification and then
 * passed to the web screen, in that order, so the count the page receives already includes the
 * message.
 */
package com.solbenix.wdms.solbenix.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.util.CustomSharedPreferencesUtil;
import com.solbenix.wdms.solbenix.view.CorpCheckActivity;
import com.solbenix.wdms.solbenix.view.WebActivity;
import com.solbenix.wdms.solbenix.view.noti.Noti;

import java.util.Map;

// 푸시 수신: 알림 저장, 뱃지 증가, 알림 표시, 웹화면에 알림 전달
public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    // WebViewFragment sends it as the deviceToken URL parameter.
    @Override
    public void onNewToken(@NonNull String token) {
        // apply writes asynchronously. The file name and key must match what the web screen reads
        // when it builds its URL, which PushTest checks through deviceToken.
        getSharedPreferences("WDMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("deviceToken", token).apply();
    }

    // The message's data carries type, title and body.
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        // A missing key makes Map.get return null, so that field of the Noti is null.
        Noti noti = new Noti(data.get("type"), data.get("title"), data.get("body"));
        CustomSharedPreferencesUtil sharedUtil = new CustomSharedPreferencesUtil();
        sharedUtil.setNotiPref(this, noti);
        // Returns the count including this message: after two messages it is 2, as PushTest
        // checks.
        int badgeCount = sharedUtil.setBadgePref(this);

        String channelId = getString(R.string.default_notification_channel_id);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Channels exist only from API 26. Creating one with an ID that already exists keeps that
        // channel, so doing it for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with the same Intent gives every notification the same PendingIntent.
        // From API 31 a mutability flag must be given.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, CorpCheckActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE);
        // The id is the badge count, so two messages post ids 1 and 2 and the second does not
        // replace the first.
        notificationManager.notify(badgeCount, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(noti.getTitle())
                .setContentText(noti.getBody())
                .setNumber(badgeCount)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());

        // The badge broadcast goes out before ACTION_ACTIVITY, and PushTest reads them in that
        // order.
        WebActivity.sendBadgeCount(this, badgeCount);
        // A resumed WebActivity then opens the alarm page.
        sendBroadcast(new Intent("ACTION_ACTIVITY"));
    }
}
