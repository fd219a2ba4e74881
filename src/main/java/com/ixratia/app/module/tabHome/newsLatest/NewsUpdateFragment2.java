/*
 * Shows the news-flash list with sticky section headers and routes every tap from its rows through
 * one onClick, keyed by view id. A tap can expand or collapse an item, open its detail, image or
 * tag page, or share it as an image. Sharing happens in two steps: onClick shows a progress dialog
 * and binds an off-screen ShareNewsUpdateView, and that view's callback runs shareNewsUpdate.
 * shareNewsUpdate draws the view into a bitmap and passes it on, closing the dialog on save, on
 * error, or when the activity is finishing. refreshData lets a parent screen reload the list.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.graphics.Bitmap;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.NewsUpdate;
import com.ixratia.app.entity.Post;
import com.ixratia.app.module.common.share.ShareCallback;
import com.ixratia.app.module.common.share.image.ShareImageHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.ui.ImgActivity;
import com.ixratia.app.ui.NewsDetailActivity;
import com.ixratia.app.ui.PolymerizationActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class NewsUpdateFragment2 extends BaseListFragment<NewsUpdate, NewsUpdatePresenter> implements View.OnClickListener {

    /**
     * Created on first use by showProgress and reused after that.
     */
    private KRProgressDialog progressDialog;

    @Override
    public NewsUpdatePresenter providePresenter() {
        return new NewsUpdatePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<NewsUpdate> createAdapter() {
        return new NewsUpdateAdapter(hostContext, this);
    }

    @Override
    protected void setupViews() {
        // The decoration draws headers from the adapter, so NewsUpdateAdapter must provide the
        // sticky header data the library asks for.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(((NewsUpdateAdapter) mAdapter));
        mRecyclerView.addItemDecoration(headersDecor);
    }

    public void refreshData() {
        // The null check covers calls that arrive before a presenter exists; such calls do
        // nothing.
        if (mPresenter != null) mPresenter.start();
    }

    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped before any handling, so a double tap does not
        // toggle an item twice or open two screens.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.item_news_up_title:
            case R.id.item_news_up_content:
            case R.id.item_news_up_open: {
                // These three views carry their holder as tag. The holder's bound item is flipped
                // between open and closed, and only that row is rebound. A failed rebind is
                // logged, not thrown.
                if (v.getTag() != null && v.getTag() instanceof NewsUpdateHolder) {
                    if (v.getId() == R.id.item_news_up_title) {
                        SensorTracker.trackClick("click_recommendation_flashtitle");
                    }

                    NewsUpdateHolder holder = ((NewsUpdateHolder) v.getTag());
                    NewsUpdate update = holder.getData();
                    if (update != null) {
                        update.isOpen = update.isOpen ? false : true;
                        SensorTracker.clickFlash(String.valueOf(update.id));
                        try {
                            mAdapter.notifyItemChanged(holder.getAdapterPosition());
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }
                break;
            }
            case R.id.item_news_up_brief_ll: {
                if (v.getTag() instanceof Post) {
                    Post post = (Post) v.getTag();
                    int[] upLocation = new int[2];
                    // The view's top and bottom screen Y values tell the detail screen where the
                    // tapped row was.
                    v.getLocationOnScreen(upLocation);
                    NewsDetailActivity.startNewsDetailActivity(getActivity(), post.id, upLocation[1], upLocation[1] + v.getHeight(), true);
                }
                break;
            }
            case R.id.item_news_up_big_img: {
                String imgUrl = (String) v.getTag(R.id.item_news_up_big_img);
                ImgActivity.startActivity(hostContext, imgUrl);
                break;
            }

            case R.id.item_news_up_share: {
                if (v.getTag() instanceof NewsUpdate) {
                    NewsUpdate newsUpdate = (NewsUpdate) v.getTag();
                    showProgress(true);
                    ShareNewsUpdateView upView = new ShareNewsUpdateView(hostContext);
                    // Sharing waits for the bound view's callback, so the progress dialog stays up
                    // from here until shareNewsUpdate dismisses it.
                    upView.bind(newsUpdate, () -> shareNewsUpdate(upView, newsUpdate));
                }
                break;
            }
            case R.id.tags_tv: {
                if (v.getTag() instanceof String) {
                    String keyword = (String) v.getTag();
                    // The same keyword is passed both as the title argument and as the query
                    // argument.
                    PolymerizationActivity.startActivity(hostContext, 1, keyword, keyword);
                    SensorTracker.trackClick("click_flash_tag");
                }
                break;
            }
        }
    }

    void shareNewsUpdate(ShareNewsUpdateView upView, NewsUpdate newsUpdate) {
        // If the user has left, the dialog is closed and nothing is drawn or shared.
        if (getActivity().isFinishing()) {
            showProgress(false);
            return;
        }
        Bitmap bitmap = BitmapUtils.createBitmap(upView);
        ShareEntity shareEntity = new ShareEntity.Builder().from(2)
                .rawTitle(getActivity().getString(R.string.share_prefix_update) + newsUpdate.title)
                .content(newsUpdate.description)
                .url("https://media.example/newsflashes/" + newsUpdate.id)
                .build();
        ShareImageHelper.shareImg(getActivity(), bitmap, shareEntity, new ShareCallback() {
            @Override
            public void onSave() {
                showProgress(false);
            }

            @Override
            public void onError() {
                showProgress(false);
            }
        });
    }

    /**
     * One dialog instance is both shown and dismissed, so show and hide calls must pair up on it.
     */
    private void showProgress(boolean isShow) {
        if (progressDialog == null) progressDialog = new KRProgressDialog(hostContext);
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

    }

}
