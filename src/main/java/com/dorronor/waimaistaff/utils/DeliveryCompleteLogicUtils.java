/*
 * Sends the "delivered" request for an order and handles its two-step confirmation.
 * doDeliveryComplete starts with "0", and completeDelivery builds the JSON body, shows the shared
 * spinner and posts the request. The callback closes the spinner before branching. A forced answer
 * goes through showForceCompleteDialog, whose button calls completeDelivery again with "1", so the
 * same callback handles the second reply.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;
import android.view.View;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.widget.RejectReceivingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The take-out "delivered" action. The first request sends is_forced "0" with the rider's
 * position; when the server answers is_forced "1" (far from the customer) the rider is asked and
 * the request is sent again with "1". On success the lists and the detail reload.
 */
public class DeliveryCompleteLogicUtils {

    private final Context context;

    public DeliveryCompleteLogicUtils(Context context) {
        this.context = context;
    }

    public void doDeliveryComplete(String orderId) {
        completeDelivery(orderId, "0");
    }

    private void completeDelivery(final String orderId, String isForced) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("order_id", orderId);
            jb.put("is_forced", isForced);
            // The position is read from the static Api.lat and Api.lng at send time, so the forced
            // retry carries the position current when the rider confirms.
            jb.put("lat", Api.lat);
            jb.put("lng", Api.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomeroadingIndicatorDialog.showProgressDialog(context);
        HttpUtils.httpRequest("staff/waimai/order/finshed", jb.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                CustomeroadingIndicatorDialog.dismiss();
                // A null data, or any is_forced other than "1", counts as delivered.
                if (staffResponse.data != null && "1".equals(staffResponse.data.is_forced)) {
                    showForceCompleteDialog(orderId);
                } else {
                    ToastUtil.show(context, R.string.完成配送);
                    // Empty payloads on these two tags tell subscribers to reload the pending and
                    // completed lists.
                    EventBus.getDefault().post("", "pending_changed");
                    EventBus.getDefault().post("", "complete_changed");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only closes the spinner; nothing is retried or refreshed here.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    private void showForceCompleteDialog(final String orderId) {
        new RejectReceivingDialog(context).setTitle(context.getString(R.string.当前距用户较远))
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's negative button is the one that confirms and resends the
                        // request as forced.
                        completeDelivery(orderId, "1");
                    }
                }).show();
    }
}
