/*
 * Shows the detail screen for one paid special column, loaded by the positive goods id passed as
 * an int intent extra. On start, loadGoodsData zips the goods detail, best coupon and wallet
 * balance into one SpecialColumnDetail through buildColumnDetail, and separately fetches the
 * latest three content items. Results that arrive while the screen is paused are parked in the
 * pending fields and replayed by onResume, which also rechecks purchase rights for logged-in
 * users. The subscribe button turns the detail stored in its view tag into a PayEntity for the pay
 * dialog, and the PayCallback methods plus EventBus events keep the progress dialog, buttons and
 * tagged detail in step with payment and login.
 */
package com.ixratia.app.biz.subscribe.special;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.error.ApiHttpException;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityStackManager;
import com.ixratia.app.biz.subscribe.freelist.KRFreeReadListActivity;
import com.ixratia.app.entity.CouponData;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.entity.subscribe.GoodsList;
import com.ixratia.app.entity.subscribe.GoodsRights;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareTextUtils;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.PayUtils;
import com.ixratia.app.pay.SubscribePayDialog3;
import com.ixratia.app.pay.bean.CouponEntity;
import com.ixratia.app.pay.bean.PayEntity;
import com.ixratia.app.pay.bean.PayOrder;
import com.ixratia.app.ui.ColumnArticleActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.login.ui.dialog.KRProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

