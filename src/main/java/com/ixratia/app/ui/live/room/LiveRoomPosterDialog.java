/*
 * Shows a full-screen poster image with a row of share channels, and sends the poster to WeChat,
 * QQ, the system share sheet or the gallery. The static factory stores the path and type in the
 * arguments and puts the bitmap straight on the instance; setItemId supplies the id and source
 * that the share counter uses. onCreateView reads the arguments, shows the bitmap and sets up the
 * channel view with this dialog as its click listener. A click picks a channel, shows a loading
 * dialog, starts the share, bumps the share count, tracks the event and dismisses. onShare hides
 * the loading dialog when the share channel reports a result.
 */
package com.ixratia.app.ui.live.room;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ViewShareChannel;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class LiveRoomPosterDialog extends BaseDialogFragment
    implements View.OnClickListener, ShareResultListener {

    /**
     * Argument keys for the saved poster file path and the poster type.
     */
    private static final String KEY_POSTER_IMG = "poster_img";
    private static final String KEY_TYPE = "type";
    /**
     * The bitmap shown and shared through QQ and the system sheet; it is passed in through the
     * factory and is not part of the arguments Bundle.
     */
    private Bitmap posterBitmap;
    private int type;
    private String posterPath;
    /**
     * Channel label sent to analytics; only the WeChat and download branches set it.
     */
    private String shareChannelName;
    private String itemId;
    private int shareFrom;
    /**
     * Created lazily on first use and reused for every later show or hide.
     */
    private KRProgressDialog progressDialog;
    private ViewShareChannel shareChannelView;

    /**
     * posterPath must point to a file on disk, because both the WeChat share and the gallery save
     * read it from that path.
     */
    public static LiveRoomPosterDialog instance(Bitmap bitmap, int posterType, String posterPath) {
        LiveRoomPosterDialog fragment = new LiveRoomPosterDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POSTER_IMG, posterPath);
        bundle.putInt(KEY_TYPE, posterType);
        fragment.setPosterBitmap(bitmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置分享的数据
     *
     * @param itemId 被分享内容的id
     */
    public void setItemId(String itemId, int shareFrom) {
        this.itemId = itemId;
        this.shareFrom = shareFrom;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window to fill the screen, anchored at the bottom, so the layout's
        // own background covers the whole screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(wlp);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog ignores outside taps and the back key, so it closes only through the dismiss
        // calls in onClick.
        dialog.setCanceledOnTouchOutside(false); // 是否点外部消失
        dialog.setCancelable(false); // 点击后退, 是否消失
        return dialog;
    }


    private void setPosterBitmap(Bitmap posterBitmap) {
        this.posterBitmap = posterBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_room_poster, container, false);
        shareChannelView = view.findViewById(R.id.view_share_channel);
        ImageView posterIv = view.findViewById(R.id.live_room_poster_iv);
        // The root view also reports to onClick; its id matches no case, so a tap on the backdrop
        // falls to the default branch and dismisses.
        view.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE);
            posterPath = bundle.getString(KEY_POSTER_IMG);
        }
        posterIv.setImageBitmap(posterBitmap);

        //渠道分享控件
        ShareChannelsBean channelsBean = ShareUtils.getShareChannels(new ShareEntity.ShareBuilder()
            .from(75)
            .build());

        shareChannelView.configChannels(channelsBean);
        // Channel buttons report back through this dialog's onClick, so their ids are handled in
        // the same switch.
        shareChannelView.setMClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // A fast second click is still recorded for auto-tracking but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .id(itemId)
                .from(shareFrom)
                .build();
        // For example, tapping the moments button calls shareToWechat(2), adds to the share count
        // with 2, sets the label and then reaches the shared tracking and dismiss code below.
        switch (view.getId()) {
            case R.id.wechat_moments://分享到朋友圈
                shareToWechat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                shareChannelName = "wechatmoment";
                break;
            case R.id.wechat_friends://分享到好友
                shareToWechat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                shareChannelName = "wechatfriend";
                break;
            case R.id.qq://qq分享,大图形式
                shareToQQ();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.system://系统分享,大图形式
                shareToSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            case R.id.download_pic://下载到相册
                // Saves the file at posterPath, not the in-memory bitmap.
                File file = new File(posterPath);
                ImageUtils.saveImageToGallery(getContext(), file);
                shareChannelName = "poster";
                break;
            // Taps on the bottom panel return early, so the panel itself does not close the
            // dialog.
            case R.id.cl_bottom://直接消费掉事件，处理点击消失事件
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            // Any other id, the root backdrop included, closes the dialog without sharing or
            // tracking a share.
            default:
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
        // Reached only by the four share cases and the download case.
        SensorTracker.trackMediaShare(shareChannelName, "poster");
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * QQ分享,大图形式
     */
    private void shareToQQ() {
        // The loading dialog stays up until onShare reports a result.
        showLoadingDialog(true);
        Context context = getContext();
        // Falls back to the top activity when the fragment is no longer attached; if that is null
        // too, no share starts.
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareQQ(context, 4)
                .setListener(this)
                .shareQQImageWithBitmap(posterBitmap);
        }
    }

    /**
     * 系统分享,大图形式
     */
    private void shareToSystem() {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareSystem(context).setListener(this).shareSystemImage(posterBitmap);
        }
    }

    private void shareToWechat(int platform) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            // Unlike QQ and the system share, WeChat is given the file path instead of the bitmap.
            new ShareWX(context, platform).setListener(this).shareWXImage(posterPath);
        }
    }

    /**
     * Passing true shows the dialog and false dismisses it; the dialog is built from the context
     * current at the first call.
     */
    public void showLoadingDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getContext());
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog for any platform and any result.
     */
    @Override
    public void onShare(int platform, int result) {
        showLoadingDialog(false);
    }
}
