/*
 * Shows an article detail screen that opens with a zoom-in animation, works out whether the user
 * has rights to the article's goods, and switches the bottom area between the regular toolbar and
 * a subscribe bar. A static builder packs the article id, goods id, rights flag, price text and
 * the tapped view's screen position into an Intent. initData2 reads these extras, the entry
 * animation then starts the ArticleLoader, and initData either fetches a free detail or defers to
 * the base class. onSuccess stores the goods, tags the subscribe button with it and runs
 * checkUserRights, which sets hasRights and the bar state. Payment callbacks, EventBus events,
 * share buttons and text-selection note actions all read or update hasRights, goodsId, shareUrl
 * and the Goods tag.
 */
package com.ixratia.app.module.news.paidNewsDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.config.settings.FontSettings;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.biz.subscribe.special.KRSpecialColumnDetailActivity;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.NoteParcelable;
import com.ixratia.app.entity.Price;
import com.ixratia.app.entity.Share;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.GoodsRights;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareTextUtils;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.userBusiness.note.NoteListFragment;
import com.ixratia.app.module.userBusiness.note.NoteManager;
import com.ixratia.app.module.userBusiness.note.NoteShareActivity;
import com.ixratia.app.module.userBusiness.note.NoteWriteActivity;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog3;
import com.ixratia.app.pay.bean.PayEntity;
import com.ixratia.app.pay.bean.PayOrder;
import com.ixratia.app.ui.ColumnArticleActivity;
import com.ixratia.app.ui.NewsDetailActivity;
import com.ixratia.app.ui.helper.ArticleLoader;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.login.User;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KRArticleActivity extends NewsDetailActivity implements LoadingView, PayCallback {
    /**
     * Stays -1 until onSuccess finds goods on the article; checkUserRights falls back to it when
     * the goods id extra is 0, and the collect-note request sends it.
     */
    private int goodsId = -1;
    private int selectedMenuId;
    /**
     * Comes from the "extra_price" extra; the static builders always pass an empty string, so the
     * entry animation then hides the subscribe button.
     */
    private String priceText;
    MsgDialog msgDialog2;
    @BindView(R.id.view_news_detail_tab_for_free) View mBottomForFreeView;
    @BindView(R.id.action_subscribe) TextView mSubscribeView;

    private KRProgressDialog progressDialog2;
    /**
     * Starts from the intent extra, is replaced by the server's answer in checkUserRights and is
     * set to true after a successful payment; it picks the share path, the click handling and
     * where the back action goes.
     */
    private boolean hasRights = false;
    PopupWindow redPackTipWindow;

    /**
     * Both are filled by onShareCreated; shareUrl is the link that the red-pack shares send.
     */
    private String shareId = "";
    private String shareUrl = "";
    /**
     * Holds the customised selection action mode, so a second start while one is active does not
     * rebuild the menu; it is cleared in onActionModeFinished.
     */
    private ActionMode actionMode = null;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The extras are read before the inherited initialisation runs, so articleId and the
        // rights flag are already set when it uses them.
        Intent intent = getIntent();
        articleId = intent.getIntExtra("p_id", -1);
        hasRights = intent.getBooleanExtra("extra_has_rights", false);
        priceText = intent.getStringExtra("extra_price");
        super.initData2(savedInstanceState);
    }

    @Override
    protected void initTopBarHeight() {
        int windowHeight = ClickUtils.getWindowHight(this);
        // The view starts squashed to the height of the tapped item relative to the window, for
        // example a 200px item in a 2000px window gives 0.1; with no source view both bounds are
        // -1 and the fixed 0.1 is used.
        float scale = (topY != -1 && bottomY != -1) ? (bottomY - topY) * 1f / windowHeight : 0.1f;
        float dis = (bottomY - topY) / 1.7f;
        int distanceMax = windowHeight / 2;
        // Moves the pivot away from the tap point in proportion to how far that point lies from
        // half the window height, scaled by dis; when isNormal is false the pivot stays on
        // location.
        float scaleY = isNormal ? ((location - distanceMax) / distanceMax) * dis : 0;
        swipeLayout.setPivotY(location + scaleY);
        swipeLayout.setScaleY(scale);
        // Grows back to full height after a 200ms delay over 200ms; loading only starts when the
        // animation ends, so content does not load under the zoom.
        swipeLayout.animate()
            .setStartDelay(200)
            .scaleY(1f)
            .setDuration(200)
            .setInterpolator(new LinearInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Users without rights see the price text from the intent, or no button when
                    // it is empty; onSuccess may replace this text with the server price later.
                    if (!hasRights) {
                        if (TextUtils.isEmpty(priceText)) {
                            mSubscribeView.setVisibility(View.GONE);
                        } else {
                            mSubscribeView.setText(priceText);
                            mSubscribeView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (topBlackBarView != null) topBlackBarView.setVisibility(View.VISIBLE);
                    layout_error.setVisibility(View.GONE);
                    layout_loading.setVisibility(View.VISIBLE);
                    swipeBackLayout.attachToActivity(KRArticleActivity.this);
                    // The loader is created only here, after the animation, and init is called
                    // right away.
                    loader = new ArticleLoader(KRArticleActivity.this);
                    loader.init();
                }
            }).start();
    }

    @Override
    public void initData() {
        // Without rights the article comes from the free-detail request, keyed by article id and
        // the goods id extra, instead of the base loading path.
        if (!hasRights) {
            enableWebDebugging();
        } else {
            super.initData();
        }
    }

    @Override
    public void onSuccess(Object entity, int page, boolean isEmpty) {
        super.onSuccess(entity, page, isEmpty);
        // Only article detail results carry goods; other entity types just go through the base
        // handling above.
        if (entity instanceof ArticleDetail && article != null) {
            Goods goods = article.getGoods();
            if (goods != null) {
                goodsId = goods.getId();
                // Passing -1 marks the check as not caused by an event, which lets checkUserRights
                // show the free toolbar when it cannot query the server.
                checkUserRights(-1);
                // Only the first current price is shown, for example amount "9.9" plus the unit
                // string plus the price description, formatted into the subscribe label.
                Price price = goods.getPricesCurrent().isEmpty() ? null : goods.getPricesCurrent().get(0);
                if (price != null) {
                    String currentPriceText = price.getAmount() + getString(R.string.subscribe_money_unit) + price.getDescription();
                    mSubscribeView.setText(getString(R.string.article_action_subscribe, currentPriceText));
                    // The Goods tag is what the subscribe click and the balance and refresh events
                    // read later.
                    mSubscribeView.setTag(goods);
                    mSubscribeView.setVisibility(View.VISIBLE);
                }
                // Tracking looks at the original intent flag rather than the current hasRights, so
                // an article opened without rights is always counted as a trial page.
                if (!getIntent().getBooleanExtra("extra_has_rights", false)) {
                    SensorTracker.pageWithColumnId("page_probationarticle", String.valueOf(goods.getId()));
                } else if (article.isHasRights()) {
                    SensorTracker.pageWithColumnId("page_alreadyboughtarticle", String.valueOf(goods.getId()));
                }
            } else {
                //如果文章对象不为空,但是没有商品文章,说明是免费文章.
                setBottomBarState(true, STATE_INIT);
            }
        }
    }

    /**
     * STATE_HIDDEN shares the value 0 with STATE_INIT; applyBottomBarState only switches on the
     * type when isVisible is true.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_FREE = 1;
    private static final int STATE_SUBSCRIBE = 2;
    private static final int STATE_HIDDEN = 0;

    private void setBottomBarState(boolean isVisible, int type) {
        // -1 means no event code, so the share guide tip may be shown.
        applyBottomBarState(isVisible, type, -1);
    }

    /**
     * isVisible false always gives the subscribe bar with its button hidden and the toolbar gone,
     * whatever the type; messageEventCode only matters for STATE_FREE.
     */
    private void applyBottomBarState(boolean isVisible, int type, int messageEventCode) {
        // Both views must be bound; before that the call does nothing.
        if (mBottomForFreeView != null && layout_bottom != null) {
            // Any shake still running on the share icon is stopped before the bar changes.
            iv_share.clearAnimation();
            if (isVisible) {
                switch (type) {
                    case STATE_INIT:
                        mBottomForFreeView.setVisibility(View.GONE);
                        layout_bottom.setVisibility(View.VISIBLE);
                        break;
                    case STATE_FREE:
                        // A paid article the user has rights to gets the red-pack share icon; free
                        // articles keep the plain toolbar.
                        if (article != null && !article.isFree()) {
                            mBottomForFreeView.setVisibility(View.GONE);
                            iv_share.setImageResource(R.drawable.ic_recommend_toolbar_share_redpack);
                            layout_bottom.setVisibility(View.VISIBLE);
                            // 1064: rights check triggered by a successful subscription payment
                            if (messageEventCode != 1064) {
                                // The tip runs only when this check returns true and the check was
                                // not triggered by a successful payment.
                                if (FontSettings.checkGuideShareTip()) {
                                    fillContentTemplate();
                                    dismissMsgDialog();
                                }
                            }
                        } else {
                            mBottomForFreeView.setVisibility(View.GONE);
                            layout_bottom.setVisibility(View.VISIBLE);
                        }
                        break;
                    case STATE_SUBSCRIBE:
                        mBottomForFreeView.setVisibility(View.VISIBLE);
                        mSubscribeView.setVisibility(View.VISIBLE);
                        layout_bottom.setVisibility(View.GONE);
                        break;
                }
            } else {
                mBottomForFreeView.setVisibility(View.VISIBLE);
                mSubscribeView.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.GONE);
            }
        }
    }

    private void fillContentTemplate() {
        // Rocks the share icon between -12 and 12 degrees around its centre; a repeat count of 3
        // with REVERSE gives four 100ms swings, 400ms in all.
        RotateAnimation shake = new RotateAnimation(-12, 12, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(100);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(3);
        iv_share.startAnimation(shake);
    }

    /**
     * Despite its name, this builds and shows the share tip popup above the share icon; it does
     * not dismiss anything.
     */
    private void dismissMsgDialog() {
        final View tipView = ResourceUtils.inflate(this, R.layout.view_tip_share_redpack);
        // Measuring with zero specs (unspecified) gives the tip's natural size, which sizes the
        // popup and places it.
        tipView.measure(0, 0);
        redPackTipWindow = new PopupWindow(tipView, tipView.getMeasuredWidth(), tipView.getMeasuredHeight());
        redPackTipWindow.setBackgroundDrawable(new ColorDrawable());
        tipView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the popup through the shared dismiss helper.
                injectImageClickScript();
            }
        });
        // The icon's screen position is only valid after layout, so the popup is shown from a
        // global layout callback.
        iv_share.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                iv_share.getLocationOnScreen(location);
                // The listener removes itself so the popup is shown once and not again on each
                // later layout pass.
                iv_share.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Centres the tip horizontally over the icon and puts its bottom 20dp below the
                // icon's top. For example, an icon at x=900 that is 60px wide with a 300px tip
                // gives 900-150+30=780.
                redPackTipWindow.showAtLocation(iv_share, Gravity.NO_GRAVITY, location[0] - tipView.getMeasuredWidth() / 2 + iv_share
                        .getMeasuredWidth() / 2,
                    location[1] - tipView.getMeasuredHeight() + ResourceUtils.dp(20));
            }
        });
    }

    /**
     * Despite its name, this only closes the share tip popup; it returns true when a visible popup
     * was closed, so callers can treat the event as consumed.
     */
    private boolean injectImageClickScript() {
        if (redPackTipWindow != null && redPackTipWindow.isShowing()) {
            redPackTipWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The popup is closed before pausing so it is not left attached when the screen goes away.
        injectImageClickScript();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first back press only closes a visible tip; the base back handling runs once
                // no popup is showing.
                return injectImageClickScript() || super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onFailure(String error, int resCode) {
        // 21300: too many devices signed in
        if (resCode == 21300) {
            if (TextUtils.isEmpty(error)) {
                error = getString(R.string.dialog_more_devices_default);
            }
            // The dialog is created lazily and reused on repeated failures.
            if (msgDialog2 == null) msgDialog2 = new MsgDialog(this);
            msgDialog2.showSimpleDialog(error, getString(R.string.dialog_more_devices_action), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button closes the dialog and then leaves the screen.
                    prepareAudioPlayback();
                    exitDetailActivity();
                }
            });
            SensorTracker.trackPage("page_devicelimitation_tipwindow");
            // Returning here keeps the base failure handling away from the device-limit case.
            return;
        }
        super.onFailure(error, resCode);
    }

    @Override
    public void onArticleFailure(String msg, int code) {
        // A failed article load shows the subscribe bar without its button and hides the toolbar,
        // then goes through the same failure handling, device limit included.
        setBottomBarState(false, STATE_SUBSCRIBE);
        onFailure(msg, code);
    }

    @Override
    public void netError(boolean isRefreshContent) {
        super.netError(isRefreshContent);
        // The bar is only changed when the content itself failed to refresh.
        if (isRefreshContent) {
            setBottomBarState(false, STATE_SUBSCRIBE);
        }
    }


    @Override
    @OnClick({R.id.action_back, R.id.action_subscribe, R.id.iv_news_detail_tab_share})
    public void click(View v) {
        // Any click first closes the share tip popup.
        injectImageClickScript();
        switch (v.getId()) {
            case R.id.action_back:
                exitDetailActivity();
                return;
            case R.id.action_subscribe:
                // When goLogin returns true the purchase stops here.
                boolean isLogin = UserManager.getInstance().goLogin(this);
                if (isLogin) return;
                Object tag = v.getTag();
                // The Goods tag is only set once onSuccess found a price; without it the click
                // falls through to the base handler.
                if (tag instanceof Goods) {
                    Goods goods = (Goods) tag;
                    Price price = goods.getPricesCurrent().get(0);
                    if (price != null) {
                        String validAt = goods.getValidAt();
                        String unvalidAt = goods.getUnvalidAt();
                        // Validity dates are turned from "yyyy-MM-dd" into the Chinese
                        // year/month/day form; if either fails to parse, the raw strings from the
                        // server are kept.
                        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                        try {
                            Date validDate = sourceFormat.parse(validAt);
                            Date unvalidDate = sourceFormat.parse(unvalidAt);
                            validAt = targetFormat.format(validDate);
                            unvalidAt = targetFormat.format(unvalidDate);
                        } catch (ParseException ignored) {
                        }
                        String payMoney = price.getAmount();
                        String payMoneyUnit = getString(R.string.subscribe_money_unit_alone);
                        String payDescription = getString(R.string.subscribe_pay_description_part1, goods.getName()) + getString(R.string
                                .subscribe_pay_description_part2, validAt) + getString(R.string.subscribe_pay_description_part3, unvalidAt);

                        // The pay entity carries the goods and price ids, amount, unit,
                        // description and the coupon, real price, balance and enough flag; the
                        // last two can be changed later by events 1068 and 1069.
                        PayEntity entity = new PayEntity.PayEntityBuilder().id(String.valueOf(price.getGoodsId())).priceId(String.valueOf(price
                            .getId())).amount(payMoney).unit(payMoneyUnit).description(payDescription).coupon(goods.getCoupon())
                            .realPrice(goods.getRealPrice()).enough(goods.isEnough()).balance(goods.getBalance()).build();
                        SubscribePayDialog3.newInstance(entity).show(this);
                        SensorTracker.clickWithColumnId("click_probationarticle_buy", String.valueOf(goods
                            .getId()));
                    }
                    return;
                }
                break;
            case R.id.iv_news_detail_tab_share:
                if (article != null) {
                    // A user with rights on a paid article gets a server-created red-pack link;
                    // others get the regular share sheet.
                    if (hasRights && article.getGoods() != null && !article.isFree()) {
                        progressDialog.show();
                        // Passing view id 0 to createShare2 makes onShareCreated open the share
                        // sheet rather than a direct share.
                        createRedPackShare();
                    } else {
                        bindDetail(article);
                    }
                }
                return;
            case R.id.action_share:
                bindDetail(article);
                return;
            default:
                break;
        }
        super.click(v);
    }

    @Override
    public void onClick(View v) {
        // Without rights, like and error-retry are handled here; other ids fall through to the
        // shared switch below.
        if (!hasRights) {
            switch (v.getId()) {
                case R.id.iv_article_like_zone:
                    // The like animation flag is reset before handleLike so the animation plays.
                    skipLikeAnimation = false;
                    SensorTracker.clickArticleLikeSave("click_probationarticle_like", String.valueOf(article.id));
                    handleLike();
                    return;
                case R.id.ll_error:
                    // Retrying refetches the free detail rather than using the base reload.
                    enableWebDebugging();
                    return;
                default:
                    break;
            }
        }
        switch (v.getId()) {
            case R.id.share_wechat_content:
            case R.id.share_moments_content:
                if (article != null) {
                    // Same rule as the toolbar share button, but the clicked id is passed on so
                    // the red-pack link goes straight to WeChat chat or Moments.
                    if (hasRights && article.getGoods() != null && !article.isFree()) {
                        progressDialog.show();
                        createShare2(v.getId());
                    } else {
                        shareArticleDirect(article, v.getId());
                    }
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void shareArticleDirect(@NonNull ArticleDetail detail, int fromId) {
        // Builds a direct share without opening the share sheet; it mirrors bindDetail but uses
        // different from values.
        String argsId, imgUrl, content;
        int from;
        Goods goods = detail == null ? null : detail.getGoods();
        String title, onceTitle;
        String description;
        String url;
        // Articles without goods share their own cover, title, content and a fixed article URL
        // built from articleId, with the news prefix added to the raw title.
        if (goods == null) {
            argsId = "";
            imgUrl = detail.cover;
            title = detail.title;
            onceTitle = getString(R.string.share_prefix_news) + title;
            description = detail.summary;;
            content = detail.content;
            url = "https://articles.example/p/" + articleId + ".html";
            from = 9;
        } else {
            argsId = String.valueOf(goods.getId());
            imgUrl = goods.getDetailCover();
            title = ShareTextUtils.getGoodsArticleTextWithPrefix(this, detail.user.name, detail.title);
            onceTitle = ShareTextUtils.getGoodsArticleText(this, detail.user.name, detail.title);
            description = detail.summary;
            content = detail.summary;
            url = ShareTextUtils.getGoodsArticleUrl(articleId);
            from = 10;
        }
        // Moments maps to share type 2; any other id, WeChat chat included, maps to 1.
        int shareType = fromId == R.id.share_moments_content ? 2 : 1;
        ShareEntity shareEntity = new ShareEntity.Builder().from(from).args(argsId).imgUrl(imgUrl).title(title).rawTitle(onceTitle)
            .description(description).content(content).url(url).build();
        ShareHandlerActivity.directShare(this, shareEntity, shareType);
    }

    private void shareRedPackDirect(int fromId) {
        // Called only after onShareCreated got a non-empty shareUrl; it also expects the article
        // to have goods, which the caller's check guarantees.
        if (article != null) {
            String imgUrl = article.getGoods().getDetailCover();
            String title = ShareTextUtils.getRedPackText(this, article.title);
            String url = shareUrl;
            String description = ShareTextUtils.getRedPackDes(this);
            int from = 11;

            int shareType = fromId == R.id.share_moments_content ? 2 : 1;
            ShareEntity shareEntity = new ShareEntity.Builder().from(from).imgUrl(imgUrl).title(title).description(description)
                .url(url).build();
            ShareHandlerActivity.directShare(this, shareEntity, shareType);
        }
    }

    /**
     * Despite its name, this requests the free article detail; any non-positive article id instead
     * shows an error toast and closes the screen.
     */
    private void enableWebDebugging() {
        if (articleId <= 0 || articleId == -3) {
            ToastUtils.showMessage(R.string.news_detail_init_data_error);
            exitDetailActivity();
            return;
        }
        // The goods id extra is sent as text, "-1" when it is absent.
        String goodsId = String.valueOf(getIntent().getIntExtra("extra_goods_id", -1));
        getPresenter().getNewsDetailForFree(String.valueOf(articleId), goodsId);
    }

    /**
     * Opens the share sheet for the article; a null detail does nothing.
     */
    private void bindDetail(@Nullable ArticleDetail detail) {
        if (detail != null) {
            String argsId, imgUrl, content;
            int from;
            Goods goods = detail.getGoods();
            String title, rawTitle;
            String description;
            String url;
            if (goods == null) {
                argsId = "";
                imgUrl = detail.cover;
                title = detail.title;
                rawTitle = getString(R.string.share_prefix_news) + title;
                description = detail.summary;;
                content = detail.content;
                url = "https://articles.example/p/" + articleId + ".html";
                from = 6;
            } else {
                argsId = String.valueOf(goods.getId());
                imgUrl = goods.getDetailCover();
                title = ShareTextUtils.getGoodsArticleTextWithPrefix(this, detail.user.name, detail.title);
                rawTitle = ShareTextUtils.getGoodsArticleText(this, detail.user.name, detail.title);
                description = detail.summary;
                content = detail.summary;
                url = ShareTextUtils.getGoodsArticleUrl(articleId);
                from = 7;
            }
            ShareEntity shareEntity = new ShareEntity.Builder().from(from).args(argsId).imgUrl(imgUrl).title(title).rawTitle(rawTitle)
                .description(description).content(content).url(url).build();
            ShareHandlerActivity.start(this, shareEntity);
        }
    }

    /**
     * Despite its name, this opens the share sheet with the red-pack link in shareUrl; it is
     * reached through the toolbar share button via createShare2(0).
     */
    private void bindAudio() {
        if (article != null) {
            String imgUrl = article.getGoods().getDetailCover();
            String title = ShareTextUtils.getRedPackText(this, article.title);
            String url = shareUrl;
            String description = ShareTextUtils.getRedPackDes(this);
            int from = 8;

            ShareEntity shareEntity = new ShareEntity.Builder().from(from).imgUrl(imgUrl).title(title).description(description)
                .url(url).build();
            ShareHandlerActivity.start(this, shareEntity, 0);
        }
    }

    @Override
    public void prePay(int channel) {
        // Only pay channel 1 shows the blocking progress dialog, and preFinish only dismisses it
        // for that channel.
        if (channel == 1) {
            if (progressDialog2 == null) progressDialog2 = new KRProgressDialog(this);
            progressDialog2.show(getString(R.string.subscribe_pay_loading));
        }
    }

    @Override
    public void preFinish(int channel) {
        // Despite its name, this call only dismisses the payment progress dialog.
        if (channel == 1) isAudioCurrentlyPlaying();
    }

    @Override
    public void payFinish(boolean isSuccess, String msg, @Nullable PayOrder order) {
        // The message is shown whether or not the payment succeeded.
        ToastUtils.showMessage(msg);
        if (isSuccess) {
            // Setting hasRights here changes later share and back behaviour at once, without
            // waiting for a rights check.
            hasRights = true;
            if (mBottomForFreeView != null && layout_bottom != null) {
                mBottomForFreeView.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.VISIBLE);
            }
            // A successful order opens the column article screen for the order id.
            if (order != null) ColumnArticleActivity.startActivity(this, order.getId());
        }
    }

    private void isAudioCurrentlyPlaying() {
        if (progressDialog2 != null) progressDialog2.dismiss();
    }

    private void prepareAudioPlayback() {
        if (msgDialog2 != null) msgDialog2.dismiss();
    }

    private void dismissShareLoading() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Closes the payment progress, device-limit and share loading dialogs so none outlive the
     * activity.
     */
    @Override
    protected void releaseResources() {
        isAudioCurrentlyPlaying();
        prepareAudioPlayback();
        dismissShareLoading();
    }

    /**
     * Opens an article the user is treated as having rights to, with no goods id; the view, when
     * given, is the source of the zoom animation.
     */
    public static Intent getGeneralArticleIntentWithLocation(int articleId, View view, boolean isNormal) {
        return buildArticleIntent(articleId, -1, true, "", view, isNormal);
    }

    public static Intent getGeneralArticleIntentWithLocation(int articleId) {
        return buildArticleIntent(articleId, -1, true, "", null, true);
    }

    /**
     * Opens an article without rights, tied to a goods id.
     */
    public static Intent getFreeArticleIntentWithLocation(int articleId, int goodsId, View view) {
        return buildArticleIntent(articleId, goodsId, false, "", view, true);
    }

    public static Intent getFreeArticleIntentWithLocation(int articleId, int goodsId) {
        return getFreeArticleIntentWithLocation(articleId, goodsId, null);
    }

    private static Intent buildArticleIntent(int articleId, int goodsId, boolean hasRights, String priceText, View view, boolean
        isNormal) {
        // Without a view both bounds stay -1, which makes initTopBarHeight use its fixed start
        // scale.
        int temBottomY = -1, temTopY;
        float temLocationY;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            temTopY = location[1];
            temBottomY = location[1] + view.getHeight();
            // The midpoint uses integer division, for example top 400 and height 201 give
            // 400+100=500.
            temLocationY = temTopY + (temBottomY - temTopY) / 2;
        } else {
            //默认设备中心点
            temTopY = -1;
            // The fallback is half the window height, again with integer division.
            temLocationY = ClickUtils.getWindowHight(KrApplication.getBaseApplication()) / 2;
        }
        Intent intent = new Intent();
        intent.putExtra("p_id", articleId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_has_rights", hasRights);
        intent.putExtra("extra_price", priceText);
        intent.putExtra("location", temLocationY);
        intent.putExtra("top_y", temTopY);
        intent.putExtra("bottom_y", temBottomY);
        intent.putExtra("is_normal", isNormal);
        return intent;
    }

    public static void startKRArticleActivity(Context context, Intent intent) {
        // The class is set here, so callers may pass an Intent from the builders above without a
        // target.
        intent.setClass(context, KRArticleActivity.class);
        context.startActivity(intent);
        trAct(context);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // 1064 reruns the rights check with its code, which stops the share guide tip after a
        // payment.
        if (event.MessageEventCode == 1064) {
            checkUserRights(event.MessageEventCode);
        } else if (event.MessageEventCode == 1068) {
            if (mSubscribeView != null) {
                Object tag = mSubscribeView.getTag();
                if (tag instanceof Goods) ((Goods) tag).setEnough(true);
            }
        } else if (event.MessageEventCode == 1010) {
            checkUserRights(event.MessageEventCode);
            refreshSubscribeGoods();
        } else if (event.MessageEventCode == 1069) {
            //刷新余额
            if (mSubscribeView != null) {
                Object tag = mSubscribeView.getTag();
                Object values = event.values;
                if (tag instanceof Goods && values instanceof String) ((Goods) tag).setBalance(String.valueOf(values));
            }
        }
        // Every event still reaches the base handler after the cases here.
        super.onEvent(event);
    }

    private void refreshSubscribeGoods() {
        if (mSubscribeView != null) {
            final int goodsId = getIntent().getIntExtra("extra_goods_id", -1);
            // Only a positive goods id from the intent is refreshed, and only once a Goods tag
            // exists.
            if (goodsId > 0) {
                Object tag = mSubscribeView.getTag();
                if (tag instanceof Goods) {
                    getPresenter().refreshGoods(String.valueOf(goodsId), (Goods) tag);
                }
            }
        }
    }

    /**
     * Sets hasRights and the bottom bar from the server's rights answer for the intent's goods id;
     * messageEventCode is -1 when not caused by an event.
     */
    private void checkUserRights(final int messageEventCode) {
        int goodsId = getIntent().getIntExtra("extra_goods_id", -1);
        // General articles carry goods id -1, so they never query the server; the free toolbar is
        // shown only when the call did not come from an event.
        if (!NetworkUtils.isAvailable() || goodsId < 0) {
            if (goodsId == -1 && messageEventCode == -1) {
                setBottomBarState(true, STATE_FREE);
            }
            return;
        }
        // An id of 0 falls back to the goods id found by onSuccess; if none is known yet, the
        // subscribe bar is shown without its button.
        if (goodsId == 0) {
            if (this.goodsId <= 0) {
                setBottomBarState(false, STATE_SUBSCRIBE);
                return;
            }
            goodsId = this.goodsId;
        }
        // The request runs on an IO thread and its result is handled on the main thread, where the
        // views are changed.
        ApiClient.newsApi().checkRights(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ApiResponse<GoodsRights>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    setBottomBarState(false, STATE_SUBSCRIBE);
                }

                @Override
                public void onNext(ApiResponse<GoodsRights> response) {
                    if (response != null) {
                        GoodsRights goodsRights = response.data;
                        // Code 0 with data sets hasRights and picks the toolbar or subscribe bar,
                        // passing the event code on so a payment does not trigger the share tip.
                        if (response.code == 0 && goodsRights != null) {
                            hasRights = goodsRights.isHasRights();
                            applyBottomBarState(true, hasRights ? STATE_FREE : STATE_SUBSCRIBE, messageEventCode);
                            return;
                        } else if (response.code == 401) {
                            setBottomBarState(true, STATE_SUBSCRIBE);
                            return;
                        }
                    }
                    setBottomBarState(false, STATE_SUBSCRIBE);
                }
            });
    }

    @Override
    public void exitDetailActivity() {
        int goodsId = getIntent().getIntExtra("extra_goods_id", -1);
        // A user with rights and a positive goods id goes to the column detail screen instead of
        // the base exit.
        if (hasRights && goodsId > 0) {
            //已购,返回专栏列表
            finish();
            exitAct(this);
            KRSpecialColumnDetailActivity.startKRSpecialColumnDetailActivityClearTop(this, goodsId);
        } else {
            super.exitDetailActivity();
        }
    }

    private void createRedPackShare() {
        createShare2(0);
    }

    /**
     * viewId decides the share path after the link is created: the WeChat ids share directly,
     * anything else opens the share sheet.
     */
    private void createShare2(final int viewId) {
        // Offline or before the article loads, a toast is shown and the loading dialog opened by
        // the caller is closed.
        if (!NetworkUtils.isAvailable() || article == null) {
            ToastUtils.showMessage(R.string.error_view_net);
            dismissShareLoading();
            return;
        }
        ApiClient.newsApi().createShare("post", article.id, ShareTextUtils.getRedPackText(this, article.title)).subscribeOn(Schedulers
            .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onShareCreated(viewId, response), this::onShareError);
    }

    /**
     * The share id and URL are stored before sharing; an empty URL shares nothing, but the loading
     * dialog is still closed.
     */
    void onShareCreated(int viewId, ApiResponse<Share> response) {
        if (response.code == 0 && response.data != null) {
            shareId = response.data.getId();
            shareUrl = response.data.getShareUrl();
            if ((!TextUtils.isEmpty(shareUrl))) {
                switch (viewId) {
                    case R.id.share_wechat_content:
                    case R.id.share_moments_content:
                        shareRedPackDirect(viewId);
                        break;
                    default:
                        bindAudio();
                        break;
                }
            }
        } else {
            ToastUtils.showMessage(response.msg);
        }
        dismissShareLoading();
    }

    /**
     * Errors only close the loading dialog; no message is shown.
     */
    void onShareError(Throwable throwable) {
        dismissShareLoading();
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // The top bar is hidden for every selection mode and shown again in onActionModeFinished.
        topBlackBarView.setVisibility(View.INVISIBLE);
        // Only goods articles the user has rights to get the note menu; for other articles, and
        // for a second start while a mode is active, the base handling is skipped.
        if (article.getGoods() != null && article.isHasRights()) {
            if (actionMode == null) {
                actionMode = mode;
                final Menu menu = mode.getMenu();
                menu.clear();
                getMenuInflater().inflate(R.menu.menu_note, menu);
                // Floating selection toolbars exist from API 23, so the type is set only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mode.setType(ActionMode.TYPE_FLOATING);
                }
                super.onActionModeStarted(mode);
            }
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Clearing the reference lets the next selection start a new customised menu.
        actionMode = null;
        topBlackBarView.setVisibility(View.VISIBLE);
        super.onActionModeFinished(mode);
    }

    public void onContextualMenuItemClicked(MenuItem item) {
        // The chosen item is kept so onSelection can branch on it when the selected text comes
        // back from the page.
        selectedMenuId = item.getItemId();
        webView.loadUrl("javascript:(function getVariables(){  return window.imageListener.getSelection(window.getSelection().toString());})()");
        // The mode is finished after the script call is issued, so the selection menu closes.
        if (actionMode != null) actionMode.finish();
    }

    @Override
    protected void onSelection(String selection) {
        // Expects the article to have goods, since only such articles get this menu.
        final String columnName = article.getGoods().getName();
        switch (selectedMenuId) {
            case R.id.menu_write_note:
                SensorTracker.trackClick("kaikearticle_longpress_takenote");
                NoteParcelable parcelable = new NoteParcelable();
                parcelable.crossedContent = selection;
                parcelable.columnName = columnName;
                parcelable.articleId = String.valueOf(articleId);
                parcelable.goodsUrl = article.getGoods().qrcode_url;
                parcelable.goodsId = String.valueOf(article.getGoods().getId());
                User user = UserManager.getInstance().getUser();
                // The user name and avatar are added only when a user is signed in.
                if (user != null) {
                    parcelable.userName = user.nickName;
                    parcelable.avatarUrl = user.avatar;
                }
                NoteWriteActivity.toHere(this, parcelable);
                break;
            case R.id.menu_collect_note:
                SensorTracker.trackClick("kaikearticle_longpress_favourite");
                // Sends the selection with the article id, column name and the goodsId field,
                // which is -1 when the article had no goods.
                ApiClient.getPersonalAPI().collectNote(selection, String.valueOf(articleId), null, columnName, String.valueOf(goodsId), "post")
                    .map(ResponseMapper.filterResponse()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.switchSchedulers()).compose(RxSchedulers.showAndDismissLoadingDialog(this)).subscribe(new
                    ApiSubscriber<Object>(this) {
                    @Override
                    protected void handleOnNext(Object o) {
                        showCollectSuccess((ApiResponse) o);
                    }

                    protected void showCollectSuccess(ApiResponse<Object> response) {
                        new KrDialog.Builder().title("收藏成功！").content("已保存至 我的->我的笔记").singleShow().singleText("知道了").build().showDialog
                            (getSupportFragmentManager());
                    }
                });
                break;
            case R.id.menu_share:
                SensorTracker.trackClick("kaikearticle_longpress_share");
                // The share note carries only the text, column name and goods QR URL, with no
                // article or user data.
                NoteParcelable sParcelable = new NoteParcelable();
                sParcelable.crossedContent = selection;
                sParcelable.columnName = columnName;
                sParcelable.goodsUrl = article.getGoods().qrcode_url;
                NoteShareActivity.toHere(this, sParcelable);
                break;
            case R.id.menu_copy:
                SensorTracker.trackClick("kaikearticle_longpress_copy");
                NoteListFragment.noteCopy(this, selection, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog(boolean isLoading) {
        if (progressDialog2 == null) progressDialog2 = new KRProgressDialog(this);
        if (isLoading) progressDialog2.show();
        else progressDialog2.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The note manager is released after the base teardown.
        NoteManager.INSTANCE.release();
    }
}