public class KRSpecialColumnDetailActivity extends BaseActivity implements View.OnClickListener, PayCallback {
    /**
     * Intent extra holding the goods id as an int; every reader defaults to -1, and only ids above
     * zero are loaded or checked.
     */
    private static final String EXTRA_GOODS_ID = "extra_goods_id";
    @BindView(R.id.title_container)
    RelativeLayout mTitleContainerView;
    @BindView(R.id.layout_loading)
    View mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.top_bar)
    LinearLayout mTopBarView;
    @BindView(R.id.top_black_bar_view)
    TextView mTopBlackBarView;
    @BindView(R.id.top_bar_title)
    TextView mTopBarTitleView;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.cover_color)
    View mCoverColorView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.description)
    TextView mDescriptionView;
    @BindView(R.id.contents_title)
    TextView mContentsTitleView;
    @BindView(R.id.contents)
    LinearLayout mContentsView;
    @BindView(R.id.intro)
    TextView mIntroView;
    @BindView(R.id.recommend)
    TextView mRecommendView;
    @BindView(R.id.author)
    TextView mAuthorView;
    @BindView(R.id.scope)
    TextView mScopeView;
    @BindView(R.id.notice)
    TextView mNoticeView;
    @BindView(R.id.bottom_action_container)
    LinearLayout mBottomActionContainerView;
    @BindView(R.id.action_un_subscribe)
    LinearLayout mActionUnSubscribeView;
    @BindView(R.id.action_subscribe)
    TextView mActionSubscribeView;
    @BindView(R.id.action_try_read)
    TextView mActionTryReadView;
    @BindView(R.id.action_read)
    TextView mActionReadView;
    @BindView(R.id.recommend_name)
    TextView mRecommendNameView;
    /**
     * Set only by checkRights2's response and read only by the contents click, so it stays false
     * for a guest or before that check returns, independent of the loaded detail's own rights
     * flag.
     */
    private boolean hasRights;
    KRProgressDialog progressDialog;
    MsgDialog msgDialog;
    /**
     * Assigned as the last step of showColumnDetail; share needs it non-null, and checkRights2
     * skips the server check once it reports rights.
     */
    private SpecialColumnDetail columnDetail;
    /**
     * Filled by showColumnDetail or showContents when paused, and cleared by onResume before being
     * shown so each parked result is shown once.
     */
    private SpecialColumnDetail pendingDetail;
    private List<SpecialColumnDetail.ColumnContentItem> pendingContents;
    private String goodsIdText;
    /** The current price's raw amount, kept for the coupon refresh in requestSubscribe. */
    private String rawAmount;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_special_column_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Limits the header title to the screen width minus two of the 64 dimension, e.g. a 1080
        // px screen with a 168 px dimension leaves 744 px.
        mTitleView.setMaxWidth(BitmapUtils.getScreenWidth(this) - getResources()
                .getDimensionPixelSize(R.dimen.base_view_size_64) * 2);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // Maps the collapse to 0..1, 0 when fully expanded; e.g. an offset of -300 with a
                // 600 px range gives 0.5.
                float alpha = 1f * Math.abs(verticalOffset) / scrollRange;
                updateTitleAlpha(alpha);
            }
        });
        // Elevation and Z exist only from Lollipop on; the BOUNDS outline gives the cover a
        // rectangular shadow and lifts the bottom action bar above the scrolling content.
        if (DeviceUtils.isLollipop()) {
            int dp4 = getResources().getDimensionPixelSize(R.dimen.base_view_size_4);
            mCoverView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            mCoverView.setElevation(dp4);
            int dp41 = getResources().getDimensionPixelSize(R.dimen.base_view_size_4);
            mBottomActionContainerView.setZ(dp41);
        }
        mErrorView.setOnClickListener(this);
        loadData();
        // A missing extra becomes the text "-1", which is still sent to the page and click
        // tracking.
        goodsIdText = String.valueOf(getIntent().getIntExtra(EXTRA_GOODS_ID, -1));
        SensorTracker.pageWithColumnId("page_specialcolumndetails", goodsIdText);
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    private void showError() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingAndError() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Needs both network and a positive id; otherwise only the error view shows, and tapping it
     * calls this method again through onClick.
     */
    private void loadData() {
        int goodsId = getIntent().getIntExtra(EXTRA_GOODS_ID, -1);
        if (NetworkUtils.isAvailable() && goodsId > 0) {
            showLoading();
            loadGoodsData(goodsId);
        } else {
            showError();
        }
    }

    /**
     * Starts two independent requests: the zipped detail, which drives loading and error views,
     * and the content list, which never touches them.
     */
    private void loadGoodsData(int id) {
        final String columnId = String.valueOf(id);
        // zip emits only once all three calls have answered; an error from any one goes to
        // onError, so one failed call loses the whole detail.
        Observable.zip(ApiClient.newsApi().goodsDetail(columnId), ApiClient.getPersonalAPI().myProperCoupon(columnId), ApiClient.getPayAPI().getBalance(), new Func3<GoodsDetail,
                ApiResponse<CouponData>, ApiResponse<Balance>, ApiResponse<SpecialColumnDetail>>() {
            @Override
            public ApiResponse<SpecialColumnDetail> call(GoodsDetail goodsDetail, ApiResponse<CouponData> couponDataResponse,
                    ApiResponse<Balance> balanceResponse) {
                return buildColumnDetail(goodsDetail, couponDataResponse, balanceResponse);
            }
        }).compose(RxSchedulers.<ApiResponse<SpecialColumnDetail>>switchSchedulers()).subscribe(new Subscriber<ApiResponse<SpecialColumnDetail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleFailure();
            }

            @Override
            public void onNext(ApiResponse<SpecialColumnDetail> response) {
                // buildColumnDetail returns null only when the goods detail itself was null.
                if (response == null) {
                    handleFailure();
                    return;
                }
                if (response.code != 0) {
                    // A non-zero server code shows the server message, or the generic network
                    // error text when that message is empty.
                    showErrorMessage(response.msg);
                } else {
                    SpecialColumnDetail detail = response.data;
                    showColumnDetail(detail);
                }
            }

            private void handleFailure() {
                showErrorMessage("");
            }

            private void showErrorMessage(String message) {
                ToastUtils.showMessage(TextUtils.isEmpty(message) ? getString(R.string.error_view_net) : message);
                // The toast always shows, but the error view is only switched on while the screen
                // is in front.
                if (!isPaused) {
                    showError();
                }
            }
        });
        // Requests at most three recent items for this column and maps each one to a title plus
        // formatted publish time.
        ApiClient.newsApi().top3GoodsList(String.valueOf(id), 3).map(new Func1<ApiResponse<GoodsList>,
                List<SpecialColumnDetail.ColumnContentItem>>() {
            @Override
            public List<SpecialColumnDetail.ColumnContentItem> call(ApiResponse<GoodsList> response) {
                if (response != null && response.code == 0) {
                    GoodsList goodsList = response.data;
                    if (goodsList != null) {
                        List<GoodsList.ItemsBean> items = goodsList.getItems();
                        List<SpecialColumnDetail.ColumnContentItem> contents = new ArrayList<>();
                        for (GoodsList.ItemsBean item : items) {
                            SpecialColumnDetail.ColumnContentItem contentItem = new SpecialColumnDetail.ColumnContentItem();
                            contentItem.setTitle(item.getTitle());
                            contentItem.setTime(TimeUtils.formatTime(TimeUtils.stringToLong(item.getPublishedAt())));
                            contents.add(contentItem);
                        }
                        return contents;
                    }
                }
                // A failed code or missing data yields null, which onNext ignores; errors are
                // dropped as well, so on failure the contents section keeps whatever visibility it
                // already had.
                return null;
            }
        }).compose(RxSchedulers.<List<SpecialColumnDetail.ColumnContentItem>>switchSchedulers()).subscribe(new Subscriber<List<SpecialColumnDetail.ColumnContentItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<SpecialColumnDetail.ColumnContentItem> result) {
                if (null != result) {
                    showContents(result);
                }
            }
        });
    }

    /**
     * Merges the three zipped responses into one ApiResponse that carries the goods call's code
     * and message and, when goods data exists, a filled SpecialColumnDetail. It also stores
     * rawAmount as a side effect. Coupon and balance are optional: failed calls only leave those
     * fields unset.
     */
    ApiResponse buildColumnDetail(GoodsDetail goodsDetailResponse, ApiResponse<CouponData> couponDataResponse, ApiResponse<Balance> balanceResponse) {
        ApiResponse apiResponse = null;
        if (goodsDetailResponse != null) {
            apiResponse = new ApiResponse();
            apiResponse.code = goodsDetailResponse.getCode();
            apiResponse.msg = goodsDetailResponse.getMessage();
            GoodsDetail.DataBean dataBean = goodsDetailResponse.getData();
            // With no data the response still carries the server code, so onNext judges it by that
            // code alone.
            if (dataBean == null) return apiResponse;
            SpecialColumnDetail detail = new SpecialColumnDetail();
            detail.setId(dataBean.getId());
            detail.setRights(dataBean.hasRights());
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat nowFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            // Reformats the validity dates, e.g. "2018-03-01" becomes "2018年03月01日"; both setters
            // run only after both parses succeed, so one bad date leaves both times unset.
            try {
                Date fromDate = originFormat.parse(dataBean.getValidAt());
                Date toDate = originFormat.parse(dataBean.getUnvalidAt());
                String fromTime = nowFormat.format(fromDate);
                String toTime = nowFormat.format(toDate);
                detail.setStartTime(fromTime);
                detail.setEndTime(toTime);
            } catch (ParseException ignori) {
            }
            detail.setTitle(dataBean.getName());
            detail.setCategory(dataBean.getTypeValue());
            detail.setDescription(dataBean.getDescription());
            GoodsDetail.DataBean.GoodsConfigBean configBean = dataBean.getGoodsConfig();
            // Fallback background used when the configured colour is missing or cannot be parsed,
            // since any exception from the lookup or parse is swallowed.
            String bgColor = "#5D6F83";
            int color = Color.parseColor(bgColor);
            try {
                color = Color.parseColor(configBean.getGoodsDetailBg());
            } catch (Exception ignore) {
            }
            detail.setColor(color);
            detail.setCover(dataBean.getDetailCover());
            detail.setIntro(configBean.getGoodsIntro());
            detail.setRecommend(configBean.getSpecialRecommend());
            detail.setAuthor(configBean.getAuthorIntro());
            detail.setScope(configBean.getSuitFor());
            detail.setNotice(configBean.getSubscriptionNotice());
            GoodsDetail.DataBean.PricesCurrentBean priceBean = dataBean.getPricesCurrent();
            detail.setPriceId(priceBean.getId());
            rawAmount = priceBean.getAmount();
            // The converted price is shown with the money unit and the price description appended,
            // and kept alone as rawPrice for payment.
            String rawPrice = PayUtils.convertPrice(priceBean.getAmount());
            detail.setRawPrice(rawPrice);
            detail.setDisplayPrice(rawPrice + getString(R.string.subscribe_money_unit) + priceBean.getDescription());
            CouponEntity coupon;
            // A coupon is attached only when its call succeeded and PayUtils.convert gives a
            // coupon; realPrice is then worked out from the raw amount and the coupon amount,
            // otherwise it stays unset.
            if (couponDataResponse != null && couponDataResponse.code == 0) {
                coupon = PayUtils.convert(couponDataResponse.data);
                if (coupon != null) {
                    detail.setCoupon(coupon);
                    detail.setRealPrice(PayUtils.realPrice(priceBean.getAmount(), coupon.getAmount()));
                }
            }
            // When the balance call fails, enough and balance keep their defaults.
            if (balanceResponse != null && balanceResponse.code == 0 && balanceResponse.data != null) {
                Balance balance = balanceResponse.data;
                String money = balance.getBalance();
                if (TextUtils.isEmpty(money)) {
                    detail.setEnough(false);
                    detail.setBalance("0");
                } else {
                    String price = detail.getRawPrice();
                    String realPirce = detail.getRealPrice();
                    // The price to pay is the coupon price when one was set, else the raw price;
                    // the balance counts as enough when PayUtils.recharge returns an empty result
                    // for that price and balance.
                    boolean enough = TextUtils.isEmpty(PayUtils.recharge(TextUtils.isEmpty(realPirce) ? price : realPirce, money));
                    detail.setEnough(enough);
                    detail.setBalance(money);
                }
            }
            apiResponse.data = detail;
        }
        return apiResponse;
    }

    private void showColumnDetail(@NonNull SpecialColumnDetail detail) {
        // A response that arrives while paused is held, including the columnDetail assignment at
        // the end, and shown on resume.
        if (isPaused) {
            pendingDetail = detail;
            return;
        }
        // Fills the header, colours and text sections from the detail.
        ImageLoader.instance().disCenterCrop(this, detail.getCover(), mCoverView);
        int color = detail.getColor();
        mTopBlackBarView.setBackgroundColor(color);
        mTopBarView.setBackgroundColor(color);
        mCoverColorView.setBackgroundColor(color);
        mTitleView.setText(detail.getTitle());
        mDescriptionView.setText(detail.getDescription());
        mTopBarTitleView.setText(detail.getTitle());
        mIntroView.setText(detail.getIntro());
        String recommend = detail.getRecommend();
        // The recommendation views are only ever made visible here, never hidden, so an empty
        // value keeps their layout visibility.
        if (!TextUtils.isEmpty(recommend)) {
            mRecommendNameView.setVisibility(View.VISIBLE);
            mRecommendView.setVisibility(View.VISIBLE);
            mRecommendView.setText(recommend);
        }
        mAuthorView.setText(detail.getAuthor());
        mScopeView.setText(detail.getScope());
        mNoticeView.setText(detail.getNotice());
        // The view tags hand the detail to click handlers; the subscribe tag is set only for a
        // column without rights, and onEvent and requestSubscribe read the detail from that tag.
        mActionReadView.setTag(detail);
        if (detail.hasRights()) {
            mActionReadView.setVisibility(View.VISIBLE);
            mActionUnSubscribeView.setVisibility(View.GONE);
        } else {
            mActionReadView.setVisibility(View.GONE);
            mActionUnSubscribeView.setVisibility(View.VISIBLE);
            mActionTryReadView.setTag(detail);
            mActionSubscribeView.setTag(detail);
            mActionSubscribeView.setText(getString(R.string.article_action_subscribe, detail.getDisplayPrice()));
        }
        // columnDetail is assigned only after the views are filled, so share and checkRights2 see
        // a detail only once it is on screen.
        hideLoadingAndError();
        columnDetail = detail;
    }

    private void showContents(@NonNull List<SpecialColumnDetail.ColumnContentItem> contents) {
        // Contents that arrive while paused are held and shown on resume, like the detail.
        if (isPaused) {
            pendingContents = contents;
            return;
        }
        // An empty list hides both the contents header and its container.
        if (contents.isEmpty()) {
            mContentsTitleView.setVisibility(View.GONE);
            mContentsView.setVisibility(View.GONE);
        } else {
            mContentsTitleView.setVisibility(View.VISIBLE);
            mContentsView.setVisibility(View.VISIBLE);
            // Clears old rows first so a reload or a replay from onResume does not add duplicates.
            mContentsView.removeAllViews();
            for (SpecialColumnDetail.ColumnContentItem item : contents) {
                // Rows are inflated without a parent, so addView gives them the container's
                // default layout params.
                View contentView = getLayoutInflater().inflate(R.layout.item_special_column_detail_new_content, null);
                TextView titleView = (TextView) contentView.findViewById(R.id.title);
                TextView timeView = (TextView) contentView.findViewById(R.id.time);
                String title = item.getTitle();
                String time = item.getTime();
                titleView.setText(title);
                timeView.setText(time);
                mContentsView.addView(contentView);
            }
        }
    }

    // Fades the header title out, then the top bar background and title in, as the app bar collapses
    private void updateTitleAlpha(float alpha) {
        // Three stages by collapse: 0.175 gives the header 0.5 opacity; 0.7 gives the bar
        // background (0.7-0.45)/0.55*255, so 115; 0.95 gives the bar title 0.5. From 0.35 to 0.45
        // the header is hidden and the bar transparent.
        if (alpha <= 0.35f) {
            mTitleContainerView.setVisibility(View.VISIBLE);
            mTitleContainerView.setAlpha(1 - alpha / 0.35f);
        } else {
            mTitleContainerView.setVisibility(View.INVISIBLE);
        }
        if (alpha >= 0.45) {
            float topBarViewAlpha = ((alpha - 0.45f) / 0.55f);
            int backgroundAlpha = (int) (255 * topBarViewAlpha);
            mTopBarView.getBackground().setAlpha(backgroundAlpha);
        } else {
            mTopBarView.getBackground().setAlpha(0);
        }
        if (alpha >= 0.9f) {
            mTopBarTitleView.setVisibility(View.VISIBLE);
            mTopBarTitleView.setAlpha((alpha - 0.9f) * 10);
        } else {
            mTopBarTitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending results are replayed before the rights check so columnDetail already holds the
        // loaded detail when checkRights2 reads it.
        if (pendingDetail != null) {
            SpecialColumnDetail detail = pendingDetail;
            pendingDetail = null;
            showColumnDetail(detail);
        }
        if (pendingContents != null) {
            List<SpecialColumnDetail.ColumnContentItem> contents = pendingContents;
            pendingContents = null;
            showContents(contents);
        }
        if (UserManager.getInstance().isLogin()) {
            checkRights2();
        }
        // Dismisses a progress dialog left showing by the pay or login-refresh flow while the
        // screen was in the background.
        hideProgressDialog();
    }

    /**
     * Asks the server only when no detail is shown yet or the shown one lacks rights.
     */
    private void checkRights2() {
        int goodsId = getIntent().getIntExtra(EXTRA_GOODS_ID, -1);
        if (NetworkUtils.isAvailable() && goodsId > 0 && (columnDetail == null || !columnDetail.hasRights())) {
            ApiClient.newsApi().checkRights(goodsId).map(ResponseMapper.<GoodsRights>extractResponse())
                    .compose(RxSchedulers.<GoodsRights>switchSchedulers()).subscribe(new Subscriber<GoodsRights>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiHttpException) {
                        // Every ApiHttpException is passed to error_401 with 401; other errors are
                        // ignored.
                        error_401(401);
                    }
                }

                @Override
                public void onNext(GoodsRights rights) {
                    boolean hasRights = rights.isHasRights();
                    // The field is updated even while paused; only the button swap waits, and it
                    // is not replayed on resume.
                    KRSpecialColumnDetailActivity.this.hasRights = hasRights;
                    if (hasRights) {
                        if (isPaused) return;
                        mActionReadView.setVisibility(View.VISIBLE);
                        mActionUnSubscribeView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the error view is registered here; the other buttons go through the annotated click
        // method.
        switch (v.getId()) {
            case R.id.layout_error:
                loadData();
                break;
            default:break;
        }
    }

    @OnClick({
            R.id.back,
            R.id.share,
            R.id.contents,
            R.id.action_read,
            R.id.action_try_read,
            R.id.action_subscribe
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The toolbar back button leaves the same way as the hardware back key.
                initTopBarHeight();
                break;
            case R.id.share:
                // Sharing does nothing until a detail has been shown.
                if (columnDetail != null) {
                    String urlPrefix = columnDetail.getCover();
                    String title = ShareTextUtils.getSpecialColumnTextWithPrefix(this, columnDetail.getTitle());
                    String content = columnDetail.getDescription();
                    String url = ShareTextUtils.getSpecialColumnUrl(columnDetail.getId());
                    String rawTitle = ShareTextUtils.getSpecialColumnText(this, columnDetail.getTitle());
                    // The share text content is the description followed directly by the column
                    // URL.
                    ShareEntity entity = new ShareEntity.Builder()
                            .from(4)
                            .imgUrl(urlPrefix)
                            .title(title)
                            .description(content)
                            .url(url)
                            .rawTitle(rawTitle)
                            .content(content + url).build();
                    ShareHandlerActivity.start(this, entity);
                }
                break;
            case R.id.contents:
                // Tapping the contents only shows a toast when the rights field is false; there is
                // no navigation here.
                if (!hasRights) {
                    ToastUtils.showMessage(R.string.special_column_detail_news_toast);
                }
                break;
            case R.id.action_read: {
                SpecialColumnDetail detail = (SpecialColumnDetail) view.getTag();
                if (detail != null) {
                    ColumnArticleActivity.startActivity(this, detail.getId());
                }
            }
            break;
            case R.id.action_try_read:
                SpecialColumnDetail detail = (SpecialColumnDetail) view.getTag();
                if (detail != null) {
                    KRFreeReadListActivity.startFreeReadListActivity(this, detail.getId(), detail.getTitle());
                    SensorTracker.clickWithColumnId("click_specialcolumndetails_probation", goodsIdText);
                }
                break;
            case R.id.action_subscribe:
                SensorTracker.clickWithColumnId("click_specialcolumndetails_buy", goodsIdText);
                // The pay dialog opens only when goLogin returns false; after a login, the
                // USER_LOGIN_SUCCESSFUL event leads to requestSubscribe instead.
                if (!UserManager.getInstance().goLogin(this)) {
                    Object tag = view.getTag();
                    if (tag instanceof SpecialColumnDetail) {
                        SpecialColumnDetail detail1 = (SpecialColumnDetail) tag;
                        String amount = detail1.getRawPrice();
                        String unit = getString(R.string.subscribe_money_unit_alone);
                        // The payment description joins three formatted parts: column title, start
                        // time and end time.
                        String description = getString(R.string.subscribe_pay_description_part1, detail1.getTitle())
                                + getString(R.string.subscribe_pay_description_part2, detail1.getStartTime())
                                + getString(R.string.subscribe_pay_description_part3, detail1.getEndTime());
                        // Coupon, realPrice, enough and balance come from the tagged detail, so
                        // updates made by onEvent or requestSubscribe reach the next dialog.
                        PayEntity payEntity = new PayEntity.PayEntityBuilder()
                                .id(String.valueOf(detail1.getId()))
                                .priceId(String.valueOf(detail1.getPriceId()))
                                .amount(amount)
                                .unit(unit)
                                .description(description)
                                .coupon(detail1.getCoupon())
                                .realPrice(detail1.getRealPrice())
                                .enough(detail1.isEnough())
                                .balance(detail1.getBalance())
                                .build();
                        SubscribePayDialog3.newInstance(payEntity).show(this);
                    }
                }
                break;
            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The two balance events change the tagged detail in place; an update whose value is not a
        // String is ignored.
        if (event.MessageEventCode == MessageEventCode.PAY_BALANCE_ENOUGH) {
            if (mActionSubscribeView != null) {
                Object tag = mActionSubscribeView.getTag();
                if (tag instanceof SpecialColumnDetail) {
                    ((SpecialColumnDetail) tag).setEnough(true);
                }
            }
        } else if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            requestSubscribe();
        } else if (event.MessageEventCode == MessageEventCode.PAY_BALANCE_UPDATE) {
            if (mActionSubscribeView != null) {
                Object tag = mActionSubscribeView.getTag();
                Object values = event.values;
                if (tag instanceof SpecialColumnDetail && values instanceof String) {
                    ((SpecialColumnDetail) tag).setBalance(String.valueOf(values));
                }
            }
        }
    }

    /**
     * Refreshes coupon and balance on the tagged detail after a login, showing a progress dialog
     * meanwhile. It needs network and a positive id, and does nothing before a detail without
     * rights has been tagged.
     */
    private void requestSubscribe() {
        if (mActionSubscribeView == null) return;
        if (progressDialog == null) progressDialog = new KRProgressDialog(this);
        Object tag = mActionSubscribeView.getTag();
        if (tag instanceof SpecialColumnDetail) {
            final SpecialColumnDetail detail = (SpecialColumnDetail) tag;
            int goodsId = getIntent().getIntExtra(EXTRA_GOODS_ID, -1);
            if (NetworkUtils.isAvailable() && goodsId > 0) {
                progressDialog.show(getString(R.string.progress_dialog_text_default));
                final String columnId = String.valueOf(goodsId);
                Observable.zip(ApiClient.getPersonalAPI().myProperCoupon(columnId), ApiClient.getPayAPI().getBalance(), new Func2<ApiResponse<CouponData>, ApiResponse<Balance>, SpecialColumnDetail>() {
                    @Override
                    public SpecialColumnDetail call(ApiResponse<CouponData> response, ApiResponse<Balance> balanceResponse) {
                        if (response != null && response.code == 0) {
                            CouponEntity coupon = PayUtils.convert(response.data);
                            if (coupon != null) {
                                detail.setCoupon(coupon);
                                // rawAmount is used because the detail keeps only the converted
                                // price, while PayUtils.realPrice takes the raw amount, as in
                                // buildColumnDetail.
                                detail.setRealPrice(PayUtils.realPrice(rawAmount, coupon.getAmount()));
                            }
                        }
                        if (balanceResponse != null && balanceResponse.code == 0 && balanceResponse.data != null) {
                            Balance balance = balanceResponse.data;
                            String money = balance.getBalance();
                            if (TextUtils.isEmpty(money)) {
                                detail.setEnough(false);
                                detail.setBalance("0");
                            } else {
                                String price = detail.getRawPrice();
                                String realPirce = detail.getRealPrice();
                                // Same rule as buildColumnDetail: compare the coupon price if set,
                                // else the raw price, with the balance.
                                boolean enough = TextUtils.isEmpty(PayUtils.recharge(TextUtils.isEmpty(realPirce) ? price : realPirce, money));
                                detail.setEnough(enough);
                                detail.setBalance(money);
                            }
                        }
                        return detail;
                    }
                }).compose(RxSchedulers.<SpecialColumnDetail>switchSchedulers()).subscribe(new Action1<SpecialColumnDetail>() {
                    @Override
                    public void call(SpecialColumnDetail detail) {
                        onSubscribeSuccess(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubscribeError(throwable);
                    }
                });
            }
        }
    }

    void onSubscribeSuccess(SpecialColumnDetail detail) {
        // When paused the dialog is left showing, and onResume dismisses it.
        if (isPaused) return;
        hideProgressDialog();
    }

    void onSubscribeError(Throwable throwable) {
        if (isPaused) return;
        hideProgressDialog();
    }

    @Override
    public void prePay(int type) {
        // Only pay type 1 shows the loading dialog, and preFinish hides it only for that same
        // type.
        if (type == 1) {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        }
    }

    @Override
    public void preFinish(int type) {
        if (type == 1) {
            hideProgressDialog();
        }
    }

    @Override
    public void payFinish(boolean success, String msg, @Nullable PayOrder order) {
        // The message is shown for both outcomes; on success the buttons switch to reading and,
        // when an order came back, its id opens the article screen.
        ToastUtils.showMessage(msg);
        if (success) {
            if (mActionReadView != null && mActionUnSubscribeView != null) {
                mActionReadView.setVisibility(View.VISIBLE);
                mActionUnSubscribeView.setVisibility(View.GONE);
            }
            if (order != null) {
                int articleId = order.getId();
                ColumnArticleActivity.startActivity(this, articleId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Leaves through initTopBarHeight but still returns the default handling's result.
                initTopBarHeight();
                break;
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initTopBarHeight() {
        // Finishes with the exit transition, then restarts the main screen when the stack manager
        // reports it is not alive.
        finish();
        exitAct(this);
        // Open the main screen when it is not running behind this one
        if (!ActivityStackManager.get().mainActivityAlive) {
            MainActivity.startToMain(this);
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }
    private void dismissMsgDialog() {
        if (msgDialog != null) msgDialog.dismiss();
    }

    @Override
    protected void releaseResources() {
        // Dismisses both dialogs so neither outlives the screen.
        hideProgressDialog();
        dismissMsgDialog();
    }

    /**
     * Opens the screen for a goods id with the enter transition; the variant below sets
     * FLAG_ACTIVITY_CLEAR_TOP and does not call enterAct.
     */
    public static void startKRSpecialColumnDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, KRSpecialColumnDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, id);
        context.startActivity(intent);
        enterAct(context);
    }
    public static void startKRSpecialColumnDetailActivityClearTop(Context context, int id) {
        Intent intent = new Intent(context, KRSpecialColumnDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
