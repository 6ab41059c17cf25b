/*
 * Declares the Retrofit login call, which posts a LoginRequest body to care/login and returns an
 * unexecuted Call that yields a LoginResponse.
 */
package com.cytetro.care2.network.service;

import com.cytetro.care2.network.data.LoginRequest;
import com.cytetro.care2.network.data.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("care/login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

}
