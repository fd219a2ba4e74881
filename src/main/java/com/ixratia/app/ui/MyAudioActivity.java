/*
 * Shows a two-page swipeable screen whose pages hold the downloaded and the in-progress audio
 * fragments, with a pager indicator tied to the pager. initData2 installs an adapter that maps a
 * page index to a fragment and a title, links the indicator, and then selects the downloaded page.
 * The back view and the hardware back key both close the screen through configureSwipeBackLayout.
 * The two annotated view fields must already be filled when initData2 runs, and the matching
 * binding class fills them.
 */
package com.ixratia.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.ui.fragment.AudioDownloadedFragment;
import com.ixratia.app.ui.fragment.AudioDownloadingFragment;

public class MyAudioActivity extends SwipeBackActivity {

    /**
     * Page indices shared by getItem and getPageTitle, so they must stay within 0..getCount()-1.
     */
    public static final int DOWNLOADED_PAGE = 0;
    public static final int DOWNLOADING_PAGE = 1;

    @BindView(R.id.indicator)
    KrPagerIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // getItem builds a new fragment whenever the adapter asks for a page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {// 使用getSupportFragmentManager
            @Override
            public Fragment getItem(int position) {
                if (position == DOWNLOADED_PAGE) {
                    return new AudioDownloadedFragment();
                } else if (position == DOWNLOADING_PAGE) {
                    return new AudioDownloadingFragment();
                }
                // Any index other than the two page constants yields a null fragment.
                return null;
            }

            @Override
            public int getCount() {
                // Fixed at two, one page for each page constant.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == DOWNLOADED_PAGE) {
                    return getString(R.string.audio_downloaded);
                } else if (position == DOWNLOADING_PAGE) {
                    return getString(R.string.audio_downloading);
                }
                return null;
            }
        });
        // The indicator takes its titles from the adapter's getPageTitle, so it is attached only
        // after the adapter is set.
        mIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(DOWNLOADED_PAGE);
    }

    @OnClick(R.id.c_back)
    public void click(View view) {
        if (view.getId() == R.id.c_back) {
            configureSwipeBackLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen here, and the event is still passed on to the superclass,
        // whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            configureSwipeBackLayout();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void configureSwipeBackLayout() {
        finish();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_audio_download;
    }

}
