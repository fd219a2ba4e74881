/*
 * Shows a dialog that can't be cancelled, holding a share card for one identity level; the user
 * can save the card or send it through a share channel. instance() stores the id in the arguments,
 * createPresenter reads it back to build IdentitySharePresenter, and initView starts that
 * presenter with the channel buttons disabled. showIdentityShareInfo fills the card, draws the QR
 * code and enables the channels whose apps are installed. Each share or save renders the card's
 * ScrollView to a bitmap, and each handled click then closes the dialog.
 */
package com.ixratia.app.module.identity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.entity.IdentityShareInfo;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

public class IdentityShareDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener,
        IdentityShareView {

    /**
     * Argument key under which instance() stores the level id that createPresenter reads back.
     */
    public static final String KEY_IDENTITY_ID = "key_identity_id";
    /**
     * Optional callback fired from onDestroy, set through setOnDestoryListener.
     */
    private OnDestroyListener destroyListener;
    /**
     * Created lazily by showLoadingDialog. It is shown while a channel share runs, until onShare
     * reports back.
     */
    private KRProgressDialog progressDialog;
    /**
     * Set in createPresenter and later used as the content id of the ShareEntity built in onClick.
     */
    private long identityId;

    /**
     * Holds the share card. captureShareBitmap renders this view, so only what lies inside it
     * appears in the saved or shared image.
     */
    private ScrollView scrollRoot;

    private View flLoading;
    private ImageView qrCodeView;
    private ImageView identityImage;
    private TextView identityName;
    private TextView identityAssistText;
    private TextView defaultSummary;
    private View conditionList;
    /**
     * Seven fixed rows for summary entries, which showIdentityShareInfo fills by position.
     */
    private TextView tvCondition1;
    private TextView tvCondition2;
    private TextView tvCondition3;
    private TextView tvCondition4;
    private TextView tvCondition5;
    private TextView tvCondition6;
    private TextView tvCondition7;
    private ImageView userAvatar;
    private TextView tvUserName;
    private ImageView ivDownload, ivWechatFriends, ivWechatMoments, ivShareQq, ivShareWeibo;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void showIdentityShareInfo(IdentityShareInfo shareInfo, boolean success) {
        // The loading view is hidden in both outcomes. On failure nothing else changes, so the
        // card stays as the layout left it and the share buttons keep the disabled state set in
        // initView.
        flLoading.setVisibility(View.GONE);
        if (success) {
            scrollRoot.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImage(context, shareInfo.identityLevel.identityLevelImage, identityImage);
            identityName.setText(shareInfo.identityLevel.identityLevelName);
            identityAssistText.setText(shareInfo.identityLevel.auxiliaryLanguage);
            List<IdentityLevelDetailInfo.IdentitySummaryBean> summary = shareInfo.identityLevel.summary;
            // With no summary entries, the single default summary text is shown in place of the
            // condition list.
            if (StringUtils.isEmpty(summary)) {
                conditionList.setVisibility(View.GONE);
                defaultSummary.setVisibility(View.VISIBLE);
                defaultSummary.setText(shareInfo.identityLevel.defaultSummary);
            } else {
                defaultSummary.setVisibility(View.GONE);
                conditionList.setVisibility(View.VISIBLE);
                int size = summary.size();
                // Rows map to entries by position, and only indexes 0 to 6 have a row. With nine
                // entries, the last two are not shown; rows beyond the list's size are not touched
                // here.
                for (int index = 0; index < size; index++) {
                    IdentityLevelDetailInfo.IdentitySummaryBean identitySummaryBean = summary.get(index);
                    switch (index) {
                        case 0:
                            tvCondition1.setVisibility(View.VISIBLE);
                            tvCondition1.setText(identitySummaryBean.statFormat);
                            break;
                        case 1:
                            tvCondition2.setVisibility(View.VISIBLE);
                            tvCondition2.setText(identitySummaryBean.statFormat);
                            break;
                        case 2:
                            tvCondition3.setVisibility(View.VISIBLE);
                            tvCondition3.setText(identitySummaryBean.statFormat);
                            break;
                        case 3:
                            tvCondition4.setVisibility(View.VISIBLE);
                            tvCondition4.setText(identitySummaryBean.statFormat);
                            break;
                        case 4:
                            tvCondition5.setVisibility(View.VISIBLE);
                            tvCondition5.setText(identitySummaryBean.statFormat);
                            break;
                        case 5:
                            tvCondition6.setVisibility(View.VISIBLE);
                            tvCondition6.setText(identitySummaryBean.statFormat);
                            break;
                        case 6:
                            tvCondition7.setVisibility(View.VISIBLE);
                            tvCondition7.setText(identitySummaryBean.statFormat);
                            break;
                    }
                }
            }
            tvUserName.setText(shareInfo.user.nickName);
            ImageLoader.instance().disImageCircle(context, shareInfo.user.userFace, userAvatar);
            // The QR code is built from landPage, and only when that link is non-empty; otherwise
            // qrCodeView keeps its existing image.
            if (StringUtils.notEmpty(shareInfo.landPage)) {
                Bitmap bitmap = ImageUtils.createQRCode(shareInfo.landPage, ResourceUtils.dp(56), ResourceUtils.dp(1));
                qrCodeView.setImageBitmap(bitmap);
            }
            // Now that data is present, the channel buttons are bound again, this time checking
            // which apps are installed.
            bindShareChannels(contentView, true);
        }
    }

    /**
     * Returns this so the call can be chained after instance().
     */
    public IdentityShareDialog setOnDestoryListener(OnDestroyListener listener) {
        this.destroyListener = listener;
        return this;
    }

    protected IdentitySharePresenter createPresenter() {
        Bundle bundle = getArguments();
        // Reads the arguments with no null check, so the dialog must be created through
        // instance(). The id is also kept in the field for onClick.
        identityId = bundle.getLong(KEY_IDENTITY_ID);
        return new IdentitySharePresenter(identityId);
    }

    public static IdentityShareDialog instance(long identityId) {
        IdentityShareDialog dialog = new IdentityShareDialog();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_IDENTITY_ID, identityId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither outside touches nor the back key close the dialog. It closes through a click on
        // the root view or a handled button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_identity_share;
    }

    @Override
    protected void initView() {
        scrollRoot = contentView.findViewById(R.id.sv_identity_share_info_root);
        qrCodeView = contentView.findViewById(R.id.iv_qrcode);
        identityImage = contentView.findViewById(R.id.iv_identity_img);
        identityName = contentView.findViewById(R.id.tv_identity_name);
        identityAssistText = contentView.findViewById(R.id.tv_identity_assist_text);
        defaultSummary = contentView.findViewById(R.id.tv_identity_default_summay);
        conditionList = contentView.findViewById(R.id.ll_identity_condition_list);
        tvCondition1 = contentView.findViewById(R.id.tv_identity_condition1);
        tvCondition2 = contentView.findViewById(R.id.tv_identity_condition2);
        tvCondition3 = contentView.findViewById(R.id.tv_identity_condition3);
        tvCondition4 = contentView.findViewById(R.id.tv_identity_condition4);
        tvCondition5 = contentView.findViewById(R.id.tv_identity_condition5);
        tvCondition6 = contentView.findViewById(R.id.tv_identity_condition6);
        tvCondition7 = contentView.findViewById(R.id.tv_identity_condition7);
        userAvatar = contentView.findViewById(R.id.iv_user_avatar);
        tvUserName = contentView.findViewById(R.id.tv_user_name);
        flLoading = contentView.findViewById(R.id.fl_loading);
        ivDownload = (ImageView) contentView.findViewById(R.id.iv_identity_share_download);
        ivWechatFriends = (ImageView) contentView.findViewById(R.id.iv_wechat_friends);
        ivWechatMoments = (ImageView) contentView.findViewById(R.id.iv_wechat_moments);
        ivShareQq = (ImageView) contentView.findViewById(R.id.iv_share_qq);
        ivShareWeibo = (ImageView) contentView.findViewById(R.id.iv_share_weibo);
        // cl_bottom gets this listener but has no case in onClick, so tapping it only reaches the
        // dismiss at the end of onClick.
        contentView.findViewById(R.id.cl_bottom).setOnClickListener(this);
        contentView.findViewById(R.id.rl_share_dialog_root).setOnClickListener(this);
        // Rounded clipping is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ResourceUtils.setRoundRectShape(scrollRoot, ResourceUtils.dp(8));
            ResourceUtils.setRoundRectShape(qrCodeView, ResourceUtils.dp(1));
        }
        ivDownload.setOnClickListener(this);
        // Channels start disabled before the presenter starts its request, so nothing can be
        // shared before the card has content.
        bindShareChannels(contentView, false);
        ((IdentitySharePresenter) presenter).start();
    }

    @Override
    public void onClick(View view) {
        // A repeated tap within the fast-click window is tracked and then ignored; it neither
        // shares nor dismisses.
        if (ClickUtils.isFastDoubleClick(IdentityShareDialog.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Built for every accepted click. The number passed to addShareNumber in each case marks
        // the channel for the share count; the download and root cases record nothing.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(39).id(identityId + "").build();
        switch (view.getId()) {
            case R.id.iv_share_qq:
                shareToQq();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.iv_share_weibo:
                shareToWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                break;
            case R.id.rl_share_dialog_root:
                dismissAllowingStateLoss();
                break;
            case R.id.ding:
                shareToDing();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
            case R.id.feishu:
                shareToFeiShu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.iv_identity_share_download:
                // Saves the rendered card to storage through BitmapUtils, then adds the saved file
                // to the gallery.
                String path = BitmapUtils.saveBitmapToSDCard(context, captureShareBitmap());
                File file = new File(path);
                ImageUtils.saveImageToGallery(getContext(), file);
                break;
            case R.id.system:
                shareToSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            case R.id.iv_wechat_friends:
                shareToWechat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                break;
            case R.id.iv_wechat_moments:
                shareToWechat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                break;
        }
        // Every accepted click ends by dismissing the dialog, including those that have just
        // started a share.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        // The listener is notified after the fragment's own teardown has run.
        super.onDestroy();
        if (destroyListener != null) {
            destroyListener.onDialogFragmentDestory();
        }
    }

    @Override
    public void onShare(int channel, int resultCode) {
        showLoadingDialog(false);
    }

    /**
     * type picks the target: 1 for friends and 2 for moments, as onClick passes them.
     */
    private void shareToWechat(int type) {
        showLoadingDialog(true);
        ShareWX shareWX = new ShareWX(getContext(), type);
        shareWX.setListener(this).shareWXImageWithFilePath(captureShareBitmap());
    }

    private void shareToQq() {
        showLoadingDialog(true);
        ShareQQ shareQQ = new ShareQQ(getContext(), 4);
        shareQQ.setListener(this).shareQQImageWithBitmap(captureShareBitmap());
    }

    private void shareToWeibo() {
        showLoadingDialog(true);
        ShareWB shareWB = new ShareWB(getContext());
        shareWB.setListener(this).shareWBImage(captureShareBitmap());
    }

    private void shareToFeiShu() {
        showLoadingDialog(true);
        new ShareFeiShu(getContext()).setListener(this).shareFeiShuImage(captureShareBitmap());
    }

    private void shareToDing() {
        showLoadingDialog(true);
        new ShareDing(getContext()).setListener(this).shareDingImage(captureShareBitmap());
    }

    private void shareToSystem() {
        showLoadingDialog(true);
        new ShareSystem(getContext()).setListener(this).shareSystemImage(captureShareBitmap());
    }

    /**
     * The dialog is created on first use and then reused. Calling with false before any show still
     * creates it, then dismisses it.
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

    /**
     * 对分享的渠道进行绑定，并判断该渠道是否可用
     */
    private void bindShareChannels(View view, boolean flag) {
        // flag false is the state before data arrives: every channel icon is deactivated, download
        // is disabled, and no click listener is set on the channel icons here. flag true checks
        // WeChat, QQ and Weibo one by one.
        if (flag) {
            // When an app is missing, its icon stays inactive and gets its own listener. That
            // listener shows a not-installed toast and closes the dialog, so onClick never runs
            // for that icon.
            if (!ShareAppChecker.isWXAppInstalled()) {
                ivWechatFriends.setActivated(false);
                ivWechatMoments.setActivated(false);
                ivWechatFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ivWechatMoments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                ivWechatFriends.setActivated(true);
                ivWechatMoments.setActivated(true);
                ivWechatFriends.setOnClickListener(this);
                ivWechatMoments.setOnClickListener(this);
            }
            boolean isQQInstall = ShareAppChecker.isQQInstall(context);
            if (!isQQInstall) {
                ivShareQq.setActivated(false);
                ivShareQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showMessage(R.string.sdk_app_not_install_qq);
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                ivShareQq.setActivated(true);
                ivShareQq.setOnClickListener(this);
            }
            // WeiboSdkManager.init runs with the context on each binding to ask whether the Weibo
            // app is installed.
            boolean isWBAppInstalled = WeiboSdkManager.init(context).isWBAppInstalled();
            if (!isWBAppInstalled) {
                ivShareWeibo.setActivated(false);
                ivShareWeibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showMessage(R.string.sdk_app_not_install_weibo);
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                ivShareWeibo.setActivated(true);
                ivShareWeibo.setOnClickListener(this);
            }
            // Download does not depend on any app check and is enabled once data has been shown.
            ivDownload.setEnabled(true);
        } else {
            ivWechatFriends.setActivated(false);
            ivWechatMoments.setActivated(false);
            ivShareQq.setActivated(false);
            ivShareWeibo.setActivated(false);
            ivDownload.setEnabled(false);
        }
    }


    /**
     * Lets the host react when this dialog fragment is destroyed.
     */
    public interface OnDestroyListener {
        void onDialogFragmentDestory();
    }

    /**
     * Each share or save calls this anew, so the image shows the card as it is at that moment.
     */
    private Bitmap captureShareBitmap() {
        return ResourceUtils.getBitmapFromScrollView(scrollRoot);
    }
}
