/*
 * Builds the discovery screen: a pull-to-refresh list whose header holds an auto-scrolling banner
 * and then a run of grid or list sections. The content comes from cached JSON: sections from the
 * discover.json text file, optionally replaced by a layout stored in prefs under "layout_json",
 * and banner pictures from prefs under "RoundpicsHttpEntity". initView builds the views once and
 * calls renderLayout, which fills the header through renderBanner, renderGrid and renderList.
 * Clicks start other activities through small listener classes. Gated features go through
 * interceptForPerfect, which shows the one shared ConfirmDialog, and the complete-profile result
 * returns through onActivityResult.
 */
package com.ixratia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.app.entity.DiscoverData;
import com.android.app.entity.DiscoverDataThr;
import com.android.app.entity.DiscoverEntity;
import com.android.app.entity.RoundpicsHttpEntity;
import com.android.app.entity.RoundpicsInfo;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.activity.ChooseLoginActivity;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.activity.OrganizationActivity;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.activity.SearchActivity;
import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.adapter.BannerPagerAdapter;
import com.ixratia.app.adapter.GridDataAdapter;
import com.ixratia.app.adapter.ListDataAdapter;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.util.JsonUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.AutoScrollViewPager;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.KrGridView;
import com.ixratia.app.widget.KrListView;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 发现主页
 *
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener {


    private static final String TYPE_GRID = "grid";
    private static final String TYPE_LIST = "list";

    /**
     * Only the KR_INDEX_* messages below are passed to interceptForPerfect in this class; the
     * deep-service, community, new-coming and explosive texts are declared for the same kind of
     * prompt.
     */
    private static final String DEEP_SERVICE_TIP = "[深度服务项目]由36氪融资顾问精选，并提供专业深度融资服务。\n仅认证投资人可见。";

    private static final String DEEP_SERVICE_PERFECT_MSG = "深度服务项目仅对投资人开放，需完善资料并申请成为投资⼈，是否完善资料并申请成为投资⼈？";

    private static final String COMMUNITY_PERFECT_MSG = "这是创业者真实社区，完善资料后即可查看优质项目，是否完善资料";

    private static final String NEW_COMING_INVESTOR_MSG = "最新涌现项目仅对投资⼈开放，是否申请成为投资⼈？";

    private static final String NEW_COMING_PERFECT_MSG = "最新涌现项目仅对投资⼈开放，需完善资料并申请成为投资人，是否完善资料并申请成为投资⼈？";

    private static final String EXPLOSIVE_INVESTOR_MSG = "爆发⼒栏目仅对投资⼈开放，是否申请成为投资人？";

    private static final String EXPLOSIVE_PERFECT_MSG = "爆发⼒项目仅对投资⼈开放，需完善资料并申请成为投资⼈，是否完善资料并申请成为投资人？";

    private static final String KR_INDEX_INVESTOR_MSG = "36氪指数栏目仅对投资⼈开放，是否申请成为投资人？";

    private static final String KR_INDEX_PERFECT_MSG = "36氪指数项目仅对投资⼈开放，需完善资料并申请成为投资⼈，是否完善资料并申请成为投资人？";

    /**
     * Public keys for section locations. A value like these can be passed to gridViewPIC, which
     * matches it against each grid item's location string.
     */
    public static final String SELECTION = "selection";
    public static final String FINANCING = "financing";
    public static final String NEW_COMING = "newComing";
    public static final String PROMISING = "promising";
    public static final String TRENDING = "trending";
    public static final String UPDATING = "updating";
    /**
     * Request code for the complete-profile screen. PerfectInfoForResultListener passes the same
     * value, written as 0x7d0.
     */
    private static final int REQUEST_PERFECT_INFO = 2000;


    /**
     * Created once in initView and shared. interceptForPerfect shows it, and each dialog listener
     * closes it through fragment.dialog, so initView must run before either is used.
     */
    ConfirmDialog dialog;

    private Button newsButton;
    private ImageButton searchButton;

    LinearLayout headerLayout;
    PullToRefreshListView listView;

    View rootView;

    /**
     * Holds the in-flight request so that a new requestData call can cancel the previous one.
     */
    HttpHandler httpHandler;

    Handler handler;

    private ImageView stockIndexView;
    /**
     * Section tree parsed from discover.json by the last renderLayout call; its section list may
     * be swapped for the one in the prefs layout.
     */
    private DiscoverDataThr discoverData;
    /**
     * Keeps its last parsed value between renderLayout calls. If "layout_json" is later empty, the
     * earlier prefs layout is applied again.
     */
    private DiscoverEntity discoverEntity;


    AutoScrollViewPager bannerPager;
    ArrayList<ImageView> bannerViews = new ArrayList<ImageView>();
    ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();
    BannerPagerAdapter bannerAdapter;//广告条pagerAdapter
    /**
     * Reset to 0 whenever the banner is rebuilt with isFirst false.
     */
    int bannerIndex = 0;
    View bannerView = null;
    LinearLayout indicatorLayout = null;

    /**
     * gridAdapter and gridView are overwritten by each grid section rendered. refreshGrid and
     * gridViewPIC therefore act only on the last grid section in the layout.
     */
    GridDataAdapter gridAdapter;
    KrGridView gridView;

    /**
     * Like gridAdapter, this holds only the adapter of the last list section rendered.
     */
    ListDataAdapter listAdapter;

    /**
     * A countdown whose ticks advance the banner by one page each. Any exception from the pager is
     * swallowed so a tick cannot crash the screen.
     */
    class AutoScrollTimer extends CountDownTimer {

        public AutoScrollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        /**
         * Moves to the next item relative to the current one, so the pager's adapter decides what
         * happens past the last page.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (bannerPager != null) {
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                }
            } catch (Exception ex) {
            }
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is cached in rootView. Later calls, for example after the fragment's view
        // is recreated, return the same tree without rebuilding or re-reading data.
        if (rootView == null) {
            rootView = ViewUtils.inflate(R.layout.fragment_found);
            uiHandler = new Handler();

            newsButton = (Button) rootView.findViewById(R.id.bt_news);
            newsButton.setText("发现");
            searchButton = (ImageButton) rootView.findViewById(R.id.ib_search);
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setOnClickListener(this);

            listView = ViewFinder.get(rootView, R.id.msg_lv);
            // The header is built on the application context rather than the activity;
            // renderLayout then fills it with the banner and sections.
            headerLayout = new LinearLayout(KrApplication.getBaseApplication());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams headers = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            headerLayout.setLayoutParams(headers);

            stockIndexView = (ImageView) rootView.findViewById(R.id.iv_kzs);
            stockIndexView.setOnClickListener(this);

            // Needs a live activity, both for the dialog and for the height that ClickUtils
            // computes from its window.
            if (dialog == null) {
                dialog = new ConfirmDialog(getActivity(), ClickUtils.getWindowHightSec(getActivity()));
            }

            renderLayout(headerLayout);
            // Removing before adding keeps the header from being attached twice to the list.
            listView.removeHeaderView(headerLayout);
            listView.addHeaderView(headerLayout);
            listView.setAdapter(new FoundListAdapter(this));
            listView.setOnRefreshListener(new FoundRefreshListener(this));
            listView.removeFooterView();
        }
        return rootView;
    }

    final void requestData() {
        // Cancelling first means a late response from an older request cannot arrive after a newer
        // one.
        if (httpHandler != null) {
            httpHandler.cancel();
        }

        ApiUrls.ApiConfig config = null;
        httpHandler = HttpUtils.httpGet(config.url, new FoundRequestCallBack(this));

    }


    /**
     * No-op until renderGrid has created an adapter. Otherwise it redraws the last grid section
     * from its current list.
     */
    public void refreshGrid() {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    public void refreshListView() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored as a whole, so neither the analytics event nor the
        // navigation fires twice.
        if (!ClickUtils.isFastDoubleClick()) {

            switch (v.getId()) {
                case R.id.ib_search:
                    MobclickAgent.onEvent(KrApplication.getBaseApplication(), "search", "search");

                    SearchActivity.startToSearchActivity(getActivity());
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);

                    break;
                case R.id.iv_kzs:
                    ClickUtils.onEventStatistical("DiscoveryView", "氪指数", true);
                    // When either identity check passes, the index page opens at once. Otherwise
                    // the prompt text depends on needPerfect, and interceptForPerfect is always
                    // asked to require an investor.
                    if (UserManager.getInstance().isIdentityBasic(4) || UserManager.getInstance().isIdentityBasic(8)) {
                        getActivity().startActivity(WebActivity.newInstance(getActivity(), ApiUrls.STOCK_INDEX_URL, true, "氪指数 | 36氪", true));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    } else {
                        if (UserManager.getInstance().needPerfect()) {
                            interceptForPerfect(KR_INDEX_PERFECT_MSG, true, true);
                        } else {
                            interceptForPerfect(KR_INDEX_INVESTOR_MSG, false, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Rebuilds the whole header from cache. It clears the container, loads the discover.json tree,
     * and replaces its section list with the one from the prefs layout when that path is non-null.
     * It then adds the banner and renders each section in order. If discover.json yields nothing,
     * the header stays empty and has no banner.
     */
    private void renderLayout(LinearLayout linearLayout) {
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        discoverData = readDiscoverData();

        if (discoverData == null) {
            return;
        }

        if (discoverData.getData() != null&&discoverData.getData().size()>0) {
            // Sections are ordered by their "order" field, lowest first. This sort covers the
            // discover.json list; a list taken from the prefs layout replaces it afterwards.
            ClickUtils.sortList(discoverData.getData(), "order", "ASC");
        }

        String locationJson = PrefsStore.get("layout_json", "");
        if (!TextUtils.isEmpty(locationJson)) {
            discoverEntity = JsonUtils.parseObject(locationJson, DiscoverEntity.class);
        }
        // Every level of the nested data is checked so that a partial prefs layout keeps the
        // discover.json sections instead of failing.
        if (discoverEntity != null && discoverEntity.getData() != null && discoverEntity.getData().getData() != null &&discoverEntity.getData().getData().getData() != null) {
            discoverData.setData(discoverEntity.getData().getData().getData());
        }


        //add roundpics
        renderBanner(linearLayout, true);

        //add grid or list
        if (discoverData.getData() == null) {
            return;
        }
        // Items inside each section are sorted by "order" too. String.valueOf turns a null type
        // into "null", so sections whose type is missing or unknown are skipped without an error.
        for (DiscoverData data : discoverData.getData()) {
            ClickUtils.sortList(data.getData(), "order", "ASC");
            if (String.valueOf(data.getType()).equals(TYPE_GRID)) {
                renderGrid(linearLayout, data);
            } else if (String.valueOf(data.getType()).equals(TYPE_LIST)) {
                renderList(linearLayout, data);
            }
        }
    }

    /**
     * With isFirst true, it inflates the banner, starts auto-scroll at a 5000 ms interval and adds
     * the banner to the container. With isFirst false, it reuses the existing views, rebuilds the
     * pages and notifies the adapter. In both cases the page and indicator lists are cleared and
     * rebuilt from the prefs pictures.
     */
    private void renderBanner(LinearLayout linearLayout, boolean isFirst) {
        if (linearLayout == null) {
            return;
        }
        if (isFirst) {

            bannerView = ViewUtils.inflate(R.layout.view_found_scroll);

            bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.vp_found);
            indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.ll_found);

            bannerPager.startAutoScroll();
            bannerPager.setInterval(5000);
        }
        bannerViews.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        List<RoundpicsInfo> roundpicsInfos = null;

        //解析
        try {
            // A parse failure is logged and treated like no pictures. The banner view has already
            // been added at that point, so it stays in the header with no pages.
            String data = PrefsStore.get("RoundpicsHttpEntity", "");
            if (!TextUtils.isEmpty(data)) {
                RoundpicsHttpEntity httpInfo = JsonUtils.parseObject(data, RoundpicsHttpEntity.class);
                if (httpInfo != null && httpInfo.getData() != null) {
                    if (httpInfo.getData().getPics() != null) {
                        roundpicsInfos = httpInfo.getData().getPics();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isFirst) {
            linearLayout.addView(bannerView);
        }
        // With no pictures, no adapter is set and the pager keeps whatever adapter it had.
        if (roundpicsInfos == null || roundpicsInfos.size() == 0) {
            return;
        }
        int index = 0;
        for (RoundpicsInfo roundpicsInfo : roundpicsInfos) {
            // Stops building if the fragment is detached midway, because each view needs the
            // activity context.
            if (getActivity() == null) {
                break;
            }
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until ImageLoader finishes loading the URL into the same view.
            imageView.setImageResource(R.drawable.defaultbg_h);

            ImageLoader.getInstance().displayImage(roundpicsInfo.getImgUrl(), imageView, ImageOptions.DEFAULT_OPTIONS);

            imageView.setOnClickListener(new BannerClickListener(this, roundpicsInfo));

            bannerViews.add(imageView);

            ImageView imageView2 = new ImageView(getActivity());
            // Each indicator dot is 10x7 dp with a 3 dp left pad that spaces the dots apart. Only
            // the first dot starts in the current-page state, matching page 0.
            imageView2.setLayoutParams(new ViewGroup.LayoutParams(ClickUtils.Dp2Px(getActivity(), 10), ClickUtils.Dp2Px(getActivity(), 7)));
            imageView2.setPadding(ClickUtils.Dp2Px(getActivity(), 3), 0, 0, 0);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(R.drawable.lunpo);
            if (index == 0) {
                imageView2.setImageResource(R.drawable.lunpo_dangqian);

            }
            index++;
            indicatorViews.add(imageView2);
            indicatorLayout.addView(imageView2);
        }
        bannerAdapter = new BannerPagerAdapter(bannerViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        if (!isFirst) {
            bannerIndex = 0;
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a banner tap. A "web" action opens the location as a URL. A "native" action reads
     * the location as "kind/id" and opens a company, person or organization screen. A tap does
     * nothing unless both location and action are non-empty.
     */
    static class BannerClickListener implements View.OnClickListener {
        final FoundFragment fragment;
        final RoundpicsInfo info;

        BannerClickListener(FoundFragment f, RoundpicsInfo roundpicsinfo) {
            fragment = f;
            info = roundpicsinfo;
        }

        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()
                    && info != null
                    && !TextUtils.isEmpty(info.getLocation())
                    && !TextUtils.isEmpty(info.getAction())) {
                ClickUtils.onEventStatistical("DiscoveryView", "Banner", true);
                if ("web".equals(info.getAction())) {
                     fragment.getActivity().startActivity(WebActivity.newInstance(fragment.getActivity(), info.getLocation()));
                    fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    return;
                }
                // A "native" location needs a slash with at least one character after it. For
                // example, "company/" gives indexOf 7, then 7+1=8, which is >= length 8, so the
                // tap is dropped.
                if (!"native".equals(info.getAction())
                        || !info.getLocation().contains("/")
                        || (info.getLocation().indexOf("/") + 1) >= info.getLocation().length()) {
                    return;
                }
                String id = "";
                try {
                    // The id is everything after the first slash. "company/42" gives "42", and
                    // "profile/a/b" gives "a/b".
                    id = info.getLocation().substring(
                            info.getLocation().indexOf("/") + 1);
                } catch (Exception ex) {
                    return;
                }
                // The prefix selects the screen. If none of the three prefixes matches, no screen
                // opens, but the transition animation below is still applied.
                if (info.getLocation().startsWith("company")) {
                    CompanyActivity.startToCompanyActivity(
                            fragment.getActivity(), id);
                } else if (info.getLocation().startsWith("profile")) {
                    PersonActivity.startToPersonActivity(fragment.getActivity(),
                            id);
                } else if (info.getLocation().startsWith("organization")) {
                    OrganizationActivity.startToOrganizationActivity(fragment.getActivity(), id);
                }
                fragment.getActivity().overridePendingTransition(
                        R.anim.slide_right_in, R.anim.empty);
            }

        }
    }


    /**
     * Adds a fixed-height two-column grid of 202 dp. The 1-unit spacing and padding let the gray
     * background show through as divider lines, and that gray replaces the transparent color set
     * just before. Item taps go to GridItemClickListener together with the section.
     */
    private void renderGrid(LinearLayout linearLayout, DiscoverData discoverData) {
        if (linearLayout == null || discoverData == null) {
            return;
        }

        gridView = new KrGridView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ClickUtils.Dp2Px(getActivity(), 202));
        gridView.setLayoutParams(layoutParams);

        gridView.setBackgroundColor(getResources().getColor(R.color.transparent));
        gridView.setNumColumns(2);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setBackgroundColor(getActivity().getResources().getColor(R.color.S_L_gray));
        gridView.setPadding(0, 1, 0, 1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(R.color.transparent);

        gridAdapter = new GridDataAdapter(discoverData.getData(), getActivity());
        gridView.setAdapter(gridAdapter);

        linearLayout.addView(gridView);

        gridView.setOnItemClickListener(new GridItemClickListener(this, discoverData));

    }

    /**
     * Adds a list section. Its items are copied into a new list that the adapter and the click
     * listener share, so both index the same entries even if the section's own list changes later.
     */
    private void renderList(LinearLayout linearLayout, DiscoverData discoverData) {
        if (linearLayout == null || discoverData == null) {
            return;
        }

        final List<RoundpicsInfo> infos = new ArrayList<RoundpicsInfo>();
        infos.clear();
        infos.addAll(discoverData.getData());

        KrListView krListView = new KrListView(getActivity());
        krListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        krListView.setBackgroundColor(getResources().getColor(R.color.transparent));

        krListView.setDividerHeight(0);

        listAdapter = new ListDataAdapter(infos, getActivity());
        krListView.setAdapter(listAdapter);

        linearLayout.addView(krListView);

        krListView.setOnItemClickListener(new ListItemClickListener(this, infos));

    }


    /**
     * Reads discover.json through ClickUtils and takes the second data level of the parsed entity.
     * The result is null when the file is empty or the parse yields no data.
     */
    private DiscoverDataThr readDiscoverData() {
        DiscoverDataThr data = null;

        String data_discover = ClickUtils.readTextFile("discover.json");

        if (!TextUtils.isEmpty(data_discover)) {
            DiscoverEntity discoverEntity = JsonUtils.parseObject(data_discover, DiscoverEntity.class);
            if (discoverEntity != null && discoverEntity.getData() != null) {
                data = discoverEntity.getData().getData();
            }
        }

        return data;
    }


    /**
     * Decides whether an action must be stopped for login, profile completion or investor status.
     * A true result means a login screen or dialog was shown, or the message was empty. A false
     * result means the caller is not blocked. Example: a logged-in user who fails both identity
     * checks, called with needPerfect false and needInvestor true, gets the investor-auth dialog
     * and the result is true.
     */
    final boolean interceptForPerfect(String message, boolean needPerfect, boolean needInvestor) {
        boolean ret = true;
        if (!TextUtils.isEmpty(message)) {
            UserManager userManager = UserManager.getInstance();
            // Login comes before every other check, so a logged-out user never sees the dialogs.
            if (userManager.needLogin()) {
                ChooseLoginActivity.startChooseActivity(getActivity(), true);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                ret = true;
            } else {
                if (needInvestor) {
                    if (needPerfect) {
                        // When profile completion is needed, this branch uses the for-result
                        // listener, so finishing the profile can lead straight on to investor
                        // authentication.
                        dialog.show(ScreenUtils.snapShotWithoutStatusBar(getActivity()), message, new PerfectInfoForResultListener(this), "暂不完善", "立即前往", true, false);
                    } else if (!UserManager.getInstance().isIdentityBasic(4) && !UserManager.getInstance().isIdentityBasic(8)) {
                        dialog.show(ScreenUtils.snapShotWithoutStatusBar(getActivity()), message, new InvestorAuthListener(this), "暂不申请", "立即前往", true, false);
                    } else {
                        if (needPerfect) {
                            dialog.show(ScreenUtils.snapShotWithoutStatusBar(getActivity()), message, new PerfectInfoListener(this), "暂不完善", "立即前往", true, false);
                        } else {
                            // An investor with no profile step pending passes through.
                            ret = false;
                        }
                    }
                } else {
                    // Without the investor requirement, only profile completion can block the
                    // action.
                    if (needPerfect) {
                        dialog.show(ScreenUtils.snapShotWithoutStatusBar(getActivity()), message, new PerfectInfoListener(this), "暂不完善", "立即前往", true, false);
                    } else {
                        ret = false;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Confirm button for the profile dialog. It starts the profile screen for a result so that
     * onActivityResult can follow up.
     */
    static class PerfectInfoForResultListener implements View.OnClickListener {
        final FoundFragment fragment;

        PerfectInfoForResultListener(FoundFragment f) {
            fragment = f;
        }

        public void onClick(View view) {
             // Dismissing before the double-tap check closes the dialog even when the tap itself
             // is ignored.
             fragment.dialog.dismiss();
            if (!ClickUtils.isFastDoubleClick()) {

                // 0x7d0 equals 2000, the value REQUEST_PERFECT_INFO tests. Calling this on the
                // fragment routes the result to this fragment's onActivityResult.
                fragment.startActivityForResult(
                        PerfectInfoActivity.getInstance( fragment), 0x7d0);
                 fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            }
        }
    }

    /**
     * Confirm button for the investor dialog. It opens the investor-authentication web page with a
     * title.
     */
    static class InvestorAuthListener implements View.OnClickListener {
        final FoundFragment fragment;

        InvestorAuthListener(FoundFragment f) {
            fragment = f;
        }

        public void onClick(View view) {

            fragment.dialog.dismiss();
            if (!ClickUtils.isFastDoubleClick()) {
                fragment.getActivity().startActivity(WebActivity.newInstance(fragment.getActivity(), ApiUrls.INVESTOR_AUTH_URL, true, "投资人认证"));
                fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
            }
        }
    }

    /**
     * Confirm button that opens the profile screen without asking for a result, so no follow-up
     * happens after it closes.
     */
    static class PerfectInfoListener implements View.OnClickListener {
        final FoundFragment fragment;

        PerfectInfoListener(FoundFragment f) {
            fragment = f;
        }

        public void onClick(View view) {
             fragment.dialog.dismiss();
            if (!ClickUtils.isFastDoubleClick()) {
                PerfectInfoActivity.startToPerfectInfoActivity(fragment.getActivity());
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            }
        }
    }


    /**
     * After the profile screen reports RESULT_OK for request 2000, the user moves on to the
     * investor-auth page. Other request codes, and any result other than RESULT_OK, do nothing
     * here, and super is always called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PERFECT_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().startActivity(WebActivity.newInstance(getActivity(), ApiUrls.INVESTOR_AUTH_URL));
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Simulates a tap on the first item of the last grid section whose location equals dataType.
     * For example, if "newComing" is at index 2, performItemClick(null, 2, 2) runs the grid's item
     * listener as if that cell were tapped. dataType must be non-null because equals is called on
     * it.
     */
    public void gridViewPIC(String dataType) {
        if (gridAdapter != null && gridView != null) {
            int position = -1;
            int index = 0;
            if (gridAdapter.getList() != null) {
                for (RoundpicsInfo roundpicsinfo : gridAdapter.getList()) {
                    if (dataType.equals(roundpicsinfo.getLocation())) {
                        position = index;
                        break;
                    }
                    index++;
                }

            }
            // A position of -1 means no match, and then nothing is clicked.
            if (position >= 0 && position < gridAdapter.getCount()) {
                gridView.performItemClick(null, position, position);
            }
        }
    }

}
