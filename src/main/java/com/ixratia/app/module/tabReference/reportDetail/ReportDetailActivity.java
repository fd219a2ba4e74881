/*
 * Opens a report article with a scale-up transition from the tapped list item, then hands off to
 * the news-detail base screen for content. newInstance records the item's on-screen top, bottom
 * and midpoint as intent extras, and startEnterAnimation reads them back to choose the starting
 * scale and pivot. The bottom bar, audio view and list stay hidden until the animation ends, and
 * only then are swipe-back and the list set up. After the page finishes loading, a scroll-tracking
 * watermark is drawn over the list. Favoriting from here returns the new state to the caller as
 * the activity result.
 */
package com.ixratia.app.module.tabReference.reportDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AuthorDetail;
import com.ixratia.app.entity.Favorite;
import com.ixratia.app.module.news.newsDetail.NewsDetailActivityTwo;
import com.ixratia.app.module.news.newsDetail.NewsDetailAdapterTwo;
import com.ixratia.app.module.news.newsDetail.NewsDetailPresenter;
import com.ixratia.app.module.tabReference.referenceDetail.AuthorDetailDialog;
import com.ixratia.app.ui.widget.InnerRecyclerView;
import com.ixratia.app.ui.widget.SwipeBackLayout;
import com.ixratia.app.ui.widget.WaterMarkDecoration;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.trello.rxlifecycle.android.ActivityEvent;

public class ReportDetailActivity extends NewsDetailActivityTwo {

    @BindView(R.id.iv_news_detail_tab_like)
    ImageView iv_news_detail_tab_like;
    @BindView(R.id.layout_bottom)
    View layout_bottom;
    @BindView(R.id.layout_root)
    SwipeBackLayout swipeLayout;
    @BindView(R.id.layout_loading)
    View layout_loading;

    /**
     * Running sum of vertical scroll deltas, passed to the watermark so it moves with the content.
     */
    private int scrollOffset;
    private WaterMarkDecoration watermarkDecoration;
    /**
     * Swipe-back wrapper that is attached to this activity when the enter animation ends.
     */
    protected SwipeBackLayout contentView;

    @Override
    protected NewsDetailPresenter createPresenter() {
        return createReportPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter createAdapter() {
        return createReportAdapter();
    }

    @Override
    protected NewsDetailAdapterTwo newAdapter() {
        return createReportAdapter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_report_detail;
    }

    /**
     * Builds the launch intent. When from is null, top_y and bottom_y stay -1 and location is half
     * the window height, which makes the enter animation use its fallback scale.
     */
    public static Intent newInstance(Context context, String articleId, String fromPage, View from) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        int topY = -1;
        int bottomY = -1;
        float location;
        if (from != null) {
            int loc[] = new int[2];
            from.getLocationOnScreen(loc);
            topY = loc[1];
            bottomY = loc[1] + from.getHeight();
            // Midpoint of the source view. A view at y=400 that is 200 tall gives 400 + 200/2 =
            // 500.
            location = topY + (bottomY - topY) / 2;
            location *= 1.0f;
        } else {
            int windowHight = ClickUtils.getWindowHight(KrApplication.getBaseApplication()) / 2;
            location = windowHight * 1.0f;
        }
        intent.putExtra("id", articleId);
        intent.putExtra("key_string", fromPage);
        intent.putExtra("location", location);
        intent.putExtra("top_y", topY);
        intent.putExtra("bottom_y", bottomY);
        return intent;
    }

