/*
 * Hosts the web view for the chosen organization and ties it to the launcher badge and to in-app
 * notifications. onCreate blocks screenshots and reads the organization and URL saved by
 * CorpCheckActivity. It then loads WebViewFragment when a network is available, or shows a network
 * error dialog otherwise. Each onResume registers a receiver for "ACTION_ACTIVITY" broadcasts,
 * resets the stored badge count to 0 and broadcasts it. onPause unregisters that receiver and
 * switches to the app icon alias matching the organization. A received broadcast sends the web
 * view to the alarm page, with a mobile or tablet path chosen by screen size.
 */
package com.solbenix.wdms.solbenix.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.databinding.ActivityWebBinding;
import com.solbenix.wdms.solbenix.icon.Alias;
import com.solbenix.wdms.solbenix.icon.IconChangeManager;
import com.solbenix.wdms.solbenix.util.AlertUtils;
import com.solbenix.wdms.solbenix.util.CustomSharedPreferencesUtil;
import com.solbenix.wdms.solbenix.util.NetworkUtils;
import com.solbenix.wdms.solbenix.view.noti.NotiFragment;
import com.solbenix.wdms.solbenix.view.webview.WebViewFragment;

import java.util.List;

public class WebActivity extends AppCompatActivity {
    private final String TAG = "WebActivity";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private FragmentManager fragmentManager;
    private WebViewFragment webViewFragment;
    private NotiFragment notiFragment;
    private FragmentTransaction transaction;
    private IconChangeManager iconChangeManager;
    /**
     * Time of the last back press, compared in onBackPressed; starting at 0 means the first press
     * never exits.
     */
    private Long backPressedTime = 0L;

    private ActivityWebBinding binding;

    /**
     * Handed to WebViewFragment so it can ask this activity, on the main thread, to request the
     * camera permission.
     */
    public Handler permissionHandler; // 권한 체크 핸들러
    private final int permissionCodeDefault = 0; // permission default
    /**
     * Request code used when permissionHandler asks for the camera permission.
     */
    private final int permissionCodeCamera = 1;  // permission camera
    private final int permissionCodeFile = 2;  // permission file

    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 화면 캡쳐 방지
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = getSharedPreferences("WDMS_SHARED_PREFERENCES", MODE_PRIVATE);
        editor = preferences.edit();
        iconChangeManager = new IconChangeManager(this);
        // Read before init so onPause can later match it to an icon alias. Both values are null if
        // CorpCheckActivity never saved them.
        corp = preferences.getString("corp", null);
        String brandUrl = preferences.getString("corp_url", null);

