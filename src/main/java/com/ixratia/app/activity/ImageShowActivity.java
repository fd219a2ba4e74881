/*
 * Full-screen pager over a list of image URLs, opened at a chosen index. The starter puts the list
 * under "images" and the index under "curPosition"; initData reads both, builds an
 * ImagePagerAdapter and selects that page, and onDestroy clears the adapter.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.adapter.ImagePagerAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends KrBaseActivity {

    private List<String> imageUrls;

    /**
     * 滑动查看大图
     */
    private ViewPager viewPager;
    /**
     * 当前位置
     */
    int curPosition;
    /**
     * 适配器
     */
    ImagePagerAdapter pagerAdapter;

    /**
     * Returns the Intent for the caller to start; the void overload below builds the same extras
     * and starts it at once.
     */
    public static Intent newInstance(Activity activity, ArrayList<String> imageUrls, int position) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("curPosition", position);
        return intent;
    }

    public static void newInstance(Context activity, ArrayList<String> imageUrls, int position) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("curPosition", position);
        activity.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // Clears the adapter and drops the reference before the base teardown runs.
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter = null;
        }
        super.onDestroy();

    }

    @Override
    public void initView() {
        // The layout is set here rather than in onCreate, so viewPager is found right after it.
        setContentView(R.layout.activity_imageshow);
        viewPager = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            imageUrls = intent.getStringArrayListExtra("images");

            // Falls back to page 0 when the extra is missing.
            curPosition = intent.getIntExtra("curPosition", 0);

        }
        pagerAdapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // ///设置当前页
        viewPager.setCurrentItem(curPosition);
        // /设置相邻的页数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }
}
