/*
 * Shows orders in four tabs (全部, 待付款, 已付款, 已成功) in a ViewPager with a PageIndicator. initView
 * finds the views and sets the title, and initData builds the tab titles and creates
 * ZCOrderPagerAdapter once with fragmentManager. Page start and end are reported to MobclickAgent
 * in onResume and onPause, and the back button closes the activity with a slide-out animation.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.widget.PageIndicator;
import com.ixratia.app.widget.ViewPager;
import com.ixratia.app.widget.typeface.KrTextView;

import java.util.ArrayList;
import java.util.List;

public class ZCOrderActivity extends KrBaseActivity {

    private KrTextView titleView;
    private ImageView backButton;
    private PageIndicator indicator;

    private ViewPager viewPager;
    private com.ixratia.app.adapter.ZCOrderPagerAdapter adapter;

    public static Intent newInstance(Activity activity) {
        Intent intent = new Intent(activity, ZCOrderActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zcorder);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("我的-众筹订单");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("我的-众筹订单");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        titleView = (KrTextView) findViewById(R.id.center_txt);
        indicator = (PageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_back);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("众筹订单");
        backButton.setVisibility(View.VISIBLE);
        // The pager is asked to keep up to 3 offscreen pages; initData sets up four tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        List<String> titles = new ArrayList<String>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("已付款");
        titles.add("已成功");

        // The adapter and indicator are wired only on the first call. A later call builds a new
        // title list but only notifies the existing adapter; the new list is not passed to it.
        if (adapter == null) {
            adapter = new com.ixratia.app.adapter.ZCOrderPagerAdapter(fragmentManager, titles);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
            default:
                break;
        }
    }

}
