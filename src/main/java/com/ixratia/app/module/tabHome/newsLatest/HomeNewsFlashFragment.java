/*
 * Shows one channel's news-flash feed as a lazily loaded list with sticky headers and handles the
 * taps inside its rows. The channel's FeedInfo comes from the _INFO argument and goes to
 * NewsFlashPresenter, whose feed name tags the analytics media data. onClick dispatches on view id
 * to the report menu, comments, expand or collapse, image share, brief jump and big image. Sharing
 * renders a ShareNewsUpdateView, turns it into a bitmap and hands it to ShareHelper, with a
 * progress dialog open in between. setUserVisibleHint records a single page-read event per
 * presenter.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareCallback;
import com.ixratia.app.module.common.share.helper.ShareHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.report.ReportDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * 新闻快讯fragment
 */
public class HomeNewsFlashFragment extends BaseLazyListFragment<FeedNewsUpdateInfo, NewsFlashPresenter> implements View.OnClickListener {

    /**
     * Kept across initDecoration calls so the same decoration is removed and re-added rather than
     * a second one stacking on the RecyclerView.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;
    /**
     * Created lazily by setProgressVisible and reused for every later share.
     */
    private KRProgressDialog progressDialog;

    @Override
    public NewsFlashPresenter providePresenter() {
        // With no arguments, or no _INFO entry, the presenter is built with a null FeedInfo.
        FeedInfo feedInfo = (getArguments() != null) ? (FeedInfo) getArguments().getSerializable("_INFO") : null;
        NewsFlashPresenter presenter = new NewsFlashPresenter(feedInfo);
        return presenter;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedNewsUpdateInfo> createAdapter() {
        return new NewsFlashAdapter(getActivity(), this);
    }

    @Override
    public void showContent(List<FeedNewsUpdateInfo> contents, boolean hasMore) {
        super.showContent(contents, hasMore);
        // Only a result with hasMore scrolls back to the top and applies the flash background
        // colour; a result without more pages leaves both alone.
        if (hasMore && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setBackgroundColor(ResourceUtils
                    .getColor(getActivity(), R.color.new_flash_bg_F8F9FA_262626));
        }
    }

    @Override
    protected void initDecoration() {
        if (stickyDecoration != null) {
            mRecyclerView.removeItemDecoration(stickyDecoration);
        }
        if (stickyDecoration == null) {
            // The cast requires mAdapter to be the NewsFlashAdapter made in createAdapter, which
            // supplies the sticky header views.
            stickyDecoration = new StickyRecyclerHeadersDecoration((NewsFlashAdapter) mAdapter);
        }
        // The decoration caches header views, so a full data change must invalidate them or stale
        // headers would stay drawn.
        mAdapter.registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        stickyDecoration.invalidateHeaders();
                    }
                });
        mRecyclerView.addItemDecoration(stickyDecoration);
    }

    @Override
    public void onDestroyView() {
        // Resets the pull-to-refresh widget before the base class tears down the view.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeated taps are dropped but still reported to the analytics click tracker.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_more:
                // The more button's plain tag is the item id handed to the report dialog.
                String itemId = (String) v.getTag();
                ReportDialog.instance((AppCompatActivity) getActivity(), itemId, 20).showWindow(v);
                break;
            case R.id.tv_comment: {
                Object object = v.getTag();
                if (object instanceof String) {
                    // Whenever the comment view's plain tag is a String, it must also hold an
                    // Integer position under item_position, or the unboxing cast throws.
                    int position = (int) v.getTag(R.id.item_position);
                    NewsFlashDetailActivity.start(getContext(), (String) object, MediaEventBuilder.ofBean()
                            .setMedia_source("channel")
                            .setMedia_event_value(mPresenter.feedName())
                            .setMedia_index_number(position));
                    SensorTracker.clickFlashComment((String) object);
                }
                break;
            }
            case R.id.item_news_up_open:
            case R.id.item_news_up_title:
            case R.id.item_news_up_content:
                // The expandable views carry their NewsFlashHolder as the tag, so the data and
                // adapter position are read from the holder at click time rather than fixed at
                // bind time.
                if (v.getTag() == null || !(v.getTag() instanceof NewsFlashHolder)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                NewsFlashHolder holder = (NewsFlashHolder) v.getTag();
                FeedNewsUpdateInfo data = holder.getData();
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Flipping isOpen on the data object keeps the state when the row is rebound. The
                // item_expand payload lets the adapter rebind only part of the row, and an
                // exception from notifyItemChanged is logged rather than thrown.
                data.templateMaterial.isOpen = !data.templateMaterial.isOpen;
                SensorTracker.clickFlashUnFold(String.valueOf(data.templateMaterial.itemId));
                try {
                    mAdapter.notifyItemChanged(holder.getAdapterPosition(), "item_expand");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case R.id.item_news_up_share:
                if (!(v.getTag() instanceof NewsUpdateInfo)) {
                    break;
                }
                // The dialog opens before the share view is bound; the callback given to bind then
                // runs shareNewsUpdate, which closes it on save or error.
                setProgressVisible(true);
                final NewsUpdateInfo tag = (NewsUpdateInfo) v.getTag();
                final ShareNewsUpdateView shareView = new ShareNewsUpdateView(getActivity());
                shareView.bind(tag.widgetTitle, tag.widgetContent,
                        tag.publishTime, tag.widgetImage, () -> {
                            shareNewsUpdate(shareView, tag);
                        });
                break;
            case R.id.item_news_up_brief_ll:
                // The brief and big-image views keep their strings under their own ids, not as the
                // plain tag.
                String routerJump = (String) v.getTag(R.id.item_news_up_brief_ll);
                RouterUtils.router(getActivity(), routerJump,
                        MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter
                                .feedName()));
                break;
            case R.id.item_news_up_big_img:
                String rout = (String) v.getTag(R.id.item_news_up_big_img);
                ImageShowActivity.start(mActivity, rout);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareNewsUpdate(ShareNewsUpdateView shareView, NewsUpdateInfo tag) {
        // The bitmap is taken from shareView as it stands when the bind callback fires.
        Bitmap bitmap = ScreenUtils.createBitmap(shareView);
        // For itemId 123 the share link is ApiConstants.BASE_URL followed by newsflashes/123, and
        // the raw title is the update prefix string followed by widgetTitle.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(2)
                .id(String.valueOf(tag.itemId))
                .rawTitle(getActivity().getString(R.string.share_prefix_update) + tag.widgetTitle)
                .content(tag.widgetContent)
                .url(ApiConstants.BASE_URL + "newsflashes/" + tag.itemId)
                .build();
        // Only onSave and onError close the dialog, so it stays open until one of them is called.
        ShareHelper.shareImg(getActivity(), bitmap, shareEntity, new ShareCallback() {
            @Override
            public void onSave() {
                setProgressVisible(false);
            }

            @Override
            public void onError() {
                setProgressVisible(false);
            }
        });
    }

    /**
     * show and dismiss both go through the one lazily created dialog, so a dismiss with no earlier
     * show still creates it first.
     */
    private void setProgressVisible(boolean isVisible) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getActivity());
        }
        if (isVisible) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPresenter can be null if the hint arrives before the presenter exists. isPageTracked
        // makes the page_home read event fire once per presenter, however often the tab becomes
        // visible.
        if (mPresenter != null && isVisibleToUser && !mPresenter.isPageTracked) {
            SensorTracker.pageMediaReadList(mPresenter.feedName(), "page_home", true);
            mPresenter.isPageTracked = true;
        }
    }

}
