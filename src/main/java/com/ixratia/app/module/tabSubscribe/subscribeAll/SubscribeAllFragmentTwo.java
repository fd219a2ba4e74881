/*
 * Lists the subscription feed through SubscribeAllAdapter, which is given this fragment as its
 * click listener. onClick chooses what to do from the view id and reads the row's model from the
 * view tag. Sharing a daily sentence shows a progress dialog, renders a ShareEveryDayView to a
 * bitmap and passes it to ShareUtils. That one lazily created dialog is closed by the share
 * callbacks, the WeChat login callbacks or onResume, whichever comes first. Banner, goods and
 * sentence clicks open an article, column or web page and report the click to SensorTracker.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.entity.Banner;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.Sentence;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.share.OnShareImageListener;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;

public class SubscribeAllFragmentTwo extends BaseListFragment<CommonItem, SubscribeAllPresenter> implements View.OnClickListener, LoginView {

    protected KRProgressDialog progressDialog;

    @Override
    public SubscribeAllPresenter providePresenter() {
        return new SubscribeAllPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new SubscribeAllAdapter(context, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The tag must be a Sentence or null; a tag of another type makes the cast throw.
                Sentence item = (Sentence) v.getTag();
                if (item != null) {
                    showProgressDialog();
                    ShareEveryDayView shareEveryDayView = new ShareEveryDayView(context);
                    shareEveryDayView.bind(item);
                    String rawTitle = context.getString(R.string.share_subscribe_every_day, item.taboos);
                    String shareUrl = "https://36kr.com/goods/" + item.suitable + ".html";
                    // The tips text and the URL are joined with no separator between them.
                    String content = item.tips + shareUrl;
                    Bitmap bitmap = BitmapUtils.createBitmap(shareEveryDayView);
                    ShareEntity shareEntity = new ShareEntity.Builder().from(3).rawTitle(rawTitle).content(content).url(shareUrl).build();
                    ShareUtils.shareImg(getActivity(), bitmap, shareEntity, new OnShareImageListener() {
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
                    // Banners are checked in order: a non-zero article id wins, then a non-zero
                    // column id, then a non-empty URL, and a banner with none of these does
                    // nothing. For example, id 0 with columnID 12 opens column 12 and is tracked
                    // as "specialcolumn".
                    int newsId = banner.getId();
                    if (newsId != 0) {
                        // the current paid-article page opens free ("post-pay") and paid articles alike
                        KaiKeDetailActivity.start(context, String.valueOf(newsId), null);
                        // Passing 0 for both animations turns off the transition when the article
                        // opens.
                        getActivity().overridePendingTransition(0, 0);
                        SensorTracker.clickSubscibeAllBanner(String.valueOf(newsId), "article");
                    } else if (banner.getColumnID() != 0) {
                        KaiKeColumnActivity.start(context, String.valueOf(banner.getColumnID()), (String) null);
                        SensorTracker.clickSubscibeAllBanner(String.valueOf(banner.getColumnID()), "specialcolumn");
                    } else if (!TextUtils.isEmpty(banner.getUrl())) {
                        WebActivity.start(context, banner.getUrl());
                        SensorTracker.clickSubscibeAllBanner(banner.getUrl(), "ur");
                    }
                }
                break;
            case R.id.layout_goods:
                Goods goods = (Goods) v.getTag();
                if (goods != null) {
                    KaiKeColumnActivity.start(context, String.valueOf(goods.getId()), (String) null);
                    SensorTracker.clickWithColumnId("click_subscibe_all_specialcolumn", String.valueOf(goods.getId()));
                }
                break;
            case R.id.layout_sentence:
                // The tag must hold a non-null Integer column id, because it is unboxed straight
                // into an int.
                int id = (Integer) v.getTag();
                KaiKeColumnActivity.start(context, String.valueOf(id), (String) null);
                SensorTracker.trackClick("click_subscibe_all_dailysentence_viewspecialcolumn");
                break;
        }
    }

    private void showProgressDialog() {
        // The dialog is created on first use and reused after that, so the dismiss calls always
        // act on the same instance.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(context);
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the share flow closes any dialog that is still showing, even when no
        // share callback has fired.
        dismissProgressDialog();
    }

    /**
     * A refresh starts the presenter again to reload the feed.
     */
    public void onRefresh() {
        presenter.start();
    }

    /**
     * Each WeChat login callback only closes the progress dialog.
     */
    public void onWeChatSuccess(String token, String userInfo) {
        dismissProgressDialog();
    }

    public void onWeChatFailure(String message) {
        dismissProgressDialog();
    }

    public void onWeChatSuccess() {
        dismissProgressDialog();
    }
}
