/*
 * Shows a "my follows" screen with two tabs, project and personal, backed by a ViewPager whose
 * pages come from a FocusPagerAdapter. The initView method finds and styles the views,
 * initListener wires clicks and page changes to them, and initData labels the tabs and attaches
 * the adapter, so initView must run before the other two. Tapping a tab switches the page and
 * swaps the selected styling between the two buttons. The back button closes the screen with a
 * slide-out animation, and each resume and pause is reported to the analytics library.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.FocusPagerAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:关注页面
 */
public class MyFocusActivity extends KrBaseActivity {

    private RelativeLayout headLayout;
    Button projectButton;
    Button personalButton;
    private ImageButton searchButton;
    private ImageButton backButton;
    private ViewPager viewPager;
    /**
     * Created lazily in initData; on later calls the existing adapter is refreshed rather than
     * replaced.
     */
    private FocusPagerAdapter pagerAdapter;

    /**
     * Builds only an explicit intent for this screen; the caller must start it.
     */
    public static Intent newInstance(Activity context) {
        Intent intent = new Intent(context, MyFocusActivity.class);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume, so the page name must match the one there.
        MobclickAgent.onPageEnd("我的-我的关注");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的-我的关注");
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        // All view fields are assigned here; initListener and initData dereference them, so
        // calling either one first would fail on null.
        setContentView(R.layout.activity_focus);
        projectButton = (Button) findViewById(R.id.bt_news);
        personalButton = (Button) findViewById(R.id.bt_invocation);
        searchButton = (ImageButton) findViewById(R.id.ib_search);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        headLayout.setBackgroundResource(R.drawable.white);
        personalButton.setVisibility(View.VISIBLE);
        projectButton.setTextColor(getResources().getColor(R.color.White));
        // Converts 70 by 25 dp to pixels so the project tab keeps the same size at any density.
        // These new params replace the button's XML layout params.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ClickUtils.Dp2Px(this,70.0F),ClickUtils.Dp2Px(this,25.0F));
        projectButton.setTextAppearance(this, R.style.Body);
        projectButton.setLayoutParams(p1);
        projectButton.setBackgroundResource(R.drawable.bt_navigation);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initListener() {
        projectButton.setOnClickListener(this);
        personalButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new FocusPageChangeListener(this));
    }

    @Override
    public void initData() {
        viewPager.setCurrentItem(0);
        projectButton.setText("项目");
        personalButton.setText("个人");
        //隐藏掉搜索按钮
        searchButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // The first call creates and attaches the adapter using the inherited fragmentManager.
        // Later calls only notify it, which keeps the existing fragments.
        if (pagerAdapter == null) {
            pagerAdapter = new FocusPagerAdapter(fragmentManager);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a page, 0 for project and 1 for personal. The chosen tab gets the
        // navigation drawable and white text, and the other gets a flat background and blue text.
        switch (v.getId()) {
            case R.id.bt_news:
                viewPager.setCurrentItem(0);
                projectButton.setBackgroundResource(R.drawable.bt_navigation);
                projectButton.setTextColor(ViewUtils.getColor(R.color.White));
                personalButton.setBackgroundColor(ViewUtils.getColor(R.color.B_white));
                personalButton.setTextColor(ViewUtils.getColor(R.color.S_blue));
                break;
            case R.id.bt_invocation:
                viewPager.setCurrentItem(1);
                projectButton.setBackgroundColor(ViewUtils.getColor(R.color.B_white));
                projectButton.setTextColor(ViewUtils.getColor(R.color.S_blue));
                personalButton.setBackgroundResource(R.drawable.bt_navigation);
                personalButton.setTextColor(ViewUtils.getColor(R.color.White));
                break;
            case R.id.ib_back:
                finish();
                // Called right after finish so the closing screen slides out to the right while
                // the returning screen uses the empty animation.
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;

        }
    }

}
