/*
 * Builds a share poster for a hot list and offers it through a bottom-sheet dialog. The static
 * showDialog path inflates a poster layout into the activity's decor view and fills its
 * RecyclerView with the feed items. It scales the text and sizes and adds a touch-blocking loading
 * tip on top. It then waits for item pictures to load, or for a timeout, before turning the layout
 * into a bitmap. The bitmap goes into a new dialog instance, whose clicks send it to a share
 * channel, save it to the gallery, or close it. Two static Runnables coordinate the wait and are
 * cleared in onDestroy.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ViewShareChannel;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

public class HotListPosterShareDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {

    /**
     * Target of the QR code drawn on the poster; a channel query parameter is appended when the
     * code is built.
     */
    private static final String HOT_LIST_URL = ApiUrls.HOT_LIST_URL;
    /**
     * Source value passed to ShareUtils.addShareNumber for every counted share from this dialog.
     */
    private static final int SHARE_FROM = 61;

    /**
     * Rendered poster that every share channel and the download action send; this fragment
     * recycles it in onDestroy.
     */
    private Bitmap posterBitmap;
    private ViewShareChannel shareChannelView;

    private FrameLayout posterRoot;

    private ImageView posterImage;

    private View layoutRoot;
    private View layoutPoster;
    private View layoutFooter;
    private View layoutBottom;

    /**
     * Created lazily by showLoadingDialog and reused for every later share.
     */
    private KRProgressDialog loadingDialog;

    /**
     * Static, so the pending check and timeout outlive the call that made them; each showPoster
     * call replaces both, and the timeout and check cancel each other through these fields.
     */
    private static Runnable showPosterTask;
    private static Runnable timeoutTask;

    public HotListPosterShareDialog() {

    }

    /**
     * The bitmap is handed over through a field setter rather than the arguments Bundle, which
     * stays empty.
     */
    public static HotListPosterShareDialog instance(Bitmap posterBitmap) {
        HotListPosterShareDialog hotListPosterShareDialog = new HotListPosterShareDialog();
        Bundle args = new Bundle();
        hotListPosterShareDialog.setPosterBitmap(posterBitmap);
        hotListPosterShareDialog.setArguments(args);
        return hotListPosterShareDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside taps and back presses cannot close the dialog, so it ends only through onClick,
        // which dismisses on every click that passes the double-click check.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setNavigationBarColor(ResourceUtils.getColor(getActivity(), R.color.C_F0F0F0_3C3C3C));
        }
        return dialog;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_hot_list_poster_share;
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogNoFloating);
    }

    @Override
    protected void initView() {
        super.initView();
        // contentView is expected to be inflated by super.initView() from provideLayoutId before
        // these lookups.
        shareChannelView = contentView.findViewById(R.id.view_share_channel);

        View layoutPosterRoot = contentView.findViewById(R.id.rl_poster_img_root);
        posterRoot = contentView.findViewById(R.id.sv_poster_root);

        ResourceUtils.setRoundRectShape(posterRoot, ResourceUtils.dp(8));
        ResourceUtils.setRoundRectShape(layoutPosterRoot, ResourceUtils.dp(8));
        posterImage = contentView.findViewById(R.id.iv_poster_img);
        // A null bitmap leaves the poster ImageView with whatever the layout gives it.
        if (posterBitmap != null) {
            posterImage.setImageBitmap(posterBitmap);
        }

        contentView.findViewById(R.id.iv_poster_img).setOnClickListener(this);

        // The channel list is configured with a different source value from the one SHARE_FROM
        // uses when counting shares.
        ShareChannelsBean shareChannels = ShareUtils.getShareChannels(new ShareEntity.ShareBuilder()
                                                                              .from(70)
                                                                              .build());
        shareChannelView.configChannels(shareChannels);
        shareChannelView.setMClickListener(this);
    }

    private void setPosterBitmap(Bitmap posterBitmap) {
        this.posterBitmap = posterBitmap;
    }

    /**
     * A null list returns at once; showPoster repeats this check and also rejects a null activity
     * or an empty list.
     */
    public static void showDialog(AppCompatActivity activity, List<FeedFlowInfo> mFeedFlowInfoList) {
        if (mFeedFlowInfoList == null) {
            return;
        }
        showPoster(activity, mFeedFlowInfoList);
    }

    private static void showPoster(AppCompatActivity activity, List<FeedFlowInfo> mFeedFlowInfoList) {
        if (activity == null || mFeedFlowInfoList == null || mFeedFlowInfoList.size() <= 0) {
            return;
        }
        // Calls within 300 ms of the previous one, keyed by this class name, are ignored so a
        // double tap builds only one poster.
        if (ClickUtils.isFastDoubleClickWithTime(300, HotListPosterShareDialog.class.getName())) {
            return;
        }

        // inflate customer view
        LayoutInflater inflater = activity.getLayoutInflater();
        ConstraintLayout layoutRoot = (ConstraintLayout) inflater.inflate(R.layout.layout_hot_list_poster_share, null);

        // add loading view
        LayoutInflater inflaterLoading = activity.getLayoutInflater();
        View loadingTip = inflaterLoading.inflate(R.layout.layout_short_content_poster_loading_tip, null);

        // init customer view
        RecyclerView recyclerView = layoutRoot.findViewById(R.id.recycler_hot_list);
        TextView scanBarCodeTipsTV = layoutRoot.findViewById(R.id.tv_scan_qrcode_tip);
        View articleDottedDivider = layoutRoot.findViewById(R.id.v_article_poster_line);
        ImageView authorBarCodeIV = layoutRoot.findViewById(R.id.iv_poster_qrcode);
        TextView tvTips = layoutRoot.findViewById(R.id.tv_tips);
        // Scales content to the screen width. For example, with a width of 1080 px and dp(36) =
        // 108 px, scale = 1080 / 972 ≈ 1.11, so the 10 sp base text becomes about 11.1 sp.
        final float scale = (float) ScreenUtils.getScreenWidth() / (ScreenUtils.getScreenWidth() - ResourceUtils.dp(36));
        float f = scale * 10;
        scanBarCodeTipsTV.setTextSize(f);
        tvTips.setTextSize(f);

        // 虚线尺寸变化
        ViewGroup.LayoutParams params = articleDottedDivider.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel: a 3 px line times 1.11 gives
        // 3.83, which truncates to 3.
        params.height = (int) (params.height * scale + 0.5f);
        articleDottedDivider.setLayoutParams(params);

        // 二维码尺寸变化
        ViewGroup.LayoutParams paramsBarCode = authorBarCodeIV.getLayoutParams();
        paramsBarCode.width = (int) (paramsBarCode.width * scale + 0.5f);
        paramsBarCode.height = (int) (paramsBarCode.height * scale + 0.5f);
        authorBarCodeIV.setLayoutParams(paramsBarCode);

        // Stays null when the activity has no window; the poster is then never attached, and the
        // removal steps below skip their null root.
        ViewGroup rootView = null;
        Window window = activity.getWindow();
        if (window != null) {
            rootView = ((ViewGroup) window.getDecorView());
            // Index 0 makes the poster draw before the decor view's existing children, so the app
            // content covers it while it lays out and loads pictures; the loading tip, added
            // afterwards, sits on top.
            rootView.addView(layoutRoot, 0);
            // add loading view after add layout root view
            rootView.addView(loadingTip);
            ViewGroup.LayoutParams layoutParam = layoutRoot.getLayoutParams();
            // With scale ≈ 1.11, a 2340 px screen, dp(130) = 390, dp(24) = 72 and a 90 px status
            // bar, the height becomes (int)(1.11 × 1788) ≈ 1986 px.
            layoutParam.height = (int) (scale * (ScreenUtils.getScreenHeight() - ResourceUtils.dp(130) - ResourceUtils.dp(24)
                    - ResourceUtils.getStatusHeight()));
            layoutRoot.setLayoutParams(layoutParam);
        }
        // Both finals hold the same decor view (or null) so the anonymous Runnables can read it.
        final ViewGroup finalRootView = rootView;
        final ViewGroup finalRootView1 = rootView;
        loadingTip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the content under the loading tip cannot
                // be used while the poster builds.
                return true;
            }
        });

        ResourceUtils.setRoundRectShape(layoutRoot, ResourceUtils.dp(8));

        // create qr code
        ResourceUtils.setRoundRectShape(authorBarCodeIV, ResourceUtils.dp(1));
        Bitmap qrBitmap = null;
        // If QR creation throws, the bitmap stays null and the QR ImageView keeps its layout
        // default.
        try {
            String articleUrl = HOT_LIST_URL + "?channel=hotlist_barcode";
            Logger.d("qrCodeUrl: " + articleUrl);
            qrBitmap = ImageUtils.createQRCode(articleUrl, ResourceUtils.dp(56), ResourceUtils.dp(1));
        } catch (Exception e) {
            qrBitmap = null;
        }
        if (qrBitmap != null) {
            authorBarCodeIV.setImageBitmap(qrBitmap);
        }

        // init recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final LinearLayoutManager finalLayoutManager = layoutManager;
        showPosterTask = new Runnable() {
            @Override
            public void run() {
                // The pending timeout is cancelled only once all items are loaded, so it still
                // shows the poster when a picture never finishes.
                boolean allItemsLoaded = isAllItemsLoaded(finalLayoutManager, mFeedFlowInfoList);
                if (allItemsLoaded) {
                    ResourceUtils.removeCallbacks(timeoutTask);
                    // The extra 300 ms gives the layout one more pass before it is captured.
                    ResourceUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalRootView != null) {
                                finalRootView.removeView(loadingTip);
                            }
                            // Captured while the poster is still attached and laid out, then
                            // rounded to 8 dp corners before the view is detached.
                            Bitmap bitmap = ResourceUtils.getBitmapFromView(layoutRoot);
                            bitmap = ResourceUtils.getRoundCornerImage(bitmap, ResourceUtils.dp(8), ResourceUtils.Corner.ALL);
                            if (finalRootView1 != null) {
                                finalRootView1.removeView(layoutRoot);
                            }
                            HotListPosterShareDialog.instance(bitmap).show(activity);
                        }
                    }, 300);
                }
            }
        };

        // Fallback path that builds and shows the poster whether or not the pictures finished; it
        // also cancels showPosterTask so the dialog is not shown twice.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                ResourceUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalRootView != null) {
                            finalRootView.removeView(loadingTip);
                        }
                        Bitmap bitmap = ResourceUtils.getBitmapFromView(layoutRoot);
                        bitmap = ResourceUtils.getRoundCornerImage(bitmap, ResourceUtils.dp(8), ResourceUtils.Corner.ALL);
                        if (finalRootView1 != null) {
                            finalRootView1.removeView(layoutRoot);
                        }
                        HotListPosterShareDialog.instance(bitmap).show(activity);
                        ResourceUtils.removeCallbacks(showPosterTask);
                    }
                }, 300);
            }
        };

        BaseRefreshLoadMoreAdapter<FeedFlowInfo> hotListSharePosterAdapter = new BaseRefreshLoadMoreAdapter<FeedFlowInfo>(
                activity) {
            @Override
            protected BaseViewHolder<FeedFlowInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                AllHotListSharePosterHolder allHotListSharePosterHolder = new AllHotListSharePosterHolder(parent, scale);
                // Every picture-load report cancels and reposts both tasks. The completeness check
                // therefore runs 500 ms after the latest report, and the timeout runs 15 s after
                // it.
                allHotListSharePosterHolder.setPicLoadFinish(new AllHotListSharePosterHolder.LoadFinishListener() {
                    @Override
                    public void onLoadFinish(boolean isLoadFinish) {
                        ResourceUtils.removeCallbacks(showPosterTask);
                        ResourceUtils.removeCallbacks(timeoutTask);
                        ResourceUtils.postDelayed(showPosterTask, 500);
                        ResourceUtils.postDelayed(timeoutTask, 15000);
                    }
                });
                return allHotListSharePosterHolder;
            }
        };
        // Setting the list and adapter lets the RecyclerView lay out rows, whose holders then
        // report picture loads that post the tasks above.
        hotListSharePosterAdapter.setList(mFeedFlowInfoList);
        recyclerView.setAdapter(hotListSharePosterAdapter);
    }

    /**
     * Returns false when nothing is visible, which the layout manager reports as position -1.
     * Otherwise it requires every visible row's templateMaterial to exist with isPicLoadFinish
     * set. Adapter positions are used directly as list indices.
     */
    private static boolean isAllItemsLoaded(LinearLayoutManager layoutManager, List<FeedFlowInfo> feedFlowInfoList) {
        if (layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= -1 || layoutManager
                .findLastVisibleItemPosition() <= -1) {
            return false;
        }
        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            if (!(feedFlowInfoList.get(i) != null && feedFlowInfoList.get(i).templateMaterial != null && feedFlowInfoList
                    .get(i).templateMaterial.isPicLoadFinish)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment treats the poster bitmap as its own and recycles it, nulling the field so
        // later reads see no bitmap.
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
        // Clearing the static tasks stops a pending check or timeout from building a poster after
        // this dialog is gone.
        if (showPosterTask != null) {
            ResourceUtils.removeCallbacks(showPosterTask);
            showPosterTask = null;
        }
        if (timeoutTask != null) {
            ResourceUtils.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still reported to tracking but triggers no share and no
        // dismissal.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Built once per click; each channel branch counts the share with its own channel code.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(SHARE_FROM)
                .build();

        switch (v.getId()) {
            case R.id.system:
                shareSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            case R.id.wechat_moments:
                shareWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                break;
            case R.id.wechat_friends:
                shareWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                break;
            case R.id.qq:
                shareQQ();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.weibo:
                shareWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                break;
            case R.id.feishu:
                shareFeishu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.ding:
                shareDing();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
            case R.id.download_pic:
                // The poster is written to a file first, and that file's path is then added to the
                // gallery.
                String saveBitmapToSDCard = BitmapUtils.saveBitmapToSDCard(context, posterBitmap);
                File file = new File(saveBitmapToSDCard);
                ImageUtils.saveImageToGallery(getContext(), file);
                break;
            case R.id.iv_poster_img:
                dismissAllowingStateLoss();
                break;
        }
        // Runs after every branch, so any click that reaches the switch closes the dialog,
        // including ids the switch does not match.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareWeChat(int type) {
        showLoadingDialog(true);
        // The fragment's context is preferred, with the top activity as the fallback; with
        // neither, nothing is shared. The same choice repeats in each share method below.
        Context topActivity = getContext() != null ? getContext() : ActivityManager.get().getTopActivity();
        if (topActivity != null) new ShareWX(topActivity, type).setListener(this).shareWXImageWithFilePath(posterBitmap);
    }

    private void shareQQ() {
        showLoadingDialog(true);
        Context topActivity = getContext() != null ? getContext() : ActivityManager.get().getTopActivity();
        if (topActivity != null) new ShareQQ(topActivity, 4).setListener(this).shareQQImageWithBitmap(
                posterBitmap);
    }

    private void shareWeibo() {
        showLoadingDialog(true);
        Context topActivity = getContext() != null ? getContext() : ActivityManager.get().getTopActivity();
        if (topActivity != null) new ShareWB(topActivity).setListener(this).shareWBImage(posterBitmap);
    }

    private void shareFeishu() {
        showLoadingDialog(true);
        Context topActivity = getContext() != null ? getContext() : ActivityManager.get().getTopActivity();
        if (topActivity != null) new ShareFeiShu(topActivity).setListener(this).shareFeiShuImage(posterBitmap);
    }

    private void shareDing() {
        showLoadingDialog(true);
        Context topActivity = getContext() != null ? getContext() : ActivityManager.get().getTopActivity();
        if (topActivity != null) new ShareDing(topActivity).setListener(this).shareDingImage(posterBitmap);
    }

    private void shareSystem() {
        showLoadingDialog(true);
        Context topActivity = getContext() != null ? getContext() : ActivityManager.get().getTopActivity();
        if (topActivity != null) new ShareSystem(topActivity).setListener(this).shareSystemImage(posterBitmap);
    }

    /**
     * show true creates the progress dialog on first use and shows it; show false dismisses it.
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
    public void onShare(int platform, int errorCode) {
        showLoadingDialog(false);
    }

}
