/*
 * Shows the paged list of invest references and adapts the screen to the access state that
 * ReferencePresenter reports for the user. The presenter loads pages and, on each refresh, calls
 * showUserState. That method stores the state in userState, toggles the title banner, the VIP
 * apply bar, its shadow and the filter button, and logs a page event. Clicks from the bound views,
 * the list items and the avatar menu item all branch on that stored state to open login, the VIP
 * web page, the VIP service screen or a detail screen. Filter choices go to a filter screen and
 * come back through onActivityResult into the presenter, while login and logout events restart the
 * presenter and refresh the avatar.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.app.ApiConstants;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.ContainerActivity;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.reference.InvestReference;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.module.detail.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.module.tabReference.ReferenceVIPServiceActivity;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.DensityUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import android.graphics.drawable.Drawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReferenceFragment extends BaseListFragment<InvestReference, ReferencePresenter> implements View.OnClickListener,
        ReferenceView {

    /**
     * The four access states the presenter may report; showUserState and the click handlers
     * compare the received string against these exact values.
     */
    private static final String STATE_NO_LOGIN = "no_login";
    private static final String STATE_NO_PAY = "no_pay";
    private static final String STATE_TRIAL = "trial";
    private static final String STATE_PAYED = "payed";
    @BindView(R.id.invest_reference_filter)
    ImageView     filter;
    private MenuItem        avatarMenuItem;
    /**
     * Built on the first title animation and reused after that, so its listeners are attached only
     * once; released in onDestroy.
     */
    private ValueAnimator   titleAnimator;
    @BindView(R.id.reference_title)
    TextView        referenceTitle;
    @BindView(R.id.reference_applyVIP)
    LinearLayout    referenceVip;
    @BindView(R.id.vipApplyShadow)
    View vipApplyShadow;
    /**
     * Holds the logged-out state until the presenter's first refresh calls showUserState, so taps
     * before that act as for a logged-out user.
     */
    private         String userState = STATE_NO_LOGIN;

    /**
     * Handles the three views that the binding wires to this method; the shadow view is bound
     * without a listener.
     */
    @OnClick({R.id.reference_applyVIP, R.id.reference_title, R.id.invest_reference_filter})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.reference_applyVIP:
                openInvestorVip();
                SensorTracker.trackClick("click_investorvip_trial");
                break;
            case R.id.invest_reference_filter:
                openFilter();
                break;
            case R.id.reference_title:
                // Tapping the title depends on the stored state: logged out goes to login with
                // request code 7008, and trial and unpaid open the VIP page, with the trial click
                // event logged only for the unpaid state; paid or any other value does nothing.
                switch (userState) {
                    case STATE_NO_LOGIN:
                        LoginActivity.startForResult(getActivity(), 7008);
                        break;
                    case STATE_TRIAL:
                    case STATE_NO_PAY:
                        if (STATE_NO_PAY.equals(userState)) {
                            SensorTracker.trackClick("click_investorvip_trial");
                        }
                        openInvestorVip();
                        break;
                }
                break;
        }
    }

    @Override
    protected void initView2() {
        super.initView2();
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        // One colour paints both the action bar and the status bar; nothing is recoloured when the
        // host has no support action bar.
        int color = ResourceUtils.getColor(R.color.c_D3A468);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            actionBar.setBackgroundDrawable(colorDrawable);
            StatusBarUtils.setStatusBarColor(getActivity(), color);
            ((BaseActivity) getActivity()).setTitleTextColor(ResourceUtils.getColor(R.color.white));
        }
        // Only a toolbar container offers setBackIcon, so other hosts keep their own back icon.
        if (getActivity() instanceof ContainerToolbarActivity) {
            ((ContainerToolbarActivity) getActivity()).setBackIcon(R.drawable.ic_nav_back_dark);
        }
        InitJobService.start("com.ixratia.app.reference.filter");
    }

    @Override
    public ReferencePresenter providePresenter() {
        return new ReferencePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<InvestReference> provideAdapter() {
        return new ReferenceAdapter(getActivity(), this);
    }

    protected void loadData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        avatarMenuItem = menu.add(Menu.NONE, R.id.reference_invest, Menu.NONE, null);
        avatarMenuItem.setIcon(R.drawable.ic_common_avatar);
        avatarMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateAvatarMenu(UserManager.getInstance().isLogin());
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logged-out taps go to login, and paid and trial users open the VIP service screen; an
        // unpaid logged-in user gets no action, yet the item is still reported as handled.
        if (item.getItemId() == R.id.reference_invest) {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.startForResult(getActivity(), 7008);
            } else if (STATE_PAYED.equals(userState) || STATE_TRIAL.equals(userState)) {
                ReferenceVIPServiceActivity.start(getActivity());
            }
            // Tracking runs on both branches just before returning, so each menu selection is
            // logged once.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return onOptionsItemSelected;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // Restarting the presenter after login or logout lets the next refresh report the
                // new access state through showUserState.
                presenter4.start();
                updateAvatarMenu(true);
                break;
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                presenter4.start();
                updateAvatarMenu(false);
                break;
        }
    }

    private void updateAvatarMenu(boolean login) {
        // The menu item exists only after onCreateOptionsMenu runs; that method calls this again
        // with the current login state, so an earlier event still reaches the menu.
        if (avatarMenuItem == null) {
            return;
        }
        if (login) {
            UserBaseInfo userBaseInfo = UserManager.getInstance().getUserInfo();
            // Without user info, the current icon and title are left unchanged.
            if (userBaseInfo == null) {
                return;
            }
            // The loaded avatar goes to setAvatarIcon, which replaces both the icon and the title.
            ImageLoader.instance().disImageInvest(getContext(), userBaseInfo.getAvatar(), this::setAvatarIcon);
        } else {
            // Logged out resets the item to the default avatar icon with a fixed prompt title.
            avatarMenuItem.setTitle("请登录");
            avatarMenuItem.setIcon(R.drawable.ic_common_avatar);
        }
    }

    private void setAvatarIcon(Drawable icon) {
        avatarMenuItem.setIcon(icon);
        avatarMenuItem.setTitle(getString(R.string.reference_list_title));
    }

    @Override
    public void showUserState(String userState, String days) {
        // Stored first, so later clicks use the newest state.
        this.userState = userState;
        // Scan more is turned off for every state and turned back on only for the logged-out and
        // unpaid states; an unrecognised state leaves it off and changes nothing else.
        if (adapter != null) {
            ((ReferenceAdapter) adapter).setShowScanMore(false);
        }
        switch (userState) {
            case STATE_NO_LOGIN:
                referenceTitle.setText(getString(R.string.reference_list_logout));
                if (adapter != null) {
                    ((ReferenceAdapter) adapter).setShowScanMore(true);
                }
                animateTitleVisibility(true);
                referenceVip.setVisibility(View.VISIBLE);
                vipApplyShadow.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                SensorTracker.pageProjectList("permission_no");
                break;
            case STATE_NO_PAY:
                if (adapter != null) {
                    ((ReferenceAdapter) adapter).setShowScanMore(true);
                }
                String logoutTitle = getString(R.string.reference_list_login);
                referenceTitle.setText(logoutTitle);
                animateTitleVisibility(true);
                referenceVip.setVisibility(View.VISIBLE);
                vipApplyShadow.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                SensorTracker.pageProjectList("permission_no");
                break;
            case STATE_PAYED:
                // Paid users get no title banner and no VIP bar, only the filter button.
                animateTitleVisibility(false);
                referenceVip.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                vipApplyShadow.setVisibility(View.GONE);
                SensorTracker.pageProjectList("permission_yes");
                break;
            case STATE_TRIAL:
                String tryTitle;
                String suffix = "天";
                // colour the days-left part that sits right before the marker character
                if ("0".equals(days)) {
                    String dayLeft = getString(R.string.reference_list_today);
                    SpannableString span = new SpannableString(dayLeft);
                    int color = ContextCompat.getColor(getContext(), R.color.c_F95355);
                    int temp = dayLeft.indexOf("结");
                    span.setSpan(new ForegroundColorSpan(color), temp - 3, temp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    referenceTitle.setText(span);
                } else {
                    tryTitle = getString(R.string.reference_list_tryout, days);
                    SpannableString span = new SpannableString(tryTitle);
                    int color = ContextCompat.getColor(getContext(), R.color.c_F95355);
                    int temp = tryTitle.indexOf(suffix);
                    // The span runs from one character before the day count up to the first suffix
                    // character: if the digits of "12" sit right before a suffix at index 8, then
                    // 8 - 2 - 1 gives [5, 8), covering index 5 and the digits at 6 and 7.
                    span.setSpan(new ForegroundColorSpan(color), temp - days.length() - 1, temp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    referenceTitle.setText(span);
                }
                // Trial users keep the title banner, now showing the coloured days-left text, plus
                // the filter button, without the VIP bar.
                animateTitleVisibility(true);
                referenceVip.setVisibility(View.GONE);
                vipApplyShadow.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                SensorTracker.pageProjectList("permission_trial");
                break;
        }
    }

    private void openFilter() {
        // Passes the current filter ids, which are null when no filter is set, and waits for the
        // answer under request code 1, which onActivityResult reads back.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("Filters_1", presenter4.getFilterIds1());
        bundle.putStringArrayList("Filters_2", presenter4.getFilterIds2());
        startActivityForResult(ContainerActivity.newInstance(getActivity(), ReferenceFilterFragment.class.getName(), bundle),
                1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item:
                // List items are locked for logged-out and unpaid users and open the VIP page
                // instead of the detail screen.
                if (STATE_NO_LOGIN.equals(userState) || STATE_NO_PAY.equals(userState)) {
                    openInvestorVip();
                } else {
                    // The item's InvestReference comes from the view's tag; when the tag is
                    // missing, the click is still logged before the early return, so every path
                    // tracks exactly once.
                    InvestReference reference = (InvestReference) view.getTag();
                    if (reference == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    ReferenceDetailActivity.start(getActivity(), String.valueOf(reference.id));
                }
                break;
            // The empty-list retry button opens the filter screen rather than reloading the same
            // query.
            case R.id.reference_emptyRetry:
                openFilter();
                break;
            case R.id.reference_scanMore:
                openInvestorVip();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void animateTitleVisibility(boolean show) {
        // Returns at once when the title already has the requested visibility, so repeated calls
        // with the same state start no animation.
        if (referenceTitle.getVisibility() == View.VISIBLE && show || referenceTitle.getVisibility() == View.GONE && !show) {
            return;
        }
        int start;
        int end;
        // Showing slides the top margin from minus 40 dp, converted by DensityUtils, up to 0;
        // hiding runs the same range in reverse.
        if (show) {
            start = -DensityUtils.dip2px(40.0F);
            end = 0;
        } else {
            start = 0;
            end = -DensityUtils.dip2px(40.0F);
        }
        // The direction is kept in the view's tag because the listeners are attached only when the
        // animator is first built, and they read the tag on every run.
        referenceTitle.setTag(show);
        if (titleAnimator == null) {
            titleAnimator = ValueAnimator.ofInt(start, end);
            titleAnimator.setDuration(300);
            titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) referenceTitle
                            .getLayoutParams();
                    // Each frame writes the animated value into the title's top margin; the cast
                    // requires the title's parent to be a LinearLayout.
                    layoutParams.topMargin = (int) animation.getAnimatedValue();
                    referenceTitle.setLayoutParams(layoutParams);
                }
            });
            titleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // When showing, the title becomes visible at the start so the slide-in can be
                    // seen; when hiding, it turns GONE only at the end, after it has slid out.
                    if ((boolean) referenceTitle.getTag()) {
                        referenceTitle.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!(boolean) referenceTitle.getTag()) {
                        referenceTitle.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Later runs reuse the animator and its listeners and only replace the start and end
            // values.
            titleAnimator.setIntValues(start, end);
        }
        titleAnimator.start();
    }

    private void openInvestorVip() {
        // Opens the VIP web page and logs the page view; the apply bar, the title, locked items
        // and scan more all lead here.
        WebActivity.start(getActivity(), ApiConstants.URL_INVESTOR_VIP);
        SensorTracker.trackPage("page_investorvip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result that carries data is taken as the filter screen's answer; missing extras
        // arrive as null lists.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> filters1 = data.getStringArrayListExtra("Filters_1");
            ArrayList<String> filters2 = data.getStringArrayListExtra("Filters_2");
            // Scrolling to the top before the presenter restarts keeps the reloaded first page in
            // view.
            mRecyclerView.scrollToPosition(0);
            presenter4.setFilters(filters1, filters2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the frame listener and cancels the animator so that no frame touches the title
        // after destruction, then unregisters from EventBus to match initView2.
        if (titleAnimator != null) {
            titleAnimator.removeAllUpdateListeners();
            titleAnimator.cancel();
            titleAnimator = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_invest_reference;
    }
}
