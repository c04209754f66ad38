/*
 * Shows a staff member's order history in two tabs, a CompletedFragment page and an
 * AbnormalFragment page, under a header with a month-day date label. initView inflates and binds
 * the layout. initData sets the label to today and attaches the pager adapter over the two
 * fragments. Picking a date pushes the full date string to both fragments. The filter icon opens
 * HistoryOrderFileterActivity for a result, which is forwarded only to the fragment on the visible
 * tab.
 */
package com.dorronor.waimaistaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.ViewPagerAdapter;
import com.dorronor.waimaistaff.fragment.AbnormalFragment;
import com.dorronor.waimaistaff.fragment.CompletedFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @BindView(R.id.iv_select)
    ImageView ivSelect;

    private ViewPagerAdapter adapter;
    View view;
    /**
     * Page order in the pager: index 0 is completed and index 1 is abnormal; onActivityResult
     * indexes this list by the current pager item.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CompletedFragment completedFragment;
    private AbnormalFragment abnormalFragment;


    public static final int REQUEST_CODE_FILTER_CONDITION = 291; //筛选条件回调Code

    private int pageNum = 1;

    int year;
    int month;
    int day;


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding finds the views in it.
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.历史订单);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so month is shifted by one for the label and the picker;
        // in March, month holds 2 and the label starts with "3-".
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
        tvDate.setText((month + 1) + "-" + day);
        completedFragment = new CompletedFragment();
        abnormalFragment = new AbnormalFragment();
        fragments.add(completedFragment);
        fragments.add(abnormalFragment);

        // The adapter receives the two fragments in list order, and setupWithViewPager then builds
        // the tabs from the adapter's pages.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, this);
        tabViewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(tabViewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the fragment on the visible tab
        // only, so the other page does not see the filter result.
        int item = tabViewpager.getCurrentItem();
        fragments.get(item).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.title_back, R.id.ll_select_date, R.id.iv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_date:
                // The dialog is shown before its window content is replaced with the picker, then
                // centred.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                DatePicker picker = new DatePicker(this);
                picker.setDate(year, month + 1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // The short label drops everything up to and including the first hyphen;
                        // with no hyphen, indexOf gives -1 and the whole string is kept.
                        String shortDate = date.substring(date.indexOf("-") + 1);
                        tvDate.setText(shortDate);
                        // Both fragments receive the full date string, not the shortened label.
                        completedFragment.setDate(date);
                        abnormalFragment.setDate(date);
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            case R.id.iv_select:
                // The result comes back through onActivityResult, which passes it on to the
                // current tab's fragment.
                startActivityForResult(new Intent(this,
                        HistoryOrderFileterActivity.class), REQUEST_CODE_FILTER_CONDITION);
                break;
            default:
                break;
        }
    }

}
