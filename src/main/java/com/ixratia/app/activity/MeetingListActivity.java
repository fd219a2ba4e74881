/*
 * Shows the user's meetings on two pages, to-do and finished, in a ViewPager fed by
 * MeetingPagerAdapter. The two tab labels switch the page and move the blue underline and text
 * color to the active tab. Back closes the screen with a slide-out.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.adapter.MeetingPagerAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 会议列表页
 */
public class MeetingListActivity extends KrBaseActivity{

    KrTextView todoTab;
    KrTextView finishTab;

    private ImageView backButton;

    private KrTextView titleText;

    private ViewPager viewPager;

    private MeetingPagerAdapter pagerAdapter;

    public static Intent newInstance(Context context) {
        return new Intent(context, MeetingListActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-我的会议");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计会议列表页面
        MobclickAgent.onPageStart("我的-我的会议");
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {

        // The layout is set here rather than in onCreate, and it must come before the view lookups
        // below.
        setContentView(R.layout.activity_meeting_list);
        titleText = (KrTextView) findViewById(R.id.center_txt);
        titleText.setText("会议列表");
        titleText.setVisibility(View.VISIBLE);

        todoTab = (KrTextView) findViewById(R.id.todo);
        finishTab = (KrTextView) findViewById(R.id.finish);
        backButton = (ImageView) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.vp);

    }

    @Override
    public void initListener() {
        todoTab.setOnClickListener(this);
        finishTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Swipes are reported to MeetingPageChangeListener, while tab clicks in onClick change the
        // page directly.
        viewPager.setOnPageChangeListener(new MeetingPageChangeListener(this));
    }

    @Override
    public void initData() {
        // The screen opens on the to-do page. The adapter is created only once; later calls just
        // refresh it.
        viewPager.setCurrentItem(0);
        backButton.setVisibility(View.VISIBLE);
        if (pagerAdapter == null) {
            pagerAdapter = new MeetingPagerAdapter(fragmentManager);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.todo:
                viewPager.setCurrentItem(0);
                // Each tab click restyles both tabs, so exactly one keeps the underline and blue
                // text; a resource id of 0 clears the other's background.
                todoTab.setBackgroundResource(
                    R.drawable.bottom_line_blue);
                todoTab.setTextColor(getResources().getColor(R.color.S_blue));
                finishTab.setBackgroundResource(0);
                finishTab.setTextColor(getResources().getColor(R.color.S_T_black_66));
                break;
            case R.id.finish:
                viewPager.setCurrentItem(1);
                todoTab.setBackgroundResource(0);
                todoTab.setTextColor(getResources().getColor(R.color.S_T_black_66));
                finishTab.setBackgroundResource(
                    R.drawable.bottom_line_blue);
                finishTab.setTextColor(getResources().getColor(R.color.S_blue));
                break;
            case R.id.iv_back:
                finish();
                // Closes with a slide-to-right exit animation and no enter animation.
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }
}
