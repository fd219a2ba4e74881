/*
 * Static helpers for the share flow. Two methods write a bitmap to a file on a new thread, then
 * hand an image ShareEntity to ShareHandlerActivity on the main thread. Another crops a saved
 * screenshot, renders it inside a ScreenPictureShareView and saves the result. The rest map a
 * ShareEntity's integer from code to fixed data: channel strings for two rows, a style number and
 * a server content type, while getChannelView turns each channel string into an inflated layout.
 * addShareNumber combines transformShareFromToContentType and transformChannelToJava to report one
 * share, and no state is kept between calls, so call order never matters.
 */
package com.ixratia.app.module.common.share.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.module.common.share.OnShareImageListener;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.article.ScreenPictureShareView;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ShareUtils {

    /**
     * The private constructor leaves only the static methods for callers to use.
     */
    private ShareUtils() {
    }

    /**
     * 分享图片
     */
    public static void shareImg(final Activity activity, final Bitmap bitmap,
                                final ShareEntity shareEntity, final OnShareImageListener callback) {
        // Defaults showResult to true, so the share screen is opened through
        // ShareHandlerActivity.start rather than startNoResult.
        shareImg(activity, bitmap, shareEntity, callback, true);
    }

    public static void shareImg(final Activity activity, final Bitmap bitmap,
                                final ShareEntity shareEntity, final OnShareImageListener callback, final boolean showResult) {
        // Observable.just(0) only triggers the chain and its value is ignored.
        // subscribeOn(newThread) moves the file write off the calling thread, and
        // observeOn(mainThread) brings the path back so an activity can be started from it.
        Observable.just(0).subscribeOn(Schedulers.newThread()).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer integer) {
                // The bitmap is saved first and then recycled on the worker thread, so a caller
                // must not draw or reuse the bitmap after passing it in.
                String path = BitmapUtils.saveBitmapToSDCard(activity, bitmap);
                // The null and isRecycled checks let a null or already recycled bitmap pass
                // without a second recycle.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return path;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String path) {
                // A share screen is started only for a non-empty path that names an existing file;
                // otherwise control falls straight through to the callback.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    // A new entity is built instead of changing the caller's one: from, id, title,
                    // content and url are copied, and isImg plus imgPath mark it as an image
                    // share, so getShareType reports img for it.
                    ShareEntity bean = new ShareEntity.ShareBuilder().from(shareEntity.getFrom())
                            .id(shareEntity.getId())
                            .isImg(true)
                            .imgPath(path)
                            .rawTitle(shareEntity.getRawTitle())
                            .content(shareEntity.getContent())
                            .url(shareEntity.getUrl())
                            .build();
                    // The activity may have closed while the file was being written, so nothing is
                    // started for a null or finishing activity.
                    if (activity != null && !activity.isFinishing()) {
                        if (showResult) {
                            ShareHandlerActivity.start(activity, bean);
                        } else {
                            ShareHandlerActivity.startNoResult(activity, bean);
                        }
                    }
                }
                // onSave is called whenever the save step ended without an exception, whether or
                // not a share screen was opened, so a listener can't tell from it alone that a
                // file exists.
                if (callback != null) {
                    callback.onSave();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An exception thrown while saving arrives here; only onError is called and onSave
                // is skipped.
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * 直接分享图片
     */
    public static void directShareImg(final Activity activity, final Bitmap bitmap, final int shareFrom,
                                      final int shareType, final OnShareImageListener callback) {
        // Runs the same save-then-recycle chain as shareImg, with the same thread switching and
        // the same rule that the bitmap is unusable afterwards.
        Observable.just(0).subscribeOn(Schedulers.newThread()).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer integer) {
                String path = BitmapUtils.saveBitmapToSDCard(activity, bitmap);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return path;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String path) {
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    // Only from, isImg and imgPath are set, so id, title, content and url stay at
                    // the builder's defaults; shareType travels separately to
                    // ShareHandlerActivity.directShare.
                    ShareEntity bean = new ShareEntity.ShareBuilder().from(shareFrom).isImg(true).imgPath(path).build();
                    ShareHandlerActivity.directShare(activity, bean, shareType);
                }
                if (callback != null) {
                    callback.onSave();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /** 分享类型，图片分享为 img */
    public static String getShareType(ShareEntity shareEntity) {
        // Image entities report img whatever type they hold; others return their stored type,
        // which getShareEntity sets only for some type_id values.
        if (shareEntity.isImg()) {
            return "img";
        }
        return shareEntity.getType();
    }

    /**
     * 文章截屏，并返回保存后的路径
     */
    public static String articleScreenCaptureImage(Context context, String filePath, String shareTitle) {
        Bitmap articleBitmap, cropBitmap, shareBitmap;
        try {
            // A null bitmap from the file makes the method return null before any cropping.
            articleBitmap = ImageUtils.getBitmap(filePath);
            if (articleBitmap == null) {
                return null;
            }
            // 裁掉底部 50dp
            cropBitmap = Bitmap.createBitmap(articleBitmap, 0, 0, articleBitmap.getWidth(),
                    articleBitmap.getHeight() - ResourceUtils.dp(50));
            // The crop keeps the full width and removes dp(50) pixels from the bottom; for example
            // a 1080 by 3000 image with dp(50) equal to 150 becomes 1080 by 2850. An image no
            // taller than dp(50) makes createBitmap throw, which the catch turns into null. The
            // source is recycled once the cropped bitmap exists.
            if (!articleBitmap.isRecycled()) {
                articleBitmap.recycle();
            }
            // The cropped image and the title are bound into a ScreenPictureShareView that is not
            // attached to any window here; ScreenUtils.createBitmap renders it into the bitmap
            // that is then saved.
            ScreenPictureShareView shareView = new ScreenPictureShareView(context);
            shareView.bindData(shareTitle, cropBitmap);
            shareBitmap = ScreenUtils.createBitmap(shareView);
            // Saving uses the application context rather than the passed context, and the saved
            // path is the method's result.
            return BitmapUtils.saveBitmapToSDCard(ResourceUtils.getApplicationContext(), shareBitmap);
        } catch (Exception e) {
        }
        // Reached only after a caught exception, so null means either no readable image or a
        // failure while cropping, rendering or saving.
        return null;
    }

    /**
     * 根据 shareEntity.from 返回分享面板的两行渠道
     *
     * @return shareChannelsBean
     */
    public static ShareChannelsBean getShareChannels(ShareEntity shareEntity) {
        if (shareEntity == null) return null;
        // A null entity gives null; otherwise the bean holds exactly two rows, first then second,
        // and the second row stays empty for the cases that add nothing to it.
        ShareChannelsBean shareChannelsBean = new ShareChannelsBean();
        List<List<String>> shareChannels = new ArrayList<>();
        List<String> fristChannels = new ArrayList<>();
        List<String> secondChannels = new ArrayList<>();
        int shareFrom = shareEntity.getFrom();
        // Each case fills the rows in a fixed order and the default covers every from value not
        // listed. For example, from 40 gives eight first-row channels ending in system and five
        // second-row ones from addFloat to report, while from 2 gives five first-row entries and
        // an empty second row. Each string must match a case in getChannelView, or no view is made
        // for it.
        switch (shareFrom) {
            case 2:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 33:
            case 34:
            case 54:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("report");
                break;
            case 22:
            case 42:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                fristChannels.add("refresh");
                break;
            case 35:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("report");
                break;
            case 36:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("poster");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 40:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("articlePosterShare");
                fristChannels.add("system");
                secondChannels.add("addFloat");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("fontset");
                secondChannels.add("report");
                break;
            case 41:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("articlePosterShare");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 43:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("companyPosterShare");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 45:
                fristChannels.add("momentsTranspond");
                fristChannels.add("momentsPosterShare");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("fontset");
                secondChannels.add("report");
                break;
            case 46:
            case 47:
            case 50:
            case 52:
            case 53:
            case 55:
            case 56:
            case 65:
            case 66:
                fristChannels.add("momentsTranspond");
                fristChannels.add("momentsPosterShare");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 48:
            case 59:
            case 63:
            case 64:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 51:
                fristChannels.add("momentsTranspond");
                fristChannels.add("momentsPosterShare");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("report");
                break;
            case 57:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("report");
                break;
            case 58:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("report");
                break;
            case 60:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("system");
                secondChannels.add("copyLink");
                secondChannels.add("darkmode");
                secondChannels.add("fontset");
                secondChannels.add("report");
                break;
            case 61:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("allHotListPosterShare");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 62:
                fristChannels.add("momentsTranspond");
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("system");
                fristChannels.add("downloadPic");
                break;
            case 77:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("todayReadPosterShare");
                fristChannels.add("system");
                fristChannels.add("copyLink");
                break;
            case 78:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("system");
                fristChannels.add("downloadPic");
                break;
            // Unlisted from values, including ones that getShareStyleType gives their own style
            // such as 23 or 31, get this seven-entry first row and an empty second row.
            default:
                fristChannels.add("wechatMessage");
                fristChannels.add("wechatTimeLine");
                fristChannels.add("QQ");
                fristChannels.add("feishu");
                fristChannels.add("dingding");
                fristChannels.add("system");
                fristChannels.add("copyLink");
        }
        // The first row is added before the second, so callers can read index 0 as the first row
        // and index 1 as the second.
        shareChannels.add(fristChannels);
        shareChannels.add(secondChannels);
        shareChannelsBean.channels = shareChannels;
        return shareChannelsBean;
    }

    /**
     * 根据渠道 值创建对应的控件
     */
    public static View getChannelView(Context context, ViewGroup parent, String channel) {
        // A null context returns null; channel must not be null, because a switch on a null String
        // throws NullPointerException.
        if (context == null) return null;
        // Each known string inflates its own icon layout into parent through
        // ResourceUtils.inflate; the three poster variants in the final cases share one layout.
        switch (channel) {
            case "momentsTranspond":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_dynamic_special, parent);
            case "momentsPosterShare":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_moments_poster_special, parent);
            case "allHotListPosterShare":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_all_hot_list_poster_special, parent);
            case "wechatMessage":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_wechat_friends_special, parent);
            case "wechatTimeLine":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_wechat_moments_special, parent);
            case "QQ":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_qq_special, parent);
            case "feishu":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_feishu_special, parent);
            case "dingding":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_ding_special, parent);
            case "system":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_system_special, parent);
            case "copyLink":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_copylink_special, parent);
            case "poster":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_save_poster_special, parent);
            case "weibo":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_weibo_special, parent);
            case "refresh":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_refresh_special, parent);
            case "downloadPic":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_download_pic_special, parent);
            case "addFloat":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_window_special, parent);
            case "fontset":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_fontset_special, parent);
            case "report":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_report_special, parent);
            case "darkmode":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_darkmode_special, parent);
            case "todayReadPosterShare":
            case "articlePosterShare":
            case "companyPosterShare":
                return ResourceUtils.inflate(context, R.layout.dialog_share_icon_article_poster_special, parent);
        }
        // Strings with no case, which can arrive in an H5 list that getH5ShareChannels passes
        // through unchecked, give null, so callers must cope with a missing view.
        return null;
    }

    /**
     * 根据 shareEntity.from 返回分享面板样式类型
     *
     * @return realType
     */
    public static int getShareStyleType(ShareEntity shareEntity) {
        // A null entity gives -1, a value that no case returns.
        if (shareEntity == null) return -1;
        int realType;
        // The from codes here overlap with getShareChannels but are grouped differently: for
        // example 13 maps to style 7, 33 to 6, and any unlisted value such as 99 falls to the
        // default 42. Adding a from code therefore means choosing its style here as well as its
        // channel rows there.
        switch (shareEntity.getFrom()) {
            case 2:
            case 76:
            case 59:
            case 62:
            case 63:
            case 64:
            case 67:
                realType = 14;
                break;
            case 22:
                realType = 41;
                break;
            case 23:
            case 26:
            case 27:
            case 28:
            case 32:
            case 42:
                realType = 2;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 34:
            case 54:
            case 57:
                realType = 7;
                break;
            case 31:
                realType = 70;
                break;
            case 33:
            case 35:
                realType = 6;
                break;
            case 40:
                realType = 9;
                break;
            case 41:
                realType = 12;
                break;
            case 43:
                realType = 51;
                break;
            case 45:
                realType = 13;
                break;
            case 46:
            case 47:
            case 50:
            case 52:
            case 53:
            case 55:
            case 56:
            case 65:
            case 66:
                realType = 15;
                break;
            case 51:
                realType = 18;
                break;
            case 58:
                realType = 43;
                break;
            case 60:
                realType = 16;
                break;
            case 61:
                realType = 17;
                break;
            default:
                realType = 42;
        }
        return realType;
    }

    /**
     * 拼装ShareEntity
     *
     * @param type_id 跳转code
     */
    public static ShareEntity getShareEntity(String id, int type_id) {
        // type stays null unless type_id is one of the listed values; for example 14 gives video,
        // 131 gives audio_kaike and 99 leaves it null.
        String type = null;
        switch (type_id) {
            case 13: // 音频
                type = "audio";
                break;
            case 131:
                type = "audio_kaike";
                break;
            case 14:
            case 15:
            case 16:
            case 33:
            case 34:
            case 35:
            case 54:
                type = "video";
                break;
            default:
                break;
        }
        // type_id becomes the entity's from code, so the same value later drives getShareChannels,
        // getShareStyleType and transformShareFromToContentType.
        ShareEntity.ShareBuilder builder = new ShareEntity.ShareBuilder().from(type_id).id(id);
        // builder.type is skipped when no type was chosen, leaving whatever default the builder
        // has.
        if (!TextUtils.isEmpty(type)) {
            builder.type(type);
        }
        return builder.build();
    }

    /**
     * 统计内容
     */
    public static void addShareNumber(ShareEntity shareEntity, int channel) {
        // A null entity sends no request.
        if (shareEntity == null) return;
        int shareContentType = transformShareFromToContentType(shareEntity);
        int channelType = transformChannelToJava(channel);
        // For example, an entity with from 22 and no explicit content type gets content type 1, so
        // articleId is sent as -1 instead of its id; from 29 also yields 1 and is treated the same
        // way. A channel of 4 is sent as 2.
        String moudle_id = shareEntity.getId();
        // 内容类型为 1 时 articleId 传 -1
        String articleId = shareContentType == 1 ? "-1" : moudle_id;
        // The request is fire-and-forget: ResponseFilters.filterData maps the response,
        // RxSchedulers.switchSchedulers sets the threads, and the subscriber ignores completion,
        // errors and the returned KrShareInfo, so the outcome never reaches the caller.
        ApiFactory.userAPI().share(1L, 1L, articleId, shareContentType,
                        channelType, shareEntity.getUrl(), shareEntity.getItemName())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new Subscriber<KrShareInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(KrShareInfo krShareInfo) {
                    }
                });
    }

    /**
     * Maps an entity to the server's content type; a null entity or an unlisted from code gives
     * -1.
     */
    public static int transformShareFromToContentType(ShareEntity shareEntity) {
        if (shareEntity == null) return -1;
        // Any krContentType other than -1 is returned as is, so the from switch is only a
        // fallback; for example from 13 with krContentType 7 returns 7, while with -1 it returns
        // 50.
        if (shareEntity.getKrContentType() != -1) return shareEntity.getKrContentType();
        // Several from codes share a result: 14, 15, 16, 33, 34, 35 and 54 all give 60, and 76 and
        // 67 both give 14000.
        switch (shareEntity.getFrom()) {
            case 2:
                return 20;
            case 22:
                return 1;
            case 131:
                return 500000;
            case 76:
                return 14000;
            case 77:
                return 15000;
            case 12:
                return 3;
            case 13:
                return 50;
            case 14:
            case 15:
            case 16:
                return 60;
            case 17:
                return 5000;
            case 18:
                return 30;
            case 19:
                return 40;
            case 20:
                return 2;
            case 26:
                return 80;
            case 27:
                return 3000;
            case 28:
                return 10;
            case 29:
                return 1;
            case 32:
                return 600000;
            case 33:
            case 34:
            case 35:
            case 54:
                return 60;
            case 36:
                return 100;
            case 37:
            case 40:
            case 41:
            case 57:
                return 10;
            case 38:
                return 7;
            case 39:
                return 8;
            case 42:
            case 49:
                return 110;
            case 43:
                return 2;
            case 44:
                return 9;
            case 45:
            case 46:
            case 47:
            case 50:
            case 51:
            case 52:
            case 53:
            case 55:
            case 56:
            case 65:
            case 66:
                return 120;
            case 48:
                return 2000;
            case 58:
            case 60:
            case 62:
                return 20;
            case 59:
                return 11000;
            case 61:
                return 12000;
            case 63:
            case 64:
                return 13000;
            case 67:
                return 14000;
            default:
                return -1;
        }
    }

    /**
     * h5获取的开放分享渠道
     *
     * @return shareChannelsBean
     */
    public static ShareChannelsBean getH5ShareChannels(ArrayList<String> shareChannels) {
        // An empty list gives null rather than an empty bean.
        if (CollectionUtils.isEmpty(shareChannels)) return null;
        ShareChannelsBean shareChannelsBean = new ShareChannelsBean();
        List<List<String>> channels = new ArrayList<>();
        // The H5 list is copied into the first row, so later changes to the caller's list don't
        // reach the bean; the second row is always empty, keeping the two-row shape that
        // getShareChannels produces.
        ArrayList<String> fristFellow = new ArrayList<>(shareChannels);
        ArrayList<String> secondFellow = new ArrayList<>();
        channels.add(fristFellow);
        channels.add(secondFellow);
        shareChannelsBean.channels = channels;
        return shareChannelsBean;
    }

    /**
     * 根据分享channel 获取微信分享类型
     */
    public static int getWeChatType(int shareChanne1) {
        // Channel 1 maps to 0 and every other value, unknown ones included, maps to 1.
        return 1 == shareChanne1 ? 0 : 1;
    }

    /**
     * 将分享渠道code转换为服务端的分享渠道code
     *
     * @return 服务端的分享渠道code
     */
    public static int transformChannelToJava(int shareChannel) {
        // Translates the app's channel codes to the server's: for example 3 stays 3, 4 becomes 2
        // and 9 becomes 11. Codes without a case, such as 5, give -1, which addShareNumber sends
        // unchanged.
        switch (shareChannel) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            case 6:
                return 5;
            case 9:
                return 11;
            case 18:
                return 8;
            case 19:
                return 9;
            default:
                return -1;
        }
    }
}
