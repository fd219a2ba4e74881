/*
 * Shows a home feed of CommonItem rows with a header that moves with scrolling, a no-focus panel
 * for empty results, and a two-stage light animation around tv_start. The scroll listener
 * accumulates scrollOffset and shifts the header's top margin; a first page and tabTriggerRefresh
 * reset both. Visibility callbacks call startAnimation or resetAnimation. widthAnimator widens the
 * light layer and, on an uncancelled end, starts flashAnimator, which widens the deep layer while
 * fading the text in. Login, logout and every activity result refresh the presenter, and clicks
 * route feed rows and theme items or open the suggestion screen.
 */
package com.ixratia.app.module.tabHome.focus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.WidgetThemeInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.FocusSuggestActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDynamicFragment extends BaseLazyListFragment<CommonItem, HomeDynamicPresenter> implements
        View.OnClickListener {

    @BindView(R.id.ll_no_focus)
    View ll_no_focus;
    @BindView(R.id.iv_anim_light)
    View iv_anim_light;
    @BindView(R.id.iv_anim_deep)
    View iv_anim_deep;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.rl_dynamic_header)
    View rl_dynamic_header;

    /**
     * Captured once in initView and changed in place. Each change is applied through
     * setLayoutParams, since editing the object alone does not update the view.
     */
    RelativeLayout.LayoutParams lightParams;
    RelativeLayout.LayoutParams deepParams;
    RelativeLayout.LayoutParams headerParams;

    /**
     * Both animators are built on first use and reused. startAnimation and resetAnimation cancel
     * whichever one is running.
     */
    ValueAnimator widthAnimator;
    AnimatorSet flashAnimator;

    /**
     * Running sum of dy; the header's top margin is its negative. For example, 120px down then
     * 40px up gives 80, so topMargin is -80. tabTriggerRefresh and a first page set it back to 0.
     */
    int scrollOffset;

    /**
     * Set on the first onResume; after that only setUserVisibleHint and onHiddenChanged start the
     * animation.
     */
    private boolean resumed = false;

    @Override
    public HomeDynamicPresenter providePresenter() {
        Bundle arguments = getArguments();
        // Without arguments, or without an _INFO entry, the presenter gets a null FeedInfo.
        FeedInfo feedInfo = arguments != null ? (FeedInfo) arguments.getSerializable("_INFO") : null;
        return new HomeDynamicPresenter(feedInfo);
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroyView, so event() receives messages only while the
        // view exists.
        EventBus.getDefault().register(this);
        // The animation helpers null-check these params, which covers calls that arrive before
        // initView has cached them.
        lightParams = (RelativeLayout.LayoutParams) iv_anim_light.getLayoutParams();
        deepParams = (RelativeLayout.LayoutParams) iv_anim_deep.getLayoutParams();
        headerParams = (RelativeLayout.LayoutParams) rl_dynamic_header.getLayoutParams();
        // 监听RecyclerView滚动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Header跟着列表滚动
                scrollOffset += dy;
                headerParams.topMargin = -scrollOffset;
                rl_dynamic_header.setLayoutParams(headerParams);
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mPtr.notifyReset();
        super.onDestroyView();
    }


    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new HomeDynamicAdapter(getActivity(), this);
    }

    @Override
    public void showEmptyPage(String emptyString) {
        super.showEmptyPage(emptyString);
        // The no-focus panel takes the list's place; showContent swaps both visibilities back.
        ll_no_focus.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }


    @Override
    public void showContent(List<CommonItem> list, boolean isFirst) {
        if (isFirst) {
            // A first page replaces the list; later pages are appended.
            mAdapter.setList(list);
        } else {
            mAdapter.addToLast(list);
        }
        // The footer is given 1 when the presenter reports no more pages, and 0 otherwise.
        mAdapter.bindFooter(!mPresenter.hasMore() ? 1 : 0);
        mLoadMoreListener.loadingFinish();
        if (isFirst) {
            if (mRecyclerView != null) {
                // A first page scrolls to the top, so the offset and header margin are zeroed to
                // match. Without this the header would keep the old scroll's shift.
                mRecyclerView.scrollToPosition(0);
            }
            scrollOffset = 0;
            headerParams.topMargin = 0;
            rl_dynamic_header.setLayoutParams(headerParams);
            rl_dynamic_header.setVisibility(View.VISIBLE);
        }
        ll_no_focus.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    @OnClick({R.id.tv_action, R.id.rl_focus_more})
    @Override
    public void onClick(View v) {
        // A fast repeat tap is still tracked but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item_feed_club:
                // Feed rows carry their route as a tag keyed by their own id. The channel source
                // and feed name are sent with it as tracking info.
                Router.router(getActivity(), (String) v.getTag(R.id.item_feed_club),
                        SensorInfo.instance().mediaSource("channel").eventValue(mPresenter.feedName()));
                break;
            case R.id.item_feed:
                Router.router(getActivity(), (String) v.getTag(R.id.item_feed),
                        SensorInfo.instance().mediaSource("channel").eventValue(mPresenter.feedName())
                                .indexNumber(ResourceUtils.getPositionByTag(v)));
                // The row's TextViewReadListener, when tagged, marks the title as read.
                Object o = v.getTag(R.id.holder_title_read);
                if (o instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                }
                break;
            case R.id.item_latest_index:
                // Theme items carry the WidgetThemeInfo itself as their tag; a missing tag skips
                // routing.
                WidgetThemeInfo themeInfo = (WidgetThemeInfo) v.getTag();
                if (themeInfo != null) {
                    Router.router(getActivity(), themeInfo.route,
                            SensorInfo.instance()
                                    .mediaSource("channel")
                                    .eventValue(mPresenter.feedName())
                                    .indexNumber(ResourceUtils.getPositionByTag(v)));
                }
                break;
            case R.id.tv_action:
                // Both ids are wired by the @OnClick binding. They open the same screen but log
                // different click events.
                FocusSuggestActivity.start(this);
                SensorTracker.trackClick("click_theme_explore");
                break;
            case R.id.rl_focus_more:
                FocusSuggestActivity.start(this);
                SensorTracker.trackClick("click_theme_more");
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        // Events that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            // Login and logout both reload the feed.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                // 刷新数据
                mPresenter.onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result refreshes, whatever the requestCode or resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新数据
        mPresenter.onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter != null) {
            // The page view is tracked at most once per presenter, the first time the fragment
            // becomes visible.
            if (isVisibleToUser && !mPresenter.hasTrackedPage) {
                SensorTracker.pageMediaReadList(mPresenter.feedName(), "page_home", true);
                mPresenter.hasTrackedPage = true;
            }
        }
        // Until a presenter exists, visibility changes neither start nor reset the animation.
        if (mPresenter != null) {
            if (isVisibleToUser) {
                startAnimation();
            } else {
                resetAnimation();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding through a fragment transaction is handled the same way as the
        // visibility hint.
        if (!hidden) {
            startAnimation();
        } else {
            resetAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 仅首次 onResume 时启动动画
        if (!resumed) {
            resumed = true;
            startAnimation();
        }
    }

    private void startAnimation() {
        // 取消正在运行的动画
        if (flashAnimator != null && (flashAnimator.isRunning() || flashAnimator.isStarted())) {
            flashAnimator.cancel();
        }
        if (widthAnimator != null && (widthAnimator.isRunning() || widthAnimator.isStarted())) {
            widthAnimator.cancel();
        }
        // 创建光线厚度动画
        if (widthAnimator == null) {
            // Width grows from 30dp to 84dp over 700ms, after a 300ms delay.
            widthAnimator = ValueAnimator.ofInt(ResourceUtils.dp(30), ResourceUtils.dp(84));
            widthAnimator.setStartDelay(300);
            widthAnimator.setDuration(700);
            widthAnimator.addUpdateListener(this::updateLightWidth);
            widthAnimator.addListener(new Animator.AnimatorListener() {
                // Android calls onAnimationEnd after onAnimationCancel as well. This flag is
                // cleared at each start and keeps a cancelled run from starting the deep stage.
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animator) {
                    canceled = false;
                    tv_start.setTextColor(ResourceUtils.getColor(R.color.C_262626));
                    tv_start.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (canceled) {
                        return;
                    }
                    // The deep layer is shown at its 30dp start width and the text is hidden,
                    // ready for flashAnimator to widen the layer and fade the text in.
                    deepParams.width = ResourceUtils.dp(30);
                    iv_anim_deep.setLayoutParams(deepParams);
                    iv_anim_deep.setVisibility(View.VISIBLE);
                    // 隐藏文字
                    tv_start.setTextColor(ResourceUtils.getColor(R.color.white));
                    tv_start.setAlpha(0f);
                    // 光线厚度动画执行完毕后，开始透明度和增厚度动画
                    HomeDynamicFragment.this.startDeepAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    canceled = true;
                    iv_anim_light.setVisibility(View.VISIBLE);
                    iv_anim_deep.setVisibility(View.GONE);
                    // 宽度重置
                    lightParams.width = ResourceUtils.dp(30);
                    iv_anim_light.setLayoutParams(lightParams);
                    tv_start.setTextColor(ResourceUtils.getColor(R.color.C_262626));
                    tv_start.setAlpha(1f);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        // 深色图层厚度重置
        if (iv_anim_deep != null && deepParams != null) {
            iv_anim_deep.setVisibility(View.GONE);
            deepParams.width = ResourceUtils.dp(30);
            iv_anim_deep.setLayoutParams(deepParams);
        }
        // 光线厚度重置
        if (iv_anim_light != null && lightParams != null) {
            iv_anim_light.setVisibility(View.VISIBLE);
            lightParams.width = ResourceUtils.dp(30);
            iv_anim_light.setLayoutParams(lightParams);
        }
        // 文字恢复
        if (tv_start != null) {
            tv_start.setTextColor(ResourceUtils.getColor(R.color.C_262626));
            tv_start.setAlpha(1f);
        }
        // onResume, onHiddenChanged and setUserVisibleHint can all reach this method. The cancels
        // at the top keep only one run going at a time.
        widthAnimator.start();
    }

    private void updateLightWidth(ValueAnimator animation) {
        // The animator was built with ofInt, so the animated value is an Integer.
        int value = (int) animation.getAnimatedValue();
        lightParams.width = value;
        iv_anim_light.setLayoutParams(lightParams);
    }

    private void startDeepAnimation() {
        // Null views mean the binding has been cleared; the deep stage is then skipped.
        if (iv_anim_light == null || tv_start == null || iv_anim_deep == null) {
            return;
        }
        // 动画未创建，创建动画
        if (flashAnimator == null) {
            // The deep layer widens from 30dp to 84dp while tv_start fades from 0 to 1. Both take
            // 400ms, because setDuration on the set overrides each child's duration.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(ResourceUtils.dp(30), ResourceUtils.dp(84));
            valueAnimator.addUpdateListener(this::updateDeepWidth);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_start, "alpha", 0f, 1f);
            flashAnimator = new AnimatorSet();
            flashAnimator.playTogether(valueAnimator, alpha);
            flashAnimator.setDuration(400);
            // animListener is a field set when the fragment is constructed, so it already exists
            // when this runs.
            flashAnimator.addListener(animListener);
        }
        // 清除可能存在的旧动画
        iv_anim_deep.clearAnimation();
        iv_anim_light.clearAnimation();
        tv_start.clearAnimation();
        flashAnimator.start();
    }

    private void updateDeepWidth(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        deepParams.width = value;
        iv_anim_deep.setLayoutParams(deepParams);
    }

    // 透明度和增厚度动画的监听
    Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // The text turns white here, while the alpha animator drives its opacity from 0 to 1.
            tv_start.setTextColor(ResourceUtils.getColor(R.color.white));
            tv_start.setAlpha(1f);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel returns every view to the resting state that resetAnimation also sets.
            iv_anim_light.setVisibility(View.VISIBLE);
            lightParams.width = ResourceUtils.dp(30);
            iv_anim_light.setLayoutParams(lightParams);
            iv_anim_deep.setVisibility(View.GONE);
            deepParams.width = ResourceUtils.dp(30);
            iv_anim_deep.setLayoutParams(deepParams);
            tv_start.setTextColor(ResourceUtils.getColor(R.color.C_262626));
            tv_start.setAlpha(1f);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private void resetAnimation() {
        // Returns early when initView has not yet cached the params or when tv_start has been
        // unbound.
        if (lightParams == null || deepParams == null || tv_start == null) {
            return;
        }
        // 停止动画
        if (flashAnimator != null && (flashAnimator.isRunning() || flashAnimator.isStarted())) {
            flashAnimator.cancel();
        }
        if (widthAnimator != null && (widthAnimator.isRunning() || widthAnimator.isStarted())) {
            widthAnimator.cancel();
        }
        // 清除动画残留效果
        iv_anim_light.clearAnimation();
        iv_anim_deep.clearAnimation();

        // 光线厚度重置
        iv_anim_light.setVisibility(View.VISIBLE);
        lightParams.width = ResourceUtils.dp(30);
        iv_anim_light.setLayoutParams(lightParams);
        // 深色图层厚度重置
        iv_anim_deep.setVisibility(View.GONE);
        deepParams.width = ResourceUtils.dp(30);
        iv_anim_deep.setLayoutParams(deepParams);
        // 文字恢复
        tv_start.setTextColor(ResourceUtils.getColor(R.color.C_262626));
        tv_start.setAlpha(1f);
    }

    @Override
    public void tabTriggerRefresh() {
        super.tabTriggerRefresh();
        // Header重置
        scrollOffset = 0;
        if (headerParams != null && rl_dynamic_header != null) {
            headerParams.topMargin = 0;
            rl_dynamic_header.setLayoutParams(headerParams);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_home_dynamic;
    }
}
