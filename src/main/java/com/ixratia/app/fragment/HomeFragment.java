/*
 * Builds the home screen: it inflates the home layout, finds the pager, header buttons and header
 * bar, fills the pager from NewsPagerAdapter2, and reports the news tab as a page to Umeng
 * analytics while the fragment is resumed. initView must run before initListener and initData,
 * because both use the views it stores in fields. Clicks arrive in onClick, which switches pages,
 * scrolls the news list to the top or opens search. When the fragment detaches, reflection clears
 * the support Fragment's child manager field.
 */
package com.ixratia.app.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.activity.SearchActivity;
import com.ixratia.app.adapter.NewsPagerAdapter2;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.UnableScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class HomeFragment extends BaseFragment {


    private UnableScrollViewPager viewPager;
    private Button newsButton;
    private ImageButton searchButton, backButton;
    private RelativeLayout headerLayout;
    private NewsPagerAdapter2 adapter;


    @Override
    public void onPause() {
        super.onPause();
        // Ends the same page name that onResume starts, so each start has a matching end.
        MobclickAgent.onPageEnd("新闻tab");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("新闻tab");
    }

    @Override
    public View initView() {
        view = ViewUtils.inflate(R.layout.home_fragment);
        viewPager = ViewFinder.get(view, R.id.home_viewpager);
        newsButton = (Button) view.findViewById(R.id.bt_news);
        searchButton = (ImageButton) view.findViewById(R.id.ib_search);
        backButton = (ImageButton) view.findViewById(R.id.ib_back);
        headerLayout = (RelativeLayout) view.findViewById(R.id.home_heaher_rl);
        // Sets the header background in code to the white drawable, whatever the layout declares.
        headerLayout.setBackgroundResource(R.drawable.white);
        initStatusBar(view);
        return view;
    }

    @Override
    public void initListener() {
        newsButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        searchButton.setVisibility(View.VISIBLE);
        // Only the search button stays visible, because the home tab has nothing to go back to.
        backButton.setVisibility(View.GONE);
        adapter = new NewsPagerAdapter2(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        if (adapter != null && viewPager != null) {
            // Opens on page 0, the page that the news button and getNewsContainerFragment both
            // treat as the news container.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_news:
                viewPager.setCurrentItem(0);
                if (adapter != null)
                    ((NewsContainerFragment) adapter.getItem(0)).toTop();
                break;
            case R.id.bt_invocation:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ib_search:
                MobclickAgent.onEvent(KrApplication.getBaseApplication(), "search", "search");
                SearchActivity.startToSearchActivity(getActivity());
                // Runs right after the start call, so the search screen slides in from the right
                // while the current screen uses the empty animation.
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 清空子 FragmentManager，避免重新 attach 时复用已销毁的实例
        try {
            // The lookup is by name on the support Fragment class, so a library without this
            // private field throws NoSuchFieldException, rethrown here as an unchecked exception
            // during detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public NewsContainerFragment getNewsContainerFragment() {
        if (adapter != null) {
            // Returns null before initData has created the adapter.
            return (NewsContainerFragment) adapter.getItem(0);
        }

        return null;
    }
}
