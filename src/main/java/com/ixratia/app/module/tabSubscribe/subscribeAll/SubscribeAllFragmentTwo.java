package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.biz.subscribe.special.KRSpecialColumnDetailActivity;
import com.ixratia.app.entity.Banner;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.Sentence;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.share.ShareCallback;
import com.ixratia.app.module.common.share.helper.ShareImageHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.news.paidNewsDetail.KRArticleActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.login.view.LoginView;
import com.ixratia.login.ui.dialog.KRProgressDialog;

/**
 * Subscription overview list that handles clicks on share icons, banners, column goods and daily
 * sentences from its adapter rows.
 */
public class SubscribeAllFragmentTwo extends BaseListFragment<CommonItem, SubscribeAllPresenter> implements View.OnClickListener, LoginView {

    protected KRProgressDialog progressDialog;

    @Override
    public SubscribeAllPresenter providePresenter() {
        return new SubscribeAllPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new SubscribeAllAdapter(hostContext, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The share icon's tag must be a Sentence; another type throws ClassCastException.
                Sentence item = (Sentence) v.getTag();
                if (item != null) {
                    // The dialog stays up until a share callback, a WeChat callback or onResume
                    // dismisses it.
                    showProgressDialog();
                    ShareEveryDayView shareEveryDayView = new ShareEveryDayView(hostContext);
                    shareEveryDayView.bind(item);
                    String rawTitle = hostContext.getString(R.string.share_subscribe_every_day, item.taboos);
                    String shareUrl = "https://36kr.com/goods/" + item.suitable + ".html";
                    // The URL is appended straight after the text with no separator.
                    String content = item.tips + shareUrl;
                    // The card is rendered without ever being attached to a window.
                    Bitmap bitmap = BitmapUtils.createBitmap(shareEveryDayView);
                    ShareEntity shareEntity = new ShareEntity.Builder().from(3).rawTitle(rawTitle).content(content).url(shareUrl).build();
                    ShareImageHelper.shareImg(getActivity(), bitmap, shareEntity, new ShareCallback() {
                        @Override
                        public void onSave() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError() {
                            dismissProgressDialog();
                        }
                    });
                }
                break;
            case R.id.iv_column_cover:
                Banner banner = (Banner) v.getTag();
                if (banner != null) {
                    int newsId = banner.getId();
                    // Priority is article id, then column id, then URL; a banner with none of
                    // these does nothing.
                    if (newsId != 0) {
                        Intent intent;
                        // "post-pay" banners open through the free-article intent, all others
                        // through the general one.
                        if ("post-pay".equals(banner.getType())) {
                            intent = KRArticleActivity.getFreeArticleIntentWithLocation(newsId, 0, v);
                        } else {
                            intent = KRArticleActivity.getGeneralArticleIntentWithLocation(newsId, v, true);
                        }
                        KRArticleActivity.startKRArticleActivity(hostContext, intent);
                        // Turns off the default activity transition.
                        getActivity().overridePendingTransition(0, 0);
                        SensorTracker.clickSubscibeAllBanner(String.valueOf(newsId), "article");
                    } else if (banner.getColumnID() != 0) {
                        KRSpecialColumnDetailActivity.startKRSpecialColumnDetailActivity(hostContext, banner.getColumnID());
                        SensorTracker.clickSubscibeAllBanner(String.valueOf(newsId), "specialcolumn");
                    } else if (!TextUtils.isEmpty(banner.getUrl())) {
                        WebActivity.startWebActivity(hostContext, banner.getUrl());
                        SensorTracker.clickSubscibeAllBanner(banner.getUrl(), "ur");
                    }
                }
                break;
            case R.id.layout_goods:
                Goods goods = (Goods) v.getTag();
                if (goods != null) {
                    KRSpecialColumnDetailActivity.startKRSpecialColumnDetailActivity(hostContext, goods.getId());
                    SensorTracker.clickWithColumnId("click_subscibe_all_specialcolumn", String.valueOf(goods.getId()));
                }
                break;
            case R.id.layout_sentence:
                // The tag must be a non-null Integer; null fails when unboxed.
                int id = (Integer) v.getTag();
                KRSpecialColumnDetailActivity.startKRSpecialColumnDetailActivity(hostContext, id);
                SensorTracker.trackClick("click_subscibe_all_dailysentence_viewspecialcolumn");
                break;
        }
    }

    /**
     * Created once on first use, then reused.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(hostContext);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any dialog still open when the fragment returns to the foreground, such as after
        // leaving for a share screen.
        dismissProgressDialog();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the presenter's start.
        presenter.start();
    }

    @Override
    public void onWeChatSuccess(String token, String userInfo) {
        // The WeChat callbacks here only close the progress dialog.
        dismissProgressDialog();
    }

    @Override
    public void onWeChatFailure(String message) {
        dismissProgressDialog();
    }

    @Override
    public void onWeChatSuccess() {
        dismissProgressDialog();
    }
}
