/*
 * Keeps two values in the app's default SharedPreferences: a notification history under key
 * "noti", stored as a Gson JSON array of Noti objects, and a launcher badge counter under key
 * "badge". setNotiPref reads the current list through getNotiPref before rewriting it, so the
 * stored list always runs newest first. setBadgePref, getBadgePref and initBadgePref all read and
 * write the same "badge" int, which defaults to 0 when absent. Writes use apply, so the disk write
 * is queued rather than finished before the method returns.
 */
package com.solbenix.wdms.solbenix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.solbenix.wdms.solbenix.view.noti.Noti;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomSharedPreferencesUtil {
    private static final String TAG = "SharedPreferences";

    /**
     * Prepends the new item: it goes in first, then the stored items, so a stored [B, A] plus C
     * becomes [C, B, A]. A null noti just rewrites the existing list unchanged, and the list grows
     * without a limit.
     */
    public void setNotiPref(Context context, Noti noti) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        List<Noti> notiList = new ArrayList<>();

        Log.d(TAG, "setStringArrayPref: " + noti);

        if(noti != null) {
            notiList.add(noti);
        }

        List<Noti> preNotiList = getNotiPref(context);

        if(preNotiList != null && preNotiList.isEmpty() == false) {
            notiList.addAll(preNotiList);
        }

        Gson gson = new Gson();
        String json = gson.toJson(notiList);
        editor.putString("noti", json);
        editor.apply();
    }

    /**
     * Returns an empty list, not null, when the key is missing or the stored text is not a JSON
     * array. Each array element is turned back into text with toString and parsed by Gson into a
     * Noti.
     */
    public List<Noti> getNotiPref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString("noti", null);
        Log.d(TAG, "getStringArrayPref: " + json);

        List<Noti> notiList = new ArrayList<Noti>();
        Gson gson = new Gson();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    Noti noti = gson.fromJson(a.get(i).toString(), Noti.class);
                    notiList.add(noti);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return notiList;
    }

    // 실제 배지 카운트 1 증가
    public int setBadgePref(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Read, increment, write: a stored 3 becomes 4 and 4 is returned; with no stored value the
        // first call returns 1.
        int badgeCount = getBadgePref(context);
        badgeCount ++;
        Log.d(TAG, "setBadgePref: " + badgeCount);
        editor.putInt("badge", badgeCount);
        editor.apply();

        return badgeCount;
    }

    // 실제 배지 카운트 가져오기
    public int getBadgePref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int badgeCount = prefs.getInt("badge", 0);
        Log.d(TAG, "getBadgePref: " + badgeCount);
        return badgeCount;
    }

    // 실제 배지 카운트 0으로 초기화
    public int initBadgePref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Returns the 0 it wrote, so callers can pass it straight into a badge broadcast, as
        // WebActivity.onResume does.
        int badgeCount = 0;
        editor.putInt("badge", badgeCount);
        editor.apply();
        return badgeCount;
    }
}
