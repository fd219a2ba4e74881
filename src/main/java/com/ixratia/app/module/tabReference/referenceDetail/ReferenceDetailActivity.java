/*
 * Shows the detail page for one reference article on top of the news-detail activity, opening it
 * with a vertical scale animation centred on the list item that was tapped. newInstance stores
 * that item's screen position in the intent, and dismissMsgDialog reads it back on a fresh start.
 * When the animation ends, showReferenceContent reveals the page, attaches swipe-back and sets up
 * the list. When the web page finishes loading, the activity asks it for the height of its
 * reference section. That height, together with a running scroll offset shared by the watermark,
 * the layout manager and the indicator logic, decides which section tab is selected and where the
 * project-analysis tab scrolls to. Clicks on the list go through onClick to presenter actions, and
 * most of them also log an analytics event.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CompanyInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.module.news.newsDetail.NewsDetailActivityTwo;
import com.ixratia.app.module.news.newsDetail.NewsDetailAdapterTwo;
import com.ixratia.app.module.news.newsDetail.NewsDetailPresenter;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.BPDialogFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.InnerRecyclerView;
import com.ixratia.app.ui.widget.LinearIndicator;
import com.ixratia.app.ui.widget.SwipeBackLayout;
import com.ixratia.app.ui.widget.WaterMarkDecoration;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ClipboardUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.IntentUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.greenrobot.eventbus.EventBus;

/**
 * Reference -> 详情
 */
public class ReferenceDetailActivity extends NewsDetailActivityTwo implements ReferenceDetailView {

    /**
     * Views filled in by ReferenceDetailActivity_ViewBinding; each is looked up as required, so a
     * layout without one of these ids fails when the activity binds.
     */
    @BindView(R.id.iv_news_detail_tab_like) ImageView iv_news_detail_tab_like;
    @BindView(R.id.layout_bottom) View layout_bottom;
    @BindView(R.id.layout_root) SwipeBackLayout swipeLayout;
    @BindView(R.id.layout_loading) View layout_loading;
    @BindView(R.id.container_anchor) View container_anchor;
    @BindView(R.id.container_indicator) LinearIndicator container_indicator;

    /**
     * A second SwipeBackLayout inflated from the same layout in initView; it is the one attached
     * to the activity, while the bound swipeLayout is the one that gets animated.
     */
    protected SwipeBackLayout swipeBackLayout;
    private WaterMarkDecoration waterMarkDecoration;
    private KRProgressDialog loadingDialog;
    private BPDialogFragment bpDialog;
    /**
     * Set each time the BP dialog opens, from whether the PDF already exists; the download button
     * uses it to pick its analytics event and passes it to downloadBp.
     */
    private boolean bpDownloaded;
    // 布局高度
    private int referenceSectionHeight;
    /**
     * Each flag is true only while its anchor animation runs, so repeated scroll callbacks do not
     * restart the same animation.
     */
    private boolean anchorHiding;
    private boolean anchorShowing;
    // 滚动高度
    private int scrollOffset = 0;
    // 计算移动的最短距离
    private int touchSlop;
    /**
     * Created in initExtra; it receives the running scroll offset and the per-row heights reported
     * through putIntoSparseArray.
     */
    private ReferenceLayoutManager layoutManager;
    /**
     * Set when an indicator tab starts a programmatic scroll and cleared when scrolling goes idle;
     * while it is set, onScrolled leaves the tab selection alone so the tapped tab is not
     * overridden mid-scroll.
     */
    private boolean isSmoothScrolling;

    /**
     * Both factories return null through isCurrentAudioPlaying; the real adapter is assigned in
     * showReferenceContent, after the opening animation.
     */
    @Override
    protected BaseRefreshLoadMoreAdapter createAdapter() {
        return isCurrentAudioPlaying();
    }

    @Override
    protected NewsDetailAdapterTwo newAdapter() {
        return isCurrentAudioPlaying();
    }

    /**
     * Reuses the current presenter, cast to ReferenceDetailPresenter, or creates one when none
     * exists yet.
     */
    @Override
    protected NewsDetailPresenter createPresenter() {
        return prepareAudio();
    }

