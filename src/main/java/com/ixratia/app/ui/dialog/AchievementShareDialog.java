/*
 * Shows a non-cancelable dialog that loads one achievement's share card through
 * AchievementSharePresenter and lets the user share that card as an image. instance() stores the
 * achievement id in the arguments, and createPresenter() reads it back into achievementId and
 * builds the presenter. initView() binds the views, configures share channels, then starts the
 * presenter, which answers through showAchievementShareInfo. Each share button captures rootScroll
 * as a bitmap, hands it to one channel class with this dialog as result listener, records a share
 * count and closes the dialog; onShare hides the progress dialog shown while sharing.
 */
package com.ixratia.app.ui.dialog;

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
import com.ixratia.app.entity.AchievementShareInfo;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.achieve.AchievementSharePresenter;
import com.ixratia.app.module.achieve.AchievementShareView;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.ViewShareChannel;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * @describe 勋章分享弹窗
 */
public class AchievementShareDialog extends BaseDialogFragment implements View.OnClickListener, AchievementShareView, ShareResultListener {

    /**
     * Arguments key written by instance() and read by createPresenter(); both must use this same
     * key.
     */
    public static final String KEY_ACHIEVEMENT_ID_FIELD = "key_achievement_id";

    private ViewShareChannel shareChannel;
    private ImageView qrCodeView;
    private ImageView achieveImage;
    private TextView achieveName;
    private TextView assistText;
    private TextView conditionText;
    private ImageView userAvatar;
    private TextView userName;
    private ImageView imageView8;
    private ImageView imageView9;
    private ImageView imageView10;
    private ImageView imageView11;
    private ImageView imageView12;
    /**
     * Set in createPresenter() from the arguments and reused in onClick() as the id of the
     * share-count entity.
     */
    private long achievementId;
    private View loadingView;
    /**
     * Created lazily by showLoadingDialog() and reused afterwards.
     */
    private KRProgressDialog progressDialog;

    private ScrollView rootScroll;
    /**
     * Optional; when null, destruction notifies no one.
     */
    private DestroyListener destroyListener;

    public interface DestroyListener {
        void onDialogFragmentDestory();
    }

    @Override
    protected BasePresenter providePresenter() {
        // Delegates to createPresenter(), which also stores achievementId as a side effect.
        return createPresenter();
    }

    /**
     * Returns this so it can be chained after instance(); a later call replaces the earlier
     * listener.
     */
    public AchievementShareDialog setOnDestoryListener(DestroyListener listener) {
        this.destroyListener = listener;
        return this;
    }

    protected AchievementSharePresenter createPresenter() {
        // Needs the arguments bundle set by instance(); a dialog built any other way has no bundle
        // to read here.
        achievementId = getArguments().getLong(KEY_ACHIEVEMENT_ID_FIELD);
        return new AchievementSharePresenter(achievementId);
    }

    /**
     * Packs the id into a Bundle, e.g. instance(1234) stores 1234 under key_achievement_id.
     */
    public static AchievementShareDialog instance(long achievementId) {
        AchievementShareDialog dialog = new AchievementShareDialog();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ACHIEVEMENT_ID_FIELD, achievementId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // With both flags off, neither an outside touch nor the back key closes the dialog; it
        // closes through the dismissAllowingStateLoss() calls in onClick().
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        return dlg;
    }

    @Override
    protected void initView() {
        shareChannel = contentView.findViewById(R.id.view_share_channel);
        rootScroll = contentView.findViewById(R.id.sv_achievement_share_info_root);
        qrCodeView = contentView.findViewById(R.id.iv_qrcode);
        achieveImage = contentView.findViewById(R.id.iv_achieve_img);
        achieveName = contentView.findViewById(R.id.tv_achieve_name);
        assistText = contentView.findViewById(R.id.tv_activity_assist_text);
        conditionText = contentView.findViewById(R.id.tv_achieve_condition);
        userAvatar = contentView.findViewById(R.id.iv_user_avatar);
        userName = contentView.findViewById(R.id.tv_user_name);
        loadingView = contentView.findViewById(R.id.fl_loading);
        // cl_bottom has no case in onClick(), so a tap on it falls to default and still closes the
        // dialog; the root has its own dismiss case.
        contentView.findViewById(R.id.cl_bottom).setOnClickListener(this);
        contentView.findViewById(R.id.rl_share_dialog_root).setOnClickListener(this);
        // Rounded corners are applied only on API 21 and later; older devices skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ResourceUtils.setRoundRectShape(rootScroll, ResourceUtils.dp(8));
            ResourceUtils.setRoundRectShape(qrCodeView, ResourceUtils.dp(1));
        }

