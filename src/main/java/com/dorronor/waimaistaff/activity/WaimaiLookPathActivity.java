/*
 * Full-screen map screen for a staff member: it shows their current position, the current order's
 * riding route and the other orders' pickup and drop-off points, and offers navigation in an
 * external map app. onCreate sets up the map as the location source, which triggers activate and
 * starts the location client. The first successful fix in onLocationChanged puts a marker at that
 * position, fills the name and address labels, requests all routes from the server and stops
 * locating. The server's reply goes to setMarkers, which draws markers and lines and starts an
 * asynchronous ride-route search whose result onRideRouteSearched draws. Intent extras set the
 * order coordinates, type and status, and the navigation dialog picks its destination from them.
 */
package com.dorronor.waimaistaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.overlay.RideRouteOverlay;
import com.dorronor.waimaistaff.utils.AMapUtil;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WaimaiLookPathActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener,
        View.OnClickListener, AMapLocationListener, LocationSource, AMap.OnCameraChangeListener {
    // 高德地图、百度地图的包名
    public static String[] mapPaks = {"com.autonavi.minimap", "com.baidu.BaiduMap"};

    @BindView(R.id.iv_back)
    ImageView titleBack;
    /**
     * Filled from intent extras in init. order_type is compared with WAIMAI and PAOTUI, and the
     * addresses are passed to the navigation apps.
     */
    private String staff_id, order_type, order_id, o_addr, addr;

    /**
     * The current order's drop-off (end) and pickup (oEnd) coordinates from the intent, also used
     * to decide which markers show a label.
     */
    private double endLat, endLng, oEndLat, oEndLng;

    private Context mContext;

    private AMap aMap;
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    OnLocationChangedListener mListener;

    private MapView mapView;

    private RouteSearch mRouteSearch;
    private RouteSearch.FromAndTo fromAndTo, myAndFrom;
    private LatLonPoint mEndPoint, mOEndPoint;

    private MyLocationStyle myLocationStyle;

    boolean useMoveToLocationWithMapMode = true;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_adder)
    TextView tvAdder;
    /**
     * Only ever dismissed in this class, when a ride route result arrives.
     */
    private ProgressDialog progDialog = null;// 搜索时进度条

    private RideRouteResult mRideRouteResult;
    private int ROUTE_TYPE_RIDE = 4;
    private String PAOTUI = "paotui", WAIMAI = "waimai";

    /**
     * Colour for the current order's route. color_undeliver is the grey used for the dotted lines
     * of other orders.
     */
    private int color_deliver = Color.argb(255, 255, 102, 00);
    private int color_undeliver = Color.argb(255, 185, 181, 178);
    private boolean isDottedLine = false;
    private int color_temp;
    /**
     * Pickup of the current order once setMarkers finds it. While both are still 0, the camera
     * centres on the location fix instead.
     */
    private double locationLat = 0;
    private double locationLng = 0;
    /**
     * Last successful location fix. It is the camera fallback in setMarkers and the start point
     * for Baidu navigation.
     */
    private LatLonPoint point;

    /**
     * Compared with "1", "2" and "3" in showDialog to choose between the pickup and drop-off
     * destination.
     */
    String orderStatus = "-1"; //订单状态
    String orderId = "-1"; //订单号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole window before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_house_look_path);
        ButterKnife.bind(this);
        mContext = this;
        mapView = (MapView) findViewById(R.id.map);
        // MapView must receive onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // A missing string extra leaves the field null, and a missing coordinate extra becomes -1.
        orderStatus = getIntent().getStringExtra("order_status");
        o_addr = getIntent().getStringExtra("o_addr");
        addr = getIntent().getStringExtra("addr");
        staff_id = getIntent().getStringExtra("staff_id");
        order_id = getIntent().getStringExtra("order_id");
        order_type = getIntent().getStringExtra("type");

        endLat = getIntent().getDoubleExtra("lat", -1);
        endLng = getIntent().getDoubleExtra("lng", -1);
        oEndLat = getIntent().getDoubleExtra("o_lat", -1);
        oEndLng = getIntent().getDoubleExtra("o_lng", -1);

        Logger.e("orderStatus=" + orderStatus + ",staff_id=" + staff_id + ",order_type=" + order_type + ",o_addr=" + o_addr
                + ",addr=" + addr + ",endLat=" + endLat + ",endLng=" + endLng + ",oEndLat=" + oEndLat + ",oEndLng=" + oEndLng);

        mEndPoint = getLatLonPoint(endLat, endLng);
        // The pickup point is built only when both pickup coordinates are non-zero, so mOEndPoint
        // can stay null.
        if (oEndLat != 0 && oEndLng != 0) {
            mOEndPoint = getLatLonPoint(oEndLat, oEndLng);
        }

        // Sets up the map only once. Enabling the location layer with this class as the source
        // makes the map call activate.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

            myLocationStyle = new MyLocationStyle();
            // Shows the location marker rotating with device heading; the transparent stroke and
            // fill hide the accuracy circle.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
            myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
            aMap.setMyLocationStyle(myLocationStyle);
        }
        // Removes anything already drawn on the map before a fresh route search listener is
        // created.
        aMap.clear();
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Posts the current order_id as JSON to the relative url. Success with error "0" passes the
     * returned items to setMarkers, other error codes show the server's message, and transport
     * failure shows a network message.
     */
    private void requestAllRoute(String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(url, params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    if (response.error.equals("0")) {
                        List<Items> list = response.data.items;

                        setMarkers(list);
                    } else {
                        SnackUtils.show(tvShopName, response.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                SnackUtils.show(tvShopName, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Items whose four coordinates are all non-zero get a line. The item whose order_id matches
     * this screen's order gets a ride-route search; every other order gets a straight dotted grey
     * line of width 15 from pickup to drop-off. Markers come from two maps keyed by position, with
     * drop-off icons added before pickup icons. Finally the camera moves to the matched pickup, or
     * to the last fix when nothing matched.
     */
    public void setMarkers(List<Items> models) {

        Map<LatLng, String> od = new HashMap<>();
        Map<LatLng, String> or = new HashMap<>();
        for (int i = 0; i < models.size(); i++) {
            Items mItems = models.get(i);
            LatLng src = setLatLng(mItems.o_lat, mItems.o_lng);
            LatLng des = setLatLng(mItems.lat, mItems.lng);
            // Items with any zero coordinate get no line but still reach the marker maps below.
            if (mItems.o_lat != 0 && mItems.o_lng != 0 && mItems.lat != 0 && mItems.lng != 0) {

                if (mItems.order_id.equals(order_id)) {
                    color_temp = color_deliver;
                    isDottedLine = false;
                    // Remembered for the camera step after the loop. These fields are never reset
                    // here, so a later call with no match still centres on an earlier match.
                    locationLat = mItems.o_lat;
                    locationLng = mItems.o_lng;
                    // Only starts the search; the route is drawn later by onRideRouteSearched.
                    searchRoute(new LatLonPoint(mItems.o_lat, mItems.o_lng), new LatLonPoint(mItems.lat, mItems.lng));
                } else {
                    color_temp = color_undeliver;
                    isDottedLine = true;
                    aMap.addPolyline((new PolylineOptions())
                            .add(src, des)
                            .width(15)
                            .setDottedLine(isDottedLine)
                            .color(color_temp));
                }
            }
            // A later item with an equal position key replaces the earlier label, so one marker is
            // drawn per distinct position.
            od.put(setLatLng(mItems.o_lat, mItems.o_lng), mItems.day_num_label);
            or.put(setLatLng(mItems.lat, mItems.lng), mItems.day_num_label);
        }

        for (Map.Entry<LatLng, String> entry : or.entrySet()) {
            setMarkerView(entry.getKey(), R.mipmap.icon_song, entry.getValue());
        }
        for (Map.Entry<LatLng, String> entry : od.entrySet()) {
            setMarkerView(entry.getKey(), R.mipmap.icon_qu, entry.getValue());
        }

        // Example: when no item matches order_id, locationLat and locationLng stay 0 and the view
        // centres on point, the fix taken in onLocationChanged.
        if (locationLat == 0 && locationLng == 0) {
            changeCamera(point.getLatitude(), point.getLongitude());
        } else {
            changeCamera(locationLat, locationLng);
        }
    }


    /**
     * The start and end are wrapped in a riding query and sent asynchronously; the result comes
     * back through onRideRouteSearched because init registered this class as the listener.
     */
    private void searchRoute(LatLonPoint start, LatLonPoint end) {

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);

    }

    private LatLng setLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    public LatLonPoint getLatLonPoint(double lat, double lng) {
        return new LatLonPoint(lat, lng);
    }

    /**
     * AMapLocationListener  定位
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only between activate and deactivate, while mListener is set, and only
        // when the error code is 0.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Clears earlier drawings so each handled fix redraws from scratch.
                aMap.clear();
                point = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                setMarker(point, R.mipmap.icon_map, null);
                aMap.setOnCameraChangeListener(this);
                String addr = amapLocation.getAddress();
                String Street = amapLocation.getStreet();
                String name = amapLocation.getAoiName();
                // The AOI name is shown when present, otherwise the street; the full address goes
                // in the second label.
                if (TextUtils.isEmpty(name))
                    tvShopName.setText(Street);
                else
                    tvShopName.setText(name);
                tvAdder.setText(addr);

                requestAllRoute("staff/waimai/order/allroute");
                // Locating stops after the first good fix; the location button starts it again.
                mlocationClient.stopLocation();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("errText", "onLocationChanged: " + errText);
            }
        }
    }

    /**
     * Animates over 1000 ms to zoom 18, tilt 30 and bearing 30 around the given point.
     */
    private void changeCamera(double lat, double lng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(
                        new CameraPosition(setLatLng(lat, lng),
                                18f, 30, 30));
        aMap.animateCamera(cameraUpdate, 1000, null);
    }

    /**
     * 绘制起终点图标
     */
    private void setfromandtoMarker() {
        // The pickup marker is drawn only when init built mOEndPoint, while the drop-off marker is
        // always drawn.
        if (mOEndPoint != null)
            setMarker(mOEndPoint, R.mipmap.amap_shop, null);
        setMarker(mEndPoint, R.mipmap.amap_end, null);
    }

    /**
     * 绘制图标
     *
     * @param point
     * @param resId
     */
    private void setMarker(LatLonPoint point, int resId, @NonNull String snip) {
        LatLng latLng = AMapUtil.convertToLatLng(point);
        setMarker(latLng, resId, snip);
    }

    /**
     * Adds a draggable resource-icon marker centred on its position through the 0.5/0.5 anchor.
     */
    private void setMarker(LatLng latLng, int resId, @NonNull String snip) {
        aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(resId))
                        .snippet(snip)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
        );
    }

    /**
     * Only markers at exactly the current order's pickup or drop-off coordinates show their text
     * label; all others show just the icon. The comparison is exact double equality against the
     * intent values.
     */
    private void setMarkerView(LatLng latLng, int resId, @NonNull String snip) {

        Log.e("setMarkerView", "setMarkerView: " + snip + "--->latitude:" + latLng.latitude + "--->longitude:" + latLng.longitude);
        if (oEndLat == latLng.latitude && oEndLng == latLng.longitude) {
            aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(snip, resId, true)))
                            .draggable(true)
                            .anchor(0.5f, 0.5f)
            );
        } else if (endLat == latLng.latitude && endLng == latLng.longitude) {
            aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(snip, resId, true)))
                            .draggable(true)
                            .anchor(0.5f, 0.5f)
            );
        } else {
            aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(snip, resId, false)))
                            .draggable(true)
                            .anchor(0.5f, 0.5f)
            );
        }
    }


    /**
     * Inflates the marker layout, shows the title only when status is true and sets the icon.
     * fromView then turns the returned view into the marker's bitmap.
     */
    protected View getMyView(String title, @DrawableRes int resId, boolean status) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_qu_marker, null);
        TextView text = (TextView) view.findViewById(R.id.tv_marker);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_marker);
        if (status) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }

        text.setText(title);
        imageView.setImageResource(resId);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has to follow each activity lifecycle step, so resume, pause, save and
        // destroy are each forwarded to it.
        mapView.onResume();
        useMoveToLocationWithMapMode = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping and destroying the location client on pause means the location button shows the
        // wait message until activate builds a new client.
        deactivate();
        useMoveToLocationWithMapMode = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Dismissing first ensures a spinner does not stay up whatever the outcome.
        dismissProgressDialog();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    // Only the first path is drawn. The overlay removes its own old drawing before
                    // adding, then zoomToSpan reframes the map around the route.
                    final RidePath ridePath = mRideRouteResult.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    // Distance and duration are truncated to int, formatted by AMapUtil and only
                    // logged.
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(this, dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    Logger.e("des" + des);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }

        } else {
            // A failed search code and a null result or path list all show the same no-result
            // toast.
            ToastUtil.show(mContext, R.string.no_result);
        }
    }

    private void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage(getString(R.string.正在搜索));
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * The back view closes the screen, the location view restarts locating when a client exists,
     * and the go view opens the navigation sheet.
     */
    @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_go})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                if (mlocationClient != null)
                    mlocationClient.startLocation();
                else
                    ToastUtil.show(mContext, R.string.请稍等);
                break;
            case R.id.iv_go:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom sheet with Gaode, Baidu and cancel options; each option dismisses the sheet
     * after acting.
     */
    public void showDialog() {

        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.bottomsheet_navigation_dialog, null);
        TextView tvGaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tvBaidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);

        tvGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the Gaode app is missing, a toast is shown and its store page is opened
                // instead of navigating.
                if (AMapUtil.isInstallByRead(mapPaks[0])) {
                    try {
                        // For either order type, status "3" navigates to the drop-off address and
                        // status "1" to the pickup. waimai orders also treat status "2" as a
                        // pickup case, and any other status does nothing.
                        if (WAIMAI.equals(order_type)) {
                            if ("3".equals(orderStatus)) {
                                AMapUtil.getGaoDeMapUri(mContext, "" + mEndPoint.getLatitude(), "" + mEndPoint.getLongitude(), addr);
                            } else if ("1".equals(orderStatus) || "2".equals(orderStatus) && !TextUtils.isEmpty(staff_id)) {
                                AMapUtil.getGaoDeMapUri(mContext, "" + mOEndPoint.getLatitude(), "" + mOEndPoint.getLongitude(), o_addr);
                            }
                        } else if (PAOTUI.equals(order_type)) {
                            if ("3".equals(orderStatus)) {
                                AMapUtil.getGaoDeMapUri(mContext, "" + mEndPoint.getLatitude(), "" + mEndPoint.getLongitude(), addr);
                            } else if ("1".equals(orderStatus)) {
                                AMapUtil.getGaoDeMapUri(mContext, "" + mOEndPoint.getLatitude(), "" + mOEndPoint.getLongitude(), o_addr);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, R.string.您尚未安装高德地图, Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        tvBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AMapUtil.isInstallByRead(mapPaks[1])) {
                    try {
                        if (WAIMAI.equals(order_type)) {
                            if ("3".equals(orderStatus)) {
                                // Baidu gets an explicit start: the last fix converted with
                                // gaoDeToBaidu, which is called once for each coordinate. The
                                // destination coordinates are passed as received in the intent.
                                AMapUtil.getBaiduMapUri(mContext, "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[0],
                                        "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[1], "" + endLat, "" + endLng, addr);
                            } else if ("1".equals(orderStatus) || "2".equals(orderStatus) && !TextUtils.isEmpty(staff_id)) {
                                AMapUtil.getBaiduMapUri(mContext, "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[0],
                                        "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[1], "" + oEndLat, "" + oEndLng, o_addr);
                            }
                        } else if (PAOTUI.equals(order_type)) {
                            if ("3".equals(orderStatus)) {
                                AMapUtil.getBaiduMapUri(mContext, "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[0],
                                        "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[1], "" + endLat, "" + endLng, addr);
                            } else if ("1".equals(orderStatus)) {
                                AMapUtil.getBaiduMapUri(mContext, "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[0],
                                        "" + AMapUtil.gaoDeToBaidu(point.getLatitude(), point.getLongitude())[1], "" + oEndLat, "" + oEndLng, o_addr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // As with Gaode, a missing Baidu app leads to its store page.
                    Toast.makeText(mContext, R.string.您尚未安装百度地图, Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map through LocationSource. Fixes are accepted only while this listener is
        // set.
        mListener = listener;
        // The client and its options are built lazily and reused until deactivate destroys the
        // client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
        }
        mlocationClient.setLocationListener(this);
        // Address data is requested so onLocationChanged can fill the name and address labels, in
        // high-accuracy mode.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix still arriving.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulled so the next activate creates a new client instead of using a destroyed one.
        mlocationClient = null;
    }
}
