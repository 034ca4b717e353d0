/*
 * First screen, where the user enters an organization name. The name is sent to the login API. On
 * success, the returned mobile URL and the name are saved in the "WDMS_SHARED_PREFERENCES" file,
 * then WebActivity starts and this screen finishes. The check runs from the login button or from
 * the keyboard's done or enter action. A non-cancelable loading dialog covers the screen while the
 * asynchronous call runs. On creation the screen also asks for the notification permission if it
 * is not yet granted, and shows a toast when the user denies it.
 */
package com.solbenix.wdms.solbenix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solbenix.wdms.solbenix.R;
import com.solbenix.wdms.solbenix.databinding.ActivityCorpCheckBinding;
import com.solbenix.wdms.solbenix.retrofit.RetrofitClient;
import com.solbenix.wdms.solbenix.util.PermissionUtils;
import com.solbenix.wdms.solbenix.vo.login.LoginRequest;
import com.solbenix.wdms.solbenix.vo.login.LoginResponse;
import com.solbenix.wdms.solbenix.vo.login.LoginResultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorpCheckActivity extends AppCompatActivity {
    private static String TAG = "CorpCheckActivity";
    private ActivityCorpCheckBinding binding;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private PermissionUtils permission;
    private Dialog progressDialog;
    private int loginType;
    /**
     * Reset to null at the start of each check and passed to WebActivity as the "userId" extra.
     */
    private String userId;

    private final int permissionCodeDefault = 0; // permission default

    private final int LOGIN_TYPE_DEFAULT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCorpCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Same named preferences file that WebActivity reads "corp" and "corp_url" from. The badge
        // and notification data live in the default preferences instead.
        preferences = getSharedPreferences("WDMS_SHARED_PREFERENCES", MODE_PRIVATE);
        editor = preferences.edit();
        init();
    }

    private void init(){
        loginType = LOGIN_TYPE_DEFAULT;

        // callback 등록
        binding.tvCorpCheckLogin.setOnClickListener(clickListener);

        // setOnEditorActionListener callback 등록
        binding.etCorpCheckCorp.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // A hardware or soft-keyboard Enter is matched on ACTION_DOWN only, so one key press
            // does not trigger two checks from its down and up events.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                checkCorp();
                handled = true;
            }
            return handled;
        });

        // loading
        createProgressDialog(this);

        // 알림 권한 요청
        permission = new PermissionUtils(this, this);
        // checkPermission fills the list of missing permissions that requestPermission sends, so
        // the two must be called in this order. The user's answer arrives in
        // onRequestPermissionsResult.
        if (!permission.checkPermission()) {
            permission.requestPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial produces a message; the screen stays usable either way.
        if (!permission.permissionResult(requestCode, permissions, grantResults)) {
            Toast.makeText(this, R.string.permission_required_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One listener that dispatches by view id; only the login text view is wired to it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == binding.tvCorpCheckLogin.getId()) {
                checkCorp();
            }
        }
    };

    // 입력한 소속 확인
    private void checkCorp() {
        userId = null;

        showProgressDialog();
        // Trimmed so surrounding spaces do not change the name the server sees; an empty field is
        // still sent.
        String corp = binding.etCorpCheckCorp.getText().toString().trim();

        LoginRequest loginRequest = new LoginRequest(corp);

        Call<LoginResponse> call = RetrofitClient
                .getSolbenixApiService(null)
                .mobileLogin(loginRequest);

        // 비동기 호출 콜백
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // body() is null for non-2xx HTTP responses. The dialog is closed before that
                // check, so such a response ends with the dialog dismissed and no message.
                LoginResponse login = response.body();
                closeProgressDialog();
                if (login == null) {
                    return;
                }
                // A code string of "0" means the organization was accepted. Any other code shows
                // the server's msg as a toast and stays on this screen.
                if(login.getCode().equals("0")) {
                    moveToBrandPage(corp, login.getResult());
                } else {
                    Toast.makeText(CorpCheckActivity.this, login.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network or conversion failures only close the dialog and log; nothing is shown
                // to the user.
                t.printStackTrace();
                closeProgressDialog();
                Log.d(TAG, "onFailure : "+ t.getMessage());
            }
        });


    }


    /**
     * Any exception in here, such as from a null result, is caught and only logged, which leaves
     * the user on this screen.
     */
    private void moveToBrandPage(String corp, LoginResultResponse result) {
        try {
            Log.d(TAG, "moveToBrandPage getCustomerMobileUrl : " + result.getCustomerMobileUrl());
            Log.d(TAG, "corp : " + corp);

            editor.putString("corp", corp);
            editor.putString("corp_url", result.getCustomerMobileUrl());
            // commit writes synchronously, so the values are stored before WebActivity reads them
            // in its onCreate.
            editor.commit();

            Intent intent = new Intent(CorpCheckActivity.this, WebActivity.class);

            intent.putExtra("userId", userId);
            Log.d(TAG, "set intent");
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back in WebActivity
            // does not return here.
            finish();
            Log.d(TAG, "start intent");
        } catch (Exception e) {
            Log.d(TAG, "moveToBrandPage e : {}"+e);
        }
    }

    /**
     * progress dialog 생성
     *
     * @param ctx
     */
    private void createProgressDialog(Context ctx) {
        progressDialog = new Dialog(ctx);
        progressDialog.setContentView(R.layout.progressbar_loading);
        // Not cancelable, so back presses or outside taps cannot hide it while a request is
        // pending; only the call's callbacks close it.
        progressDialog.setCancelable(false);
    }

    /**
     * progress dialog 보이기
     */
    private void showProgressDialog() {
        // The isShowing checks make show and close safe to repeat; pressing Enter twice does not
        // stack two dialogs.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * progress dialog 닫기
     */
    private void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
