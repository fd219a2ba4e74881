/*
 * Shows a generated poster over a blurred capture of the host activity, with a row of share
 * channels below it. The Bitmap is handed in through instance, while the file path and the long or
 * short type go into the arguments. onCreateView picks the long or short ImageView by type and
 * decodes the bitmap from the path when the field is empty. A channel click starts a share behind
 * a loading dialog, adds to the share count for the id and source from setItemId, tracks the
 * channel and dismisses. onShare hides the loading dialog, clicks on the background views close
 * the dialog, and clicks on the bottom panel do nothing.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.ViewShareChannel;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.blur.BlurUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 保存海报到相册，分享到微信好友、微信朋友圈、QQ、系统分享 dialog
 */
public class SavePosterDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {
    /**
     * The bitmap itself is never put into arguments. Only the path and the type survive
     * recreation, so a recreated dialog reloads posterBitmap from the path.
     */
    private static final String POSTER_IMG_KEY = "poster_img";
    private static final String TYPE_KEY = "type";
    /**
     * 1 selects the long ImageView; any other value, including 0 when no arguments are set,
     * selects the short one.
     */
    private int posterType;
    /**
     * Kept only in memory; after recreation it is null until onCreateView decodes it from
     * posterImagePath.
     */
    private Bitmap posterBitmap;
    private String posterImagePath;
    private ViewShareChannel shareChannelView;
    /**
     * Created on first use in showLoadingDialog with the fragment's context.
     */
    private KRProgressDialog progressDialog;
    /**
     * Set by setItemId; stays null, with shareSource 0, if setItemId is never called before a
     * channel click.
     */
    private String itemId;
    private int shareSource;
    /**
     * Assigned only in the WeChat and download branches of onClick and then passed to
     * trackMediaShare.
     */
    private String shareChannelName;

    /**
     * @param bitmap 生成的海报长型图或短型图
     * @param type   海报类型（1:长图 ；其他：短图）
     * @param path   海报的保存绝对路径
     */
    public static SavePosterDialog instance(Bitmap bitmap, int type, String path) {
        SavePosterDialog dialog = new SavePosterDialog();
        Bundle bundle = new Bundle();
        bundle.putString(POSTER_IMG_KEY, path);
        bundle.putInt(TYPE_KEY, type);
        // The bitmap is set on the field directly, since a Bundle holds only the path and type.
        dialog.setPosterBitmap(bitmap);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Must be called before the user picks a channel, because onClick reads both values into the
     * ShareEntity.
     */
    public void setItemId(String id, int source) {
        itemId = id;
        shareSource = source;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and the back key cannot close the dialog; only onClick dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    private void setPosterBitmap(Bitmap bitmap) {
        posterBitmap = bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_save_poster_share, container, false);
        //give a blur background
        Observable.just("blur backgroud")
                .compose(this.<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> blurBackground(s))
                .subscribe(new ApiSubscriber<Bitmap>() {
                    @Override
                    protected void onHandleSuccess(Bitmap blurBg) {
                        applyBlurredBackground(blurBg);
                    }

                    // Helper inside the subscriber, reached only through onHandleSuccess.
                    protected void applyBlurredBackground(Bitmap blurBg) {
                        rootView.setBackground(new BitmapDrawable(getResources(), blurBg));
                    }

                });
        shareChannelView = rootView.findViewById(R.id.view_share_channel);
        ImageView iv_poster_img_long = rootView.findViewById(R.id.iv_poster_img_long);
        ImageView iv_poster_img_short = rootView.findViewById(R.id.iv_poster_img_short);
        View rl_share_dialog_root = rootView.findViewById(R.id.rl_share_dialog_root);
        View cl_bottom = rootView.findViewById(R.id.cl_bottom);
        View rl_poster_root = rootView.findViewById(R.id.rl_poster_root);
        rl_share_dialog_root.setOnClickListener(this);
        rl_poster_root.setOnClickListener(this);
        cl_bottom.setOnClickListener(this);
        // With no arguments the type stays 0 (short image) and the path stays null, so nothing can
        // be decoded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            posterType = bundle.getInt(TYPE_KEY);
            posterImagePath = bundle.getString(POSTER_IMG_KEY);
        }
        // decodeFile returns null for an unreadable file, which leaves the ImageView empty.
        if (posterBitmap == null && posterImagePath != null) {
            posterBitmap = BitmapFactory.decodeFile(posterImagePath);
        }
        if (posterType == 1) {
            iv_poster_img_short.setVisibility(View.GONE);
            iv_poster_img_long.setVisibility(View.VISIBLE);
            iv_poster_img_long.setImageBitmap(posterBitmap);
        } else {
            iv_poster_img_long.setVisibility(View.GONE);
            iv_poster_img_short.setVisibility(View.VISIBLE);
            iv_poster_img_short.setImageBitmap(posterBitmap);
        }
        // The channel list comes from a ShareEntity with only its source set; the real item id is
        // added per click in onClick.
        ShareEntity shareInfoBuilder = new ShareEntity.ShareBuilder()
                .from(75)
                .build();
        ShareChannelsBean shareChannelsBean = ShareUtils.getShareChannels(shareInfoBuilder);
        shareChannelView.configChannels(shareChannelsBean);
        // Channel taps inside ViewShareChannel are routed to this fragment's onClick.
        shareChannelView.setMClickListener(this);
        return rootView;
    }


