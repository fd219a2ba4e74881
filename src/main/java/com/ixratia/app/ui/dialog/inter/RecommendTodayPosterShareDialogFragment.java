/*
 * Shows a bottom-anchored, screen-tall dialog that draws up to four recommended articles and a
 * date into a poster, then captures that poster as a bitmap and hands it to the share channel the
 * user taps. The recommendation JSON and a date come in through the newInstance arguments, and
 * initView parses the JSON in an Rx chain and inflates one row per article into dataLayout. A
 * SharePresenter is built and asked for share info as soon as the presenter is provided, and
 * onShareInfo, the ShareInfoView callback this class implements, draws a QR code from the landing
 * page it receives. Channel taps go through onClick to sharePoster, which snapshots the scroll
 * view, calls one of the shareTo methods, records the share count and dismisses the dialog.
 * onShare hides the loading dialog that each shareTo method shows first.
 */
package com.ixratia.app.ui.dialog.inter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ViewShareChannel;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.ui.callback.ShareInfoView;
import com.ixratia.app.ui.presenter.SharePresenter;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.widget.Logger;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendTodayPosterShareDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        ShareResultListener, ShareInfoView {

    private static final String TAG = "RecommendTodayPosterShareDialogFragment";

    /**
     * Argument keys written by newInstance and read back in initView and onNext under the same
     * names, so the two sides must stay in step.
     */
    private static final String KEY_RECOMMEND_JSON = "PARAS_RECOMMEND_TODAY_JSON";
    private static final String KEY_DATE = "PARAMS_DATE";

    /**
     * View references bound by findViewById in initView; they stay null until then, which is why
     * sharePoster checks scrollView and onShareInfo checks qrCodeImageView before use.
     */
    ScrollView scrollView;

    ConstraintLayout contentLayout;

    FakeBoldTextView dayTextView;

    TextView monthTextView;

    TextView dateTextView;

    LinearLayout dataLayout;

    ImageView qrCodeImageView;

    ViewShareChannel shareChannelView;

    //loading dialog
    private KRProgressDialog loadingDialog;
    //数据类
    private List<FeedFlowInfo> feedFlowInfos = new ArrayList<>();

    /**
     * A date of zero or less makes the poster fall back to the no-argument TimeFormatUtils values,
     * and a null or empty JSON leaves both the rows and the date fields unfilled.
     */
    public static RecommendTodayPosterShareDialogFragment newInstance(String recommend_json, long date) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RECOMMEND_JSON, recommend_json);
        bundle.putLong(KEY_DATE, date);
        RecommendTodayPosterShareDialogFragment fragment = new RecommendTodayPosterShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Builds the presenter and fires the share-info request at once, before any view is bound; the
     * arguments are a current-time string, 15000, 6 and null, passed as they stand.
     */
    protected SharePresenter createPresenter() {
        SharePresenter sharePresenter = new SharePresenter();
        sharePresenter.getShareInfo(
                String.valueOf(System.currentTimeMillis()), 15000, 6, null);
        return sharePresenter;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_recommend_today_poster_share;
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(1, R.style.BottomDialogNoFloating);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pins the window to the bottom edge at full width and full screen height, so the dialog
        // fills the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ScreenUtils.getScreenHeight();
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = contentView.findViewById(R.id.recommend_today_poster_scroll_view);
        contentLayout = contentView.findViewById(R.id.recommend_today_poster_content_layout);
        dayTextView = contentView.findViewById(R.id.recommend_today_poster_day_tv);
        monthTextView = contentView.findViewById(R.id.recommend_today_poster_month_tv);
        dateTextView = contentView.findViewById(R.id.recommend_today_poster_date_tv);
        dataLayout = contentView.findViewById(R.id.recommend_today_poster_data_layout);
        qrCodeImageView = contentView.findViewById(R.id.recommend_today_poster_qr_code_iv);
        shareChannelView = contentView.findViewById(R.id.recommend_today_poster_view_share_channel);
        // The background closes the dialog. The scroll view gets its own click handler, which
        // makes it clickable, so taps on the poster are consumed there and do not fall through to
        // the close handler.
        contentView.setOnClickListener(this::onCloseClick);
        scrollView.setOnClickListener(RecommendTodayPosterShareDialogFragment::onPosterClick);
        // Without arguments the share channels are never configured and nothing is parsed, leaving
        // an empty poster.
        if (getArguments() == null) return;

        // Channel configuration uses source 78, while share counts in sharePoster use 77; each
        // tapped channel calls back into onClick.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(78)
                .build();
        ShareChannelsBean shareChannels = ShareUtils.getShareChannels(shareEntity);
        shareChannelView.configChannels(shareChannels);
        shareChannelView.setMClickListener(this);
        String feedFlowInfoJson = getArguments().getString(KEY_RECOMMEND_JSON);
        if (StringUtils.notEmpty(feedFlowInfoJson)) {
            // Observable.just emits at once, so because of observeOn, onNext and the JSON parsing
            // inside it run on the main thread, where the views may be touched; bindToLifecycle
            // ties the chain to this fragment's lifecycle.
            Observable.just(feedFlowInfoJson)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d(TAG, e.getMessage());
                        }

                        @Override
                        public void onNext(String json) {
                            // Parsed items are appended to the field list rather than replacing
                            // it.
                            feedFlowInfos.addAll(JsonUtils.parseJson(json, new TypeToken<List<FeedFlowInfo>>() {
                            }.getType()));
                            if (StringUtils.notEmpty(feedFlowInfos)) {
                                dataLayout.removeAllViews();
                                // Keeps only the first four items; subList returns a view backed
                                // by the parsed list, and feedFlowInfos points at that view from
                                // here on.
                                if (feedFlowInfos.size() > 4) {
                                    feedFlowInfos = feedFlowInfos.subList(0, 4);
                                }
                                LayoutInflater inflater = LayoutInflater.from(getContext());
                                for (int index = 0; index < feedFlowInfos.size(); index++) {
                                    FeedFlowInfo feedFlowInfo = feedFlowInfos.get(index);
                                    // Skipped entries still use up their index, so the first and
                                    // last margins below follow positions in the capped list, not
                                    // rendered rows; if the last item is skipped, no row gets the
                                    // 21dp bottom margin.
                                    if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) continue;
                                    TemplateMaterialInfo materialInfo = feedFlowInfo.templateMaterial;

                                    // Inflating against contentLayout without attaching only
                                    // supplies a parent for resolving the row's layout attributes;
                                    // the row is added to dataLayout with the params built below.
                                    View view = inflater.inflate(R.layout.item_recommend_today_poster_layout,
                                            contentLayout, false);

                                    TextView titleTextView = view.findViewById(R.id
                                            .item_recommend_today_poster_title_tv);
                                    // Posted so it runs after layout, when getWidth returns the
                                    // measured width instead of zero, since toNonBreakingString
                                    // fits the title to that width.
                                    titleTextView.post(() -> setNonBreakingTitle(titleTextView, materialInfo));

                                    TextView sourceTextView = view.findViewById(R.id
                                            .item_recommend_today_poster_source_tv);

                                    TextView commentTextView = view.findViewById(R.id
                                            .item_recommend_today_poster_comment_tv);

                                    // The side-info text is built knowing both the follow flag and
                                    // whether a stat line will show below it.
                                    boolean hasBoolean = ResourceUtils.hasBoolean(materialInfo.hasFollow);
                                    sourceTextView.setText(ResourceUtils.getArticleSideInfoTextLong(context,
                                            materialInfo.creationType, materialInfo.authorName,
                                            materialInfo.publishTime, hasBoolean,
                                            StringUtils.notEmpty(materialInfo.statShowFormat)));

                                    commentTextView.setVisibility(StringUtils.isEmpty(materialInfo.statShowFormat) ?
                                            View.GONE : View.VISIBLE);
                                    commentTextView.setText(materialInfo.statShowFormat);

                                    LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout
                                            .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // Margins by position: the first row gets 20dp top, later rows
                                    // 24dp top, and only the last gets a 21dp bottom. For three
                                    // items: index 0 is 20/0, index 1 is 24/0, index 2 is 24/21. A
                                    // single item takes the first branch and gets 20/21.
                                    if (index == 0) {
                                        rlp.topMargin = ResourceUtils.dp(20);
                                        if (feedFlowInfos.size() == 1)
                                            rlp.bottomMargin = ResourceUtils.dp(21);
                                        else
                                            rlp.bottomMargin = 0;
                                    } else if (index == (feedFlowInfos.size() - 1)) {
                                        rlp.topMargin = ResourceUtils.dp(24);
                                        rlp.bottomMargin = ResourceUtils.dp(21);
                                    } else {
                                        rlp.topMargin = ResourceUtils.dp(24);
                                        rlp.bottomMargin = 0;
                                    }
                                    dataLayout.addView(view, rlp);
                                }
                            }

                            // The date is filled even when no rows were added, but only on this
                            // path, so it stays unset when the JSON argument is empty. A positive
                            // timestamp drives day, month (with a trailing period) and weekday;
                            // zero or less uses the no-argument variants.
                            long time = getArguments().getLong(KEY_DATE);
                            if (time > 0) {
                                dayTextView.setText(TimeFormatUtils.getDay(time));
                                monthTextView.setText(TimeFormatUtils.getMonth(time) + ".");
                                dateTextView.setText(TimeFormatUtils.getWeekday(time));
                            } else {
                                dayTextView.setText(TimeFormatUtils.getDay());
                                monthTextView.setText(TimeFormatUtils.getMonth() + ".");
                                dateTextView.setText(TimeFormatUtils.getWeekday());
                            }
                        }
                    });
        }
    }

    private static void setNonBreakingTitle(TextView title, TemplateMaterialInfo template) {
        // The width passed in is the measured one, because this runs from the posted runnable in
        // onNext.
        title.setText(ViewExtKt.toNonBreakingString(title, template.widgetTitle, title.getWidth()));
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's state
     * has been saved; the click is then reported to the Sensors auto-track helper.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Logs and tracks only; its effect is making the scroll view clickable, as noted in initView.
     */
    private static void onPosterClick(View view) {
        Logger.d(TAG, "click poster");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils flags as fast repeats are still tracked but do not start another
        // capture and share.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        sharePoster(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sharePoster(int viewId) {
        // Without a bound scroll view there is nothing to capture, so the tap does nothing.
        if (scrollView != null) {
            // The map step sits after observeOn, so the scroll view is drawn into a bitmap on the
            // main thread. The empty onError swallows failures, and a null bitmap skips both the
            // share and the dismiss, leaving the dialog open.
            Observable.just("create poster")
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::createPosterBitmap)
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            if (bitmap != null) {
                                // Each share channel records a count under source 77 with its own
                                // channel number; saving to the gallery records no count, and
                                // iv_poster_img only dismisses.
                                ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(77)
                                        .build();
                                switch (viewId) {
                                    case R.id.wechat_friends:
                                        shareToWeChat(1, bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 1);
                                        break;
                                    case R.id.wechat_moments:
                                        shareToWeChat(2, bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 2);
                                        break;
                                    case R.id.download_pic:
                                        // Writes the bitmap to a file first, then passes that file
                                        // to the gallery helper.
                                        String path = BitmapUtils.saveBitmapToSDCard(context, bitmap);
                                        File file = new File(path);
                                        ImageUtils.saveImageToGallery(getContext(), file);
                                        break;
                                    case R.id.qq:
                                        shareToQQ(bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 4);
                                        break;
                                    case R.id.weibo:
                                        shareToWeibo(bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 3);
                                        break;
                                    case R.id.feishu:
                                        shareToFeishu(bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 18);
                                        break;
                                    case R.id.ding:
                                        shareToDing(bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 19);
                                        break;
                                    case R.id.system:
                                        shareToSystem(bitmap);
                                        ShareUtils.addShareNumber(shareEntity, 9);
                                        break;
                                    case R.id.iv_poster_img:
                                        dismissAllowingStateLoss();
                                        break;
                                }
                                // Runs for every non-null bitmap whatever the id, including ids
                                // not listed above, so the dialog closes right after the share is
                                // handed off.
                                dismissAllowingStateLoss();
                            }
                        }
                    });
        }
    }

    /**
     * The emitted string is ignored; the parameter only fits the map step, and the bitmap comes
     * from scrollView through ResourceUtils.
     */
    private Bitmap createPosterBitmap(String content) {
        return ResourceUtils.getBitmapFromScrollView(scrollView);
    }


    @Override
    public void onShare(int statusCode, int shareType) {
        // Every share callback hides the loading dialog, whatever the status code or channel.
        showLoadingDialog(false);
    }

    /**
     * Each shareTo method follows the same steps: show the loading dialog, take the fragment's
     * context or, when that is null, the top activity from ActivityManager, then start the share
     * with this as listener. If neither context exists, the loading dialog is shown and no share
     * starts.
     */
    private void shareToWeChat(int type, Bitmap bitmap) {
        showLoadingDialog(true);
        Context finalContext = getContext();
        if (finalContext == null) {
            finalContext = ActivityManager.get().getTopActivity();
        }
        if (finalContext != null) {
            new ShareWX(finalContext, type).setListener(this).shareWXImageWithFilePath(bitmap);
        }
    }

    private void shareToQQ(Bitmap bitmap) {
        showLoadingDialog(true);
        Context finalContext = getContext();
        if (finalContext == null) {
            finalContext = ActivityManager.get().getTopActivity();
        }
        if (finalContext != null) {
            // QQ is built with type 4, the same number sharePoster records for QQ shares.
            new ShareQQ(finalContext, 4).setListener(this).shareQQImageWithBitmap(bitmap);
        }
    }

    private void shareToWeibo(Bitmap bitmap) {
        showLoadingDialog(true);
        Context finalContext = getContext();
        if (finalContext == null) {
            finalContext = ActivityManager.get().getTopActivity();
        }
        if (finalContext != null) {
            new ShareWB(finalContext).setListener(this).shareWBImage(bitmap);
        }
    }

    private void shareToFeishu(Bitmap bitmap) {
        showLoadingDialog(true);
        Context finalContext = getContext();
        if (finalContext == null) {
            finalContext = ActivityManager.get().getTopActivity();
        }
        if (finalContext != null) {
            new ShareFeiShu(finalContext)
                    .setListener(this)
                    .shareFeiShuImage(bitmap);
        }
    }

    private void shareToDing(Bitmap bitmap) {
        showLoadingDialog(true);
        Context finalContext = getContext();
        if (finalContext == null) {
            finalContext = ActivityManager.get().getTopActivity();
        }
        if (finalContext != null) {
            new ShareDing(finalContext).setListener(this).shareDingImage(bitmap);
        }
    }

    private void shareToSystem(Bitmap bitmap) {
        showLoadingDialog(true);
        Context finalContext = getContext();
        if (finalContext == null) {
            finalContext = ActivityManager.get().getTopActivity();
        }
        if (finalContext != null) {
            new ShareSystem(finalContext).setListener(this).shareSystemImage(bitmap);
        }
    }

    /**
     * Created lazily on first use and reused afterwards; it takes the fragment's context at that
     * moment.
     */
    public void showLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(getContext());
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onShareInfo(KrShareInfo data) {
        // The view check matters because the request starts in createPresenter, possibly before
        // initView has bound the QR view; without a landing page the QR image is left as laid out.
        if (data != null && StringUtils.notEmpty(data.landPage) && qrCodeImageView != null) {
            // Encodes landPage into a QR bitmap, passing 60dp and 4dp converted to pixels by
            // ResourceUtils.dp.
            Bitmap qrCode = ImageUtils.createQRCode(data.landPage, ResourceUtils.dp(60), ResourceUtils.dp(4));
            qrCodeImageView.setImageBitmap(qrCode);
        }
    }

    /**
     * A failed request leaves the QR image unset and changes nothing else.
     */
    @Override
    public void onShareInfoFailure(Throwable e) {

    }
}
