/*
 * The same pair of outcomes as HttpRequestCallback, but the reply is a CityResponse.
 */
package com.dorronor.waimaistaff.listener;

import com.dorronor.waimaistaff.model.CityResponse;

public interface HttpRequestCityCallback {

    void onSuccess(CityResponse response);

    void onFailure(int code, String message);
}
