/*
 * Receives either a parsed StaffResponse or a failure code and message.
 */
package com.dorronor.waimaistaff.listener;

import com.dorronor.waimaistaff.model.StaffResponse;

public interface HttpRequestCallback {

    void onSuccess(StaffResponse response);

    void onFailure(int code, String message);
}
