/*
 * Runs a paid column's home screen: a header, a two-tab pager with article and audio lists, a
 * promotion image, and a renewal tip bar. The presenter is built from the intent's column id.
 * initData2 binds the views, then calls presenter.start(), whose result comes back through
 * setHeaderView. setHeaderView stores columnInfo and columnName, which later clicks rely on. Both
 * fragments report scrolling through scrollChange, which slides the image in or out and keeps its
 * shown state in the view's tag. Payment callbacks show and dismiss a progress dialog and, after a
 * successful payment, reload the header through presenter.start().
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.common.view.sh.SubscribeHeader;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.ui.widget.IPageIndicator;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.DensityUtils;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class SubscribeHomeActivity extends SwipeBackActivity<SubscribeHomePresenter> implements View.OnClickListener,
        SubscribeHomeView, ScrollListener, PayCallback {

    /**
     * Intent extra key for the column id that providePresenter reads.
     */
    public static final String EXTRA_COLUMN_ID = "extra_column_id";

    protected RecyclerView recyclerView;
    protected SubscribeHeader header;
    private ImageView hongbaoView;

    /**
     * Created by prePay on the first payment and reused after that, so it stays null until a
     * payment starts.
     */
    private KRProgressDialog progressDialog;
    private String columnId;
    /**
     * Stays null until setHeaderView receives a model; until then, clicks on the renew tip are
     * ignored.
     */
    private KKColumnModel columnInfo;
    /**
     * Taken from the share card in setHeaderView and sent with the promotion click tracking.
     */
    private String columnName; // 开课专栏的名称

    /**
     * Launches this screen directly; instance builds the same intent for callers that want to
     * launch it themselves.
     */
    public static void start(Context context, String columnId) {
        Intent intent = new Intent(context, SubscribeHomeActivity.class);
        intent.putExtra(SubscribeHomeActivity.EXTRA_COLUMN_ID, columnId);
        context.startActivity(intent);
    }

    public static Intent instance(Context context, String columnId) {
        Intent intent = new Intent(context, SubscribeHomeActivity.class);
        intent.putExtra(SubscribeHomeActivity.EXTRA_COLUMN_ID, columnId);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dark mode is toggled only by a successful result for request 10001 whose extras hold
        // channel 11 and status 3. Missing extras default to -1, so they never match.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            int channel = data.getIntExtra("extra_channel", -1);
            int status = data.getIntExtra("extra_status", -1);
            if (channel == 11 && status == 3) {
                DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
            }
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The volume keys adjust the music stream while this screen is in front, which matches the
        // audio tab's playback.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        StatusBarUtils.setStatusBarMode(this, false);
        SensorTracker.trackPage("page_subscribedcolumnarticlelist");
        // Views must be bound here, before enableAdjustment uses header and before
        // presenter.start(), because its callback touches hongbaoView and header.
        configureSwipeBackLayout();
        StatusBarUtils.enableAdjustment(header, this, true);
        StatusBarUtils.setStatusBarMode(this, false);
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the playback service is not running, an EventBus message asks for the audio bar to
        // be hidden.
        if (!AppInfoUtils.isServiceExisted(KRAudioService.class.getName())) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_AUDIO_BAR));
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels any slide animation that scrollChange started on the image.
        hongbaoView.clearAnimation();
        super.onDestroy();
    }

    @Override
    public SubscribeHomePresenter providePresenter() {
        // The empty id is the fallback when there is no intent. If an intent lacks the extra,
        // getStringExtra returns null and replaces the empty default.
        columnId = "";
        final Intent intent = getIntent();
        if (intent != null) {
            columnId = intent.getStringExtra(EXTRA_COLUMN_ID);
        }
        return new SubscribeHomePresenter(columnId);
    }

    /**
     * Binds the header and the image, builds the two-tab pager, and restores the tab last chosen
     * for this column.
     */
    protected void configureSwipeBackLayout() {
        hongbaoView = findViewById(R.id.img_hongbao);
        header = findViewById(R.id.subscribeHeader);
        header.setOnClickListener(this);
        KrPagerIndicator indicator = (KrPagerIndicator) findViewById(R.id.indicator);
        ViewPager pager = findViewById(R.id.viewpager);
        // Page 0 is the article list and page 1 the audio list. Both get this activity as their
        // scroll listener, so either tab can move the image. getCount keeps positions to 0 and 1,
        // so the null branch is not reached.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    SubscribeArticleFragment fragment = SubscribeArticleFragment.newInstance(presenter.getColumnId());
                    fragment.setScrollListener(SubscribeHomeActivity.this);
                    return fragment;
                } else if (position == 1) {
                    SubscribeAudioFragment fragment = SubscribeAudioFragment.newInstance(presenter.getColumnId());
                    fragment.setScrollListener(SubscribeHomeActivity.this);
                    return fragment;
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.subscribe_home_article_title);
                } else if (position == 1) {
                    return getString(R.string.subscribe_home_audio_title);
                } else {
                    return "";
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Only onPageSelected does work. It allows swipe-back on the article tab and blocks it on
        // the audio tab, where horizontal gestures belong to the pager. It also tracks the tab and
        // saves the choice per column id.
        pager.addOnPageChangeListener(new IPageIndicator() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setSwipeBackEnabled(true);
                    SensorTracker.clickSpecialColumnTab("读文章");
                    ReadPrefUtil.saveKaikeColumnSelect(columnId, true);
                } else if (position == 1) {
                    setSwipeBackEnabled(false);
                    SensorTracker.clickSpecialColumnTab("听音频");
                    ReadPrefUtil.saveKaikeColumnSelect(columnId, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void setViewPager(ViewPager viewPager) {
            }

            @Override
            public void setCurrentItem(int item) {
            }

            @Override
            public void notifyDataSetChanged() {
            }
        });
        // isSelectKaikeArticle reads the flag saved in onPageSelected: true opens tab 0 and false
        // opens tab 1.
        indicator.setTabGravity(2);
        // 如果用户上一次选的是听音频，设置为听音频
        indicator.setViewPager(pager, ReadPrefUtil.isSelectKaikeArticle(columnId) ? 0 : 1);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still sent to tracking but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.buy_tips:
                // The renew tip does nothing until setHeaderView has stored columnInfo.
                if (columnInfo == null) {
                    break;
                }
                SubscribePayDialog.instance().show(this, columnInfo);
                SensorTracker.trackClick("click_kaike_repay_botton");
                break;
            case R.id.img_hongbao:
                // Opens a web page built by formatting POSTER_URL with the column id, then tracks
                // the click with the stored column name and id.
                WebViewToolbarActivity.toHere(this, 5, String.format(ApiUrls.POSTER_URL,
                        presenter.getColumnId()));
                SensorTracker.clickKaikeAbout("click_kaike_promotion", columnName, columnId);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_subscribe_home;
    }

    @Override
    public void setHeaderView(ShareCardInfo shareCardInfo, KKColumnModel info) {
        // On load failure this is called with (null, null), which returns early and leaves every
        // view unchanged. A share card with a title reveals the image and sets its tag to false.
        // Before that the tag is null, so scrollChange ignores scrolling.
        if (shareCardInfo != null) {
            if (!TextUtils.isEmpty(shareCardInfo.getTitle())) {
                hongbaoView.setVisibility(View.VISIBLE);
                hongbaoView.setTag(false);
                hongbaoView.setOnClickListener(this);
            }
            header.setHeaderData(shareCardInfo);
            columnName = shareCardInfo.getName();
            // Sends the column name over EventBus, tagged with SUBSCRIBE_AUDIO_PRESENTER_START.
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SUBSCRIBE_AUDIO_PRESENTER_START, columnName));
        }
        if (info == null) {
            return;
        }
        columnInfo = info;
        // A non-empty expireMsg shows the renew bar and pads the pager bottom by 49dp so the lists
        // leave room for it. Otherwise the bar is hidden and the padding is removed.
        if (!TextUtils.isEmpty(info.expireMsg)) {
            TextView tvBuyTips = findViewById(R.id.buy_tips);
            tvBuyTips.setOnClickListener(this);
            tvBuyTips.setVisibility(View.VISIBLE);
            tvBuyTips.setText(info.expireMsg);
            SensorTracker.trackPage("page_kaike_repaybutton");
            findViewById(R.id.viewpager).setPadding(0, 0, 0, ResourceUtils.dp(49));
        } else {
            findViewById(R.id.buy_tips).setVisibility(View.GONE);
            findViewById(R.id.viewpager).setPadding(0, 0, 0, 0);
        }
    }


    @Override
    public void scrollChange(boolean toTop, boolean canNotScroll) {
        // The tag has three states: null means the image was never shown, true means it is slid in
        // at x=0, and false means it counts as slid out. Scrolling away from the top of a
        // scrollable list moves it 80dp to the right. Reaching the top, or a list that cannot
        // scroll, brings it back. Each branch flips the tag only on a real change, so repeated
        // events don't restart the animation.
        if (hongbaoView.getTag() == null) {
            return;
        }
        boolean firstVisible = (boolean) hongbaoView.getTag();
        if (!toTop && !canNotScroll) {
            if (firstVisible) {
                hongbaoView.setTag(false);
                ViewCompat.animate(hongbaoView).translationX(DensityUtils.dip2px(80.0F)).start();
            }
        } else {
            if (!firstVisible) {
                hongbaoView.setTag(true);
                ViewCompat.animate(hongbaoView).translationX(0).start();
            }
        }
    }

    @Override
    public void prePay(int payWay) {
        // Pay way 3 gets its own loading text, and every other way shares one text. The single
        // dialog is reused in both cases.
        if (payWay != 3) {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        } else {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_paying));
        }
    }

    @Override
    public void preFinish(int payWay) {
        // Dismisses the loading dialog that prePay showed.
        updatePopActivation();
    }


    /**
     * 支付完成, 取消Loading 界面
     */
    private void updatePopActivation() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 支付完成, 提示结果并刷新
     *
     * @param success 是否成功
     * @param msg     信息
     * @param data    数据
     */
    @Override
    public void payFinish(boolean success, String msg, ResultEntity data) {
        // The message is always toasted. On success with data, the page tracks the id, sets
        // RESULT_OK for the caller, and reloads the header. Success with null data only shows the
        // toast. Failure adds a second toast.
        ToastUtils.showMessage(msg);
        if (success) {
            if (data != null) {
                SensorTracker.pageSpecialcolumnPaySuccess(String.valueOf(data.getId()));
                setResult(RESULT_OK);
                presenter.start();
            }
        } else {
            ToastUtils.showMessage(getString(R.string.subscribe_repay_failed));
        }
    }
}
