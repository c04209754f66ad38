/*
 * Shows a list of image URLs from the launching intent as swipeable full-screen pages, with one
 * LookImageFragment per URL and a current/total counter. initView binds the pager, so it must run
 * before initData, which builds the fragments, installs the adapter and picks the start page. The
 * activity registers with EventBus in initView and unregisters in onDestroy. Any click on a view
 * using this listener, or a back press, closes the screen.
 */
package com.dorronor.waimaistaff.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.fragment.LookImageFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 大图查看
 */
public class LookImageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.look_img_pager)
    ViewPager lookImgPager;

    FragmentManager manager;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Holds one fragment per entry of pics, in the same order, so an adapter position indexes both
     * lists.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> pics = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        final TextView currentImg = (TextView) findViewById(R.id.current_img);
        final TextView imgCount = (TextView) findViewById(R.id.img_count);
        // Precondition: the launching intent must carry extras with a string list under "pics",
        // since pics.size() is called right after.
        pics = getIntent().getExtras().getStringArrayList("pics");
        manager = getSupportFragmentManager();
        for (int i = 0; i < pics.size(); i++) {
            Fragment fragment = new LookImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", pics.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The total is set at once, but the current-page label is written only when a start page
        // is given below or when a page is selected.
        imgCount.setText("" + pics.size());

        pagerAdapter = new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Uses pics.size(), which equals fragments.size() because the loop above adds
                // exactly one fragment per URL.
                return pics.size();
            }
        };
        lookImgPager.setAdapter(pagerAdapter);
        // The value -1 means no start page was requested. Positions are zero-based, so page 2
        // shows as "3".
        int page = getIntent().getIntExtra("page", -1);
        if (page != -1) {
            lookImgPager.setCurrentItem(page);
            currentImg.setText("" + (page + 1));
        }
        lookImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentImg.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit animation with the fade pair.
        overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
    }
}
