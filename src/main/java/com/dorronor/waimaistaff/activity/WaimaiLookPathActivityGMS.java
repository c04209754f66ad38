/*
 * Shows one delivery order on a map and lets the courier act on it. onCreate reads the order and
 * staff ids from the launching intent, and init reads the status, both coordinates and the fee,
 * then chooses the main button's label and whether the cancel button shows. When the map is ready,
 * onMapReady places merchant and client markers and fetches a route between them to draw. Tapping
 * the main button either posts at once to an order endpoint or confirms through a dialog first. On
 * success the activity posts EventBus events, returns a "type" extra with RESULT_OK and finishes.
 */
package com.dorronor.waimaistaff.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.LoadResponse;
import com.dorronor.waimaistaff.model.RouteInfos;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.RejectReceivingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaimaiLookPathActivityGMS extends BaseActivity implements OnMapReadyCallback {

    /**
     * Assigned only in onMapReady; the route callback that draws on it is started from there, so
     * it never sees this field unset.
     */
    private GoogleMap mMap;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.money_label)
    TextView moneyLabel;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.receiving)
    TextView receiving;
    /**
     * Built in init from the "lat" and "lng" extras, with -1 for a missing extra.
     */
    private LatLng clientLatLng;

    /**
     * Built from the "o_lat" and "o_lng" extras; the camera centres on this point once a route is
     * drawn.
     */
    private LatLng merchantLatLng;
    private double endLat;
    private double endLng;
    private double oEndLat;
    private double oEndLng;
    /**
     * Overwritten from intent extras in onCreate and init; equals is called on orderStatus and
     * staffId, so the launching intent must supply "order_status" and "staff_id".
     */
    String orderStatus = "-1";
    String orderId = "-1";
    @BindView(R.id.title_right)
    TextView titleRight;

    /**
     * Points decoded from the route's overview polyline, set in onMapReady's success callback.
     */
    private List<LatLng> decodedPath;
    private ProgressDialog progDialog = null;
    private static final int ALPHA_ADJUSTMENT = 0x77000000;
    /**
     * The value "0" selects grab-order mode in both init and onClick.
     */
    String staffId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_look_path_gms);
        ButterKnife.bind(this);
        // getMapAsync calls onMapReady later on the main thread, so init has already set both
        // LatLng fields by the time the markers and route use them.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);
        orderId = getIntent().getStringExtra("order_id");
        staffId = getIntent().getStringExtra("staff_id");
        moneyLabel.setText(R.string.配送费);
        // The spinner stays up until the route request in onMapReady succeeds or fails; each of
        // those paths dismisses it.
        showProgressDialog();
        init();
    }

    @Override
    public void initView() {

    }

    private void init() {
        orderStatus = getIntent().getStringExtra("order_status");
        endLat = getIntent().getDoubleExtra("lat", -1);
        endLng = getIntent().getDoubleExtra("lng", -1);
        clientLatLng = new LatLng(endLat, endLng);
        oEndLat = getIntent().getDoubleExtra("o_lat", -1);
        oEndLng = getIntent().getDoubleExtra("o_lng", -1);
        merchantLatLng = new LatLng(oEndLat, oEndLng);
        // The fee is shown as the R.string.rmb text followed directly by the raw "money" extra.
        orderMoney.setText(getString(R.string.rmb) + getIntent().getStringExtra("money"));
        titleName.setText(R.string.查看路线);
        Log.d("112233", staffId);
        Log.d("112233", orderStatus);
        // Grab mode hides the cancel button. Status "1" or "2" offers the next step, status "3"
        // offers delivery, and both show cancel. Any other status hides fee and cancel, shows the
        // intent's "label" text and greys the button out. Example: staffId "7" with status "3"
        // shows R.string.已送达 and a visible title_right.
        if (staffId.equals("0")) {
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.接单);
        } else {
            if (orderStatus.equals("1") || orderStatus.equals("2")) {
                receiving.setText(R.string.开始配送);
                showCancel();
            } else if (orderStatus.equals("3")) {
                receiving.setText(R.string.已送达);
                showCancel();
            } else {
                titleRight.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.GONE);
                receiving.setText(getIntent().getStringExtra("label"));
                reverseText();
            }
        }
    }

    private void reverseText() {
        // Disabling stops taps on the main button, so statuses outside "1" to "3" never reach the
        // receiving case in onClick.
        receiving.setEnabled(false);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        // Gives title_right its own background while it is visible.
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // Reuses an existing dialog, so a repeat call does not stack a second spinner.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // Cancelable, so back closes the spinner even if the route never arrives.
        progDialog.setCancelable(true);
        progDialog.setMessage(getString(R.string.正在搜索));
        progDialog.show();
    }

    @OnClick({R.id.title_back, R.id.receiving, R.id.title_right})
    public void onClick(View view) {

        // All three bound ids land here; back only finishes, and title_right opens the cancel
        // screen.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
            case R.id.receiving:
                // Grab mode posts with no confirmation. Otherwise the status picks the confirm
                // text, and that text later decides the endpoint. Any other status does nothing.
                if (staffId.equals("0")) {
                    requestOrderWork("staff/waimai/order/qiang", orderId);
                } else {
                    if (orderStatus.equals("1") || orderStatus.equals("2")) {
                        showDialog(getString(R.string.确定开始配送了吗));
                    } else if (orderStatus.equals("3")) {
                        showDialog(getString(R.string.确定已经送达了吗));
                    }

                }
                break;
        }
    }

    private void showDialog(String title) {
        new RejectReceivingDialog(WaimaiLookPathActivityGMS.this)
                .setTitle(title)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The endpoint is chosen by text: a title containing R.string.配送 posts to
                        // ".../pei", and any other title posts to ".../finshed". The two confirm
                        // strings from onClick must therefore differ in whether they contain that
                        // text.
                        if (title.contains(getString(R.string.配送))) {
                            requestOrderWork("staff/waimai/order/pei", orderId);
                        } else {
                            requestOrderWork("staff/waimai/order/finshed", orderId);
                        }
                    }
                })
                .show();
    }

    /**
     * 提交订单操作（抢单、开始配送、送达）
     *
     * @param api
     * @param orderId
     */
    private void requestOrderWork(final String api, String orderId) {
        // The request body is a JSON object with a single order_id field, sent as its string form.
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(api, object.toString());
        // Retrofit's enqueue runs the call off the main thread and on Android delivers these
        // callbacks on the main thread, so the UI calls below run there.
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse = response.body();
                // An HTTP error status has no body: reported as the cancel path does.
                if (staffResponse == null) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    return;
                }
                // Error "0" means success; any other value shows the server's message in a
                // snackbar and leaves the activity open for another try.
                if (staffResponse.error.equals("0")) {
                    // The endpoint string decides which events go out. Only a grab posts
                    // "receiving_success", only a finish posts "complete_changed", and all three
                    // post "pending_changed" with their own payload.
                    switch (api) {
                        case "staff/waimai/order/qiang":
                            EventBus.getDefault().post(true, "receiving_success");
                            EventBus.getDefault().post("", "pending_changed");
                            setResult(getString(R.string.接单成功));
                            break;
                        case "staff/waimai/order/pei":
                            EventBus.getDefault().post(getString(R.string.开始配送), "pending_changed");
                            setResult(getString(R.string.开始配送));
                            break;
                        case "staff/waimai/order/finshed":
                            EventBus.getDefault().post(getString(R.string.已送达), "pending_changed");
                            setResult(getString(R.string.已送达));
                            EventBus.getDefault().post("", "complete_changed");
                            break;
                    }
                    WaimaiLookPathActivityGMS.this.finish();
                } else {
                    SnackUtils.show(receiving, staffResponse.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Wraps Activity.setResult: returns RESULT_OK with the given label under "type", then
     * finishes, so code after a call must not rely on the activity staying open.
     */
    private void setResult(String type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 取消送货
     */
    private void showCancelOrder() {
        // Cancelling happens in another activity, which gets the order id under "shippingId"; no
        // result is awaited here.
        Intent intent = new Intent(WaimaiLookPathActivityGMS.this, ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }


    /**
     * 提交取消订单请求
     *
     * @param api
     * @param orderId
     * @param reason
     */
    private void requestCancelOrder(String api, String orderId, String reason) {
        // The body carries order_id and reason. On error "0", pending and completed listeners are
        // notified, and the activity finishes with R.string.取消成功 as "type".
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(api, object.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // Any exception while handling the reply, including a null body, becomes a toast
                // and is written to a crash file by Utils.saveCrashInfo2File.
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        EventBus.getDefault().post(getString(R.string.取消成功), "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        Intent intent=new Intent();
                        intent.putExtra("type",getString(R.string.取消成功));
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        SnackUtils.show(receiving, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);

        // Requests a route from the client point to the merchant point; the reply is parsed into
        // LoadResponse, whose status "OK" is the only case that draws.
        HttpRequest.get(Utils.getDirectionsUrl(clientLatLng, merchantLatLng),
                new BaseHttpRequestCallback<LoadResponse>() {
                    @Override
                    protected void onSuccess(LoadResponse data) {
                        super.onSuccess(data);
                        if (data.status.equals("OK")) {
                            // Only the first route is drawn; its overview polyline is an encoded
                            // string that PolyUtil.decode turns into a list of LatLng points.
                            RouteInfos.Polyline polylineInfo = data.routes.get(0).overview_polyline;
                            decodedPath = PolyUtil.decode(polylineInfo.points);
                            mMap.addPolyline(new PolylineOptions()
                                    .addAll(decodedPath).color(0x880000FF));
                            // Centres on the merchant at zoom 17 only after a route is drawn;
                            // otherwise the camera is left where the map started.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    merchantLatLng, 17));
                            dismissProgressDialog();
                        } else {
                            dismissProgressDialog();
                            // Any status other than "OK" is shown to the user as raw text.
                            Toast.makeText(WaimaiLookPathActivityGMS.this, data.status, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        Log.e("encode", "msg: " + msg);
                        dismissProgressDialog();
                        Toast.makeText(WaimaiLookPathActivityGMS.this, msg, Toast.LENGTH_LONG).show();
                    }
                });

        // Markers are added at once, before the route reply, so both points still show if the
        // route request fails.
        mMap.addMarker(new MarkerOptions().position(merchantLatLng).title(getString(R.string.商家))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        mMap.addMarker(new MarkerOptions().position(clientLatLng).title(getString(R.string.客户))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
    }

    /**
     * Dismissing a dialog that is already closed has no effect, so both route outcomes can call
     * this safely.
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
}
