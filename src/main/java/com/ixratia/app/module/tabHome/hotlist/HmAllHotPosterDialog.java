/*
 * Shows a bottom-sheet poster of up to four hot-list items with a date header and a QR code, and
 * lets the user share or save that poster as an image. The caller passes the date, page index and
 * item list as JSON through fragment arguments. initView builds the poster in a lifecycle-bound Rx
 * stream. A share-channel click sets the poster background, captures the scroll view into a
 * bitmap, hands it to the matching channel class and then dismisses. The loading dialog shown
 * during sharing is hidden again through the ShareResultListener callback.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.entity.TemplateMaterialInfo;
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
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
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

public class HmAllHotPosterDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {

    private static final String logTag = "HmAllHotPosterDialog";

    /**
     * Packs the three inputs into the arguments Bundle instead of fields, so initView reads the
     * same values after the fragment is recreated. A dateTime of 0 or less makes the header show
     * today's date instead of a given day.
     */
    public static HmAllHotPosterDialog newInstance(long dateTime, int pageIndex, String listJson) {
        Bundle bundle = new Bundle();
        bundle.putLong(dateArgKey, dateTime);
        bundle.putString(listJsonArgKey, listJson);
        bundle.putInt(pageIndexArgKey, pageIndex);
        HmAllHotPosterDialog dialog = new HmAllHotPosterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private static final String dateArgKey = "PARAM_DATE";
    private static final String listJsonArgKey = "PARAM_LIST_JSON";
    private static final String pageIndexArgKey = "PARAM_PAGE_INDEX";

    /**
     * Base address encoded into the poster's QR code; initView appends a channel query parameter
     * to it.
     */
    private static final String posterBaseUrl = ApiUrls.HOT_LIST_URL;

    private ScrollView scrollView;
    private TextView dayText;
    private TextView dateText;
    private TextView monthText;
    private LinearLayout dataLayout;
    private ImageView qrCodeImage;
    private ViewShareChannel shareChannelView;

    private KRProgressDialog progressDialog;

    private ConstraintLayout posterLayout;

    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogNoFloating);
    }

    /**
     * Widens the dialog window to match the parent, sets its height to the full screen height and
     * anchors it to the bottom. This runs after the dialog exists; if the window is null, the
     * style's default size is kept.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 对宽或高进行设定
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtils.getScreenHeight();
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Filled in onNext with at most four usable items, in the order the JSON lists them; each
     * entry feeds one rank row in dataLayout.
     */
    private List<FeedFlowInfo> hotItems = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        scrollView = contentView.findViewById(R.id.all_hot_poster_scroll_view);
        posterLayout = contentView.findViewById(R.id.all_hot_poster_layout);
        dayText = contentView.findViewById(R.id.all_hot_poster_day_tv);
        dateText = contentView.findViewById(R.id.all_hot_poster_date_tv);
        monthText = contentView.findViewById(R.id.all_hot_poster_month_tv);
        dataLayout = contentView.findViewById(R.id.all_hot_poster_data_layout);
        qrCodeImage = contentView.findViewById(R.id.all_hot_poster_qr_code_iv);
        shareChannelView = contentView.findViewById(R.id.all_hot_poster_view_share_channel);

        // Taps on the outer content view close the dialog. The scroll view gets its own listener,
        // so taps on the poster are consumed there and do not reach the dismiss listener.
        contentView.setOnClickListener(this::dismissOnClick);
        scrollView.setOnClickListener(HmAllHotPosterDialog::logPosterClick);

        // Without arguments the views stay as the layout defines them: no share channels, no QR
        // code and no list.
        if (getArguments() == null) {
            return;
        }

        ShareChannelsBean shareChannels = ShareUtils
                .getShareChannels(new ShareEntity.ShareBuilder().from(70).build());

        shareChannelView.configChannels(shareChannels);
        shareChannelView.setMClickListener(this);

        // Any failure while building the QR code is swallowed and leaves qrCodeImage with its
        // layout default. The bitmap is 60dp square with a 4dp margin argument.
        Bitmap qrCode = null;
        try {
            String qrCodeUrl = posterBaseUrl + "?channel=hotlist_barcode";
            Logger.d("qrCodeUrl: " + qrCodeUrl);
            qrCode = ImageUtils.createQRCode(qrCodeUrl, ResourceUtils.dp(60), ResourceUtils.dp(4));
        } catch (Exception e) {
        }
        if (qrCode != null) {
            qrCodeImage.setImageBitmap(qrCode);
        }

        String listJsonStr = getArguments().getString(listJsonArgKey);

        // An empty or null list JSON returns early. The date header is only filled inside onNext,
        // so in that case it also stays unset.
        if (!StringUtils.notEmpty(listJsonStr)) {
            return;
        }

        // The value is emitted and delivered through observeOn, so onNext, including the JSON
        // parse and all view inflation, runs on the main thread. bindToLifecycle drops the result
        // if the fragment is gone first.
        Observable.just(listJsonStr).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(logTag, e.getMessage());
                    }

                    @Override
                    public void onNext(String str) {

                        List<FeedFlowInfo> listJson = JsonUtils.parseJson(str, new TypeToken<List<FeedFlowInfo>>() {
                        }.getType());

                        // Keeps only non-null items with a templateMaterial and an empty
                        // adJsonContent, which skips ad entries. It stops as soon as four are
                        // kept. Example: [ad, A, null, B, C, D, E] keeps A, B, C, D and never
                        // looks at E.
                        for (FeedFlowInfo flowInfo : listJson) {
                            if (flowInfo != null) {
                                if (flowInfo.templateMaterial != null) {
                                    if (TextUtils.isEmpty(flowInfo.templateMaterial.adJsonContent)) {
                                        hotItems.add(flowInfo);
                                    }
                                }
                            }
                            if (hotItems.size() == 4) {
                                break;
                            }
                        }

                        if (StringUtils.notEmpty(hotItems)) {
                            dataLayout.removeAllViews();
                            if (hotItems.size() > 4) {
                                hotItems = hotItems.subList(0, 4);
                            }

                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            for (int i = 0; i < hotItems.size(); i++) {
                                FeedFlowInfo item = hotItems.get(i);
                                if (item != null) {
                                    if (item.templateMaterial != null) {
                                        TemplateMaterialInfo templateMaterial = item.templateMaterial;
                                        View view = inflater.inflate(R.layout.item_all_hot_poster_content, dataLayout, false);
                                        TextView itemTitleTv = view.findViewById(R.id.item_all_hot_poster_title_tv);
                                        ImageView rankIv = view.findViewById(R.id.item_all_hot_poster_rank_iv);
                                        TextView authorTimeTv = view.findViewById(R.id.item_all_hot_poster_author_time_tv);
                                        TextView numTv = view.findViewById(R.id.item_all_hot_poster_num_tv);
                                        itemTitleTv.setText(templateMaterial.widgetTitle);
                                        // Builds the secondary line as author name, two spaces,
                                        // then the formatted publish time. With no author it shows
                                        // only the time; with publishTime of 0 or less it shows
                                        // only the name; with neither it shows nothing.
                                        String authorStr;
                                        if (TextUtils.isEmpty(templateMaterial.authorName)) {
                                            authorStr = "";
                                        } else {
                                            authorStr = templateMaterial.authorName;
                                        }
                                        if (templateMaterial.publishTime > 0) {
                                            if (TextUtils.isEmpty(authorStr)) {
                                                authorStr += TimeFormatUtils.getTime926(templateMaterial.publishTime);
                                            } else {
                                                authorStr += ("  " + TimeFormatUtils.getTime926(templateMaterial.publishTime));
                                            }
                                        }
                                        authorTimeTv.setText(authorStr);
                                        // On page index 3 the counter shows the collect count, and
                                        // on every other page it shows the comment count. A count
                                        // of 0 or less hides the counter with GONE, so it takes no
                                        // space.
                                        if (getArguments().getInt(pageIndexArgKey) == 3) {
                                            if (templateMaterial.statCollect > 0) {
                                                numTv.setVisibility(View.VISIBLE);
                                                numTv.setText(ResourceUtils.
                                                        getString(R.string.collect_num, templateMaterial.statCollect));
                                            } else {
                                                numTv.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (templateMaterial.statComment > 0) {
                                                numTv.setVisibility(View.VISIBLE);
                                                numTv.setText(ResourceUtils.getString(R.string.comment_num, templateMaterial.statComment));
                                            } else {
                                                numTv.setVisibility(View.GONE);
                                            }
                                        }

                                        LinearLayout.LayoutParams params = new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                        // The first three rows get distinct rank icons with no
                                        // padding. Any later row gets a dot icon inset by 4dp on
                                        // each side. The first row sits 20dp below the header and
                                        // later rows 24dp below the previous row.
                                        if (i == 0) {
                                            params.topMargin = ResourceUtils.dp(20);
                                            rankIv.setPadding(0, 0, 0, 0);
                                            rankIv.setImageResource(R.drawable.icon_hm_hot_1);
                                        } else if (i == 1) {
                                            params.topMargin = ResourceUtils.dp(24);
                                            rankIv.setPadding(0, 0, 0, 0);
                                            rankIv.setImageResource(R.drawable.icon_hm_hot_2);
                                        } else if (i == 2) {
                                            params.topMargin = ResourceUtils.dp(24);
                                            rankIv.setPadding(0, 0, 0, 0);
                                            rankIv.setImageResource(R.drawable.icon_hm_hot_3);
                                        } else {
                                            params.topMargin = ResourceUtils.dp(24);
                                            rankIv.setPadding(ResourceUtils.dp(4), ResourceUtils.dp(4),
                                                    ResourceUtils.dp(4), ResourceUtils.dp(4));
                                            rankIv.setImageResource(R.drawable.icon_all_hot_poster_dot);
                                        }

                                        dataLayout.addView(view);
                                    }
                                }
                            }
                        }

                        // Sets the English typeface for the day number, then uses the passed
                        // dateTime when it is positive and the current date otherwise. The month
                        // text always ends with a period.
                        long dateTime = getArguments().getLong(dateArgKey);
                        dayText.setTypeface(FontManager.INSTANCE.getEnTypeface());
                        if (dateTime > 0) {
                            dayText.setText(TimeFormatUtils.getDay(dateTime));
                            monthText.setText(TimeFormatUtils.getMonth(dateTime) + ".");
                            dateText.setText(TimeFormatUtils.getWeekday(dateTime));
                        } else {
                            dayText.setText(TimeFormatUtils.getDay());
                            monthText.setText(TimeFormatUtils.getMonth() + ".");
                            dateText.setText(TimeFormatUtils.getWeekday());
                        }
                    }
                });
    }

    /**
     * Uses the state-loss-tolerant dismiss, so a tap that arrives after state is saved does not
     * throw. The click is then reported to the analytics helper.
     */
    private void dismissOnClick(View view) {
        dismissAllowingStateLoss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void logPosterClick(View view) {
        Logger.d(logTag, "click poster");

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives clicks from the share channel view, whose view ids identify the channel. A fast
     * second click is still reported to analytics but starts no share, which keeps one tap from
     * producing two posters.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        shareByChannel(v.getId());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns early if initView has not bound the views yet, because the poster is captured from
     * scrollView.
     */
    private void shareByChannel(@IdRes int channel) {
        if (scrollView == null) {
            return;
        }
        // 先设置海报背景
        posterLayout.setBackgroundResource(R.drawable.bg_all_hot_poster);

        // map comes after observeOn, so createPosterBitmap draws the view hierarchy on the main
        // thread, where views must be touched. A null bitmap skips the whole switch and the final
        // dismiss, so the dialog stays open.
        Observable.just("create poster").compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(shareInfo -> createPosterBitmap(shareInfo))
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
                            // Each social channel is followed by a share-count call on this entity
                            // with its own number. Saving to the gallery and tapping the poster
                            // image record no share.
                            ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(77).build();
                            switch (channel) {
                                case R.id.wechat_friends:
                                    shareWechat(1, bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 1);
                                    break;
                                case R.id.wechat_moments:
                                    shareWechat(2, bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 2);
                                    break;
                                case R.id.weibo:
                                    shareWeibo(bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 3);
                                    break;
                                case R.id.qq:
                                    shareQq(bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 4);
                                    break;
                                case R.id.feishu:
                                    shareFeishu(bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 18);
                                    break;
                                case R.id.ding:
                                    shareDing(bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 19);
                                    break;
                                case R.id.system:
                                    shareSystem(bitmap);
                                    ShareUtils.addShareNumber(shareEntity, 9);
                                    break;
                                case R.id.download_pic:
                                    // Writes the bitmap to a file first and then inserts that file
                                    // into the gallery, since saveImageToGallery takes a File
                                    // rather than a Bitmap.
                                    String posterFilePath = BitmapUtils.saveBitmapToSDCard(context, bitmap);
                                    File file = new File(posterFilePath);
                                    ImageUtils.saveImageToGallery(getContext(), file);
                                    break;
                                case R.id.iv_poster_img:
                                    dismissAllowingStateLoss();
                                    break;
                                default:
                                    break;
                            }

                            // Every channel branch, including the default, ends here, so the
                            // dialog closes after any non-null capture.
                            dismissAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * Renders the current contents of scrollView into a bitmap; the string from the stream is not
     * used for the capture.
     */
    private Bitmap createPosterBitmap(String uriString) {
        return ResourceUtils.getBitmapFromScrollView(scrollView);
    }

    /**
     * Called by each share channel through setListener(this). It hides the loading dialog whatever
     * channel or result flag is reported.
     */
    @Override
    public void onShare(int shareChannel, int flag) {
        showLoadingDialog(false);
    }

    /**
     * Callers pass 1 for the friends button and 2 for the moments button. If the fragment has no
     * context, it falls back to the top activity from ActivityManager. When both are null no share
     * starts, but the loading dialog shown above stays open.
     */
    private void shareWechat(int wxScene, Bitmap bitmap) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareWX(context, wxScene).setListener(this).shareWXImageWithFilePath(bitmap);
        }
    }

    /**
     * Follows the same pattern as shareWechat: show the loader, resolve a context with the
     * top-activity fallback, then share with this fragment as result listener.
     */
    private void shareQq(Bitmap bitmap) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareQQ(context, 4).setListener(this).shareQQImageWithBitmap(bitmap);
        }
    }

    /**
     * Same context fallback as the other share methods; the loader is hidden only when ShareWB
     * calls onShare.
     */
    private void shareWeibo(Bitmap bitmap) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareWB(context).setListener(this).shareWBImage(bitmap);
        }
    }

    /**
     * Same show-loader, resolve-context, share-with-listener sequence as the other channels, using
     * the Feishu sharer.
     */
    private void shareFeishu(Bitmap bitmap) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareFeiShu(context).setListener(this).shareFeiShuImage(bitmap);
        }
    }

    /**
     * Same sequence again, using the DingTalk sharer; the loader stays up until onShare arrives.
     */
    private void shareDing(Bitmap bitmap) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareDing(context).setListener(this).shareDingImage(bitmap);
        }
    }

    /**
     * Same sequence with the system sharer, so the user can pick any installed target app.
     */
    private void shareSystem(Bitmap bitmap) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareSystem(context).setListener(this).shareSystemImage(bitmap);
        }
    }

    /**
     * Creates the progress dialog on first use and reuses it afterwards. It is built with
     * getContext(), so the first call must happen while the fragment is attached. Passing false
     * only dismisses it and never creates a second one.
     */
    public void showLoadingDialog(boolean isLoading) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getContext());
        }
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Layout inflated by the base class into contentView, which must contain every id that
     * initView looks up.
     */
    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_all_hot_poster;
    }
}
