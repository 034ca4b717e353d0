/*
 * Hosts a CustomWebView that opens the base URL with device parameters and a SHA-512 mobile key,
 * and wires up its page client, chrome client, the JavaScript bridge named "Android" and biometric
 * setup. Back presses, downloads and the page's file chooser are handled natively. The chooser
 * path uses shared state: filePathCallback holds the page's pending request, runPhoto() starts a
 * gallery or camera activity and records cameraImageUri, and photoResult() answers the callback
 * once and clears it. When permission is missing, the camera permission is requested through the
 * host activity's handler, or MediaFilePermissionActivity is shown and the gallery path is retried
 * on success.
 */
package com.solbenix.wdms.solbenix.view.webview;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.util.CustomActivityResult;
import com.solbenix.wdms.solbenix.util.CustomBiometricUtil;
import com.solbenix.wdms.solbenix.view.WebActivity;
import com.solbenix.wdms.solbenix.view.basic.MediaFilePermissionActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.UUID;

public class WebViewFragment extends Fragment {
    private final String TAG = "WebViewFragment";
    private CustomWebView mWebView;
    /**
     * Both flags are static, so every instance of this fragment shares them; the Back listener
     * reads them to choose between closing the menu, leaving the activity, or going home in the
     * page.
     */
    public static boolean isMenu = false;
    public static boolean isHome = false;
    public static int REQUEST_CAMERA_PERMISSION ;
    /**
     * Pending file-chooser request from the page; this class only answers it through
     * onReceiveValue and resets it to null afterwards.
     */
    public ValueCallback filePathCallback;
    public static int REQUEST_FILE_PERMISSION = 1;
    /* 바이오인증 관련 변수*/
    public BiometricPrompt.PromptInfo promptInfo;
    public BiometricPrompt biometricPrompt;
    /* SHARED PREFERENCE */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * url is the base address that redirects, Back navigation and the first load are all built on;
     * only redirectUrl starts as an empty string.
     */
    public String url,redirectUrl = "";
    private Handler permessionHandler;
    private Context ctx;
    DownloadManager manager;
    public CustomBiometricUtil biometricUtil;
    public ProgressDialog progressDialog;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public boolean isFinish = true;
    String versionName = "3.1.9";
    public AlertDialog.Builder alertDialog;
    private ActivityResultLauncher<Intent> activityPermissionResultLauncher;
    // 외부 URL을 Fragment 받기 위한 초기세팅 메소드 Fragment manager를 하기위함 (Fragment 간 호출을 위함)
    public void setRedirectUrl(String redirectUrl){
        this.redirectUrl = url + redirectUrl;
    }
    // 외부 URL을 받아서 연결 해주는 메소드
    public void redirect(String url){
        setRedirectUrl(url);
        // Before onCreateView has built the view, the combined address is only kept in
        // redirectUrl; once loaded it is reset so a stale target is not reused.
        if(mWebView != null){
            mWebView.loadUrl(redirectUrl);
            redirectUrl = "";
        }
    }
    /**
     * Stores the arguments directly for immediate use, and also copies url into the arguments
     * bundle for recreation.
     */
    public WebViewFragment(Context ctx, String url, Handler permessionHandler) {
        this.ctx = ctx;
        this.url = url;
        this.permessionHandler = permessionHandler;
        // The system recreates the fragment through the no-argument constructor, with these
        // arguments.
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }
    // WebView 생성자
    public WebViewFragment() {}

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Context is taken from the container, so this relies on being attached to a parent view
        // group.
        ctx = container.getContext();
        // The URL and the permission handler are read anew as well: a recreated fragment has them
        // only this way.
        url = requireArguments().getString("url");
        // The host must be a WebActivity; any other activity makes this cast fail.
        permessionHandler = ((WebActivity) requireActivity()).permissionHandler;

