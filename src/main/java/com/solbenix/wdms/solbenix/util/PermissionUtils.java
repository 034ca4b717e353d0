/*
 * Checks and requests the runtime permissions in its permissions array, which holds only
 * POST_NOTIFICATIONS. checkPermission must run before requestPermission. It rebuilds
 * permissionList with the permissions not yet granted, and requestPermission asks for exactly
 * those under request code 1023. permissionResult then reads the system callback for that code.
 */
package com.solbenix.wdms.solbenix.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

// 권한
public class PermissionUtils {
    private List<Object> permissionList;
    private String[] permissions= new String[]{
            Manifest.permission.POST_NOTIFICATIONS
    }; // 필요한 권한 리스트
    private final int MULTIPLE_PERMISSIONS = 1023;
    private Activity activity;
    private Context context;

    public PermissionUtils(Activity ac, Context ctx) {
        this.activity = ac;
        this.context = ctx;
    }

    // 권한 체크
    public boolean checkPermission(){
        // Rebuilt on each call, so a permission granted since the last check is no longer
        // requested.
        permissionList = new ArrayList<>();

        // 못 받은 권한 따로 저장
        for(String pm : permissions){
            int result = ContextCompat.checkSelfPermission(this.context,pm);
            if(result != PackageManager.PERMISSION_GRANTED){
                permissionList.add(pm);
            }
        }
        // 거부된 권한이 없다면
        if(permissionList.isEmpty()){
            return true;
        }
        return false;
    }

    // 권한 요청하기
    public void requestPermission(){
        ActivityCompat.requestPermissions(activity,permissionList.toArray(new String[permissionList.size()]), MULTIPLE_PERMISSIONS );
    }

    // 여러 권한중 하나라도 거부한 경우에 대한 처리
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or an empty grantResults (as when the request is interrupted),
        // counts as success. For code 1023, a single denied entry makes the result false.
        if ( requestCode == MULTIPLE_PERMISSIONS && (grantResults.length > 0) ) {
            for (int i=0; i<grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    // 하나라도 거부 한다면
                    return false;
                }
            }
        }
        return true;
    }
}
