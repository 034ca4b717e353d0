package com.solbenix.wdms.solbenix.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The WDMS server address, the one setting that runs and tests point at another server.
     */
    public static String serverUrl = "https://wdms.example.com/";

    /**
     * A null baseUrl means serverUrl. Callbacks run on the main thread, so they may touch views.
     */
    public static SolbenixApiService getSolbenixApiService(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? serverUrl : baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(SolbenixApiService.class);
    }
}