        // Preferences must exist before initWebClient, because the first load reads deviceToken
        // from them.
        preferences = ctx.getSharedPreferences("WDMS_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // The WebView built here, not the inflated layout, becomes the fragment's root view, and
        // it must exist before initWebClient and initBiometry use it.
        mWebView = new CustomWebView(ctx);
        // webview client 설정
        initWebClient();
        // 보안인증
        biometricUtil = new CustomBiometricUtil(ctx, this);
        biometricUtil.initBiometry(mWebView);
        return mWebView;
    }
    // Web View Client 생성
    public void initWebClient(){
        // The loading dialog is shown before any page load is started.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // WebView content debugging is a process-wide setting, turned on here only when the app is
        // built debuggable.
        mWebView.setWebContentsDebuggingEnabled(
                (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.setWebViewClient(new CustomWebViewClient(ctx, this, mWebView));
        mWebView.setWebChromeClient(new CustomChromeClient(ctx, this));
        // Page scripts reach the bridge object under the global name Android.
        mWebView.addJavascriptInterface(new CustomJavaScriptInterface(ctx,this), "Android");
        // back history event listener
        mWebView.setOnKeyListener((view, keyCode, event) -> {
            // Only Back is handled here, once, on ACTION_DOWN; its key-up is consumed. Other keys are
            // left for the WebView.
            if(keyCode != KeyEvent.KEYCODE_BACK) return false;
            if(KeyEvent.ACTION_DOWN != event.getAction()) return true;
            // Checked in priority order: an open menu is closed by calling the page's menuClose(),
            // then the home state leaves to the activity, and otherwise page history is handled.
            if(isMenu)  {
                // 메뉴 화면 일때
                isMenu = false;
                mWebView.loadUrl("javascript:menuClose()");
            } else if(isHome){
                // Back on the home page is handed to the activity's own Back handling.
                getActivity().onBackPressed();
            } else if((keyCode == KeyEvent.KEYCODE_BACK)){
                // WebView에서 뒤로가기 버튼을 누를 경우 Action
                if(mWebView.canGoBack()) {
                    // 뒤로가기 대신 홈 화면으로 이동
                    mWebView.loadUrl(url+"/selectHome.do");
                }
                // Back is consumed even when there is no history, so it then does nothing instead
                // of closing the screen.
                return true;
            }
            // In the menu and home states Back is not consumed here.
            return false;
        });

        // The public Download directory is created if missing; mkdir makes only that last level.
        manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        File file = new File(Environment.getExternalStorageDirectory(),"/Download/");
        //디렉토리 폴더가 없으면 생성함
        if(!file.exists()){
            file.mkdir();
        }
        //Listener 설정
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // 외부 브라우저 실행, 다운로드를 위한 핸들링
            Uri uri = Uri.parse(url);
            // Downloads are not saved in-app; the URL is handed to whichever app handles
            // ACTION_VIEW for it.
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
            // Steps the WebView back off the page that triggered the download.
            mWebView.goBack();
        });

        // Receives the result of MediaFilePermissionActivity that runPhoto launches when a
        // permission is missing.
        activityPermissionResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if(result.getResultCode() == RESULT_OK) {
                            // Granted permission always retries the gallery chooser, whichever
                            // branch of runPhoto asked.
                            runPhoto(false);
                        } else {
                            // Refusal still answers the page's chooser, with null, so it is not
                            // left waiting.
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                    }
                });
        // 기기 정보를 URL 파라미터로 붙여서 load
        String androidId = Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID);
        // The SDK level is sent as a number string, for example "33" on Android 13.
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        // Taken once so the hashed key and the timestamp parameter use the same value.
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The timestamp goes into both the digest input and its own parameter, so both must use
        // the same currentTime value. url itself stays the company's base URL, which redirect()
        // and Back build on. A missing deviceToken is sent as the literal text "null".
        mWebView.loadUrl(url + "?mobileKey="+hashWithSHA512("YOUR_MOBILE_KEY_SECRET|"+currentTime)+
                "&timestamp="+currentTime+
                "&imei="+androidId+
                "&modelNo=Android"+
                "&osVer="+androidVersion+
                "&deviceTp=M"+
                "&deviceToken="+preferences.getString("deviceToken","null"));
    }
    /* WebView 관련 함수 */
    // 문자 보내기
    public void sendMmsIntent(String phoneNumber, Uri uri, String message) {
        // Exceptions from building or starting the share are printed and not passed on to the
        // caller.
        try{

           // ACTION_SEND with image type plus the address and sms_body extras, which messaging
           // apps read for recipient and text.
           Intent sendIntent = new Intent(Intent.ACTION_SEND);		//전송
           sendIntent.putExtra("address", phoneNumber);				//전화번호
           sendIntent.putExtra("subject", "");						//메시지 제목
           sendIntent.putExtra("sms_body", message);					//메시지 내용
           sendIntent.setType("image/*");							//내용 타입
           sendIntent.putExtra(Intent.EXTRA_STREAM, uri);			//미디어 URI
           startActivity(Intent.createChooser(sendIntent,getResources().getString(R.string.app_name)));

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * The message/rfc822 type limits the chooser to apps that handle email; one recipient is
     * passed as a single-element array.
     */
    public void sendEmailInstance(String toAddress, String subject, String text){
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {toAddress}); // 주소가 여러 개인 경우 여기에 추가해주면 된다.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent,"Email Choose"));
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* 권한 관련 함수 */
    // 카메라 권한 체크 함수
    private boolean checkCameraPermission(){
        // 권한 설정 체크
        if(ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // 권한 요청을 핸들러로 전달
            permessionHandler.sendEmptyMessage(REQUEST_CAMERA_PERMISSION);
            // The request is only posted to the host's handler, so the caller gets false
            // immediately and does not wait for the user's answer.
            return false;
        }
        return true;
    }
    /**
     * On API 33 and up all three media permissions are needed, and any one missing gives false;
     * below that only READ_EXTERNAL_STORAGE counts. Unlike the camera check, nothing is requested
     * here.
     */
    private boolean checkFilePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                return false;
            }
        }else {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                return false;
            }
        }
        return true;
    }
    // 외부 프로세스 : WebViewClient callback 카메라 프로세스 실행
    public void callCamera(){
        // With permission already granted the camera opens now; otherwise only the handler request
        // is sent.
        if(checkCameraPermission()){
            launchCameraApp();
        }
    }
    // 기본 카메라 앱을 찾아서 실행
    private void launchCameraApp() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // Finds the app that would answer an image-capture request; if none resolves, the
            // resulting exception is caught and logged below.
            ResolveInfo packageInfo = ctx.getPackageManager().resolveActivity(imageCaptureIntent,0);
            Intent start = new Intent();
            start.setComponent(new ComponentName(packageInfo.activityInfo.packageName, packageInfo.activityInfo.name));
            start.setAction(Intent.ACTION_MAIN);
            // That app is started as a plain launcher entry, so no photo comes back to this
            // fragment and no output file is set.
            start.addCategory(Intent.CATEGORY_LAUNCHER);

            startActivity(start);
        } catch (Exception e) {
            Log.i("TAG", "Unable to launch camera: " + e);
        }

    }

    /**
     * Output location of the latest photo-capture intent; photoResult reports it when a successful
     * result carries no data.
     */
    private Uri cameraImageUri = null;

    /**
     * captureEnabled false opens a gallery chooser with photo and video capture offered as extra
     * choices; true opens the photo camera only. Without permission, MediaFilePermissionActivity is
     * shown, and on success the gallery path is retried.
     */
    public void runPhoto(boolean captureEnabled) {
        Intent photoCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent videoCameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File cameraImageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A fresh random name per call, so each capture writes a new file in DCIM and
        // cameraImageUri always points to the newest one.
        File cameraImageFile = new File(cameraImageDirectory, UUID.randomUUID().toString() + ".jpg");
        // The authority must match a FileProvider declared by the app, and the DCIM directory must
        // be in its configured paths, or this call throws.
        cameraImageUri = FileProvider.getUriForFile(ctx, "com.solbenix.wdms.solbenix.provider", cameraImageFile);

        photoCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,cameraImageUri);
        // Lets the camera app write the capture into the content URI.
        photoCameraIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // 파일 선택하기
        if(!captureEnabled) {
            if (checkFilePermission()) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Offers both images and videos, and EXTRA_ALLOW_MULTIPLE lets the picker return
                // several items through ClipData.
                galleryIntent.setType("image/* video/*");
                galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(
                        galleryIntent, "사진 가져올 방법을 선택하세요.");
                // Photo and video capture appear as extra entries in the same chooser, so one
                // result handler serves all three sources.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Parcelable[]{photoCameraIntent, videoCameraIntent});

                // A failed or cancelled result passes no data, so photoResult answers the page
                // with null.
                activityLauncher.launch(chooserIntent, result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        photoResult(result.getResultCode(), result.getData());
                    } else {
                        photoResult(result.getResultCode(), null);
                    }
                });
            } else {
                Intent intent = new Intent(ctx, MediaFilePermissionActivity.class);
                activityPermissionResultLauncher.launch(intent);
            }
        // 카메라에서 사진 가져오기
        }else {

            // Without camera permission, the MediaFilePermissionActivity path is used instead of
            // the handler request.
            if (checkCameraPermission()) {
                activityLauncher.launch(photoCameraIntent, result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        photoResult(result.getResultCode(), result.getData());
                    } else {
                        photoResult(result.getResultCode(), null);
                    }
                });
            }else{
                Intent intent = new Intent(ctx, MediaFilePermissionActivity.class);
                activityPermissionResultLauncher.launch(intent);
            }
        }
    }
    /**
     * Created as a field initializer, so it exists from construction, before runPhoto can call
     * launch.
     */
    protected final CustomActivityResult<Intent, ActivityResult> activityLauncher =
            CustomActivityResult.registerActivityForResult(this);

    /**
     * The callback is cleared after every answer, so the page gets exactly one reply per chooser.
     */
    public void photoResult(int resultCode, Intent data) {

        if(resultCode == RESULT_OK) {
            // No pending request means nothing to answer.
            if (filePathCallback == null) return;

            // A successful result without a URI or ClipData is taken as a camera capture, and the
            // file prepared in runPhoto is returned.
            if (data == null || (data.getData() == null && data.getClipData() == null)) {
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            } else {
                // Multiple selection: each ClipData item becomes one entry, so three picked files
                // give a three-element array in pick order.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();

                    int currentItem = 0;
                    Uri[] uris = new Uri[count];
                    while (currentItem < count) {
                        uris[currentItem] = data.getClipData().getItemAt(currentItem).getUri();
                        currentItem += 1;
                    }
                    filePathCallback.onReceiveValue(uris);
                } else if (data.getData() != null) {
                    filePathCallback.onReceiveValue(new Uri[]{data.getData()});
                }
            }
            // Cleared after any successful answer so a later result cannot reply twice to the same
            // request.
            filePathCallback = null;
        } else {
            // Cancel or failure answers with null, which ends the page's file request without a
            // selection.
            if(filePathCallback != null){
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

    }
    // SHA-512 해시를 16진수 문자열로 만드는 함수
    public static String hashWithSHA512(String input) {
        try {
            // Hashes the UTF-8 bytes of the input, so equal strings always give the same digest.
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] hashInBytes = md.digest(input.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            for (byte b : hashInBytes) {
                // Masking with 0xff treats each byte as 0 to 255: byte -1 gives "ff", and byte 10
                // gives "a", padded to "0a".
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }

            // Always 128 lowercase hex characters, two per byte of the 64-byte digest.
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-512 알고리즘을 찾을 수 없습니다.", e);
        }
    }
}
