/*
 * Shows one investor news item. A CommentFragment fills the content area with an
 * InvestDetailHeader as its header, and the presenter loads the item and hands it back through
 * showContent. Clicks from the header and the input bar arrive in onClick and are told apart by
 * view id, with the item read from view tags or from the loaded feedInfo. Sharing draws a
 * SharedInvestView into a bitmap while a progress dialog is shown. Reading is tracked on open and
 * between each resume and pause. initData2 relies on providePresenter having already set feedId
 * and the presenter.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.share.OnShareImageListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.ui.report.ReportPopupWindow;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class InvestDetailActivity extends SwipeBackActivity<InvestDetailPresenter> implements View.OnClickListener, CommentView,
        OnScrollToPositionListener, InvestDetailView {

    @BindView(R.id.input_container)
    LinearLayout inputContainer;
    private CommentFragment commentFragment;
    /**
     * Read from the key_id extra in providePresenter. It serves as the comment target and as the
     * analytics content id.
     */
    private String feedId;
    private InvestDetailHeader header;
    /**
     * Null until the presenter delivers content; share and more-menu clicks do nothing while it is
     * null.
     */
    private InvestFeedInfo feedInfo;
    /**
     * Created on first use and reused for every later show or dismiss.
     */
    private KRProgressDialog loadingDialog;

    /**
     * Besides the id and analytics data, start stores the default main tab index under
     * FRAGMENT_NO. instance builds the same intent without that extra and returns it, so the
     * caller can start the activity itself.
     */
    public static void start(Context context, String investId, MediaEventBuilder sensorsData) {
        Intent intent = new Intent(context, InvestDetailActivity.class)
                .putExtra("key_id", investId)
                .putExtra("SENSOR_INFO", sensorsData);
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_NO", MainTabPresenter.defaultTabIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static Intent instance(Activity activity, String investId, MediaEventBuilder sensorsData) {
        return new Intent(activity, InvestDetailActivity.class)
                .putExtra("key_id", investId)
                .putExtra("SENSOR_INFO", sensorsData);
    }

    @Override
    public InvestDetailPresenter providePresenter() {
        // getStringExtra returns null when key_id is missing, so feedId and the presenter's id
        // would both be null.
        feedId = getIntent().getStringExtra("key_id");
        return new InvestDetailPresenter(feedId);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_invest_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        inputContainer.setOnClickListener(this);


        // The fragment must exist before the header and callback are attached to it below.
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.invest_detail_content, feedId,
                80);
        header = new InvestDetailHeader(this);
        // presenter.start runs only after the header and commentFragment exist, because
        // showContent and showPraise use both.
        commentFragment.addHeader(1, header);
        commentFragment.setCommentCallback(this);
        presenter.start();
        // Missing analytics data falls back to a fresh builder. Either way, the content id and the
        // type investornews are set before the read event is sent.
        MediaEventBuilder sensorsData = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorsData == null) {
            sensorsData = MediaEventBuilder.ofBean();
        }
        sensorsData.setMedia_content_id(feedId);
        sensorsData.setMedia_content_type("investornews");
        SensorTracker.trackMediaRead(sensorsData);
    }

    @Override
    public void onClick(View v) {
        // The plain tag is read once up front; the avatar and image cases read their keyed tags
        // separately.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.name:
                // avatar and name both carry the item under the invest_list_avatar key, so one
                // case serves both.
                InvestFeedInfo itemInfo = (InvestFeedInfo) v.getTag(R.id.invest_list_avatar);
                UserHomeActivity.start(this, itemInfo.userId, MediaEventBuilder.onlySource("investornews"));
                break;


            case R.id.input_container:
                commentFragment.input();
                break;

            case R.id.img_invest_share:
                // Tracking is done here because the early return skips the tracking call at the
                // end of onClick.
                if (feedInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog stays up until the share listener reports save or error.
                // shareInvestImage runs only when the share view invokes the callback passed to
                // bind.
                showLoadingDialog(true);
                SharedInvestView shareView = new SharedInvestView(this);
                // The drawables already shown in the header are handed over keyed by url, so the
                // share view can reuse them.
                shareView.bind(feedInfo, collectShareImages(feedInfo), () -> shareInvestImage(shareView));
                break;


            case R.id.img_more:
                if (feedInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ReportPopupWindow popupWindow = ReportPopupWindow.instance(this, feedInfo.feedId, 80);
                popupWindow.showWindow(v);
                break;

            case R.id.praise_count:
                // The tag is the item set when the row was bound. header.setPraise runs before
                // info.isPraise() is read and passed to the fragment; keep that order if either
                // method changes.
                InvestFeedInfo info = (InvestFeedInfo) tag;
                header.setPraise();
                commentFragment.praise(info.isPraise());
                break;

            case R.id.link_show_container:
                // A missing or unexpected tag stops here, since the cast below would otherwise
                // throw.
                if (!(tag instanceof InvestFeedInfo)) {
                    break;
                }
                InvestFeedInfo data = (InvestFeedInfo) tag;
                MediaEventBuilder sensorsData = null;
                // A route containing detail_article gets analytics data passed to the router. Any
                // other non-empty route is logged at once as an otherH5 read and routed with null
                // data. An empty route sends no analytics but still reaches the router.
                if (!TextUtils.isEmpty(data.card.route)) {
                    if (data.card.route.contains("detail_article")) {
                        sensorsData = MediaEventBuilder.ofBean()
                                .setMedia_content_id(data.feedId)
                                .setMedia_source("investor")
                                .setMedia_content_type("article");
                    } else {
                        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                .setMedia_content_id(data.feedId)
                                .setMedia_source("investor")
                                .setMedia_content_type("otherH5"));
                    }
                }

                UriRouter.router(this, data.card.route, sensorsData);
                break;

            case R.id.invest_img_show:
                // The url was stored under the invest_img_show key when the image views were
                // built.
                ImageShowActivity.start(this, (String) v.getTag(R.id.invest_img_show));
                break;

            default:
                break;
        }
        // Every case that ends with break reaches this single tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareInvestImage(SharedInvestView shareView) {
        // feedInfo is non-null here, because the share click returns early while it is null.
        Bitmap bitmap = ScreenUtils.createBitmap(shareView);
        ShareUtils.shareImg(this, bitmap, new ShareEntity.ShareBuilder().from(26).id(feedInfo.feedId).build(), new OnShareImageListener() {
            @Override
            public void onSave() {
                // Both outcomes close the dialog opened in onClick.
                showLoadingDialog(false);
            }

            @Override
            public void onError() {
                showLoadingDialog(false);
            }
        });
    }

    @Override
    public void showCollect(boolean isCollect, boolean animate) {

    }

    @Override
    public void showPraise(PraiseState status, boolean success, boolean praised) {
        // On success the praised flag is broadcast as INVEST_DETAIL_PRAISE. On failure, setPraise
        // is called a second time to match the call made in onClick before the praise was sent.
        if (success) {
            EventBus.getDefault().post(new MessageEvent<Boolean>(MessageEventCode.INVEST_DETAIL_PRAISE, praised));
        } else {
            header.setPraise();
        }
    }

    @Override
    public void updateCommentCount(String source, int comment) {
        // Each update replaces the result, so the caller receives the latest count under
        // comment_count when the activity finishes.
        Intent intent = new Intent();
        intent.putExtra("comment_count", comment);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void showContent(InvestFeedInfo data) {
        // The fragment is told whether header data exists even when data is null. A null result
        // keeps any earlier feedInfo but hides the input bar.
        commentFragment.notifySetHeaderData(data != null);
        if (data != null) {
            feedInfo = data;
            header.setHeaderData(data, this);
        }
        inputContainer.setVisibility(data == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void errorRetry() {
        // A retry repeats the same load, with results arriving again through showContent.
        presenter.start();
    }


    private Map<String, Drawable> collectShareImages(InvestFeedInfo data) {
        Map<String, Drawable> imgMap = new HashMap<>();
        if (header != null) {
            final ImageView ivAvatar = header.findViewById(R.id.avatar);
            // The avatar drawable is keyed by userFace, and at most one more image is added. That
            // is the first image if the item has any, otherwise the link icon if it has a card. An
            // item with three images contributes only images.get(0).
            imgMap.put(data.userFace, ivAvatar.getDrawable());
            List<InvestFeedInfo.Images> images = data.images;
            if (!StringUtils.isEmpty(images)) {
                ViewGroup imageContainer = header.findViewById(R.id.img_show_container);
                // Child 0 of the header's strip is read, so the header must already have built its
                // image views for this item.
                ImageView imageView = (ImageView) imageContainer.getChildAt(0);
                imgMap.put(images.get(0).url, imageView.getDrawable());
            } else if (data.card != null) {
                final ImageView ivLink = header.findViewById(R.id.image_link);
                imgMap.put(data.card.image, ivLink.getDrawable());
            }
        }
        return imgMap;
    }

    public void showLoadingDialog(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(this);
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read time is measured from each resume to the next pause and reported with the
        // presenter's investId and the type investornews.
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorTracker.trackTimeEndMediaRead(presenter.investId, "investornews");
    }

    @Override
    public void onRyScrollToPosition(int position) {
        if (commentFragment == null) {
            return;
        }
        commentFragment.smoothScrollToPosition(position);
    }

    @Override
    public void finish() {
        super.finish();
        // When the startMainActivity flag is set and at most one activity is tracked, MainActivity
        // is opened so that closing this screen leads back to the main screen.
        if (ActivityManager.startMainActivity && ActivityManager.get().getActCounts() <= 1) {
            MainActivity.start(this);
        }
    }
}