    public static void startReportDetailActivity(Context context, String articleId, String fromPage, View from) {
        Intent intent = newInstance(context, articleId, fromPage, from);
        context.startActivity(intent);
        // Passing 0 for both animations turns off the system transition, so only the custom
        // scale-up is visible.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Keeps the audio view, bottom bar and loading page hidden while the page is still scaled
        // down. The animation end handler shows them again.
        if (audioView != null) {
            audioView.setVisibility(View.INVISIBLE);
        }
        showLoadingPage(false);
        layout_bottom.setVisibility(View.INVISIBLE);
        contentView = (SwipeBackLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_report_detail, null);
        // On first creation the animation waits for the first pre-draw. A restored activity starts
        // it at once, since the list is only set up at its end.
        if (savedInstanceState == null) {
            swipeLayout.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself so the animation starts only once. Returning true
                            // lets this first frame draw.
                            swipeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            startEnterAnimation();
                            return true;
                        }
                    });
        } else {
            startEnterAnimation();
        }
    }

    /**
     * Scales the page up from the clicked item's position, then attaches swipe-back and sets up the list.
     */
    protected void startEnterAnimation() {
        final int windowHeight = ClickUtils.getWindowHight(this);
        int topY = getIntent().getIntExtra("top_y", -1);
        int bottomY = getIntent().getIntExtra("bottom_y", -1);
        float location = getIntent().getFloatExtra("location", 0);
        // The starting scale matches the source item's height as a share of the window. For a
        // window 2000 tall and an item from 400 to 600, that is 200/2000 = 0.1. Without a source
        // view, 0.1 is used.
        float scaleY = topY != -1 && bottomY != -1 ? (bottomY - topY) * 1.0f / windowHeight : 0.1f;
        // The pivot starts at the item midpoint and is moved toward the screen center by the
        // item's height / 1.7, scaled by how far the midpoint is from center. With the numbers
        // above: (500-1000)/1000 * (200/1.7) + 500 ≈ 441. With no source view the height term is
        // 0, so the pivot is the stored location.
        swipeLayout.setPivotY((location - windowHeight / 2) / (windowHeight / 2) * ((bottomY - topY) / 1.7f) + location);
        swipeLayout.setScaleY(scaleY);
        // Waits 200 ms, then grows linearly to full height over 200 ms.
        swipeLayout.animate().setStartDelay(200).scaleY(1).setDuration(200).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout_bottom.setVisibility(View.VISIBLE);
                if (audioView != null) {
                    audioView.setVisibility(View.VISIBLE);
                }
                showLoadingPage(true);
                // Swipe-back is given the list and attached only after the scale reaches 1, so it
                // never works on a scaled-down page.
                contentView.setRecyclerView((InnerRecyclerView) mRecyclerView);
                contentView.attachToActivity(ReportDetailActivity.this);
                adapter = new ReportDetailAdapter(ReportDetailActivity.this, ReportDetailActivity.this);
                ReportDetailActivity.super.setupRecyclerView();
            }
        }).start();
    }

    protected ReportDetailAdapter createReportAdapter() {
        return null;
    }

    /**
     * Reuses an existing presenter so repeated calls return the same instance. An existing
     * presenter must be a ReportDetailPresenter, or the cast throws.
     */
    protected ReportDetailPresenter createReportPresenter() {
        return presenter == null ? new ReportDetailPresenter() : (ReportDetailPresenter) presenter;
    }

    public void showLoadingPage(boolean show) {
        layout_loading.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showWatermark(String content) {
        watermarkDecoration = new WaterMarkDecoration(content);
        mRecyclerView.addItemDecoration(watermarkDecoration);
        // Scrolling down 30 and then up 10 leaves scrollOffset at 20, so the watermark keeps its
        // position relative to the content.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                watermarkDecoration.setScrollY(scrollOffset);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                // Avatar and name views are expected to carry their AuthorDetail under the
                // holder_author tag key.
                AuthorDetail authorDetail = (AuthorDetail) v.getTag(R.id.holder_author);
                showAuthorDialog(authorDetail);
                break;
        }
    }

    private void showAuthorDialog(AuthorDetail authorDetail) {
        // commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(AuthorDetailDialog.instance(authorDetail.name, authorDetail.tovc_level, authorDetail.tovc_brief_intro, authorDetail.tovc_avatar_url, authorDetail.tovc_intro), AuthorDetailDialog.class.getName())
                .commitAllowingStateLoss();
    }

    @OnClick({R.id.action_back, R.id.iv_news_detail_tab_more, R.id.iv_news_detail_tab_like})
    public void referenceClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_news_detail_tab_like) {
            // Toggles the favorite on the server. The binding to DESTROY stops the subscription
            // when the activity is destroyed, and the result is delivered through the scheduler
            // switch.
            ApiClient.newsApi().newsAddFavorite(presenter.articleId)
                    .map(ResponseMapper.<Favorite>extractResponse())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<Favorite>switchSchedulers())
                    .subscribe(new ApiSubscriber<Favorite>(this) {
                        @Override
                        protected void onHandleSuccess(Favorite favorite) {
                            handleFavorite(favorite);
                        }

                        protected void handleFavorite(Favorite result) {
                            ToastUtils.showMessage(result.is_favorite ? R.string.uo_favorite : R.string.uo_un_favorite);
                            ReportDetailActivity.this.showFavorite(true, result.is_favorite);
                        }
                    });
        } else {
            // The back and more buttons go to the inherited toolbar handling.
            onToolbarClick(view);
        }
    }

    @Override
    public void webViewOnPageFinished() {
        // Waits 100 ms after the page loads before adding the watermark and hiding the loading
        // page.
        mRecyclerView.postDelayed(this::initWatermark, 100);
    }

    void initWatermark() {
        showWatermark(UserManager.getInstance().getWatermark());
        showLoadingPage(false);
    }

    @Override
    public void showFavorite(boolean animate, boolean isFavorite) {
        super.showFavorite(animate, isFavorite);
        // animate is true only for a user-driven change, for example from the like handler. Only
        // then is -1 (Activity.RESULT_OK) returned with the new like state under key_result_like.
        if (animate)
            setResult(-1, new Intent().putExtra("key_result_like", isFavorite));
    }
}
