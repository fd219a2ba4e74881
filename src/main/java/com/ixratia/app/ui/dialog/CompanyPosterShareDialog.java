/*
 * Builds a company share poster from a ShareCardInfo and shares a snapshot of it as an image.
 * initView finds the views and fills in the company name, intro, today's date, city label,
 * industry tags, avatar and a QR code for the landing page. When a share channel is tapped,
 * onClick calls a channel method that renders mainLayout into a bitmap, shows a progress dialog
 * and hands the image to that channel. The onShare callback hides the progress dialog, and onClick
 * closes the poster dialog after any tap except on the poster body or the bottom bar.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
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
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.companyaccount.CompanyLabelAdapter;
import com.ixratia.app.ui.widget.TagLayout;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

public class CompanyPosterShareDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {

    /**
     * Shows the channels that ShareUtils returns for source 71, and sends their taps to this
     * dialog's onClick.
     */
    private ViewShareChannel shareChannelView;
    ConstraintLayout mainLayout;
    LinearLayout bottomLayout;
    RelativeLayout closeLayout;
    RelativeLayout shareDialogRoot;
    RelativeLayout contentLayout;
    TextView companyNameText;
    private TextView dayText;
    private TextView dateText;
    private TextView monthText;
    private ImageView qrCodeImage;
    TextView companyDescText;
    TextView cityText;
    TagLayout industryTags;
    View dividerLine;
    ImageView avatarImage;
    ImageView shareLogo;
    LinearLayout cityLabelLayout;

    /**
     * Set only by the one-argument constructor. When it is null, initView binds nothing and
     * onClick only tracks the click.
     */
    private ShareCardInfo poster;
    /**
     * Created lazily by showLoadingDialog and reused for every share after that.
     */
    private KRProgressDialog loadingDialog;

    public static CompanyPosterShareDialog instance(ShareCardInfo poster) {
        return new CompanyPosterShareDialog(poster);
    }

    public CompanyPosterShareDialog() {
    }

    public CompanyPosterShareDialog(ShareCardInfo poster) {
        this.poster = poster;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_company_poster_share;
    }

    @Override
    protected void initView() {
        super.initView();
        // If either check returns early, every view field stays null and no click listener is
        // attached, so onClick can never run for this layout.
        if (contentView == null) {
            return;
        }
        if (poster == null) {
            return;
        }
        shareChannelView = contentView.findViewById(R.id.view_share_channel);
        // The entity built here only decides which channels the channel view shows.
        ShareChannelsBean shareChannelsBean = ShareUtils.getShareChannels(new ShareEntity.ShareBuilder().from(71)
                .build());
        shareChannelView.configChannels(shareChannelsBean);
        shareChannelView.setMClickListener(this);

        closeLayout = contentView.findViewById(R.id.rl_click_to_close);
        closeLayout.setOnClickListener(this);

        bottomLayout = contentView.findViewById(R.id.cl_bottom);
        // The bottom bar and the main poster get listeners so their taps reach onClick, which then
        // skips the dismiss for these two ids.
        bottomLayout.setOnClickListener(this);

        dayText = contentView.findViewById(R.id.company_poster_day_tv);
        dateText = contentView.findViewById(R.id.company_poster_date_tv);
        monthText = contentView.findViewById(R.id.company_poster_month_tv);
        qrCodeImage = contentView.findViewById(R.id.company_poster_qr_code_iv);

        companyNameText = contentView.findViewById(R.id.tv_company_name);
        cityText = contentView.findViewById(R.id.tv_city);
        cityLabelLayout = contentView.findViewById(R.id.ll_city_label);
        industryTags = contentView.findViewById(R.id.label);
        companyDescText = contentView.findViewById(R.id.tv_company_desc);
        dividerLine = contentView.findViewById(R.id.divider_line);

        shareLogo = contentView.findViewById(R.id.text_share_logo);
        contentLayout = contentView.findViewById(R.id.rl_content);
        avatarImage = contentView.findViewById(R.id.iv_avatar);
        shareDialogRoot = contentView.findViewById(R.id.rl_share_dialog_root);

        mainLayout = contentView.findViewById(R.id.rl_main);
        mainLayout.setOnClickListener(this);

        // 数据绑定
        companyNameText.setText(poster.companyCertifyNick);
        companyDescText.setText(poster.getIntro());

        // The date fields show the day the poster is opened, not a date stored in the poster.
        long collectTimeMills = System.currentTimeMillis();
        // Only the day number gets the English typeface.
        dayText.setTypeface(FontManager.INSTANCE.getEnTypeface());
        if (collectTimeMills > 0) {
            dayText.setText(TimeFormatUtils.getDay(collectTimeMills));
            monthText.setText(TimeFormatUtils.getMonth(collectTimeMills) + ".");
            dateText.setText(TimeFormatUtils.getWeekday(collectTimeMills));
        } else {
            dayText.setText(TimeFormatUtils.getDay());
            monthText.setText(TimeFormatUtils.getMonth() + ".");
            dateText.setText(TimeFormatUtils.getWeekday());
        }
        // A null or empty city hides the whole label row. Otherwise the city is cut to 11
        // characters plus "...", so a 14-character city shows its first 11 characters followed by
        // "...".
        if (poster.getCityLabel() == null || StringUtils.isEmpty(poster.getCityLabel())) {
            cityLabelLayout.setVisibility(View.GONE);
        } else {
            cityLabelLayout.setVisibility(View.VISIBLE);
            setEllipsizeText(poster.getCityLabel(), cityText, 11);
        }
        industryTags.setAdapter(new CompanyLabelAdapter<>(this.context, poster.getIndustryLabels(), 3));
        List<String> labels = poster.getIndustryLabels();
        // The width check runs only when there are at least two labels, and only the first two are
        // measured. The text passed in is what cityText already shows, including any "...".
        if (poster.getIndustryLabels() != null && labels.size() >= 2) {
            postCityLabelCheck(cityText, cityText.getText().toString(), labels.get(0), labels.get(1));
        }

        ImageLoader.instance().disImageCircle(this.context, poster.getAvatar(), avatarImage);

        // The QR code encodes the landing page with "?channel=barcode" appended. The size
        // arguments are converted from dp before they go to ImageUtils.
        if (StringUtils.notEmpty(poster.getLandPage())) {
            Bitmap bitmapQRCode = ImageUtils.createQRCode(poster.getLandPage() + "?channel=barcode", ResourceUtils.dp(60), ResourceUtils.dp(
                    4));
            qrCodeImage.setImageBitmap(bitmapQRCode);
        }
    }

    /**
     * Counts Java chars and needs non-null text. For example, "ABCDEFGHIJKL" with a count of 11
     * becomes "ABCDEFGHIJK...".
     */
    private void setEllipsizeText(String text, TextView textView, int count) {
        if (text.length() > count) {
            String abbreviateString = text.substring(0, count);
            textView.setText(abbreviateString + "...");
        } else {
            textView.setText(text);
        }
    }

    private void postCityLabelCheck(TextView tvCity, String text, String label1, String label2) {
        // Posting to the row defers the check until after layout, so getWidth returns the measured
        // width instead of zero.
        cityLabelLayout.post(() -> fitCityLabel(tvCity, label1, label2, text));
    }

    private void fitCityLabel(TextView tvCity, String label1, String label2, String rawText) {
        // Adds the width of both labels and of the city text, measured with the city view's paint,
        // plus 65dp. If the total is wider than the row, the city is cut again to 9 characters.
        // For example, "ABCDEFGHIJK..." becomes "ABCDEFGHI...".
        int paddings = ResourceUtils.dp(65);
        float rawWith = tvCity.getPaint().measureText(label1) + tvCity.getPaint().measureText(
                label2) + tvCity.getPaint().measureText(rawText) + paddings;
        int fillWith = cityLabelLayout.getWidth();
        if (rawWith > fillWith) {
            setEllipsizeText(rawText, tvCity, 9);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Besides the touch-outside setting, a tap on rl_click_to_close also closes the dialog
        // through onClick's dismiss branch.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // A fast second tap, or a tap with no poster, is tracked but starts no share and does not
        // dismiss.
        if (ClickUtils.isFastDoubleClick() || poster == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // The entity carries source 39 and the poster id as a string. It is passed to
        // addShareNumber with a different number for each channel.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(39).id("" + poster.getId()).build();
        if (id == R.id.wechat_friends) {
            shareWeChat(1);
            ShareUtils.addShareNumber(shareEntity, 1);
        } else if (id == R.id.wechat_moments) {
            shareWeChat(2);
            ShareUtils.addShareNumber(shareEntity, 2);
        } else if (id == R.id.qq) {
            shareQQ();
            ShareUtils.addShareNumber(shareEntity, 4);
        } else if (id == R.id.weibo) {
            shareWeibo();
            ShareUtils.addShareNumber(shareEntity, 3);
        } else if (id == R.id.feishu) {
            shareFeishu();
            ShareUtils.addShareNumber(shareEntity, 18);
        } else if (id == R.id.ding) {
            shareDing();
            ShareUtils.addShareNumber(shareEntity, 19);
        } else if (id == R.id.system) {
            shareSystem();
            ShareUtils.addShareNumber(shareEntity, 9);
        } else if (id == R.id.download_pic) {
            // Download saves the captured poster to storage and then adds that file to the
            // gallery. It shows no progress dialog and records no share count.
            String path = BitmapUtils.saveBitmapToSDCard(context, captureShareBitmap());
            File file = new File(path);
            ImageUtils.saveImageToGallery(getContext(), file);
        }
        // All other ids close the dialog once their action has started: the close area, every
        // channel and download. dismissAllowingStateLoss lets this happen even after the
        // fragment's state has been saved.
        if (v.getId() != R.id.rl_main && v.getId() != R.id.cl_bottom) {
            this.dismissAllowingStateLoss();
        }
        // Every path through onClick reaches a tracking call, including the early return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onShare(int i, int i1) {
        showLoadingDialog(false);
    }

    private void shareWeChat(int type) {
        // The progress dialog is shown before the capture, so it stays up until onShare is called.
        showLoadingDialog(true);
        // The type is 1 for a chat and 2 for moments, as passed from onClick.
        new ShareWX(context, type).setListener(this).shareWXImageWithFilePath(captureShareBitmap());
    }

    private void shareQQ() {
        showLoadingDialog(true);
        new ShareQQ(context, 4).setListener(this).shareQQImageWithBitmap(captureShareBitmap());
    }

    private void shareWeibo() {
        showLoadingDialog(true);
        new ShareWB(this.context).setListener(this).shareWBImage(captureShareBitmap());
    }

    private void shareFeishu() {
        showLoadingDialog(true);
        new ShareFeiShu(this.context).setListener(this).shareFeiShuImage(captureShareBitmap());
    }

    private void shareDing() {
        showLoadingDialog(true);
        new ShareDing(this.context).setListener(this).shareDingImage(captureShareBitmap());
    }

    private void shareSystem() {
        showLoadingDialog(true);
        new ShareSystem(this.context).setListener(this).shareSystemImage(captureShareBitmap());
    }

    /**
     * The first call creates the dialog from getContext. A first call with false therefore creates
     * it and then dismisses it.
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

    /**
     * Each call renders a fresh bitmap of the poster container, so the view must already be laid
     * out for the image to hold content.
     */
    private Bitmap captureShareBitmap() {
        return ResourceUtils.getBitmapFromView(mainLayout);
    }
}
