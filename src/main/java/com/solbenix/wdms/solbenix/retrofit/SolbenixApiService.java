/*
 * Declares the Retrofit calls. mobileLogin POSTs a LoginRequest, written as JSON by the Gson
 * converter, to mobileLogin.do relative to the base URL.
 */
package com.solbenix.wdms.solbenix.retrofit;

import com.solbenix.wdms.solbenix.vo.login.LoginRequest;
import com.solbenix.wdms.solbenix.vo.login.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SolbenixApiService {
    // 소속 확인
    @POST("mobileLogin.do")
    Call<LoginResponse> mobileLogin(@Body LoginRequest loginRequest);
}
