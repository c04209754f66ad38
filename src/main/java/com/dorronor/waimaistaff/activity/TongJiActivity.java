/*
 * Shows a statistics screen with two tabs, order count and income count, that share one content
 * frame. initView binds the views, and initData then sets the title and takes the support
 * FragmentManager, so initView must have run first. Each tab click builds one transaction that
 * hides the other tab's fragment and adds or shows its own, then swaps the two labels' backgrounds
 * and text colours. The back button finishes the screen.
 */
package com.dorronor.waimaistaff.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.fragment.IncomeCountFragment;
import com.dorronor.waimaistaff.fragment.OrderCountFragment;

public class TongJiActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_count)
    TextView orderCount;
    @BindView(R.id.income_count)
    TextView incomeCount;
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * Each fragment stays null until its tab is first clicked. It is then created once and reused,
     * so its state survives switching between tabs.
     */
    Fragment orderFragment;
    Fragment incomeFragment;
    FragmentManager manager;

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.统计报表));
        manager = getSupportFragmentManager();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_money_count);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.title_back, R.id.order_count, R.id.income_count})
    public void onClick(View view) {
        // A transaction is started for every click, including the back button, where it is
        // committed with no operations in it.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_count:
                // The other tab is hidden. On first selection this fragment is added, on later
                // selections shown.
                if (incomeFragment != null) {
                    transaction.hide(incomeFragment);
                }
                if (orderFragment == null) {
                    orderFragment = new OrderCountFragment();
                    transaction.add(R.id.content, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                // The selected tab gets the blue drawable and white text, and the other tab gets
                // the white drawable and black text.
                incomeCount.setBackgroundResource(R.drawable.count_right_white_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_blue_bg);
                incomeCount.setTextColor(getResources().getColor(R.color.black));
                orderCount.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.income_count:
                if (orderFragment != null) {
                    transaction.hide(orderFragment);
                }
                if (incomeFragment == null) {
                    incomeFragment = new IncomeCountFragment();
                    transaction.add(R.id.content, incomeFragment);
                } else {
                    transaction.show(incomeFragment);
                }
                incomeCount.setBackgroundResource(R.drawable.count_right_blue_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_white_bg);
                orderCount.setTextColor(getResources().getColor(R.color.black));
                incomeCount.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Applies the hide together with the add or show, so the switch between the two fragments
        // happens in one step.
        transaction.commit();
    }
}
