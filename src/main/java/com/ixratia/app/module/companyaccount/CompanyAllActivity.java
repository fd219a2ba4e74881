/*
 * Screen that lists all companies, with industry and city filter menus above a single list
 * fragment. It reads an optional city id from the launch intent and adds the list fragment once
 * with the current ids. It then asks its presenter for the filter data and hands the result to the
 * selection menu. Each menu pick updates the local id and posts it on the event bus so the list
 * reloads. A mask layer fades in while a menu is open and fades out when the menu, the mask or the
 * search icon closes it.
 */
package com.ixratia.app.module.companyaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.CompanyInitInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.search.SearchHotManager;
import com.ixratia.app.ui.widget.CompanySelectLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyAllActivity extends SwipeBackActivity implements View.OnClickListener, CompanyView {


    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.layer)
    View layer;
    @BindView(R.id.company_menu)
    CompanySelectLayout companyMenu;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    private CompanyAllPresenter presenter;
    private List<SearchHotWordInfo.HotWordBean> hotWords;

    /**
     * Both filters start at 0, and the initial fragment and the menu are built from these values.
     */
    private long industryId = 0;
    private long cityId = 0;

    public static void start(Context context, MediaEventBuilder mediaEvent) {
        start(context, mediaEvent, "");
    }

    /**
     * A null context returns before any tracking. The city id travels as a string extra, and the
     * empty string passed by the two-argument overload leaves the filter at 0.
     */
    public static void start(Context context, MediaEventBuilder mediaEvent, String cityId) {

        if (context == null) {
            return;
        }
        if (mediaEvent != null) {
            // The page name is written into the caller's builder before the page view is reported.
            mediaEvent.page = "page_list_enterprise";
            SensorTracker.mediaPageView(mediaEvent);
        }
        Intent intent = new Intent(context, CompanyAllActivity.class);
        intent.putExtra("_ID", cityId);
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        String cityId = getIntent().getStringExtra("_ID");
        if (StringUtils.notEmpty(cityId)) {
            // Only emptiness is checked, so a non-numeric extra makes Long.parseLong throw
            // NumberFormatException.
            this.cityId = Long.parseLong(cityId);
        }

        // This runs after the city id is parsed because the fragment is created with the current
        // ids.
        configureSwipeBackLayout();

        presenter = new CompanyAllPresenter();
        presenter.attachView(this);
        tvTitle.setText(ResourceUtils.getString(R.string.all_companies));
        presenter.getCompanyInit();

        companyMenu.setOnSelectClickListener(new CompanySelectLayout.SelectListener() {
            @Override
            public void onSelectTitleClick() {
                showMaskLayer();
            }

            @Override
            public void onItemClick(int type, long id) {
                switch (type) {
                    case 1:
                        industryId = id;
                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.COMPANY_SELECT_INDUSTRY_ID, industryId));
                        break;
                    case 2:
                        CompanyAllActivity.this.cityId = id;
                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.COMPANY_SELECT_CITY_ID, CompanyAllActivity.this.cityId));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void closeBackground() {
                dismissMaskLayer();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark-mode setup runs before the base onCreate.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    private void configureSwipeBackLayout() {
        // After recreation the fragment manager already holds the tagged fragment, and adding it
        // again would put a second list in the frame.
        if (this.getSupportFragmentManager().findFragmentByTag("fragment_company") != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, CompanyAccountListFragment.instance(industryId, cityId), "fragment_company");
        transaction.commit();

    }

    @OnClick({R.id.c_back, R.id.iv_search, R.id.layer})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layer:
            // A tap on the mask or on search closes any open menus and the mask. Only the search
            // icon is also tracked and opens search, prefilled with the current hot word or an
            // empty string if there is none.
            case R.id.iv_search: {
                if (view.getId() == R.id.iv_search) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source("enterprise_list").setMedia_event_value("click_search_active"));
                }
                updatePopActivation();

                if (view.getId() == R.id.iv_search) {
                    SearchHotWordInfo.HotWordBean hotWordBean = SearchHotManager.getInstance().getCurrentHotWordBean();
                    String keyword = hotWordBean != null ? hotWordBean.wordName : "";
                    SearchActivity.startWithKeyword(this, keyword, null);
                }
                break;
            }
            case R.id.c_back: {
                finish();
                break;
            }
        }
        // Every click, back included, is reported to the click tracker after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onDestroy() {
        // Dark mode ends before the base onDestroy. The presenter is detached afterwards, and only
        // if it was created.
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Runs on the main thread. Only code 8650 acts, by resetting the status bar; any other code is
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        int eventTag = messageEvent.MessageEventCode;
        switch (eventTag) {
            // skin changed
            case 8650:
                StatusBarUtils.setStatusBar(this, false);
                break;
            default:
                break;
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_company_all;
    }


    //点击搜索/遮罩时，下拉窗口、弹窗收起
    private void updatePopActivation() {
        companyMenu.dismissAllPopWindow();
        dismissMaskLayer();
    }


    public void showMaskLayer() {
        // The visibility check stops repeated opens from replaying the fade-in, and
        // dismissMaskLayer does the same for GONE.
        if (layer.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.company_layer_in);
        layer.startAnimation(animation);
        layer.setVisibility(View.VISIBLE);
    }


    public void dismissMaskLayer() {
        if (layer.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.company_layer_out);
        layer.startAnimation(animation);
        layer.setVisibility(View.GONE);
    }

    @Override
    public void onGetCompanyInfo(CompanyInitInfo companyInitInfo) {
        // The city id from the launch intent is passed to the menu together with the filter data.
        companyMenu.setCompanyInfo(companyInitInfo, cityId);
    }

}