    /**
     * Stores the tapped view's top, bottom and vertical centre in screen pixels. Example: a view
     * at screen y 400 with height 200 gives top_y 400, bottom_y 600 and location 500. With no
     * view, top_y and bottom_y stay -1 and location is half the window height.
     */
    public static Intent newInstance(Context context, String id, String keyString, View courseView) {
        Intent intent = new Intent(context, ReferenceDetailActivity.class);
        float location;
        int topY = -1;
        int bottomY = -1;
        if (null != courseView) {
            int[] loc = new int[2];
            courseView.getLocationOnScreen(loc);
            topY = loc[1];
            bottomY = loc[1] + courseView.getHeight();
            // Half the height is taken with integer division before the float conversion, so a
            // height of 201 adds 100, not 100.5.
            location = 1.0F * (topY + (bottomY - topY) / 2);
        } else {
            //默认从屏幕中心
            location =
                    1.0F * (ClickUtils.getWindowHight(KrApplication.getBaseApplication()) / 2);
        }
        intent.putExtra("id", id);
        intent.putExtra("key_string", keyString);
        intent.putExtra("location", location);
        intent.putExtra("top_y", topY);
        intent.putExtra("bottom_y", bottomY);
        return intent;
    }

    /**
     * Passing 0, 0 to overridePendingTransition turns off the default window transition, so the
     * scale animation is the only visible effect; this happens only when the context is an
     * Activity.
     */
    public static void startReferenceDetailActivity(Context context, String id, String keyString, View courseView) {
        context.startActivity(newInstance(context, id, keyString, courseView));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_reference_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The audio view, the bottom bar and the loading page stay hidden until
        // showReferenceContent runs.
        super.initView(savedInstanceState);

        if (audioView != null) {
            audioView.setVisibility(View.INVISIBLE);
        }
        showLoadingPage(false);
        layout_bottom.setVisibility(View.INVISIBLE);
        container_indicator.setOnClickListener(this);
        // The smallest per-callback scroll distance that hides or shows the anchor bar.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R
                .layout.activity_reference_detail, null);
        // The opening animation runs only on a fresh start; an activity recreated from saved state
        // sets up its content at once.
        if (savedInstanceState == null) {
            // By pre-draw the layout is measured, so the animation starts before the first frame
            // is drawn. The listener removes itself so it runs only once, and it returns true so
            // that frame still draws.
            swipeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    swipeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    dismissMsgDialog();
                    return true;
                }
            });
        } else {
            // Posting delays the call until the view is attached, the same point at which a fresh
            // start would reach it after the animation.
            swipeLayout.post(this::showReferenceContent);
        }
    }

    /**
     * Reveals the bottom bar and audio view and shows the loading page, which loadReferenceSection
     * hides later. It then hooks swipe-back to the list and installs ReferenceDetailAdapter.
     * mRecyclerView must be an InnerRecyclerView, or the cast throws.
     */
    private void showReferenceContent() {
        layout_bottom.setVisibility(View.VISIBLE);
        if (audioView != null) {
            audioView.setVisibility(View.VISIBLE);
        }
        showLoadingPage(true);
        swipeBackLayout.setRecyclerView((InnerRecyclerView) mRecyclerView);
        swipeBackLayout.attachToActivity(ReferenceDetailActivity.this);
        adapter = new ReferenceDetailAdapter(ReferenceDetailActivity.this, ReferenceDetailActivity.this);
        super.setupRecyclerView();
    }

    @Override
    protected void initExtra() {
        // Replaces the list's layout manager with ReferenceLayoutManager, which the scroll
        // listener and putIntoSparseArray rely on.
        layoutManager = new ReferenceLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("ConstantConditions")
    protected void dismissMsgDialog() {
        int hight = ClickUtils.getWindowHight(this);

        int topY = getIntent().getIntExtra("top_y", -1);
        int bottomY = getIntent().getIntExtra("bottom_y", -1);
        float location = getIntent().getFloatExtra("location", 0);
        float verticalScale = 0.1F;
        if (topY != -1 && bottomY != -1) {
            verticalScale = 1.0F * (bottomY - topY) / hight;
        }
        float pivotOffset = (bottomY - topY) / 1.7F;

        float pivotY = (location
                - hight / 2) / (hight / 2) * pivotOffset + location;

        swipeLayout.setPivotY(pivotY);
        swipeLayout.setScaleY(verticalScale);
        // Waits 200 ms, then scales to full height linearly over 200 ms; the end callback reveals
        // the content.
        swipeLayout.animate().setStartDelay(200).scaleY(1)
                .setDuration(200).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showReferenceContent();
            }
        }).start();
    }

    protected ReferenceDetailAdapter isCurrentAudioPlaying() {
        return null;
    }

    /**
     * Returns the presenter cast to ReferenceDetailPresenter; a new one is made only when
     * presenter is null.
     */
    protected ReferenceDetailPresenter prepareAudio() {
        return presenter == null ? new ReferenceDetailPresenter() : (ReferenceDetailPresenter) presenter;
    }

    @Override
    protected void loadArticle() {
        super.loadArticle();
    }

    @Override
    public void showWatermark(String watermark) {
        // 注册监听器
        waterMarkDecoration = new WaterMarkDecoration(watermark);
        mRecyclerView.addItemDecoration(waterMarkDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollOffset is the total vertical distance scrolled since the listener was
                // added, shared with the watermark and the layout manager.
                scrollOffset = scrollOffset + dy;
                waterMarkDecoration.setScrollY(scrollOffset);
                layoutManager.setScrollOffset(scrollOffset);
                // Example: with touchSlop 8, dy 20 hides the anchor, dy -20 shows it, and dy 5
                // does nothing.
                if (dy > touchSlop) {
                    hideAnchor();
                }
                if (dy < -touchSlop) {
                    showAnchor();
                }
                // Later checks override earlier ones. Passing referenceSectionHeight plus 450 dp
                // selects analysis, row 0 being visible selects article, and reaching the last two
                // rows selects contact.
                if (!isSmoothScrolling) {
                    if (scrollOffset > referenceSectionHeight + ResourceUtils.dp(450)) {
                        container_indicator.setViewSelected(R.id.reference_project_analysis);
                    }
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        container_indicator.setViewSelected(R.id.reference_article);
                    }
                    if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                        container_indicator.setViewSelected(R.id.reference_contact_way);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Clearing the flag at idle lets the next user scroll update the tabs again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isSmoothScrolling) {
                        isSmoothScrolling = false;
                    }
                }
            }
        });
        // Logs the page view with the reference id and the article id.
        SensorTracker.pageReferenceNameAndId("page_ir_article", prepareAudio().referenceId, presenter.articleId);
    }

    @Override
    public void showEmptyPage(String message) {
        // Both the empty page and the error page also hide the loading page and log the same page
        // view.
        super.showEmptyPage(message);
        showLoadingPage(false);
        SensorTracker.pageReferenceNameAndId("page_ir_article", prepareAudio().referenceId, presenter.articleId);
    }

    @Override
    public void showErrorPage(String message, boolean showPage) {
        super.showErrorPage(message, showPage);
        showLoadingPage(false);
        SensorTracker.pageReferenceNameAndId("page_ir_article", prepareAudio().referenceId, presenter.articleId);
    }

    /**
     * Slides the anchor down by its own height plus 65 dp; anchorHiding blocks a second start
     * while the slide runs.
     */
    private void hideAnchor() {
        if (!anchorHiding) {
            ViewCompat.animate(container_anchor).translationY(container_anchor.getHeight() + ResourceUtils.dp(65))
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            anchorHiding = true;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            anchorHiding = false;
                        }
                    }).start();
        }
    }

    /**
     * Moves the anchor back to its resting position; anchorShowing guards it the same way.
     */
    private void showAnchor() {
        if (!anchorShowing) {
            ViewCompat.animate(container_anchor).translationY(0)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            anchorShowing = true;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            anchorShowing = false;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void showLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(this);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.iv_news_detail_tab_more, R.id.iv_news_detail_tab_like, R.id.action_back})
    public void referenceClick(View view) {
        if (view.getId() == R.id.iv_news_detail_tab_like) {
            prepareAudio().toggleLike();
            SensorTracker.clickReferenceNameAndId("click_ir_like", prepareAudio().referenceId, presenter.articleId);
        } else {
            onToolbarClick(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                showAuthorDialog();
                break;
            case R.id.tv_send_email:
                prepareAudio().sendEmail();
                SensorTracker.clickReferenceNameAndId("click_sendemail", prepareAudio().referenceId, presenter.articleId);
                break;
            // The event name and the downloadBp argument come from the file check done when the BP
            // dialog last opened.
            case R.id.tv_bp_download:
                if (bpDownloaded) {
                    SensorTracker.clickReferenceNameAndId("click_openBP", prepareAudio().referenceId, presenter.articleId);
                } else {
                    SensorTracker.clickReferenceNameAndId("click_downloadBP", prepareAudio().referenceId, presenter.articleId);
                }
                prepareAudio().downloadBp(bpDownloaded);
                break;
            case R.id.iv_detail_wechat:
                // An empty tag means the contact is not loaded yet, so the presenter is asked for
                // it; otherwise the WeChat id is shown at once. Both paths log two events.
                String tag = (String) v.getTag();
                if (TextUtils.isEmpty(tag)) {
                    prepareAudio().requestContact("weixin");
                } else {
                    showDetailWeixin((String) v.getTag());
                }
                SensorTracker.clickReferenceNameAndId("click_addwechat", prepareAudio().referenceId, presenter.articleId);
                SensorTracker.clickReferencePhoneOrWechat("click_addwechat", prepareAudio().referenceId, presenter.articleId,
                        UserManager.getInstance().getToVCInstitutionName(), UserManager.getInstance().getRealName(), prepareAudio().contactInfo);
                break;
            case R.id.iv_detail_phone:
                String phone = (String) v.getTag();
                if (TextUtils.isEmpty(phone)) {
                    prepareAudio().requestContact("phone");
                } else {
                    showDetailPhone(phone);
                }
                SensorTracker.clickReferenceNameAndId("click_phone", prepareAudio().referenceId, presenter.articleId);
                SensorTracker.clickReferencePhoneOrWechat("click_phone", prepareAudio().referenceId, presenter.articleId,
                        UserManager.getInstance().getToVCInstitutionName(), UserManager.getInstance().getRealName(), prepareAudio().contactInfo);
                break;
            case R.id.container_company_info:
                // If the package com.ixratia.investment is not installed, the download URL opens
                // in WebActivity; otherwise the open URL is sent as an intent. An empty URL does
                // nothing.
                if (v.getTag() != null && (v.getTag() instanceof CompanyInfo)) {
                    CompanyInfo info = (CompanyInfo) v.getTag();
                    if (!BrightnessUtils.isAppInstalled(this, "com.ixratia.investment")) {
                        if (!TextUtils.isEmpty(info.download_ct_url)) {
                            WebActivity.start(this, info.download_ct_url);
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.open_ct_url)) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(info.open_ct_url));
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_bp:
                // A Boolean true tag means there is no BP; the click shows a toast and stops.
                if (v.getTag() != null && (v.getTag() instanceof Boolean) && ((boolean) v.getTag())) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.no_bp));
                    return;
                }
                // Stops a second dialog from being added while one is attached.
                if (bpDialog != null && bpDialog.isAdded()) {
                    return;
                }
                // The file counts as downloaded when the download folder holds "<articleId>.pdf", for
                // example "123.pdf".
                bpDownloaded = FileCacheUtils.isFileExists(FileCacheUtils.DOWNLOAD_DIR, presenter.articleId + ".pdf");
                bpDialog = BPDialogFragment.instance(bpDownloaded ? ResourceUtils.getString(R.string.open_bp) :
                                ResourceUtils.getString
                                        (R.string.look_up_bp),
                        bpDownloaded);
                // commitAllowingStateLoss lets the dialog be added even after the state is saved;
                // the transaction may then be lost on restore.
                getSupportFragmentManager().beginTransaction().add(bpDialog, BPDialogFragment.class.getName())
                        .commitAllowingStateLoss();
                SensorTracker.clickReferenceNameAndId("click_BP", prepareAudio().referenceId, presenter.articleId);
                break;
            case R.id.reference_article:
                // Each tab sets isSmoothScrolling first, so the scroll listener does not reselect
                // tabs during the jump.
                isSmoothScrolling = true;
                mRecyclerView.smoothScrollToPosition(0);
                SensorTracker.trackClick("click_neicanaritcle_article");
                break;
            case R.id.reference_project_analysis:
                isSmoothScrolling = true;
                SensorTracker.trackClick("click_neicanaritcle_analysis");
                // Animates the offset from 0 to -referenceSectionHeight over 200 ms, each frame
                // pinning row 2 at that offset. Example: a height of 1200 ends with the top of row
                // 2 at 1200 px above the list's top edge.
                ValueAnimator anima = ValueAnimator.ofInt(0, -referenceSectionHeight);
                anima.setInterpolator(new FastOutSlowInInterpolator());
                anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int calue = (int) animation.getAnimatedValue();
                        layoutManager.scrollToPositionWithOffset(2, calue);
                    }
                });
                anima.setDuration(200);
                anima.start();
                break;
            case R.id.reference_contact_way:
                isSmoothScrolling = true;
                mRecyclerView.smoothScrollToPosition(adapter.getItemCount());
                SensorTracker.trackClick("click_neicanaritcle_contact");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the author dialog filled from the presenter's author fields.
     */
    private void showAuthorDialog() {

        getSupportFragmentManager().beginTransaction().add(AuthorDetailDialog.instance(prepareAudio().authorName, prepareAudio().authorTag,
                prepareAudio().authorDescription, prepareAudio().authorAvatar, prepareAudio().authorIntroduction), AuthorDetailDialog
                .class.getName())
                .commitAllowingStateLoss();

    }

    @Override
    public void showDownLoadProgress(String progress) {
        if (bpDialog != null) {
            bpDialog.setBpText(progress);
        }
    }

    @Override
    public void showLoadingPage(boolean show) {
        layout_loading.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showDetailPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showMessage("暂无联系人电话，我们会尽快上传");
            return;
        }
        new KrDialog.Builder()
                .content(phone)
                .positiveText("呼叫")
                .build()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IntentUtils.toActionDial(ReferenceDetailActivity.this, phone);
                        }
                    }
                })
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void showDetailWeixin(final String weixin) {
        if (TextUtils.isEmpty(weixin)) {
            ToastUtils.showMessage("暂无联系人微信，我们会尽快上传");
            return;
        }
        new KrDialog.Builder()
                .cancelable(false)
                .content(getString(R.string.copy_weixin, weixin))
                .singleShow()
                .singleText("知道了")
                .build()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardUtils.copyToClipBoard(ReferenceDetailActivity.this, weixin);
                    }
                })
                .showDialog(getSupportFragmentManager());
    }

    @Override
    protected void closeActivity() {
        // 需要时通知弹出内参推送提示框
        AppConfigHelper.checkReferencePushDialog();
        super.closeActivity();
    }

    @Override
    public void webViewOnPageFinished() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            mRecyclerView.postDelayed(this::scrollToTop, 50);
            mRecyclerView.postDelayed(this::loadReferenceSection, 100);
        }
    }

    void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Hides the loading page, shows the anchor and calls the page's elementToHeight handler for
     * referenceSection. The reply is parsed, converted with ResourceUtils.dp and reduced by the
     * status bar height. A reply that is not a number is only logged and leaves the previous
     * height, 0 at first.
     */
    void loadReferenceSection() {
        showLoadingPage(false);
        container_anchor.setVisibility(View.VISIBLE);

        getWebView().callHandler("elementToHeight", "referenceSection", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    referenceSectionHeight = ResourceUtils.dp(Integer.parseInt(data)) - ScreenUtils.getStatusHeight(ResourceUtils
                            .getContext());
                } catch (Exception e) {
                    com.ixratia.app.widget.Logger.e(e.toString());
                }
            }
        });
    }

    /**
     * Stores the height under the first argument in the layout manager's table; calls made before
     * initExtra are ignored.
     */
    public void putIntoSparseArray(int position, int offset, int height) {
        if (layoutManager != null) {
            layoutManager.putItemHeight(position, height);
        }
    }

    @Override
    public void showFavorite(boolean isSuccess, boolean isFavorite) {
        super.showFavorite(isSuccess, isFavorite);
        if (isSuccess) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("key_result_like", isFavorite));
        }
    }
}
