/*
 * Declares one Retrofit call that posts a multipart file part to the base URL path ("./"), with
 * name, byte size and token sent as query parameters.
 */
package com.cytetro.care2.network.service;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileUploadService {

    /**
     * The Call<Void> return means any response body is ignored.
     */
    @Multipart
    @POST("./")
    Call<Void> postFile(@Part MultipartBody.Part file,
                        @Query("name") String fileName,
                        @Query("size") long fileSizeInBytes,
                        @Query("token") String token);

}