        // Channels are looked up for a ShareEntity built with source 72; onClick() then handles
        // channel ids such as R.id.wechat_friends and R.id.qq.
        ShareChannelsBean shareChannelsBean = ShareUtils.getShareChannels(new ShareEntity.ShareBuilder().from(72).build());
        shareChannel.configChannels(shareChannelsBean);
        shareChannel.setMClickListener(this);

        ((AchievementSharePresenter) presenter).start();
    }

    @Override
    public void onClick(View v) {
        // Debounces by class name; a fast second click is only tracked, and the dialog stays open
        // with nothing shared.
        boolean isDoubleClick = ClickUtils.isFastDoubleClick(AchievementShareDialog.class.getName());
        if (isDoubleClick) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Built for every accepted click, e.g. achievementId 1234 becomes id "1234" with source
        // 39; only the share cases use it.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(39).id(achievementId + "").build();

        switch (v.getId()) {
            case R.id.wechat_friends:
                // The number passed to shareWeChat also goes to addShareNumber: 1 here, 2 for
                // moments.
                shareWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                break;
            case R.id.wechat_moments:
                shareWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                break;
            case R.id.qq:
                shareQq();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.weibo:
                shareWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                break;
            case R.id.download_pic:
                // Saves the captured card to a file and then to the gallery; this case records no
                // share count and shows no progress dialog.
                String path = BitmapUtils.saveBitmapToSDCard(context, captureShareBitmap());
                File file = new File(path);
                ImageUtils.saveImageToGallery(getContext(), file);
                break;
            case R.id.ding:
                shareDing();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
            case R.id.feishu:
                shareFeiShu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.system:
                shareSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            case R.id.rl_share_dialog_root:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Runs after every case, including default, so any click that passes the debounce closes
        // the dialog right after starting the share.
        dismissAllowingStateLoss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(), so the host is told only once the fragment's own
        // teardown has run.
        if (destroyListener != null) {
            destroyListener.onDialogFragmentDestory();
        }
    }

    @Override
    public void onShare(int platform, int stCode) {
        showLoadingDialog(false);
    }

    private void shareWeChat(int wxType) {
        // Progress is shown before capturing and sending; onShare() hides it when the channel
        // reports back.
        showLoadingDialog(true);
        new ShareWX(getContext(), wxType).setListener(this).shareWXImageWithFilePath(captureShareBitmap());
    }

    private void shareQq() {
        showLoadingDialog(true);
        new ShareQQ(getContext(), 4).setListener(this).shareQQImageWithBitmap(captureShareBitmap());
    }

    private void shareWeibo() {
        showLoadingDialog(true);
        new ShareWB(getContext()).setListener(this).shareWBImage(captureShareBitmap());
    }

    private void shareFeiShu() {
        showLoadingDialog(true);
        new ShareFeiShu(getContext()).setListener(this).shareFeiShuImage(captureShareBitmap());
    }

    private void shareDing() {
        showLoadingDialog(true);
        new ShareDing(getContext()).setListener(this).shareDingImage(captureShareBitmap());
    }

    private void shareSystem() {
        showLoadingDialog(true);
        new ShareSystem(getContext()).setListener(this).shareSystemImage(captureShareBitmap());
    }

    /**
     * Shared by every share method and by onShare(); the dialog is built once from getContext(),
     * then shown or dismissed.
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

    @Override
    public void showAchievementShareInfo(AchievementShareInfo achievementShareInfo, boolean isSuccess) {
        // The loading view is hidden on both outcomes; on failure, rootScroll keeps the visibility
        // the layout gave it.
        loadingView.setVisibility(View.GONE);
        if (isSuccess) {
            rootScroll.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImage(context, achievementShareInfo.achievement.achievementUrl, achieveImage);
            achieveName.setText(achievementShareInfo.achievement.achievementName);
            assistText.setText(achievementShareInfo.achievement.auxiliaryLanguage);
            conditionText.setText(achievementShareInfo.achievement.acquireCondition);
            userName.setText(achievementShareInfo.user.nickName);
            ImageLoader.instance().disImageCircle(context, achievementShareInfo.user.userFace, userAvatar);
            // A QR code is drawn only for a non-empty landPage, sized dp(56) with dp(1) as the
            // second size argument; otherwise qrCodeView keeps its layout content.
            if (StringUtils.notEmpty(achievementShareInfo.landPage)) {
                Bitmap bitmap = ImageUtils.createQRCode(achievementShareInfo.landPage, ResourceUtils.dp(56), ResourceUtils.dp(1));
                qrCodeView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 将ScrollView 转换成bitmap
     */
    private Bitmap captureShareBitmap() {
        // Each share path calls this again rather than reusing one bitmap.
        return ResourceUtils.getBitmapFromScrollView(rootScroll);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_achievement_share;
    }

}
