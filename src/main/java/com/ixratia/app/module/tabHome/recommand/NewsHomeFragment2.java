/*
 * Runs the recommendation home list. The presenter pushes banner pages, a news-flash strip and the
 * main items into NewsHomeAdapter, and one onClick routes taps to articles, web pages, tag pages
 * or the sibling flash tab. After each refresh, showRefreshTips compares the new total item count
 * with the one stored by the previous refresh. It then briefly slides in a tip saying how many
 * items are new. The scroll listener and hideRefreshTips share scrollOffset, tipsHidden and
 * tipsAnimator, so scrolling away cuts a running tip short.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.NewsHome;
import com.ixratia.app.entity.NewsHomePager;
import com.ixratia.app.entity.NewsUpdate;
import com.ixratia.app.module.tabHome.newsLatest.NewsUpdateFragment2;
import com.ixratia.app.ui.NewsDetailActivity;
import com.ixratia.app.ui.PolymerizationActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.fragment.HomeFragment;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.data.cache.AudioCache;
import com.ixratia.analytics.SensorTracker;

import java.util.List;

public class NewsHomeFragment2 extends BaseListFragment<NewsHome, NewsHomePresenter> implements
        View.OnClickListener, NewsHomeView {
    @BindView(R.id.refresh_tips) TextView mRefreshTipsView;

    /**
     * Running total of vertical scroll deltas in pixels; upward scrolls subtract from it.
     */
    private int     scrollOffset;
    /**
     * True while no tip is on screen. The animator listener and hideRefreshTips keep it in step
     * with the view.
     */
    private boolean tipsHidden;

    /**
     * Starts as an empty set so hideRefreshTips can cancel it before any tip has run.
     * showRefreshTips replaces it for each new tip.
     */
    AnimatorSet tipsAnimator = new AnimatorSet();

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_news_home2;
    }

    @Override
    public NewsHomePresenter providePresenter() {
        return new NewsHomePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<NewsHome> createAdapter() {
        return new NewsHomeAdapter(hostContext, this);
    }

    @Override
    protected void setupViews() {
        // setElevation exists only from Lollipop on, so older devices skip the shadow.
        if (DeviceUtils.isLollipop()) {
            applyElevation();
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // At a density of 3, 90dp is 270 px. A tip still showing is hidden on the first
                // scroll event that pushes the total past that. While the total stays above it,
                // any later tip is also hidden on the next scroll.
                if (scrollOffset > ResourceUtils.dp(90) && !tipsHidden) {
                    hideRefreshTips();
                }
            }
        });
    }

    @Override
    public void showNewsHomePagers(List<NewsHomePager> list) {
        ((NewsHomeAdapter) mAdapter).setHomePagers(list);
    }

    @Override
    public void showNewsUpdateList(List<NewsUpdate> list) {
        ((NewsHomeAdapter) mAdapter).setNewsUpdateList(list);
    }

    @Override
    public void showRefreshTips(@Nullable String tips, int totalCount) {
        if (mRefreshTipsView != null && isAdded()) {
            // count stored on the previous refresh; 0 means there is nothing to compare against yet
            final int lastCount = AudioCache.get().get("total_count", 0);
            // On the first refresh nothing is shown; the count is only stored below for next time.
            if (lastCount != 0) {
                // Clears any tip still running so two animations never drive the same view at
                // once.
                hideRefreshTips();
                tipsAnimator = new AnimatorSet();
                final Resources resources = mRefreshTipsView.getContext().getResources();
                final int dp50 = resources.getDimensionPixelSize(R.dimen.refresh_tips_out_top_y);
                tipsAnimator.setInterpolator(new LinearInterpolator());

                // The show and hide sets play together, but the hide part waits 1500 ms. So the
                // tip fades and slides in over 300 ms, stays for about 1.2 s, and leaves over 300
                // ms, about 1.8 s in all.
                AnimatorSet showAnimator = new AnimatorSet();
                ObjectAnimator alphaIn = ObjectAnimator.ofFloat(mRefreshTipsView, "alpha", 0F, 1F);
                // The y animators give only an end value, so each starts from the view's current
                // position; hideRefreshTips parks the view at the out position first.
                ObjectAnimator yIn = ObjectAnimator.ofFloat(mRefreshTipsView, "y", resources.getDimensionPixelSize(R.dimen.refresh_tips_in_top_y));
                showAnimator.setDuration(300);
                showAnimator.playTogether(alphaIn, yIn);

                AnimatorSet hideAnimator = new AnimatorSet();
                ObjectAnimator alphaOut = ObjectAnimator.ofFloat(mRefreshTipsView, "alpha", 1F, 0F);
                ObjectAnimator yOut = ObjectAnimator.ofFloat(mRefreshTipsView, "y", dp50);
                hideAnimator.setDuration(300);
                hideAnimator.setStartDelay(1500);
                hideAnimator.playTogether(alphaOut, yOut);

                tipsAnimator.playTogether(showAnimator, hideAnimator);
                tipsAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mRefreshTipsView.setVisibility(View.VISIBLE);
                        tipsHidden = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRefreshTipsView.setVisibility(View.GONE);
                        tipsHidden = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                tipsAnimator.start();

                // A tip from the server wins. Otherwise the text follows the count difference. For
                // example, a last count of 120 and a new count of 150 gives 30 and the normal text
                // with 30. A difference of 0 or less gives the none text, and anything above 100
                // gives the more text.
                if (TextUtils.isEmpty(tips)) {
                    int diffCount = totalCount - lastCount;
                    if (diffCount <= 0) {
                        mRefreshTipsView.setText(getString(R.string.news_home_refresh_tips_none));
                    } else if (diffCount <= 100) {
                        mRefreshTipsView.setText(getString(R.string.news_home_refresh_tips_normal, diffCount));
                    } else {
                        mRefreshTipsView.setText(getString(R.string.news_home_refresh_tips_more));
                    }
                } else {
                    mRefreshTipsView.setText(tips);
                }
            }
            // Stored on every call while the view is attached, including the first, so the next
            // refresh compares against this one.
            AudioCache.get().put("total_count", totalCount).commit();
        }
    }

    private void hideRefreshTips() {
        // Does nothing when the view field is null or the fragment is detached.
        if (mRefreshTipsView != null && isAdded()) {
            // Cancelling first stops the animator from writing alpha or y after the values set
            // below.
            tipsAnimator.cancel();
            mRefreshTipsView.clearAnimation();
            mRefreshTipsView.setAlpha(0F);
            final int dp50 = mRefreshTipsView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.refresh_tips_out_top_y);
            mRefreshTipsView.setY(dp50);
            mRefreshTipsView.setVisibility(View.GONE);
            tipsHidden = true;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyElevation() {
        mRefreshTipsView.setElevation(ResourceUtils.dp(2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_article_item: {
                NewsHome item = (NewsHome) v.getTag(R.id.tag_news);
                int newsId = 0;
                String articleType = "";
                if (item != null) {
                    // Column items take their article id from a separate view tag instead of
                    // item.id. Other items open a web page when they carry adUrl; otherwise they
                    // open the article from their numeric id string.
                    if ("column".equals(item.type)) {
                        newsId = (int) v.getTag(R.id.tag_news_id);
                        openArticle(newsId, v);

                        SensorTracker.clickMediaTopicName(item.name);
                    } else {
                        if (TextUtils.isEmpty(item.adUrl)) {
                            if (!TextUtils.isEmpty(item.id)) {
                                newsId = Integer.valueOf(item.id);
                                openArticle(newsId, v);
                            }
                        } else {
                            // Topic links also pass the item summary; other ad links open with the
                            // URL alone.
                            if (item.adUrl.contains("topic")) {
                                WebActivity.startWebActivity(getContext(), item.adUrl, item.summary);
                            } else {
                                WebActivity.startWebActivity(getContext(), item.adUrl);
                            }
                        }
                    }
                    // The analytics type follows the same split: article_tag, article_large or
                    // article_small for plain items by type, and topic or ad for links. newsId
                    // stays 0 for links. The position is sent one-based, so index_number 0 is
                    // reported as 1.
                    if (TextUtils.isEmpty(item.adUrl)) {
                        if ("column".equals(item.type)) {
                            articleType = "article_tag";
                        } else if ("big".equals(item.type)) {
                            articleType = "article_large";
                        } else if ("small".equals(item.type)) {
                            articleType = "article_small";
                        }
                    } else if (item.adUrl.contains("topic")) {
                        articleType = "topic";
                    } else {
                        articleType = "ad";
                    }
                    SensorTracker.clickArticle(articleType, String.valueOf(newsId), String.valueOf(item.index_number + 1));
                }
                break;
            }
            case R.id.tv_flash_content: {
                // Needs a live activity and a parent that is a HomeFragment whose pager page 0
                // holds a NewsUpdateFragment2; the casts below rely on that.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (getParentFragment() == null) {
                    return;
                }
                SensorTracker.trackClick("click_recommendation_flashmore");
                ((HomeFragment) getParentFragment()).homeVp.setCurrentItem(0);
                ((NewsUpdateFragment2) ((HomeFragment) getParentFragment()).homeAdapter.getItem(0)).refreshData();
                break;
            }

            // An article id of 0 marks a banner that only links out, so its cover URL opens in a
            // web page instead of an article.
            case R.id.image_pager_cover:
                int articleId = (int) v.getTag(R.id.image_pager_cover_article);
                String coverUrl = (String) v.getTag(R.id.image_pager_cover);
                if (articleId == 0) {
                    WebActivity.startWebActivity(getContext(), coverUrl);
                } else {
                    openArticle(articleId, v);
                }
                SensorTracker.clickBanner(coverUrl);
                break;
            case R.id.tv_follow: {
                SensorTracker.trackClick("click_recommendation_tagmore");
                NewsHome item = (NewsHome) v.getTag();
                // Actions containing "http:" open as web pages, and any other non-empty action
                // opens the tag page for this item. An empty action only records the tap.
                if (!TextUtils.isEmpty(item.collectionMoreAction)) {
                    if (item.collectionMoreAction.contains("http:")) {
                        WebActivity.startWebActivity(getContext(), item.collectionMoreAction);
                    } else {
                        PolymerizationActivity.startActivity(getContext(), 1, item.name, item.cover, "" + item.id, item.is_favorite);
                    }
                }
                break;
            }
        }
    }

    private void openArticle(int articleId, View v) {
        // The article is marked read before it opens, so rows that check ArticleReadUtils can show
        // it as read once onResume rebinds them.
        ArticleReadUtils.saveReadArticle("" + articleId);
        int[] upLocation = new int[2];
        v.getLocationOnScreen(upLocation);
        NewsDetailActivity.startNewsDetailActivity(getContext(), articleId, upLocation[1], upLocation[1] + v.getHeight(), true);
        // Passing 0 for both resources turns off the default activity transition animation.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return, so changes made while away, such as read marks, are picked
        // up.
        mAdapter.notifyDataSetChanged();
    }
}
