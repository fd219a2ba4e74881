/*
 * Builds a dialog that cannot be cancelled by the user. It draws an annual-report card from a JSON
 * string, then shares a screenshot of the card or saves it to the gallery. The JSON given to
 * instance travels in the fragment arguments and is parsed in initView. That method fills the
 * nickname and two tag labels and picks a background image and label drawable from middleLogoType,
 * then initShareButtons wires each app button to either onClick or a "not installed" handler. Each
 * share shows a progress dialog, captures the scroll view as a bitmap and hands it to a channel
 * object, whose onShare callback hides the progress dialog again. onClick records a share count
 * for share channels and dismisses the dialog after every handled tap.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.achieve.AchievementSharePresenter;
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
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

import org.json.JSONObject;

/**
 * 年度报告分享弹窗
 */
public class AnnualReportShareDialog extends BaseDialogFragment<AchievementSharePresenter> implements View.OnClickListener,
        ShareResultListener {

    /**
     * Bundle key under which instance stores the raw JSON string and from which initView reads it
     * back.
     */
    private static final String KEY_DATA = "data";

    /**
     * 年度报告背景图
     */
    private static final String ANNUAL_BG_1 = "https://img.36krcdn.com/hsossms/20221218/v2_a64841f0546649d5a6875231096da40f_oswg460281oswg1080oswg1767_img_png";
    /**
     * ANNUAL_BG_1 through ANNUAL_BG_6 correspond to middleLogoType values 1 to 6 in the switch in
     * initView.
     */
    private static final String ANNUAL_BG_2 = "https://img.36krcdn.com/hsossms/20221218/v2_e615251ddc3348c39a54a7dcad6f0369_oswg479350oswg1080oswg1767_img_png";
    private static final String ANNUAL_BG_3 = "https://img.36krcdn.com/hsossms/20221218/v2_cc1f8a2903bf45c7b97c9ea4fd324c38_oswg482442oswg1080oswg1767_img_png";
    private static final String ANNUAL_BG_4 = "https://img.36krcdn.com/hsossms/20221218/v2_4597ad48954b46a1b2d747e1ab8b566c_oswg441670oswg1080oswg1767_img_png";
    private static final String ANNUAL_BG_5 = "https://img.36krcdn.com/hsossms/20221218/v2_a5b4c68f4cf04c0f9cea473677d28e4b_oswg466705oswg1080oswg1767_img_png";
    private static final String ANNUAL_BG_6 = "https://img.36krcdn.com/hsossms/20221218/v2_8a59507a2c4c4885a97fe46f787bf36a_oswg486705oswg1080oswg1767_img_png";

    /**
     * The view that captureShareBitmap renders, so its content is exactly what gets shared or
     * saved.
     */
    private ScrollView scrollView;
    private ImageView bgImageView;
    private ImageView wechatFriendsView;
    private ImageView wechatMomentsView;
    private ImageView downloadView;
    private ImageView qqView;
    private ImageView weiboView;
    private TextView nickNameView;
    private TextView rightMarkView;
    private TextView leftMarkView;

    /**
     * Raw JSON string copied from the arguments in initView.
     */
    private String data;
    /**
     * Optional callback fired from onDestroy; when null, destruction is silent.
     */
    private DestroyListener destroyListener;
    /**
     * Created lazily on the first showLoadingDialog call and reused for every later share.
     */
    private KRProgressDialog progressDialog;

    /**
     * Returns this so it can be chained directly onto instance(...).
     */
    public AnnualReportShareDialog setOnDestoryListener(DestroyListener destoryListener) {
        this.destroyListener = destoryListener;
        return this;
    }

    /**
     * Keeps the JSON in the arguments Bundle rather than a field, so the framework restores it
     * when the fragment is recreated.
     */
    public static AnnualReportShareDialog instance(String data) {
        AnnualReportShareDialog fragment = new AnnualReportShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the four share views already found, so it runs last in initView. An installed app's
     * button gets this as listener and shares through onClick. A missing app's button is
     * deactivated and gets a handler that shows a toast and closes the dialog.
     */
    private void initShareButtons() {
        if (!ShareAppChecker.isWXAppInstalled()) {
            wechatFriendsView.setActivated(false);
            wechatMomentsView.setActivated(false);
            wechatFriendsView.setOnClickListener(this::onWxNotInstalledClick);
            wechatMomentsView.setOnClickListener(this::onWxMomentsNotInstalledClick);
        } else {
            wechatFriendsView.setActivated(true);
            wechatMomentsView.setActivated(true);
            wechatMomentsView.setOnClickListener(this);
            wechatFriendsView.setOnClickListener(this);
        }
        if (!ShareAppChecker.isQQInstall(context)) {
            qqView.setActivated(false);
            qqView.setOnClickListener(this::onQqNotInstalledClick);
        } else {
            qqView.setActivated(true);
            qqView.setOnClickListener(this);
        }
        // WeiboSdkManager.init(context) is invoked on every check, before asking whether the app
        // is installed.
        if (!WeiboSdkManager.init(context).isWBAppInstalled()) {
            weiboView.setActivated(false);
            weiboView.setOnClickListener(this::onWeiboNotInstalledClick);
        } else {
            weiboView.setActivated(true);
            weiboView.setOnClickListener(this);
        }
    }

    /**
     * Each "not installed" handler ends like onClick does: it dismisses the dialog, then reports
     * the click to Sensors analytics.
     */
    private void onWxNotInstalledClick(View view) {
        ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWxMomentsNotInstalledClick(View view) {
        ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onQqNotInstalledClick(View view) {
        ToastUtils.showMessage(R.string.sdk_app_not_install_qq);
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWeiboNotInstalledClick(View view) {
        ToastUtils.showMessage(R.string.sdk_app_not_install_weibo);
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Blocks both the back key and outside taps, so only the click handlers in this class close
     * the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected void initView() {
        // Any exception from here on, such as malformed JSON, is swallowed by the empty catch
        // below. The views after the failing step then stay unbound and the share buttons get no
        // listeners.
        data = getArguments().getString(KEY_DATA);
        try {
            JSONObject json = new JSONObject(data);
            // optString yields "" for a missing key, so an absent rightMark renders as just "#".
            // optInt yields 0 for a missing middleLogoType.
            String nickName = json.optString("nickName");
            String rightMark = json.optString("rightMark");
            String leftMark = json.optString("leftMark");
            int cardType = json.optInt("middleLogoType");
            scrollView = contentView.findViewById(R.id.scroll_view);
            // Rounds the scroll view's corners with an 8dp radius, and the captured screenshot
            // shows the same shape.
            ResourceUtils.setRoundRectShape(scrollView, ResourceUtils.dp(8));
            bgImageView = contentView.findViewById(R.id.iv_bg);
            nickNameView = contentView.findViewById(R.id.tv_nick_name);
            leftMarkView = contentView.findViewById(R.id.tv_left_mark);
            rightMarkView = contentView.findViewById(R.id.tv_right_mark);

            // Types 2, 3 and 6 get label_02. Any other value, including 0 from a missing key, gets
            // label_03.
            if (cardType == 3 || cardType == 2 || cardType == 6) {
                leftMarkView.setBackgroundResource(R.drawable.img_09_label_02);
            } else {
                leftMarkView.setBackgroundResource(R.drawable.img_09_label_03);
            }

            // 根据卡片类型设置背景图
            switch (cardType) {
                case 1:
                    ImageLoader.instance().disImage(context, ANNUAL_BG_1, bgImageView);
                    break;
                case 2:
                    ImageLoader.instance().disImage(context, ANNUAL_BG_2, bgImageView);
                    break;
                case 3:
                    ImageLoader.instance().disImage(context, ANNUAL_BG_3, bgImageView);
                    break;
                case 4:
                    ImageLoader.instance().disImage(context, ANNUAL_BG_4, bgImageView);
                    break;
                case 5:
                    ImageLoader.instance().disImage(context, ANNUAL_BG_5, bgImageView);
                    break;
                case 6:
                    ImageLoader.instance().disImage(context, ANNUAL_BG_6, bgImageView);
                    break;
                // Type 0 or anything outside 1–6 loads no background, so bgImageView keeps
                // whatever the layout gives it.
                default:
                    break;
            }

            wechatFriendsView = contentView.findViewById(R.id.iv_wechat_friends);
            wechatMomentsView = contentView.findViewById(R.id.iv_wechat_moments);
            qqView = contentView.findViewById(R.id.iv_share_qq);
            weiboView = contentView.findViewById(R.id.iv_share_weibo);
            downloadView = contentView.findViewById(R.id.iv_share_download);
            // 点击事件
            contentView.findViewById(R.id.cl_bottom).setOnClickListener(this);
            // A tap on the root dismisses the dialog in its own case and again at the end of
            // onClick.
            contentView.findViewById(R.id.rl_share_dialog_root).setOnClickListener(this);
            // For example, nickName "abc" shows as "恭喜abc", and leftMark "abc" shows as "#abc".
            nickNameView.setText(String.format("恭喜%s", nickName));
            rightMarkView.setText(String.format("#%s", rightMark));
            leftMarkView.setText(String.format("#%s", leftMark));
            wechatFriendsView = contentView.findViewById(R.id.iv_wechat_friends);
            wechatMomentsView = contentView.findViewById(R.id.iv_wechat_moments);
            qqView = contentView.findViewById(R.id.iv_share_qq);
            weiboView = contentView.findViewById(R.id.iv_share_weibo);
            // The download button is wired to onClick whatever apps are installed, unlike the
            // buttons set up in initShareButtons.
            downloadView.setOnClickListener(this);
            initShareButtons();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // The throttle is keyed on this class name. A too-quick second tap is only reported to
        // analytics: no share, no save, no dismiss.
        if (ClickUtils.isFastDoubleClick(AnnualReportShareDialog.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Every share record here uses id "-1" and source 65. The second argument of
        // addShareNumber identifies the channel: shareToWeChat(1) pairs with 1, shareToWeChat(2)
        // with 2, shareToWeibo with 3, shareToQq with 4, shareToSystem with 9, shareToFeiShu with
        // 18 and shareToDing with 19.
        String contentId = "-1";
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(65)
                .id(contentId)
                .build();
        switch (v.getId()) {
            case R.id.ding:
                shareToDing();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
            case R.id.feishu:
                shareToFeiShu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.iv_share_download:
                // 保存截图到相册
                Bitmap bmp = captureShareBitmap();
                String path = BitmapUtils.saveBitmapToSDCard(context, bmp);
                File imgFile = new File(path);
                ImageUtils.saveImageToGallery(getContext(), imgFile);
                break;
            case R.id.iv_share_qq:
                shareToQq();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.iv_share_weibo:
                shareToWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                break;
            case R.id.iv_wechat_friends:
                shareToWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                break;
            case R.id.iv_wechat_moments:
                shareToWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                break;
            case R.id.rl_share_dialog_root:
                dismissAllowingStateLoss();
                break;
            case R.id.system:
                shareToSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            default:
                break;
        }
        // Runs after every case, so a share is handed to its channel object and the dialog closes
        // right away.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // The optional listener is called only after the base class has finished its own teardown.
        super.onDestroy();
        if (destroyListener != null) {
            destroyListener.onDialogFragmentDestory();
        }
    }

    /**
     * Builds the progress dialog on first use from getContext(). A call with false before any show
     * still creates it, then dismisses it.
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
     * Hides the loader for any platform and action value, since both arguments are ignored.
     */
    @Override
    public void onShare(int platform, int action) {
        showLoadingDialog(false);
    }

    /**
     * shareType is 1 when called for iv_wechat_friends and 2 for iv_wechat_moments, as passed from
     * onClick.
     */
    private void shareToWeChat(int shareType) {
        showLoadingDialog(true);
        new ShareWX(getContext(), shareType).setListener(this).shareWXImageWithFilePath(captureShareBitmap());
    }

    private void shareToQq() {
        showLoadingDialog(true);
        new ShareQQ(getContext(), 4).setListener(this).shareQQImageWithBitmap(captureShareBitmap());
    }

    private void shareToWeibo() {
        showLoadingDialog(true);
        new ShareWB(getContext()).setListener(this).shareWBImage(captureShareBitmap());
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
     * Each call renders the scroll view anew, so every share or save gets its own separate bitmap.
     */
    private Bitmap captureShareBitmap() {
        return ResourceUtils.getBitmapFromScrollView(scrollView);
    }

    /**
     * Layout resource handed to BaseDialogFragment; initView looks its views up through
     * contentView.
     */
    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_annual_report_share;
    }

    /**
     * Callback that onDestroy invokes once the fragment is torn down.
     */
    public interface DestroyListener {
        void onDialogFragmentDestory();
    }
}
