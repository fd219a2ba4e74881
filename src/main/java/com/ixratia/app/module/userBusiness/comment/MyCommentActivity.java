/*
 * Screen that holds the user's comments in a swipeable tabbed pager. setupViews puts a
 * CommentPagerAdapter into the ViewPager and links the tab strip to it. It then styles the strip
 * and selects the first page. Both the on-screen back button and the back key close the screen.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;
import com.ixratia.app.utils.ResourceUtils;

public class MyCommentActivity extends SwipeBackActivity {

    @BindView(R.id.indicator) PagerSlidingTabStrip mIndicator;
    @BindView(R.id.viewPager) ViewPager mViewPager;

    /**
     * Same as start(Context, boolean) with startMain set to false.
     */
    public static void start(Context mContext) {
        start(mContext, false);
    }

    public static void start(Context mContext, boolean startMain) {
        Intent intent = new Intent(mContext, MyCommentActivity.class);
        // The flag is carried in the launch intent as the "start_main" extra.
        intent.putExtra("start_main", startMain);
        mContext.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        mViewPager.setAdapter(new CommentPagerAdapter(this, getSupportFragmentManager()));
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setIndicatorColor(ResourceUtils.getColor(R.color.C_4285F4));
        mIndicator.setTextColor(ResourceUtils.getColor(R.color.C_262626_40));
        mIndicator.setTextSelectedColor(ResourceUtils.getColor(R.color.C_4285F4));
        // The tab text size is given in sp and converted by ResourceUtils.sp.
        mIndicator.setTextSize(ResourceUtils.sp(16));
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.c_back) public void click(View view) {
        // The check limits this handler to the back button, the only view bound to it.
        if (view.getId() == R.id.c_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() is called, but the key event still goes to the superclass, whose result is
            // returned.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
