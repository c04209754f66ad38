/*
 * Retrofit declaration of the app's single endpoint: every call is a form-encoded POST to api.php,
 * relative to the client's base URL. It carries seven named fields, with the request payload as
 * the string in data.
 */
package com.dorronor.waimaistaff.interfaces;

import com.dorronor.waimaistaff.model.StaffResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiRequestInterface {

    @FormUrlEncoded
    @POST("api.php")
    Call<StaffResponse> requestData(@Field("API") String api, @Field("CLIENT_API") String clientApi,
                                    @Field("CLIENT_OS") String clientOs, @Field("CITY_ID") String cityId,
                                    @Field("TOKEN") String token, @Field("REGISTER_ID") String registerId,
                                    @Field("data") String data);
}