    private Bitmap blurBackground(String s) {
        // The decor view is faded to 0.7 only while it is drawn into the bitmap, then set back to
        // 1 so the activity is not left faded.
        View decorView = getActivity().getWindow().getDecorView();
        decorView.setAlpha(0.7f);
        //Create a bitmap bg from the decor view
        Bitmap blurBg = ResourceUtils.createBitmap(decorView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        decorView.setAlpha(1f);
        return BlurUtils.fastBlur(blurBg, 25, 8);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still auto-tracked but starts no share and does not dismiss.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Built once before the switch because every channel uses the same id and source; each
        // branch passes its own code to addShareNumber.
        ShareEntity shareInfoBuilder = new ShareEntity.ShareBuilder()
                .id(itemId)
                .from(shareSource)
                .build();
        switch (v.getId()) {
            //分享到微信好友
            case R.id.wechat_friends:
                // 1 selects WeChat friends and 2 selects moments; both share by file path rather
                // than by bitmap.
                shareToWechat(1);
                ShareUtils.addShareNumber(shareInfoBuilder, 1);
                shareChannelName = "wechatfriend";
                break;
            //分享到微信朋友圈
            case R.id.wechat_moments:
                shareToWechat(2);
                ShareUtils.addShareNumber(shareInfoBuilder, 2);
                shareChannelName = "wechatmoment";
                break;
            //分享到QQ好友
            case R.id.qq:
                shareToQQ();
                ShareUtils.addShareNumber(shareInfoBuilder, 4);
                break;
            //系统分享
            case R.id.system:
                shareToSystem();
                ShareUtils.addShareNumber(shareInfoBuilder, 9);
                break;
            //保存图片到本地相册
            case R.id.download_pic:
                // Saves from posterImagePath, so the path must be non-null; the File constructor
                // throws on null.
                File file = new File(posterImagePath);
                ImageUtils.saveImageToGallery(getContext(), file);
                shareChannelName = "poster";
                break;
            // Taps on the bottom panel return early so they do not fall through to dismissal.
            case R.id.cl_bottom:
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            // The two root views land here and close the dialog without a media-share event.
            default:
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
        }
        // Reached only after a channel or download branch; the dialog closes right after the share
        // starts.
        SensorTracker.trackMediaShare(shareChannelName, "poster");
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        // The loading dialog is shown first; onShare hides it when the share channel reports back.
        showLoadingDialog(true);
        Context activity = getContext();
        // When the fragment is detached, getContext() is null and the top activity is used
        // instead; with neither, no share starts.
        if (activity == null) {
            activity = ActivityManager.get().getTopActivity();
        }
        if (activity != null) {
            new ShareQQ(activity, 4)
                    .setListener(this)
                    .shareQQImageWithBitmap(posterBitmap);

        }
    }

    /**
     * 系统分享图片
     */
    private void shareToSystem() {
        showLoadingDialog(true);
        Context activity = getContext();
        if (activity == null) {
            activity = ActivityManager.get().getTopActivity();
        }
        if (activity != null) {
            new ShareSystem(activity)
                    .setListener(this)
                    .shareSystemImage(posterBitmap);
        }
    }

    /**
     * 分享到微信图片
     */
    private void shareToWechat(int shareApi) {
        showLoadingDialog(true);
        Context activity = getContext();
        if (activity == null) {
            activity = ActivityManager.get().getTopActivity();
        }
        if (activity != null) {
            // WeChat gets the file path, while QQ and system sharing get posterBitmap.
            new ShareWX(activity, shareApi)
                    .setListener(this)
                    .shareWXImage(posterImagePath);
        }
    }


    /**
     * Reuses a single KRProgressDialog, so repeated shows and hides act on the same instance.
     */
    public void showLoadingDialog(boolean show) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getContext());
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onShare(int shareType, int result) {
        showLoadingDialog(false);
    }
}
