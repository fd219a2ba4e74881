/*
 * Shows a news-flash detail page built on a CommentFragment: the article header is a row inside
 * the comment list, and a bottom bar offers share, favourite, comment and input actions. init must
 * run first, because it creates the comment fragment and the header that later callbacks and
 * clicks use. showContent and showRecommend receive the article and its recommendations, fill the
 * header and tag the bar views with the article so onClick can read it. Reading time, shares and
 * favourites are reported to the tracking services, and the action bar fades in as the list
 * scrolls.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tracking.stat.core.dot.detail.DotTracker;
import com.ixratia.analytics.SensorTracker;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.HotArticleListInfo;
import com.ixratia.app.entity.NewsFlashDetailInfo;
import com.ixratia.app.entity.NewsFlashDetailRecommendInfo;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentCallback;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentListHelper;
import com.ixratia.app.module.common.share.helper.ShareHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.tabHome.holder.TitleHolder;
import com.ixratia.app.module.tabHome.newsLatest.ShareNewsUpdateView;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;

import java.io.Serializable;

@Deprecated
public class NewsFlashDetailFragment extends BaseFragment<NewsFlashDetailPresenter> implements NewsFlashDetailView, View.OnClickListener, CommentCallback {
    private CommentFragment commentFragment;
    private Drawable actionBarBackground;
    /**
     * Scroll distance in pixels, 30dp, over which the action bar goes from clear to opaque.
     */
    private int scrollThreshold = ResourceUtils.dp(30);
    private NewsFlashHeader headerView;

    @BindView(R.id.collect)
    View mCollectView;
    @BindView(R.id.comment_icon)
    ImageView mCommentIconView;
    @BindView(R.id.comment_count)
    TextView mCommentCountView;
    @BindView(R.id.share)
    View mShareView;

    /**
     * Replaces missing sensor info with a fresh instance, marks it with this id and the type
     * flashnews, and opens the page through NewsFlashDetailActivity.
     */
    public static void start(Context context, String id, SensorInfo sensorInfo) {
        sensorInfo = sensorInfo != null ? sensorInfo : SensorInfo.instance();
        sensorInfo.contentId(id).contentType("flashnews");
        Bundle args = new Bundle();
        args.putString("key_id", id);
        args.putSerializable("SENSOR_INFO", sensorInfo);
        NewsFlashDetailActivity.start(context, id, sensorInfo);
    }

    @Override
    public void errorRetry() {
        mPresenter.start();
    }

    @Override
    protected void init() {
        mPresenter.start();
        // The id stays empty when the fragment has no arguments.
        String id = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            id = arguments.getString("key_id", "");
        }
        // Comments for this id go into fl_content; the header is then built on the comment list's
        // RecyclerView and added to it, so the article scrolls with the comments.
        commentFragment = CommentFragment.showFragment(getChildFragmentManager(), R.id.fl_content, id, 20);
        headerView = NewsFlashHeader.newInstance();
        View newsHeaderView = headerView.getNewsFlashHeader(mContext, commentFragment.getRecyclerView());
        commentFragment.addHeader(1, newsHeaderView);
        commentFragment.setCommentCallback(this);
        getActivity().setTitle("");
        mCollectView.setActivated(false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBarBackground = getResources().getDrawable(R.drawable.line_divider_bg_bottom);
            // Starts fully transparent; onScrolled raises the alpha as the list moves.
            actionBarBackground.setAlpha(0);
            actionBar.setBackgroundDrawable(actionBarBackground);
        }
        SensorInfo sensorInfo = null;
        if (arguments != null) {
            Serializable serializable = getArguments().getSerializable("SENSOR_INFO");
            // Falls back to a fresh SensorInfo when the stored value is missing or of another
            // type; with no arguments at all, null is passed to trackMediaRead.
            sensorInfo = serializable instanceof SensorInfo ? ((SensorInfo) serializable) : SensorInfo.instance();
            sensorInfo.contentId(id).contentType("flashnews");
        }
        SensorTracker.trackMediaRead(sensorInfo);
    }

    @Override
    @OnClick({R.id.share, R.id.comment_detail, R.id.input, R.id.collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                Object tag = view.getTag();
                // The tag is set by showContent, so sharing does nothing until the article has
                // arrived, while the tracking calls below still fire.
                if (tag instanceof NewsFlashDetailInfo) {
                    showProgress(true);
                    NewsFlashDetailInfo model = (NewsFlashDetailInfo) tag;
                    final ShareNewsUpdateView shareNewsUpdateView = new ShareNewsUpdateView(getActivity());
                    // The bitmap is taken inside the callback given to bind rather than straight
                    // away.
                    shareNewsUpdateView.bind(model.widgetTitle, model.widgetContent, model.publishTime, model.widgetImage, () -> {
                        Bitmap bitmap = BitmapUtils.createBitmap(shareNewsUpdateView);
                        ShareEntity entity = new ShareEntity.Builder().from(2)
                                .id(mPresenter.id)
                                .rawTitle(getActivity().getString(R.string.share_prefix_update) + model.widgetTitle)
                                .content(model.widgetContent)
                                .url(ApiConstants.BASE_URL + "newsflashes/" + getArguments().getString("key_id", ""))
                                .build();
                        ShareHelper.shareImg(getActivity(), bitmap, entity, new ShareResultCallback(NewsFlashDetailFragment.this));
                    });
                }
                SensorTracker.trackMediaShareClick("flashnews", "contentdetails_bottom", mPresenter.id);
                DotTracker.getInstance().dotDetail("share", "2", mPresenter.id);
                break;
            case R.id.collect:
                if (view instanceof FavoriteView) {
                    // The new state is the opposite of the current one, and the view, the comment
                    // fragment and the tracker all get that same value.
                    boolean isCollectAim = !view.isActivated();
                    ((FavoriteView) view).setActivated(isCollectAim, true);
                    if (null != commentFragment) {
                        commentFragment.collect(isCollectAim);
                    }
                    SensorTracker.trackFavourite("newsflash", mPresenter.id, isCollectAim);
                }
                break;
            case R.id.comment_detail:
                if (null != commentFragment) {
                    commentFragment.switchCommentRegion();
                }
                break;
            case R.id.input:
                commentFragment.input();
                break;
            // This id is not among those bound by @OnClick, so this case runs only when other code
            // calls onClick with such a view; the fragment hands itself to
            // headerView.setRecommend.
            case R.id.rl_news_flash_hot_item:
                // The article and its TitleHolder travel as keyed view tags, and the holder is
                // marked read after routing.
                if (view.getTag(R.id.rl_news_flash_hot_item) instanceof HotArticleListInfo) {
                    HotArticleListInfo info = (HotArticleListInfo) view.getTag(R.id.rl_news_flash_hot_item);
                    RouterUtils.router(getActivity(), info.getRoute(), SensorInfo.instance().mediaSource("article"));
                }
                if (view.getTag(R.id.holder_title_read) instanceof TitleHolder) {
                    ((TitleHolder) view.getTag(R.id.holder_title_read)).setTextViewRead();
                }
                break;
        }
    }


    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        int offset = rv.computeVerticalScrollOffset();
        // Example with a 90px threshold: an offset of 45 gives 45 / 90 * 255 = 127.5, cut to 127;
        // beyond 90 the bar stays at 255.
        if (offset > scrollThreshold) {
            actionBarBackground.setAlpha(255);
        } else {
            actionBarBackground.setAlpha((int) ((float) offset / scrollThreshold * 255));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the read timer that onStop ends with this article's id.
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onStop() {
        super.onStop();
        SensorTracker.trackTimeEndMediaRead(mPresenter.id, "flashnews");
    }

    @Override
    public void showContent(NewsFlashDetailInfo newsFlashDetailInfo) {
        // The comment fragment is told whether header data exists before a null result returns
        // early.
        commentFragment.notifySetHeaderData(newsFlashDetailInfo != null);
        if (newsFlashDetailInfo == null) return;

        if (headerView != null) headerView.setData(newsFlashDetailInfo);
        if (mCollectView != null && mShareView != null) {
            // These tags carry the article to onClick, where the share case reads its tag.
            mCollectView.setTag(newsFlashDetailInfo);
            mShareView.setTag(newsFlashDetailInfo);
        }
    }

    @Override
    public void showRecommend(NewsFlashDetailRecommendInfo info) {
        if (headerView != null && info != null) {
            headerView.setRecommend(info, this);
            // The second setActivated, from hasBoolean(info.hasCollect), is the state the view
            // ends up with.
            mCollectView.setActivated(info.getHasCollect());
            showCommentCount(info.statComment);
            mCollectView.setActivated(ResourceUtils.hasBoolean(info.hasCollect));
        }
    }

    private void showCommentCount(long count) {
        // Zero shows the icon without a number and no text; a count of 12 shows "12" with the
        // numbered icon.
        if (count == 0) {
            mCommentIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_tab_comments_no_number_black));
            mCommentCountView.setText("");
        } else {
            mCommentCountView.setText(String.valueOf(count));
            mCommentIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_tab_comments_number_black));
        }
    }

    @Override
    public void updateCommentCount(String errMsg, int count) {
        // The text shown is errMsg itself; when it is null or empty, the text is cleared and the
        // icon without a number is used.
        if (TextUtils.isEmpty(errMsg)) {
            mCommentIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_tab_comments_no_number_black));
            mCommentCountView.setText(null);
        } else {
            mCommentCountView.setText(errMsg);
            mCommentIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_tab_comments_number_black));
        }
    }


    @Override
    public NewsFlashDetailPresenter providePresenter() {
        Bundle bundle = getArguments();
        // Uses the same key_id as init, and an empty id when there are no arguments.
        String id = bundle != null ? bundle.getString("key_id", "") : "";
        return new NewsFlashDetailPresenter(id);
    }

    final void showProgress(boolean show) {
        // Created on first use and reused for later show and dismiss calls.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getActivity());
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private KRProgressDialog progressDialog;

    @Override
    public void showCollect(boolean isCollected, boolean showToast) {

    }

    @Override
    public void showFollow(boolean isFollowed, boolean isSuccess, int type, String userId) {
        // Follow, praise and scroll-state events are passed to CommentListHelper together with
        // this fragment.
        CommentListHelper.showFollow(this, isFollowed, isSuccess, type, userId);
    }

    @Override
    public void showPraise(PraiseState state, boolean show, boolean success) {
        CommentListHelper.showPraise(this, state, show, success);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        CommentListHelper.onScrollStateChanged(this, recyclerView, newState);
    }

    @Override
    public int provideLayoutId() {
        // The layout must hold fl_content and every id the view binding looks up, since a missing
        // required view throws when binding.
        return R.layout.fragment_input_with_comment;
    }
}
