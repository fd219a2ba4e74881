/*
 * Shows the article list of one column, headed by a row that describes the column, and loads its
 * data through a presenter that reports back through onSuccess, onFailure and netError.
 * startActivity puts the column id in the intent, and initData copies it into the adapter's column
 * info and the presenter. initData then requests the goods detail, the subscribe info and the
 * first page. Scrolling fades the top bar in as the header leaves the screen, and it asks for the
 * next page near the end of the list. The adapter's columnInfo is the shared state: its sortType
 * picks the query used for refresh and paging, and its isSubscribe drives the push switch.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.biz.subscribe.special.KRSpecialColumnDetailActivity;
import com.ixratia.app.data.local.AudioCache;
import com.ixratia.app.data.local.FontSettings;
import com.ixratia.app.entity.ColumnNewsList;
import com.ixratia.app.entity.CouponActivity;
import com.ixratia.app.entity.SearchInfo;
import com.ixratia.app.entity.Subscribe;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.ShareTextUtils;
import com.ixratia.app.module.news.paidNewsDetail.KRArticleActivity;
import com.ixratia.app.ui.adapter.ColumnArticleAdapter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.SubscribeCallback;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.presenter.ColumnArticlePresenter;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.login.ErrorMessages;
import com.ixratia.login.view.LoginView;

public class ColumnArticleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, SubscribeCallback, LoginView {

    private static final String sortPrev = "prev";
    private static final String sortAsc = "asc";
    private static final String sortDesc = "desc";
    private static final String columnIdKey = "column_id";
    /**
     * Limits the brand/coupon row to once a day, measured against the time kept in AudioCache.
     */
    private static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;// 一天的毫秒数
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.iv_share)
    ImageView mShareView;
    @BindView(R.id.layout_top_bar)
    RelativeLayout mTopBarView;
    private MsgDialog msgDialog;
    /**
     * Built in initView; initData, the scroll listener and every callback read its columnInfo, so
     * initView must run before any of them.
     */
    private ColumnArticleAdapter adapter;


    /**
     * The id travels under columnIdKey; initData reads it back with a default of 0, which onClick
     * treats as no column when opening the detail page.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, ColumnArticleActivity.class);
        intent.putExtra(columnIdKey, id);
        context.startActivity(intent);
        enterAct(context);
    }

    /**
     * loader is assigned in initData2, so this cast only holds after initData2 has run.
     */
    private ColumnArticlePresenter getPresenter() {
        return (ColumnArticlePresenter) loader;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_column_article;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The presenter gets this activity as its callback target, which is how results reach
        // onSuccess, onFailure and netError.
        loader = new ColumnArticlePresenter(this);
        loader.init();
        SensorTracker.trackPage("page_subscribedcolumnarticlelist");// 专栏列表
    }

    @Override
    public void initView() {
        adapter = new ColumnArticleAdapter(this, false, this, this);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // The top bar starts fully transparent; the scroll listener raises it as the header
        // scrolls away.
        topAlpha(0);
        // On Lollipop and later the bar is padded by the status bar height so its content sits
        // below the status bar.
        if (DeviceUtils.isLollipop()) {
            mTopBarView.setPadding(0, ResourceUtils.getStatusHeight(), 0, 0);
        }

    }

    @Override
    public void initListener() {
        mBackView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the manager installed in initView being a
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisible = linearLayoutManager.findFirstVisibleItemPosition();
                // While the header row at position 0 is still the first visible item, both alphas
                // follow how far row 1 has moved up the screen; once the header is gone, both are
                // fully opaque.
                if (firstCompletelyVisible == 0) {
                    topTextAlpha(0);
                    int[] location = new int[2];
                    View view = linearLayoutManager.findViewByPosition(1);
                    if (view != null) {
                        view.getLocationOnScreen(location);
                        topAlpha(1 - (location[1] / ResourceUtils.scrollFadeHeight));
                        // Example: row 1 with its top at y=300 and a measured height of 600 gives
                        // a title alpha of 1 - 0.5 = 0.5, rising toward 1 as the row moves up.
                        topTextAlpha(1 - ((float) location[1] / (float) view.getMeasuredHeight()));
                    }
                } else if (firstCompletelyVisible >= 1) {
                    topTextAlpha(1);
                    topAlpha(1);
                }

                // 如果还有下一页数据的话
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                //判断是否滚动到底部并且是向下滚动
                if (lastVisibleItem >= totalItemCount - 10 && dy > 0) {
                    // isLoading is set before the request so that later scroll events skip it;
                    // isLoadAll stops paging once a short page has arrived.
                    if (!getPresenter().isLoading && !adapter.isLoadAll) {
                        getPresenter().isLoading = true;
                        // Paging continues from adapter.lastId with the same query that
                        // refreshArticles uses for this sortType.
                        if (adapter.columnInfo.sortType == 5) {
                            getPresenter().getNext(String.valueOf(adapter.lastId), sortDesc, "");
                        } else if (adapter.columnInfo.sortType == 4) {
                            getPresenter().getNext(String.valueOf(adapter.lastId), sortAsc, sortPrev);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        adapter.columnInfo.id = intent.getIntExtra(columnIdKey, 0);
        getPresenter().columnId = adapter.columnInfo.id;
        // Shows the spinner; onSuccess, onFailure and a refresh-time netError turn it off.
        swipeRefreshLayout.setRefreshing(true);
        // Three requests go out back to back; onSuccess tells their results apart by the type of
        // the returned data.
        getPresenter().getGoodsDetail();
        getPresenter().getGoodsSubscribeInfo();
        getPresenter().refresh(sortDesc, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //点击返回键
                finish();
                exitAct(this);
                break;
            case R.id.layout_column_desc://点击专栏描述进入专栏详情
                if (adapter == null) return;
                // Opens the column detail only once a positive id is known; before that the id may
                // still be the default 0.
                if (adapter.columnInfo.id <= 0) return;
                KRSpecialColumnDetailActivity.startKRSpecialColumnDetailActivity(this, adapter.columnInfo.id);
                break;
            case R.id.layout_article:
            case R.id.article_item:
                // Article views carry their SearchInfo as the tag; a view without one does
                // nothing.
                SearchInfo info = (SearchInfo) v.getTag();
                if (info != null) {
                    KRArticleActivity.startKRArticleActivity(this,
                            KRArticleActivity.getGeneralArticleIntentWithLocation(info.id, v, true));
                    overridePendingTransition(0, 0);
                    SensorTracker.trackClick("click_subscribedcolumnarticlelist_article");// 专栏文章列表页文章
                    ArticleReadUtils.saveReadArticle(info.id + "");
                    // Rebinds every row after the header so the article just saved as read can be
                    // redrawn.
                    adapter.notifyItemRangeChanged(1, adapter.getItemCount() - 1);
                }
                break;
            case R.id.tv_sort:
                //按时间排序
                adapter.updateListSort();
                refreshArticles();
                break;
            case R.id.tv_format:
                //大图样式切换
                adapter.updateListFormat();
                SensorTracker.clickWithColumnId("click_subscibe_done_largescalearticlemodule", String.valueOf(getPresenter().columnId));
                break;
            case R.id.bt_push:
                //推送
                if (v instanceof SwitchButton) {
                    SwitchButton switchButton = (SwitchButton) v;
                    // The switch is set from the stored subscription state, flipped, not from its
                    // own current state.
                    switchButton.setChecked(!adapter.columnInfo.isSubscribe);
                }
                break;
            case R.id.iv_share:
                if (adapter != null) {
                    if (adapter.columnInfo != null) {
                        String image = adapter.columnInfo.cover;
                        String title = ShareTextUtils.getSpecialColumnTextWithPrefix(this, adapter.columnInfo.title);
                        String description = adapter.columnInfo.summary;
                        String url = ShareTextUtils.getSpecialColumnUrl(adapter.columnInfo.id);
                        String rawTitle = ShareTextUtils.getSpecialColumnText(this, adapter.columnInfo.title);
                        // The plain-text share content is the summary followed directly by the
                        // column URL.
                        String content = description + url;
                        ShareEntity entity = new ShareEntity.Builder().from(5).imgUrl(image).title(title).description
                                (description).url(url).rawTitle(rawTitle).content(content).build();
                        ShareHandlerActivity.start(this, entity);
                    }
                }
                break;
            case R.id.iv_close:
                // Clears the brand info and removes list row 1 together with it.
                adapter.setBrandInfo(null);
                adapter.getSearchInfoList().remove(1);
                adapter.notifyItemRemoved(1);
                break;
            case R.id.msg_right:
                // msg_right belongs to the dialog, which receives this activity as its listener in
                // onCheckedChanged.
                msgDialog.dismiss();
                BrightnessUtils.gotoAppDetailSettingIntent(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With notifications off in the system, the dialog offers the app settings instead. The
        // switch is flipped back without firing this listener again, so no request is sent.
        if (!BrightnessUtils.isNotificationEnabled(this)) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.show("请在系统设置中允许推送通知", "去设置", this);
            if (buttonView instanceof SwitchButton) {
                SwitchButton switchButton = (SwitchButton) buttonView;
                switchButton.setCheckedImmediatelyNoEvent(!isChecked);
            }
        } else {
            // The request direction comes from the stored isSubscribe, not from isChecked.
            if (!adapter.columnInfo.isSubscribe) {
                //订阅推送
                getPresenter().subscribePush();
            } else {
                //取消推送
                getPresenter().unSubscribePush();
            }
        }
    }

    @Override
    public void onWeChatSuccess(String code, String state) {
        releaseResources();
    }

    @Override
    public void onWeChatFailure(String code) {
        releaseResources();
    }

    @Override
    public void onWeChatSuccess() {
        releaseResources();
    }

    @Override
    public void onRefresh() {
        refreshArticles();
    }

    /**
     * sortType 5 refreshes with "desc" and no extra argument, and 4 with "asc" and "prev"; any
     * other value sends no request.
     */
    private void refreshArticles() {
        if (adapter.columnInfo.sortType == 5) {
            getPresenter().refresh(sortDesc, "");
        } else if (adapter.columnInfo.sortType == 4) {
            getPresenter().refresh(sortAsc, sortPrev);
        }
    }

    @Override
    public void onSuccess(Object data, int flag, boolean load) {
        swipeRefreshLayout.setRefreshing(false);
        if (data instanceof ColumnNewsList) {
            ColumnNewsList list = (ColumnNewsList) data;
            adapter.setSize(list.items);// 更新文章数目
            // load true replaces the list, as a refresh does; false appends a further page.
            if (load) {
                adapter.setSearchInfoList(list.items);
            } else {
                adapter.addSearchInfoList(list.items);
            }
            // A page with fewer than 20 items marks the end. For example, a lastPageCount of 12
            // sets isLoadAll and stops the scroll listener from paging.
            adapter.isLoadAll = adapter.lastPageCount < 20;// 是否完全加载了所有数据：每页20条
        } else if (data instanceof GoodsDetail.DataBean) {
            GoodsDetail.DataBean detailDataBean = (GoodsDetail.DataBean) data;
            GoodsDetail.DataBean.GoodsConfigBean goodsConfig = detailDataBean.getGoodsConfig();
            // Fallback color, kept when the config or its background string is missing or cannot
            // be parsed, since the catch swallows any exception.
            int color = Color.parseColor("#5D6F83");
            try {
                String detailBg = goodsConfig.getGoodsDetailBg();
                color = Color.parseColor(detailBg);
            } catch (Exception e) {
            }
            // 更新顶部专栏信息
            adapter.columnInfo.title = detailDataBean.getName();
            adapter.columnInfo.cover = detailDataBean.getDetailCover();
            adapter.columnInfo.summary = detailDataBean.getDescription();
            adapter.columnInfo.id = detailDataBean.getId();
            adapter.columnInfo.column_type = detailDataBean.getTypeValue();
            adapter.columnInfo.goods_detail_bg = color;
            adapter.columnInfo.type = detailDataBean.getType();
            // Row 0 is the header that shows this column info.
            adapter.notifyItemChanged(0);

            // 更新优惠券信息
            mTitleView.setText(adapter.columnInfo.title);
            mTopBarView.setBackgroundColor(color);
            // The new background starts transparent so that topAlpha can fade it in on scroll.
            mTopBarView.getBackground().setAlpha(0);
            long lastTime = AudioCache.get().get("key_column_article_duration", 0L);
            long current = System.currentTimeMillis();
            // The brand info is shown only when more than a day has passed since the stored time.
            // The stored time is then reset to now, so the check fails again for the next 24
            // hours.
            if (current - lastTime > ONE_DAY_MILLIS) {
                CouponActivity coupon = detailDataBean.getBrand_info();
                adapter.setBrandInfo(coupon);
                AudioCache.get().put("key_column_article_duration", System.currentTimeMillis()).commit();
            }
        } else if (data instanceof Subscribe) {
            boolean subscribe = ((Subscribe) data).is_subscribe;
            // The server flag is passed through FontSettings.checkPerColumnPushStatus with the
            // column id, and the switch shows the result.
            boolean status = FontSettings.checkPerColumnPushStatus(adapter.columnInfo.id, subscribe);
            adapter.columnInfo.isSubscribe = status;
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onFailure(String msg, int flag) {
        swipeRefreshLayout.setRefreshing(false);
        // 401 errors go to error_401 and get no toast.
        if (!error_401(flag)) {
            ToastUtils.showMessage(ErrorMessages.error(msg, flag));
        }
    }

    @Override
    public void netError(boolean load) {
        // Only a failed refresh stops the spinner; the adapter is given the error message either
        // way, with load telling it whether a refresh or a later page failed.
        if (load) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setError(load, getString(R.string.empty_view_error));
    }

    @Override
    public void topAlpha(float alpha) {
        // Maps 0..1 onto 0..255 and clamps the result: 0.5 gives 127, 1.2 gives 306 clamped to
        // 255, and negative values give 0.
        float realAlpha = alpha * 255;
        if (realAlpha > 255) {
            realAlpha = 255;
        }
        if (realAlpha < 0) {
            realAlpha = 0;
        }
        mTopBarView.getBackground().setAlpha((int) (realAlpha));
    }

    @Override
    public void topTextAlpha(float alpha) {
        mTitleView.setAlpha(alpha);
    }

    /**
     * 订阅专栏之后的回调
     */
    @Override
    public void subscribeColumn(int id) {
        adapter.columnInfo.isSubscribe = true;
        // Rebinds the header with this payload so that the switch shows the new state.
        adapter.notifyItemChanged(0, "local_switch_immediately");
    }

    @Override
    public void unSubscribeColumn(int id) {
        adapter.columnInfo.isSubscribe = false;
        adapter.notifyItemChanged(0, "local_switch_immediately");
    }

    @Override
    public void subscribeFailure() {
        // The stored state stays unchanged, and the header is rebound so that the switch shows it
        // again.
        ToastUtils.showMessage(R.string.column_subscribe_failure);
        adapter.notifyItemChanged(0, "local_switch_immediately");
    }

    @Override
    public void unSubscribeFailure() {
        ToastUtils.showMessage(R.string.column_un_subscribe_failure);
        adapter.notifyItemChanged(0, "local_switch_immediately");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the exit transition before the default key handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                exitAct(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
