/*
 * Shows a paged list of investment reference projects whose header, toolbar avatar and row taps
 * change with the viewer's membership state. After each refresh the presenter calls showUserState
 * with a state string and the days left. That string is kept in userState and decides what the
 * title, VIP apply bar, filter button, list footer and click handlers do. Login and logout events
 * from EventBus, and filter lists returned from the filter screen, both send the presenter back
 * through start(). The title slides in or out by animating its top margin with one reused
 * animator, which onDestroy cancels.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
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

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.ContainerActivity;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.reference.InvestReference;
import com.ixratia.app.entity.reference.UserCurrent;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.module.detail.referenceDetail.ProjectDetailActivity;
import com.ixratia.app.module.tabReference.ReferenceVIPServiceActivity;
import com.ixratia.app.service.InitService;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.DimenUtils;
import com.ixratia.app.utils.SpUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.core.net.Api;
import com.ixratia.analytics.SensorTracker;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Function :项目
 */
@NBSInstrumented
public class InvestReferenceFragment extends BaseListFragment<InvestReference, InvestReferencePresenter>
        implements View.OnClickListener, InvestReferenceView {

    /**
     * These are compared with the user_state string the presenter passes to showUserState; any
     * other value leaves the header, VIP bar and filter button as they were and only hides the
     * footer.
     */
    private static final String STATE_NO_LOGIN = "no_login";
    private static final String STATE_NO_PAY = "no_pay";
    private static final String STATE_TRIAL = "trial";
    private static final String STATE_PAYED = "payed";
    @BindView(R.id.reference_applyVIP) LinearLayout referenceVip;
    @BindView(R.id.invest_reference_filter) ImageView filter;
    @BindView(R.id.reference_title) TextView referenceTitle;
    @BindView(R.id.vipApplyShadow) View vipApplyShadow;

    private MenuItem inviteMenuItem;
    /**
     * Treated as logged out until the first refreshed page reports a state, so early title taps
     * lead to login and early row taps lead to the VIP page.
     */
    private String userState = STATE_NO_LOGIN;
    /**
     * Created on first use in animateTitle and reused after that; set back to null in onDestroy.
     */
    private ValueAnimator titleAnimator;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_invest_reference;
    }

    @Override
    public InvestReferencePresenter providePresenter() {
        return new InvestReferencePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent only runs between the two.
        EventBus.getDefault().register(this);
        // Needed so that onCreateOptionsMenu is called and the avatar item gets added.
        setHasOptionsMenu(true);
        // The host must be an AppCompatActivity; recoloring only happens when it has a support
        // action bar, and the title color call also requires it to be a BaseActivity.
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        if (actionBar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(DimenUtils.getColor(R.color.c_D3A468));
            actionBar.setBackgroundDrawable(colorDrawable);
            StatusBarUtils.setStatusBarColor(getActivity(), DimenUtils.getColor(R.color.c_D3A468));
            ((BaseActivity) mActivity).setTitleTextColor(DimenUtils.getColor(R.color.white));
        }
        // Other hosts keep their own back icon.
        if (getActivity() instanceof ContainerToolbarActivity) {
            ((ContainerToolbarActivity) getActivity()).setBackIcon(R.drawable.ic_nav_back_dark);
        }
        InitService.start("com.ixratia.app.reference.filter");
    }

    @OnClick({R.id.reference_applyVIP, R.id.invest_reference_filter, R.id.reference_title})
    public void click(View v) {
        // Title taps depend on state: logged out goes to login, no_pay and trial open the VIP page
        // (only no_pay is tracked as a trial click), and payed does nothing.
        switch (v.getId()) {
            case R.id.reference_title:
                switch (userState) {
                    case STATE_NO_LOGIN:
                        LoginActivity.startForResult(getActivity(), 7008);
                        break;
                    case STATE_NO_PAY:
                        SensorTracker.trackClick("click_investorvip_trial");
                        openVipPage();
                        break;
                    case STATE_TRIAL:
                        openVipPage();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.reference_applyVIP:
                openVipPage();
                SensorTracker.trackClick("click_investorvip_trial");
                break;
            case R.id.invest_reference_filter:
                openFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Empty; loading is left to the presenter.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<InvestReference> provideAdapter() {
        // The adapter is handed this fragment, whose onClick handles the item, scan-more and
        // empty-retry ids.
        return new InvestReferenceAdapter(mActivity, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Added in code rather than inflated; it shows the default avatar until updateAvatarMenu
        // can load the user's picture.
        inviteMenuItem = menu.add(0, R.id.reference_invest, 0, null);
        inviteMenuItem.setIcon(R.drawable.ic_common_avatar);
        inviteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateAvatarMenu(UserManager.getInstance().isLogin());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every return path below calls the matching exit hook before it returns.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.reference_invest) {
            // A logged-in user whose state is no_login or no_pay gets the tap consumed with
            // nothing opened.
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.startForResult(getActivity(), 7008);
            } else if (STATE_PAYED.equals(userState) || STATE_TRIAL.equals(userState)) {
                ReferenceVIPServiceActivity.start(mActivity);
            }
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Both cases re-run the presenter so the next refresh reports the new user state, and they
        // update the avatar at once without waiting for it.
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 登陆成功之后 更新用户状态
                mPresenter.start();
                updateAvatarMenu(true);
                break;
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                mPresenter.start();
                updateAvatarMenu(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early while the menu does not exist yet; onCreateOptionsMenu calls this again once
     * the item is there.
     */
    private void updateAvatarMenu(boolean isLogin) {
        if (inviteMenuItem == null) return;
        if (isLogin) {
            // Glide loads and circle-crops the avatar asynchronously, so the icon and title change
            // only when the image arrives; with no stored user info nothing changes.
            UserCurrent userCurrent = UserManager.getInstance().getUserInfo();
            if (userCurrent != null) {
                Glide.with((Context) mActivity).load(userCurrent.getAvatar())
                        .transform(new CircleCrop())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(final Drawable resource,
                                                        final Transition<? super Drawable> transition) {
                                inviteMenuItem.setIcon(resource);
                                inviteMenuItem.setTitle(R.string.reference_list_title);
                            }
                        });
            }
        } else {
            // The logged-out title is a literal string here, not a resource.
            inviteMenuItem.setTitle("请登录");
            inviteMenuItem.setIcon(R.drawable.ic_common_avatar);
        }
    }

    @Override
    public void showUserState(String userState, String dayLeft) {
        this.userState = userState;
        // The footer is hidden first so that only the two locked states turn it back on; payed,
        // trial and unknown states end with it hidden.
        if (mAdapter != null) ((InvestReferenceAdapter) mAdapter).setShowFooter(false);
        switch (userState) {
            case STATE_NO_LOGIN:
                if (mAdapter != null) ((InvestReferenceAdapter) mAdapter).setShowFooter(true);
                referenceTitle.setText(getString(R.string.reference_list_logout));
                animateTitle(true);
                referenceVip.setVisibility(View.VISIBLE);
                vipApplyShadow.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                SensorTracker.pageProjectList("permission_no");
                break;
            case STATE_NO_PAY:
                if (mAdapter != null) ((InvestReferenceAdapter) mAdapter).setShowFooter(true);
                referenceTitle.setText(getString(R.string.reference_list_login));
                animateTitle(true);
                referenceVip.setVisibility(View.VISIBLE);
                vipApplyShadow.setVisibility(View.VISIBLE);
                filter.setVisibility(View.GONE);
                SensorTracker.pageProjectList("permission_no");
                break;
            case STATE_PAYED:
                // Paid users get no title bar and no apply bar, only the filter button.
                animateTitle(false);
                referenceVip.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                vipApplyShadow.setVisibility(View.GONE);
                SensorTracker.pageProjectList("permission_yes");
                break;
            case STATE_TRIAL:
                // 试用期剩余天数标红
                CharSequence cs;
                CharacterStyle style;
                int color;
                int start;
                int end;
                // Zero days left uses its own string; any other count is formatted into the tryout
                // string.
                if ("0".equals(dayLeft)) {
                    String temp = getString(R.string.reference_list_today);
                    cs = new SpannableString(temp);
                    color = ContextCompat.getColor(getContext(), R.color.c_F95355);
                    // The red span covers the three characters just before the first marker
                    // character. Example: a marker at index 9 gives a span from 6 to 9.
                    end = temp.indexOf("结");
                    start = end - 3;
                    style = new ForegroundColorSpan(color);
                    ((SpannableString) cs).setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String temp = getString(R.string.reference_list_tryout, dayLeft);
                    cs = new SpannableString(temp);
                    color = ContextCompat.getColor(getContext(), R.color.c_F95355);
                    end = temp.indexOf("天");
                    // The span ends at the marker and reaches back over the digits plus one more
                    // character. Example: dayLeft "12" with the marker at index 8 gives start 8 -
                    // 2 - 1 = 5, so the span runs from 5 to 8.
                    start = end - dayLeft.length() - 1;
                    style = new ForegroundColorSpan(color);
                    ((SpannableString) cs).setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                referenceTitle.setText(cs);
                animateTitle(true);
                referenceVip.setVisibility(View.GONE);
                vipApplyShadow.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                SensorTracker.pageProjectList("permission_trial");
                break;
            default:
                break;
        }
    }

    private void openFilter() {
        Bundle bundle = new Bundle();
        // Hands the filter screen the current comma-joined filter string; the list the user picks
        // comes back through onActivityResult.
        bundle.putString("Filters", mPresenter.filters);
        startActivityForResult(ContainerActivity.newInstance
                (mActivity, ReferenceFilterFragment.class.getName(), bundle), 1);
    }

    @Override
    public void onClick(View v) {
        // Each exit path below calls the matching exit hook.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.reference_emptyRetry:
                openFilter();
                break;
            case R.id.reference_scanMore:
                openVipPage();
                break;
            case R.id.item:
                // In the locked states a row tap opens the VIP page instead of the detail screen.
                if (STATE_NO_LOGIN.equals(userState) || STATE_NO_PAY.equals(userState)) {
                    openVipPage();
                    break;
                }
                // Rows carry their InvestReference as the view tag; a missing tag ends the click
                // after the exit hook runs.
                InvestReference itemData = (InvestReference) v.getTag();
                if (itemData == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ProjectDetailActivity.start(mActivity, String.valueOf(itemData.id));
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Slides the title in (show) or out by animating its top margin between minus 40dp and 0.
     */
    private void animateTitle(boolean show) {
        // Skips the animation when the title is already in the target state: visible when showing,
        // or gone when hiding.
        if (referenceTitle.getVisibility() == View.VISIBLE && show) return;
        if (referenceTitle.getVisibility() == View.GONE && !show) return;
        // Example: if dip2px(40) gives 80 px, showing runs from -80 to 0 so the title slides down
        // into place, and hiding runs from 0 to -80.
        int start = show ? -SpUtils.dip2px(40.0F) : 0;
        int end = show ? 0 : -SpUtils.dip2px(40.0F);
        // The tag records the direction, so the single set of listeners attached on creation knows
        // whether to reveal the title at the start or hide it at the end.
        referenceTitle.setTag(show);
        if (titleAnimator == null) {
            titleAnimator = ValueAnimator.ofInt(start, end);
            titleAnimator.setDuration(300);
            titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) referenceTitle.getLayoutParams();
                    // Each frame writes the animated value as the top margin and re-applies the
                    // params so the layout updates.
                    layoutParams.topMargin = (int) animation.getAnimatedValue();
                    referenceTitle.setLayoutParams(layoutParams);
                }
            });
            titleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible before the first frame so the slide-in can be seen.
                    if ((boolean) referenceTitle.getTag()) {
                        referenceTitle.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hidden only after the slide-out has finished.
                    if (!(boolean) referenceTitle.getTag()) {
                        referenceTitle.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // On a reused animator only the endpoints change, because the listeners are already
            // attached.
            titleAnimator.setIntValues(start, end);
        }
        titleAnimator.start();
    }

    private void openVipPage() {
        // Opens the VIP application web page and records a page view.
        WebActivity.start(mActivity, Api.ACTION_VIP_APPLY);
        SensorTracker.trackPage("page_investorvip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries a Filters list is applied, whatever the request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> filterList = data.getStringArrayListExtra("Filters");
            if (filterList != null) {
                // Scrolls to the top before reloading so the new first page starts in view.
                mRecyclerView.scrollToPosition(0);
                mPresenter.applyFilters(filterList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and cancels the animator so no frame or end callback touches referenceTitle
        // after destroy; setting it to null makes a later animateTitle create a fresh one.
        if (titleAnimator != null) {
            titleAnimator.removeAllUpdateListeners();
            titleAnimator.cancel();
            titleAnimator = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
