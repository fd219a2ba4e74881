/*
 * Shows a reference home screen: a tab strip over a ViewPager whose pages come from a domain list
 * fetched over the network, with loading and error layouts in between. initView2 registers for
 * EventBus events and starts loadDomains. The request result is turned into (name, id) pairs on an
 * IO thread, then showPages builds ReferencePagerAdapter on the main thread. Page 0 is always
 * research reports and each later page maps to one domain. Event codes can trigger a reload or
 * queue PushNoticeDialog for the next onResume.
 */
package com.ixratia.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.core.storage.prefs.NewsFontStore;
import com.ixratia.app.module.tabReference.ReferenceVIPServiceActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.reference.DomainList;
import com.ixratia.app.module.tabReference.referenceList.HeadReferenceListFragment;
import com.ixratia.app.module.tabReference.referenceList.ReferenceListFragment;
import com.ixratia.app.module.tabReference.reportList.ResearchReportListFragment;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.ui.widget.FixedSpeedScroller;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.ui.widget.RedDotView;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.widget.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReferenceHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Argument keys that ReferencePagerAdapter.getItem puts into each domain page's Bundle.
     */
    public static final String EXTRA_DOMAIN_ID = "extra_domain_id";
    public static final String EXTRA_DOMAIN_NAME = "extra_domain_name";
    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.tabs) PagerSlidingTabStrip mPageIndicator;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.layout_loading) View mLoadingView;
    @BindView(R.id.layout_error) View mErrorView;
    /**
     * Created lazily by the first showRetDot call, then reused so later calls only toggle
     * visibility.
     */
    private RedDotView redDot;
    /**
     * Set by event 1065 and cleared in onResume once the dialog has been requested, so the dialog
     * is asked for at most once per event.
     */
    boolean pendingPushNotice = false;


    @Override
    public int provideLayoutId() {
        return R.layout.fragment_reference_home;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView2() {
        // Paired with the unregister in onDestroy; registering here means events delivered before
        // initView2 are not received.
        EventBus.getDefault().register(this);
        loadDomains();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (pendingPushNotice) {
            PushNoticeDialog.newInstance().show(getActivity());
            pendingPushNotice = false;
        }
    }

    private void loadDomains() {
        String vcTitle = UserManager.getInstance().getToVCInstitutionName();
        // This title stays visible only until a successful load, when showPages hides it in favour
        // of the tab strip.
        mTitleView.setText(getString(R.string.main_tab_reference, vcTitle));
        // Offline, no request is made; tapping the error layout calls loadDomains again.
        if (!NetworkUtils.isAvailable()) {
            showError();
            ToastUtils.showMessage(R.string.error_view_net);
        } else {
            showLoading();
            ApiClient.referenceAPI()
                    .getDomains(20)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .map(ResponseMapper.simpleExtractResponse())
                    .map(ReferenceHomeFragment::filterDomains)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPages, this::onLoadError);
        }
    }

    /**
     * 将领域列表转换为 (名称, id) 对
     */
    private static List<Pair<String, Integer>> filterDomains(DomainList domainList) {
        // Returns an empty list rather than null when the response has no items. List order
        // becomes tab order, offset by one for the fixed page 0.
        List<Pair<String, Integer>> pairs = new ArrayList<>();
        List<DomainList.DomainBean> items = domainList.getItems();
        if (items != null) {
            for (DomainList.DomainBean bean : items) {
                String name = bean.getName();
                int id = bean.getId();
                pairs.add(new Pair<>(name, Integer.valueOf(id)));
            }
        }
        return pairs;
    }

    void onLoadError(Throwable e) {
        // Any failure in the request or in either map step ends here; the error layout doubles as
        // the retry button.
        showError();
        Logger.e(e.toString());
    }

    private void showPages(List<Pair<String, Integer>> list) {
        int count = list.size();
        mTitleView.setVisibility(View.GONE);
        mPageIndicator.setVisibility(View.VISIBLE);
        // Reset before the new adapter is attached, because onPageSelected keeps this field in
        // step with the pager afterwards.
        mPageIndicator.currentPosition = 0;
        ReferencePagerAdapter adapter = new ReferencePagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // Runs on every successful load; each call installs a new scroller on the same pager.
        slowDownPager();
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setIndicatorColor(ResourceUtils.getColor(R.color.c_E1BD3F));
        mPageIndicator.setTextColor(ResourceUtils.getColor(R.color.c_7FFFFFFF));
        mPageIndicator.setTextSelectedColor(ResourceUtils.getColor(R.color.font_light));
        mPageIndicator.setTextSize(ResourceUtils.dp(16));
        // Removing first keeps this listener registered once on the pager, even after a retry or
        // an event-driven reload calls showPages again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mPageIndicator.setOnPageChangeListener(this);
        // Opens the first domain page rather than the research report page. With 3 domains the
        // count is 4 and page 1 holds domain 0.
        mViewPager.setCurrentItem(1);
        // With no domains the count is 1, so ViewPager clamps item 1 to page 0; page 0's title is
        // tracked here directly in that case.
        if (mViewPager.getCurrentItem() == 0) SensorTracker.pageTrack(adapter.getPageTitle(0).toString());
        showContent();
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    private void showError() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏第一个标签上的小红点
     */
    public void showRetDot(boolean show) {
        if (redDot == null) {
            // Child 0 is the research report tab. The tabs exist only after showPages has run, so
            // this call must come after a successful load.
            View first = mPageIndicator.getTabsContainer().getChildAt(0);
            redDot = new RedDotView(context);
            redDot.setColor(ResourceUtils.getColor(R.color.c_F95355));
            redDot.setDiameter(5);
            redDot.setTargetView(first, ResourceUtils.dp(-2), ResourceUtils.dp(-2));
            mPageIndicator.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mPageIndicator.getViewTreeObserver().removeOnPreDrawListener(this);
                    mPageIndicator.invalidate();
                    // Returning false cancels this single draw pass. The listener removes itself
                    // first and invalidate schedules a fresh pass, so the next frame includes the
                    // dot.
                    return false;
                }
            });
        }
        redDot.show(show);
    }

    /**
     * 修改viewPager切换的速度
     */
    private void slowDownPager() {
        try {
            // Replaces ViewPager's private scroller through reflection. If the field cannot be
            // found or set, the exception is printed and the default scroll speed stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller pagerScroller = new FixedSpeedScroller(mViewPager.getContext(),
                    new AccelerateInterpolator());
            // Page switches animate over a fixed 150 ms with an accelerating curve, whatever the
            // swipe distance.
            pagerScroller.setmDuration(150);
            mScroller.set(mViewPager, pagerScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.vip, R.id.layout_error})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.vip:
                ReferenceVIPServiceActivity.start(getActivity());
                break;
            case R.id.layout_error:
                // Tapping the error layout retries the whole load, including the network check.
                loadDomains();
                break;
        }
    }

    /**
     * Toggled by onPageSelected so that tracking happens only on alternate calls.
     */
    boolean pageChangePending = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip's highlighted position in step with the pager.
        mPageIndicator.currentPosition = position;
        // This fragment listens on both the pager and the strip. From false, a call tracks and
        // sets the flag; the next call only clears it. Calls 1 and 3 track, calls 2 and 4 do not.
        if (!pageChangePending) {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null) SensorTracker.pageTrack(adapter.getPageTitle(position).toString());
            pageChangePending = !pageChangePending;
        } else pageChangePending = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case 1021:
                // Reloads only while the fragment is hidden, so a visible page set is not rebuilt
                // under the user.
                if (isHidden()) {
                    loadDomains();
                }
                break;
            case 1065:
                // Does not show the dialog at once. It appears on the next onResume, for example
                // after the user comes back to this screen.
                pendingPushNotice = true;
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy balances the register in initView2, so the bus
        // drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Page 0 is the research report list and page i (i ≥ 1) maps to domains[i - 1].
     * FragmentStatePagerAdapter creates pages on demand and saves their state when they are
     * destroyed.
     */
    public static class ReferencePagerAdapter extends FragmentStatePagerAdapter {

        private List<Pair<String, Integer>> domains = new ArrayList<>();

        ReferencePagerAdapter(FragmentManager fm, List<Pair<String, Integer>> domains) {
            super(fm);
            this.domains = domains;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // With an empty list, getCount is 1, so only page 0 can be requested.
            if (domains.isEmpty()) {
                fragment = new ResearchReportListFragment();
            } else if (position == 0) {
                fragment = new ResearchReportListFragment();
            } else {
                // Only the first domain page uses the head list fragment; every later domain page
                // uses ReferenceListFragment.
                if (position - 1 == 0) {
                    fragment = new HeadReferenceListFragment();
                } else {
                    fragment = new ReferenceListFragment();
                }
                // Example: with domains [(A,7),(B,9)], page 2 reads index 1 and gets id 9, name
                // "B" and a ReferenceListFragment.
                int domainId = domains.get(position - 1).second.intValue();
                String domainName = getPageTitle(position).toString();
                Bundle args = new Bundle();
                args.putInt(EXTRA_DOMAIN_ID, domainId);
                args.putString(EXTRA_DOMAIN_NAME, domainName);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Delegates unchanged, so the base class still saves the destroyed page's state.
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            int size;
            if (domains.isEmpty()) {
                size = 0;
            } else {
                size = domains.size();
            }
            // One more than the domain count, for the fixed research report page: 0 domains give 1
            // page, 5 give 6. Both branches give the same result.
            return size + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "研报";
            }
            // Titles for pages 1 and up are the domain names in list order.
            return domains.isEmpty() ? "" : domains.get(position - 1).first;
        }

    }


    /**
     * Centred notice dialog with a greeting for the current user. It offers a cancel button and a
     * button that opens the VIP service screen.
     */
    public static class PushNoticeDialog extends DialogFragment implements View.OnClickListener {

        public static PushNoticeDialog newInstance() {
            Bundle args = new Bundle();
            PushNoticeDialog fragment = new PushNoticeDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // setStyle must come before super.onCreateDialog, because the style is read when the
            // dialog is built.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                // Screen width minus 80 dp leaves a 40 dp margin on each side; on a 360 dp wide
                // screen the dialog is 280 dp.
                params.width = BitmapUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_push_notice_layout, container, false);
            ImageView avatarView = (ImageView) view.findViewById(R.id.avatar);
            TextView greetingView = (TextView) view.findViewById(R.id.greeting);
            TextView descriptionView = (TextView) view.findViewById(R.id.description);
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.go_vip).setOnClickListener(this);
            // Read on every view creation; getUserInfo() must return a non-null object here.
            UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
            String avatarUrl = userInfo.getAvatar();
            String vcName = userInfo.getName();
            String vcInstitutionName = userInfo.getInstitutionName();
            ImageLoader.instance().disCropCircle(getContext(), avatarUrl, avatarView);
            // A missing or empty name switches to a greeting string with no name argument.
            if (TextUtils.isEmpty(vcName)) {
                greetingView.setText(getString(R.string.reference_notice_name_empty));
            } else {
                greetingView.setText(getString(R.string.reference_notice_name, vcName));
            }
            String description = getString(R.string.reference_notice_dialog_content1, vcInstitutionName);
            descriptionView.setText(description + getString(R.string.reference_notice_dialog_content2));
            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    break;
                case R.id.go_vip:
                    ReferenceVIPServiceActivity.start(getActivity());
                    SensorTracker.trackClick("click_push_on");
                    break;
            }
            // Both buttons close the dialog; only go_vip also navigates and records the click.
            dismiss();
        }

        public void show(Activity activity) {
            // Shows nothing if the dialog is already added, if the host is not a BaseActivity, or
            // if that activity is paused. Skipping while paused avoids committing a fragment
            // transaction after the activity may have saved its state.
            if (!isAdded()) {
                if (activity instanceof BaseActivity) {
                    BaseActivity act = (BaseActivity) activity;
                    if (!act.isPaused) {
                        show(act.getSupportFragmentManager(), "dialog");
                        // Runs only when show() actually commits, so the store call is never made
                        // for a skipped dialog.
                        NewsFontStore.closeReferencePushDialog();
                    }
                }
            }
        }

    }
}
