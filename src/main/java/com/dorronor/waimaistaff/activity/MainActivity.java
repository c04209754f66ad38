/*
 * Runs the staff home screen: a side drawer with account details and four menu entries, and a
 * three-page ViewPager of order lists whose tab headers and badge counts follow the selected page
 * and incoming counts. initView binds views, registers for EventBus events, opens an order detail
 * if the launching intent asks for one and prompts for overlay, notification and
 * battery-optimisation access; initData, which uses those bound views, wires the toolbar, drawer,
 * menu and pager. requestAccount fetches the staff account on each resume, on reconnect, on
 * account_changed events and after a successful identity upload; its result fills the drawer, is
 * saved through Hawk and starts the order-polling service when the status is "1". Other
 * subscribers toggle the no-network banner, start or stop that service and set the three badges.
 */
package com.dorronor.waimaistaff.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.ManagerItemAdapter;
import com.dorronor.waimaistaff.fragment.OrderCompleteFragment;
import com.dorronor.waimaistaff.fragment.WaitPendingFragment;
import com.dorronor.waimaistaff.fragment.WaitReceivingFragment;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.service.RequestOrderService;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.JumpToUtils;
import com.dorronor.waimaistaff.utils.PermissionsUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.BadgeTextView;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.dorronor.waimaistaff.widget.CallDialog;
import com.dorronor.waimaistaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import ezy.assist.compat.SettingsCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener {


    /**
     * Extra keys written only by getToOrderDetailIntent and read back by checkAndToOrderDetail.
     */
    public static final String INTENT_PARAM_ORDER_ID = "orderID";
    public static final String INTENT_PARAM_ORDER_FROM = "orderFrom";
    public static final String INTENT_PARAM_IS_TO_DETIAL = "isToDetail";
    /**
     * Points at the latest instance; it is set in initView and not reset anywhere in this class.
     */
    public static MainActivity instance;
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.wait_receiving)
    LinearLayout waitReceiving;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.pending_layout)
    RelativeLayout pendingLayout;
    @BindView(R.id.bottom_line3)
    View bottomLine3;
    @BindView(R.id.complete_layout)
    LinearLayout completeLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    @BindView(R.id.receiving_text)
    TextView receivingText;
    @BindView(R.id.pending_text)
    TextView pendingText;
    @BindView(R.id.complete_text)
    TextView completeText;
    @BindView(R.id.manager_list)
    RecyclerView managerList;
    FragmentManager fragmentManager;
    private CallDialog dialog;


    FragmentPagerAdapter pagerAdapter;
    /**
     * Pager page index follows the order these are added to fragments: 0 receiving, 1 pending, 2
     * complete; showView, onClick and onNewIntent use the same indices.
     */
    Fragment waitReceivingFragment, waitPendingFragment, orderCompleteFragment;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * managerTitle and managerIcon are parallel lists: index i of each forms one drawer entry, and
     * the drawer click handler maps position i to case i+1.
     */
    List<String> managerTitle = new ArrayList<>();
    List<Integer> managerIcon = new ArrayList<>();
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.is_verify)
    TextView goVerify;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_receiving)
    LinearLayout llReceiving;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    /**
     * Badges attached in initView to the three tab containers and updated by the tag_grab,
     * tag_give and tag_complete subscribers.
     */
    BadgeTextView mReceivingBadge;
    BadgeTextView mPendingBadge;
    BadgeTextView mCompleteBadge;

    ManagerItemAdapter managerAdapter;
    /**
     * Last account returned by requestAccount; null until the first successful response, and
     * initAccount does nothing while it is null.
     */
    Data data;
    LinearLayoutManager layoutManager;
    ActionBarDrawerToggle mToggle;
    /**
     * One Intent reused for starting and stopping RequestOrderService, so stopService targets the
     * same component that was started.
     */
    Intent requestOrderServiceI;

    /**
     * Posts message 1 instead of calling requestAccount directly; the handler runs it on the main
     * thread once the current work finishes, so the account refreshes every time this screen
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(1);
    }



    /**
     * Builds the full list of installed package names and checks membership; a null package list
     * yields false for any name.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Only message code 1 is acted on, by calling requestAccount; any other code only reaches the
     * default handling.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requestAccount();
            }
        }
    };
    /**
     * Sets isToDetail to true so checkAndToOrderDetail acts on this intent; which detail screen
     * opens is decided later from orderFrom.
     */
    public static Intent getToOrderDetailIntent(Context context,String orderID, String orderFrom) {

        Intent intent=new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_PARAM_IS_TO_DETIAL,true);
        intent.putExtra(INTENT_PARAM_ORDER_ID,orderID);
        intent.putExtra(INTENT_PARAM_ORDER_FROM,orderFrom);
        return intent;
    }
    //检查通过推送而来的intent
    private void checkAndToOrderDetail(@NonNull Intent intent) {
        // Ordinary launches lack the flag, read as false, and return here without opening
        // anything.
        if (!intent.getBooleanExtra(INTENT_PARAM_IS_TO_DETIAL,false))return;
        String orderFrom = intent.getStringExtra(INTENT_PARAM_ORDER_FROM);
        String orderId = intent.getStringExtra(INTENT_PARAM_ORDER_ID);
        Intent detailIntent = null;
        // Only orderFrom "0" opens the take-out detail; any other value, including a missing one,
        // opens the run-order detail. The id is passed on as "order_id" in both cases.
        if ("0".equals(orderFrom)) {
            detailIntent = new Intent(this, TakeOutFoodOrderDetailActivity.class);
        } else {
            detailIntent = new Intent(this, RunOrderDetailActivity.class);
        }
        detailIntent.putExtra("order_id", orderId);
        startActivity(detailIntent);
    }

    @Override
    public void initView() {
        // Order matters: the layout must be inflated before ButterKnife binds it, and the badges
        // below need llReceiving, llPending and llComplete already bound.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        instance = this;
        // Paired with the unregister in onDestroy; every @Subscriber method in this class receives
        // events only while registered.
        EventBus.getDefault().register(this);
        checkAndToOrderDetail(getIntent());
        mReceivingBadge = new BadgeTextView(this);
        mReceivingBadge.setTargetView(llReceiving);
        mPendingBadge = new BadgeTextView(this);
        mPendingBadge.setTargetView(llPending);
        mCompleteBadge = new BadgeTextView(this);
        mCompleteBadge.setTargetView(llComplete);
        // 提醒用户开启悬浮窗、通知权限并忽略电池优化
        mustGivePermission();

    }

    @Override
    public void initData() {
        super.initData();
        requestOrderServiceI =new Intent(this,RequestOrderService.class);
        mainToolbar.setTitle("");
        tvHistoryOrder.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Links the drawer to the toolbar's home button; the overridden callbacks only defer to
        // the default behaviour.
        mToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar, R.string.打开,
                R.string.关闭) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // syncState shows the toggle icon in the drawer's current state, and registering the
        // toggle keeps the icon updated as the drawer slides.
        mToggle.syncState();   //同步状态方法
        mainDrawerlayout.addDrawerListener(mToggle);
        fragmentManager = getSupportFragmentManager();
        waitReceiving.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
        // A limit of 3 is at least the two neighbours a three-page pager can have, so no page is
        // torn down while switching tabs.
        mainViewpager.setOffscreenPageLimit(3);

        managerTitle.add(getString(R.string.资金管理));
        managerTitle.add(getString(R.string.消息管理));
        managerTitle.add(getString(R.string.统计报表));
        managerTitle.add(getString(R.string.应用设置));

        waitReceivingFragment = new WaitReceivingFragment();
        waitPendingFragment = new WaitPendingFragment();
        orderCompleteFragment = new OrderCompleteFragment();


        // Highlights the first tab to match the pager's starting page 0; later changes go through
        // onPageSelected.
        showView(0);
        fragments.add(waitReceivingFragment);
        fragments.add(waitPendingFragment);
        fragments.add(orderCompleteFragment);

        managerIcon.add(R.mipmap.icon_money);
        managerIcon.add(R.mipmap.icon_message);
        managerIcon.add(R.mipmap.icon_tongji);
        managerIcon.add(R.mipmap.setting);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerAdapter = new ManagerItemAdapter(this);
        managerAdapter.setData(managerTitle, managerIcon);
        managerList.setLayoutManager(layoutManager);

        managerList.setAdapter(managerAdapter);
        managerAdapter.notifyDataSetChanged();
        managerAdapter.setOnItemClickListener(new ManagerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {


                Intent intent = new Intent();

                // Cases 1 to 4 match the four titles added above, in order; any other position
                // starts nothing but still closes the drawer.
                switch (position+1) {
                    case 1:
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url","https://portal.example/staff");
                        MainActivity.this.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(MainActivity.this, MessageActivity.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(MainActivity.this, TongJiActivity.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case 4:

                        Intent i = new Intent(MainActivity.this, SettingActivity.class);

                        MainActivity.this.startActivity(i);
                        break;
                }

                mainDrawerlayout.closeDrawers();
            }
        });

        // Reads the fragments list on each call, so the three fragments must be in the list before
        // the adapter is attached.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets all three headers before highlighting one; for example, selecting page 2
                // leaves only completeText in the theme colour and only bottomLine3 visible.
                hideView();
                showView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter is attached last, after the fragments list and the page listener are ready.
        mainViewpager.setAdapter(pagerAdapter);
    }

    /**
     * Fills the drawer from data. Verify code "0" shows goVerify with a wait message, "2" shows it
     * with a reapply message, "3" shows it with its existing text, and any other code leaves its
     * visibility as it was.
     */
    private void initAccount() {
        if (data != null) {

            if (data.verify.verify.equals("0")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请耐心等待哦);
            } else if (data.verify.verify.equals("2")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
            } else if (data.verify.verify.equals("3")) {
                goVerify.setVisibility(View.VISIBLE);
            }

            // An empty face or a single space falls back to the bundled default picture made
            // round; any other value is loaded by Glide with a circular transform.
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            } else {
                Glide.with(this)
                        .load("" + data.face)
                        .transform(new GlideCircleTransform(this))
                        .into(head);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            // Only "house", "paotui" and "weixiu" set the type label, others leave it unchanged;
            // Global.from is stored whatever the value.
            if ("house".equals(data.from)) {
                tv_type.setText(R.string.家政);
            } else if ("paotui".equals(data.from)) {
                tv_type.setText(R.string.跑腿);
            } else if ("weixiu".equals(data.from)) {
                tv_type.setText(R.string.维修);
            }
            Global.from = data.from;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The three tab headers map to pages 0, 1 and 2, the same indices as the fragments list; the
     * pager's listener then updates the highlighting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history_order:
                startActivity(new Intent(this, HistoryOrderActivity.class));
                break;
            case R.id.wait_receiving:
                mainViewpager.setCurrentItem(0);
                break;
            case R.id.pending_layout:
                mainViewpager.setCurrentItem(1);
                break;
            case R.id.complete_layout:
                mainViewpager.setCurrentItem(2);
                break;
            case R.id.user_layout:
                startActivity(new Intent(this, UserManagerActivity.class));
                mainDrawerlayout.closeDrawers();
                break;
            // Request code 1 is what onActivityResult checks before refreshing the account.
            case R.id.is_verify:
                Intent intent = new Intent(this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 returning RESULT_OK shows the upload-success message and refreshes the
        // account; other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(pendingLayout, getString(R.string.上传成功), null);
            requestAccount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // With no "type" extra, or with views not yet bound, the intent is treated as a possible
        // push to an order detail. "newOrder" selects page 0 and "paiOrder" page 1; any other type
        // does nothing, and no detail check runs when a type is present.
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type) || mainViewpager == null) {
            checkAndToOrderDetail(intent);
            return;
        }
        if (type.equals("newOrder")) {
            mainViewpager.setCurrentItem(0);
        } else if (type.equals("paiOrder")) {
            mainViewpager.setCurrentItem(1);
        }

    }

    /**
     * Positions outside 0 to 2 change nothing. It only turns one tab on, so hideView has to run
     * first to turn the previous one off.
     */
    private void showView(int position) {
        switch (position) {
            case 0:
                receivingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine1.setVisibility(View.VISIBLE);
                break;
            case 1:
                pendingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine2.setVisibility(View.VISIBLE);
                break;
            case 2:

                completeText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine3.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideView() {
        bottomLine1.setVisibility(View.INVISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);
        bottomLine3.setVisibility(View.INVISIBLE);

        receivingText.setTextColor(getResources().getColor(R.color.black));
        pendingText.setTextColor(getResources().getColor(R.color.black));
        completeText.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Only a true event refreshes the account; false is ignored.
     */
    @Subscriber(tag = "account_changed")
    private void accountUpdate(boolean account) {
        if (account) {
            requestAccount();
        }
    }

    /**
     * Subscribes without a tag; a true value hides the no-network banner if shown, and false
     * changes nothing.
     */
    @Subscriber
    private void resetDrawableLayout(boolean isReset) {
        if (isReset) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The event value alone decides the banner: true shows it, false hides it.
     */
    @Subscriber(tag = "no_net")
    private void noNet(boolean noNet) {
        if (noNet) {
            this.noNet.setVisibility(View.VISIBLE);
        } else {
            this.noNet.setVisibility(View.GONE);
        }
    }

    /**
     * Error "0" stores the account, starts the polling service when status is "1", copies intro
     * into Global, saves the user with Hawk and refreshes the drawer; "101" sends the user to
     * login and toasts the server message; other codes change nothing. An exception raised while
     * handling the response (for example a null body) is shown as a toast and written by
     * saveCrashInfo2File, and a network failure is ignored.
     */
    private void requestAccount() {
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;

                        if (data.status.equals("1")) //如果是接单状态下 则开始请求接单
                        {
                            // From Android O on, a background start uses startForegroundService;
                            // earlier versions use startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(requestOrderServiceI);
                            } else {
                                startService(requestOrderServiceI);
                            }

                        }

                        Global.intro = data.intro;
                        Hawk.put("user", data);
                        initAccount();

                    } else if ("101".equals(staffResponse.error)) {
                        Utils.goLogin(MainActivity.this);
                        Toast.makeText(BaseApplication.context, staffResponse.message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }



    /**
     * true starts the polling service (as a foreground service on Android O and later); false
     * stops it through the same Intent.
     */
    @Subscriber(tag = "request_new_order")
    private void startAndStopRequestOrder(boolean requestOrder) {
        if (requestOrder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(requestOrderServiceI);
            } else {
                startService(requestOrderServiceI);
            }
        } else {
            stopService(requestOrderServiceI);
        }
    }


    /**
     * Only a true event acts: it hides the no-network banner and refreshes the account.
     */
    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean netWorkConnected) {
        if (netWorkConnected) {

            noNet.setVisibility(View.GONE);
            requestAccount();
        }
    }
    /**
     * The count arrives as a string and is shown as given; exactly "0" hides the badge. The two
     * subscribers below follow the same rule for the pending and complete badges.
     */
    @Subscriber(tag = "tag_grab")
    private void setWaitReceivingCount(String orderIds){
        if("0".equals(orderIds)){
            mReceivingBadge.setVisibility(View.GONE);
        }else {
            mReceivingBadge.setVisibility(View.VISIBLE);
            mReceivingBadge.setBadgeNumber(orderIds);
        }
    }
    @Subscriber(tag = "tag_give")
    private void setWaitPendingCount(String orderIds){

        if("0".equals(orderIds)){
            mPendingBadge.setVisibility(View.GONE);
        }else {
            mPendingBadge.setVisibility(View.VISIBLE);
            mPendingBadge.setBadgeNumber(orderIds);
        }
    }
    @Subscriber(tag = "tag_complete")
    private void setWaitCompleteCount(String orderIds){

        if("0".equals(orderIds)){
            mCompleteBadge.setVisibility(View.GONE);
        }else {
            mCompleteBadge.setVisibility(View.VISIBLE);
            mCompleteBadge.setBadgeNumber(orderIds);
        }
    }

    /**
     * Lets the automatic update check succeed only once: it becomes false after the first
     * successful response.
     */
    private boolean isFirstUpdata = true;

    /**
     * Automatic calls (isPress false) return at once after a check has succeeded; pressed calls
     * always query the server. A failed request leaves the flag true, so the next automatic call
     * tries again.
     */
    public void upData(final Context context, final boolean isPress) {

        if (!isPress && !isFirstUpdata)
            return;

        HttpUtils.httpRequest("magic/appver", null, new HttpRequestCallback() {

            @Override
            public void onSuccess(StaffResponse response) {
                String version = response.data.apk_staff_version;
                String coerce = response.data.apk_staff_force_update;
                String donwMsg = response.data.apk_staff_download;
                String content = response.data.apk_staff_intro;
                // Versions are compared segment by segment, as numbers. An empty server version
                // never prompts.
                if (!TextUtils.isEmpty(version) && compareVersion(version, Utils.getVersion()) > 0) {
                    Utils.showUpdateDialog(context, content, donwMsg, coerce);
                } else {
                    // Equal or older server versions land here; for example server "2.0" against
                    // installed "2.0.0" compares equal, since the missing segment counts as "0".
                    // Only a pressed check tells the user.
                    if (isPress) {
                        ToastUtil.show(context, R.string.当前已是最新版本);
                    }
                }
                // Set only on success, so failures never block a later automatic check.
                isFirstUpdata = false;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });

    }

    /** Compares dotted versions segment by segment, as numbers where both segments are digits. */
    private static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regex. Example: "1.10" vs "1.9" gives segments
        // 1 = 1 then 10 > 9, so positive; a plain string compare would call 10 smaller. BigInteger
        // avoids overflow on long digit runs; a segment with a non-digit such as "2a" falls back
        // to string order, and only the sign of the result matters.
        String[] aParts = a.split("\\."), bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            String aPart = i < aParts.length ? aParts[i] : "0", bPart = i < bParts.length ? bParts[i] : "0";
            int result = aPart.matches("\\d+") && bPart.matches("\\d+") ? new BigInteger(aPart).compareTo(new BigInteger(bPart)) : aPart.compareTo(bPart);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public void mustGivePermission() {
        // The three checks run independently, so both dialogs can appear one over the other;
        // neither can be cancelled, so the user must choose a button.
        if (!SettingsCompat.canDrawOverlays(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启悬浮窗权限)
                    .setMessage(R.string.悬浮窗提示)
                    .setPositiveButton(getString(R.string.好的), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);
                        }
                    })
                    .setNegativeButton(getString(R.string.不行), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
        if (!isNotificationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启通知权限)
                    .setMessage(R.string.通知提示)
                    .setPositiveButton(R.string.好的, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.不行, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
        // The version check comes first because ignoreBatteryOptimize needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ignoreBatteryOptimize()) {
            JumpToUtils.ignoreBatteryOptimize(this);
        }
    }

    /**
     * 未开启悬浮窗权限时跳转到悬浮窗设置页
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setOverlaysSettings() {
        // Opens the overlay settings page only when PermissionsUtils reports no overlay access.
        if (!PermissionsUtils.canUseOverlays(this)) {
            JumpToUtils.jumpToOverlaysSettings(this);
        }
    }

    /**
     * 判断是否忽略电池优化
     *
     * @return true的话就是忽略了，不必设置了，直接跳过
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean ignoreBatteryOptimize() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // True when the system already exempts this package from battery optimisation.
        return powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * 通过反射检查本应用的通知是否开启
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {

        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // Looks up checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant by
            // reflection, reads the op value, and asks whether the op is MODE_ALLOWED for this
            // app's uid and package.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
            // Any reflection failure ends in false, which makes mustGivePermission show the
            // notification dialog.
            e.printStackTrace();
        }
        return false;
    }

    // 设置主页面按返回键时，回到桌面，而不是退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the home screen and returns true to consume the key, so this
        // activity is not finished; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToUtils.jumpToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
