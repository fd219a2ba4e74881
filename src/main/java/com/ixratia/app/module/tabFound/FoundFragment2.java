/*
 * Shows the discover tab as one non-refreshing list, built by FoundPresenter2 and drawn by
 * FoundAdapter, and turns taps on its rows into navigation. The fragment passes itself to the
 * adapter as the click listener, so row clicks arrive in onClick. onClick picks a branch by view
 * id and reads the entity, and sometimes the title TextView, that the holder stored as view tags.
 * Loading happens only through the presenter's start(), which runs again on an error-page retry
 * and on event code 1062.
 */
package com.ixratia.app.module.tabFound;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.Monographic;
import com.ixratia.app.entity.Post;
import com.ixratia.app.entity.TopNews;
import com.ixratia.app.entity.TopWriters;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.NewsDetailActivity;
import com.ixratia.app.ui.PolymerizationActivity;
import com.ixratia.app.ui.TopicActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class FoundFragment2 extends BaseListFragment<CommonItem, FoundPresenter2> implements View.OnClickListener {
    @Override
    public int provideLayoutId() {
        return R.layout.fragment_found2;
    }

    @Override
    public FoundPresenter2 providePresenter() {
        return new FoundPresenter2();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new FoundAdapter(context, this);
    }

    @Override protected void initViews() {
        // Pull-to-refresh is turned off because the presenter's onRefresh does nothing; content
        // reloads only through start().
        mRefreshLayout.setEnabled(false);
        mAdapter.setErrorRetryListener(this::retryLoad);
    }

    /**
     * Puts the adapter back into its loading state and redraws before asking the presenter to
     * fetch again, so the error page is replaced while the request runs.
     */
    void retryLoad(View view) {
        mAdapter.setLoading(true, "");
        mAdapter.notifyDataSetChanged();
        mPresenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only code 1062 is handled; any other code is ignored and the list stays as it is.
        switch (event.MessageEventCode) {
            case 1062:
                mPresenter.start();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_article_item: {
                // The instanceof checks also reject a null tag, so a row clicked before it was
                // bound does nothing.
                if (v.getTag() instanceof Post) {
                    Post post = (Post) v.getTag();
                    if (v.getTag(R.id.tv_article_title) instanceof TextView) {
                        TextView tvTitle = (TextView) v.getTag(R.id.tv_article_title);
                        if (tvTitle != null) {
                            ArticleReadUtils.saveReadArticle(post.id + "");
                            tvTitle.setTextColor(context.getResources().getColor(R.color.t_c_black_969fa9));
                        }
                    }
                    // Marks the article read whether or not a title view was tagged, so the read
                    // state is kept even when the colour change is skipped.
                    ArticleReadUtils.saveReadArticle(post.id + "");
                    int[] location = new int[2];
                    // The row's on-screen top and bottom (top plus height) go to the detail
                    // screen; a row at y=400 that is 120 px tall gives 400 and 520.
                    v.getLocationOnScreen(location);
                    NewsDetailActivity.startNewsDetailActivity(getContext(), post.id, location[1], location[1] + v.getHeight(), true);
                    // Passing 0 for both animations suppresses the default activity transition.
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            }
            case R.id.found_hot_text_ll:
                SensorTracker.trackClick("click_discover_alltopic");
                Intent intent = new Intent(getActivity(), TopicActivity.class);
                context.startActivity(intent);
                break;
            case R.id.article_item: {
                if (v.getTag() instanceof TopNews) {
                    TopNews mPost = (TopNews) v.getTag();
                    if (mPost != null) {
                        SensorTracker.trackClick("click_discover_top10");
                        if (v.getTag(R.id.top_title) instanceof TextView) {
                            TextView tvTitle = (TextView) v.getTag(R.id.top_title);
                            if (tvTitle != null) {
                                ArticleReadUtils.saveReadArticle(mPost.id + "");
                                tvTitle.setTextColor(context.getResources().getColor(R.color.t_c_black_969fa9));
                            }
                        }
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // For top-ten rows the top edge is moved down by 10 dp, while the bottom
                        // is still the unshifted top plus the row height.
                        NewsDetailActivity.startNewsDetailActivity(getContext(), mPost.id, location[1] + ResourceUtils.dp(10), location[1] + v.getHeight(), true);
                    }
                }
                break;
            }
            case R.id.layout_column:
                if (v.getTag() instanceof Columns) {
                    Columns columns = (Columns) v.getTag();
                    if (columns != null) {
                        SensorTracker.clickColumnName(columns.name);
                        // A column with an ad URL opens that page in the web screen instead of the
                        // column's own screen.
                        if (!TextUtils.isEmpty(columns.adUrl)) {
                            WebActivity.startWebActivity(getContext(), columns.adUrl);
                        } else {
                            PolymerizationActivity.startActivity(getContext(), 2, columns.id + "", columns.name, columns.introduction, columns.cover);
                        }
                    }
                }
                break;
            case R.id.layout_topic:
                if (v.getTag() instanceof Monographic) {
                    Monographic monographic = (Monographic) v.getTag();
                    SensorTracker.clickDiscoverTopic(String.valueOf(monographic.id));
                    if (!TextUtils.isEmpty(monographic.adUrl)) {
                        WebActivity.startWebActivity(getContext(), monographic.adUrl);
                    } else {
                        // Without an ad URL, the topic page address is built from the topic id.
                        WebActivity.startWebActivity(getContext(), "https://news.example/topics/" + monographic.id);
                    }
                }
                break;
            case R.id.view_author:
                if (v.getTag() instanceof TopWriters) {
                    TopWriters item = (TopWriters) v.getTag();
                    if (item != null) {
                        SensorTracker.trackClick("click_discover_hotwriter");
                        // Writers open the same screen as columns, with mode 3 and only the id.
                        PolymerizationActivity.startActivity(getContext(), 3, item.id + "");
                    }
                }
                break;
        }
    }
}