        // 웹뷰의 카메라 권한 요청 처리
        permissionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WebViewFragment.REQUEST_CAMERA_PERMISSION) {
                    ActivityCompat.requestPermissions(WebActivity.this,
                            new String[]{Manifest.permission.CAMERA}, permissionCodeCamera);
                }
            }
        };

        // 웹화면 로드
        init(this.corp, brandUrl);
    }

    private void init(String corp, String brandUrl) {
        ctx = this;


        // onCreate already runs on the UI thread, so runOnUiThread runs this block immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(ctx)) {
                    showNetworkAlert();
                } else {
                    fragmentManager = getSupportFragmentManager();
                    // Skips the transaction if the manager is already destroyed.
                    // commitAllowingStateLoss lets it commit even after state has been saved.
                    if (!fragmentManager.isDestroyed()) {
                        webViewFragment = new WebViewFragment(ctx, brandUrl, permissionHandler);
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.frameLayout, webViewFragment).commitAllowingStateLoss();
                    }

                    if (WebActivity.this.getIntent().getExtras() != null) {
                        CustomSharedPreferencesUtil prefsUtil = new CustomSharedPreferencesUtil();
                        prefsUtil.getBadgePref(ctx);
                    }
                }
            }
        });
    }

    // 알림 목록을 웹뷰 위에 표시
    public void showNoti() {
        notiFragment = new NotiFragment();
        // Added, not replaced, so the notification list sits on top of the web view fragment in
        // the same container.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, notiFragment).commitAllowingStateLoss();
    }

    // 네트워크 예외처리 alert
    private void showNetworkAlert() {
        AlertUtils.showNetworkErrorDialog(ctx);
    }

    // 태블릿 분류
    public boolean isTablet(Context context) {

        // Both xlarge and large screens count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        // Masking screenLayout keeps only the size bits. A large or xlarge screen counts as a
        // tablet, while normal and small screens do not.
        return (xlarge || large);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Relative paths passed to WebViewFragment.redirect; isTablet picks which one is used.
     */
    private static String mobileUrl = "mob/cmm/alarm/selectAlarmCenterMob.do";
    private static String tabletUrl = "selectHome.do?alarmTab=Y";

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // screen is in the foreground. On Android 13 and later the export flag is passed
        // explicitly, and RECEIVER_EXPORTED lets broadcasts from outside the app reach the
        // receiver.
        if (activityReceiver != null) {
            IntentFilter intentFilter = new IntentFilter("ACTION_ACTIVITY");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(activityReceiver, intentFilter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(activityReceiver, intentFilter);
            }
        }

        CustomSharedPreferencesUtil sharedUtil = new CustomSharedPreferencesUtil();
        // 뱃지 카운트를 0으로 초기화하고 런처에 알림
        // initBadgePref stores 0 and returns 0, so opening the screen always clears the launcher
        // badge.
        sendBadgeCount(this, sharedUtil.initBadgePref(this));

    }

    // Tells the launcher the badge count; the push service sends it too.
    public static void sendBadgeCount(Context context, int badgeCount) {
        // Sends the launcher badge broadcast with the count, the package name and the launcher
        // activity's class name. It has no effect where nothing listens for this action.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // 기존 2.0초 동안 두번 뒤로가기 버튼을 클릭할 경우 동작
        // 2.0초 이상일 때는 시간을 초기화 하고 toast message 출력
        if(System.currentTimeMillis() - backPressedTime <= 2000) {
            finish();
        } else {
            backPressedTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        }

    }

    private int clickCount = 0;
    private long startTime = 0;
    private final long MAX_DURATION = 3000;

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        unregisterReceiver(activityReceiver);
        // Only a non-null organization can be matched to an icon alias.
        if (this.corp != null) {
            setBrandInfo(this.corp);
        }
    }

    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            CustomSharedPreferencesUtil sharedUtil = new CustomSharedPreferencesUtil();
            int count = sharedUtil.getBadgePref(WebActivity.this.getApplicationContext());
            // The badge count is read from the default preferences, the same store onResume
            // resets. With no network there is no web page to open.
            if (count > 0 && webViewFragment != null) { // 카운트가 0보다 클 때만 웹뷰의 알림 화면 호출
                // Each broadcast reloads the alarm page; a phone with a stored badge count of 2
                // opens mobileUrl.
                if (!isTablet(WebActivity.this.getApplicationContext())) {
                    webViewFragment.redirect(mobileUrl);
                } else {
                    webViewFragment.redirect(tabletUrl);
                }
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets IconChangeManager keep its own state across activity recreation.
        iconChangeManager.onSaveInstanceState(outState);
    }

    /**
     * Returns the first launcher activity whose package matches this app's, ignoring case, or null
     * if there is none. With null, the badge intent carries a null class name.
     */
    private static String getLauncherClassName(Context context) {
        // 어플 실행 시 인텐트 필터에 등록한 부분 가져오기(뱃지 정보 보내기 위해서)
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getApplicationContext().getPackageManager();

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }

        return null;
    }

    String corp;

    /**
     * Compares the organization name exactly with each alias title and applies the first match; no
     * match leaves the icon unchanged.
     */
    private void setBrandInfo(String corp) {
        List<Alias> aliases = iconChangeManager.getAliases();

        for (Alias alias : aliases) {
            if (corp.equals(alias.getTitle())) {
                Log.d(TAG, "setCurrentAlias before");
                iconChangeManager.setCurrentAlias(alias);
                Log.d(TAG, "setCurrentAlias after");
                break;
            }
        }
    }

}
