/*
 * Shows a list of investment news feeds. It runs either as the main tab, with toolbar,
 * pull-to-refresh and a publish button, or as one user's feed list when newInstance gets a
 * non-empty user id. Item actions reach onClick through view ids and the tags on the clicked
 * views. currentFeed records the last touched item, so later callbacks know which row to change:
 * activity results, the comment send, presenter replies, praise status and EventBus messages.
 * Praise is toggled at once and reverted on network failure. EventBus keeps rows in step across
 * screens and is registered in initView2 and unregistered in onDestroyView.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.share.OnShareImageListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.tabInvest.reference.ReferenceFragment;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.report.ReportPopupWindow;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.Router;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资快讯列表
 */
public class InvestFragment extends BaseLazyListFragment<InvestFeedInfo, InvestPresenter>
        implements View.OnClickListener, PraiseView2, InvestFeedView{
    @BindView(R.id.invest_vip) FrameLayout investVip;
    @BindView(R.id.toolbar) View toolbar;
    @BindView(R.id.publish) View publish;
    @BindView(R.id.publish_shadow) View publish_shadow;

    /**
     * Request code for the publish screen; onActivityResult checks it before showing the publish
     * success dialog. The avatar click passes the same literal value when opening a user home
     * page.
     */
    private static final int REQUEST_CODE_INVEST = 1314;

    private LikeView likeView;
    private PraisePresenter praisePresenter;

    private KRProgressDialog loadingDialog;
    /**
     * Last item acted on, set by list, praise, comment and avatar clicks. Later callbacks change
     * this object and redraw the row at its position, so it must be set before they arrive.
     */
    private InvestFeedInfo currentFeed;
    /**
     * Draft comment text: updated by the input and cancel cases, passed into the comment dialog on
     * the next comment click, and cleared after a successful send.
     */
    private String commentContent;

    /**
     * userId and isUserPage are filled by hasUserId, which runs from providePresenter,
     * provideAdapter and initView2.
     */
    private String userId;
    /**
     * When true, the fragment hides the toolbar and publish button and disables refresh. Comment
     * taps then open the detail page, author taps are ignored, page tracking is skipped, and a
     * successful praise is broadcast.
     */
    private boolean isUserPage;

    public static InvestFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("extra_user_id", userId);
        InvestFragment fragment = new InvestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initView2() {
        super.initView2();
        investVip.setOnClickListener(this);
        publish.setOnClickListener(this);
        // With no item animator, the notifyItemChanged calls used for praise and comment counts
        // redraw rows in place instead of animating the change.
        mRecyclerView.setItemAnimator(null);
        likeView = new LikeView(getActivity());
        MediaEventBuilder onlySource = MediaEventBuilder.onlySource("page_investor");
        praisePresenter = new PraisePresenter(80, onlySource);
        praisePresenter.attachView(this);
        // On a user page presenter3.start is not called here and the page view is not tracked.
        if (hasUserId()) {
            isUserPage = true;//他人页面，只显示列表,不能下拉刷新
            toolbar.setVisibility(View.GONE);
            mPtr.setEnabled(false);
        } else {
            presenter3.start();//初始化数据
            SensorTracker.trackPage("page_investor");
        }
        // Must run after hasUserId has set isUserPage, because the visibility rule reads it.
        updatePublishVisibility();
        // Paired with the unregister in onDestroyView; onEvent only receives events between the
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // initView2 tracks only the first display, so the main page is tracked again each time a
        // hide/show switch makes it visible; user pages never track it here.
        if (!hidden && !isUserPage){
            SensorTracker.trackPage("page_investor");
        }
    }

    @Override
    public InvestPresenter providePresenter() {
        // hasUserId runs before the constructor arguments are read, so userId is already filled
        // from the arguments when passed in.
        return new InvestPresenter(this, hasUserId(), userId);
    }

    @Override public int provideLayoutId() {
        return R.layout.fragment_invest;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<InvestFeedInfo> provideAdapter() {
        return new InvestAdapter(getActivity(), this, hasUserId());
    }

    /**
     * Reads userId from the arguments on every call and sets isUserPage on a hit. It never resets
     * isUserPage to false: a null bundle or an empty id just returns false.
     */
    private boolean hasUserId() {
        if (getArguments() != null) {
            userId = getArguments().getString("extra_user_id");
            if (!TextUtils.isEmpty(userId)) {
                isUserPage = true;
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The click listener serves many views; most cases read their data from this plain tag,
        // while a few use keyed tags. Every path reports the click to the Sensors helper, with
        // early returns doing so before leaving.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.publish:
                SensorTracker.trackClick("click_investor_publish");
                startActivityForResult(InvestPublishActivity.instance(context), REQUEST_CODE_INVEST);
                break;
            case R.id.invest_vip:
                String title = ResourceUtils.getString(R.string.reference_list_title);
                String fragmentName = ReferenceFragment.class.getName();
                startActivity(ContainerToolbarActivity.newInstance(getActivity(), title, fragmentName));
                SensorTracker.trackClick("click_investor_projectlist");
                break;

            case R.id.item_invest_list://列表点击
                // The tag is cast without a type check, so it must be an InvestFeedInfo or null.
                currentFeed = (InvestFeedInfo) tag;
                if (currentFeed == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Because currentFeed was set just above, onActivityResult can apply a deletion or
                // new comment count from the detail page to this row.
                startActivityForResult(
                        InvestDetailActivity.instance(getActivity(), currentFeed.feedId, MediaEventBuilder.onlySource("investor")), 1);
                SensorTracker.trackClick("click_investor_content", null, currentFeed.feedId);
                break;

            case R.id.link_show_container:
                if (tag instanceof InvestFeedInfo) {
                    InvestFeedInfo feedCard = (InvestFeedInfo) tag;
                    SensorInfo sensorInfo = null;
                    // An article route sends sensorInfo along to the router. Any other non-empty
                    // route is tracked here as otherH5 and routed with null sensorInfo, and so is
                    // an empty route, but without tracking.
                    if (!TextUtils.isEmpty(feedCard.card.route)){
                        if (feedCard.card.route.contains("detail_article")){
                            sensorInfo = SensorInfo.instance().mediaContentId(feedCard.feedId)
                                    .mediaSource("investor")
                                    .mediaContentType("article");
                        }else {
                            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_id(feedCard.feedId)
                                    .setMedia_source("investor")
                                    .setMedia_content_type("otherH5"));
                        }
                    }
                    Router.router(context, feedCard.card.route, sensorInfo);
                }
                break;
            case R.id.praise_count:
                if (tag instanceof InvestFeedInfo) {
                    currentFeed = (InvestFeedInfo) tag;
                    // The toggle is applied before the request: the row is redrawn and +1 shown at
                    // once. If the network call fails, onPraiseStatus sets the opposite of the
                    // reported state.
                    currentFeed.setPraise(!currentFeed.isPraise());
                    adapter.notifyItemChanged(currentFeed.position);

                    praisePresenter.praise(currentFeed.feedId, currentFeed.isPraise());
                    if (currentFeed.isPraise()) {
                        likeView.setTextInfo("+1", Color.parseColor("#F95355"), 10);
                        likeView.show(v);
                    }
                }
                break;
            case R.id.img_comment:
                currentFeed = (InvestFeedInfo) tag;
                if (currentFeed == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // On a user page the comment button opens the detail page instead of the input
                // dialog.
                if (isUserPage) {
                    startActivityForResult(
                            InvestDetailActivity.instance(getActivity(), currentFeed.feedId, MediaEventBuilder.onlySource("investor")),
                            1);
                    SensorTracker.trackClick("click_investor_content", null, currentFeed.feedId);
                } else {
                    // The saved draft is handed to the dialog, so text kept by the input and
                    // cancel cases reappears when it opens again.
                    CommentInputDialogFragment.instance(this, "", commentContent).show(getActivity(), getFragmentManager());
                    SensorTracker.trackMediaComment(MediaEventBuilder.ofBean().setMedia_content_id(currentFeed.feedId)
                            .setMedia_event_view("page_commentpopupbox")
                            .setMedia_event_click("click_investor_comment")
                            .setMedia_source("page_investor")
                            .setMedia_content_type("investornews"));
                    SensorTracker.trackClick("click_investor_comment", null, currentFeed.feedId);
                }
                break;
            case R.id.img_more:
                if (getActivity() instanceof AppCompatActivity) {
                    ReportPopupWindow reportPopup =
                            ReportPopupWindow.instance((AppCompatActivity) getActivity(), (String) v.getTag(), 80);
                    reportPopup.showWindow(v);
                }
                break;
            case R.id.name:
            case R.id.avatar:
                // On a user page, taps on the author name or avatar only record the click.
                if (isUserPage) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The feed is read from a keyed tag here, not from the plain tag the other cases
                // use.
                currentFeed = (InvestFeedInfo) v.getTag(R.id.invest_list_avatar);
                if (currentFeed == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivityForResult(UserHomeActivity.instance(context, currentFeed.userId,MediaEventBuilder.onlySource("page_investor")), 1314);

                SensorTracker.trackClick("click_investor_user",null,currentFeed.userId);
                break;
            case R.id.invest_img_show:
                // The image path and the feed come from two keyed tags. The viewer opens whenever
                // the path is non-empty; a missing feed tag only skips the tracking.
                String path = (String) v.getTag(R.id.invest_img_show);
                if (!TextUtils.isEmpty(path)) {
                    ImageShowActivity.start(context, path);
                    InvestFeedInfo investFeedInfo = (InvestFeedInfo) v.getTag(R.id.invest_img_show_data);
                    if (investFeedInfo == null){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    SensorTracker.trackClickContentId("click_investor_image",investFeedInfo.feedId);
                }
                break;
            case R.id.img_invest_share:
                if (tag instanceof InvestFeedInfo) {
                    // The loading dialog stays up until the share listener's onSave or onError
                    // closes it. The share itself runs in the callback given to bind.
                    showLoadingDialog(true);
                    InvestFeedInfo feedInfo = (InvestFeedInfo) tag;
                    SensorTracker.trackMediaShareClick("investornews", null, feedInfo.feedId);
                    SharedInvestView sharedInvestView = new SharedInvestView(getActivity());
                    // Drawables already loaded in the on-screen row are collected and handed to
                    // the share view's bind.
                    Map<String, Drawable> drawableMap = collectShareImages(feedInfo);
                    sharedInvestView.bind(feedInfo, drawableMap, () -> shareInvestImage(sharedInvestView, feedInfo));
                }
                break;
            case R.id.input:
                // 保存输入框中的评论内容
                if (v instanceof EditText) {
                    // Keeps what the user typed as the draft for the next dialog opening.
                    commentContent = ((EditText) v).getText().toString();
                }
                break;
            case R.id.cancel:
                if (tag instanceof String) {
                    // On cancel the tag carries the text to keep as the draft.
                    commentContent = tag.toString();
                }
                break;
            case R.id.send:
                // Needs currentFeed from the earlier comment click. The presenter's reply arrives
                // in showComment, which closes the loading dialog.
                if (tag instanceof String && currentFeed != null) {
                    showLoadingDialog(true);
                    presenter3.commentWidget(currentFeed, (String) tag);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Renders the bound share view into a bitmap and hands it to ShareUtils with the feed id.
     * Either listener callback closes the loading dialog opened in onClick.
     */
    private void shareInvestImage(SharedInvestView sharedInvestView, InvestFeedInfo feedInfo) {
        Bitmap bitmap = ScreenUtils.createBitmap(sharedInvestView);
        ShareEntity shareEntity = new ShareEntity.Builder().from(26).id(feedInfo.feedId).build();
        ShareUtils.shareImg(getActivity(), bitmap, shareEntity, new OnShareImageListener() {
            @Override
            public void onSave() {
                showLoadingDialog(false);
            }

            @Override
            public void onError() {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * Maps image URLs to the drawables currently shown in the visible row. The avatar is keyed by
     * userFace, then comes either the first feed image or, when there are no images but a card
     * exists, the card image. If the row is off screen, the map is empty.
     */
    private Map<String, Drawable> collectShareImages(InvestFeedInfo feedInfo) {
        Map<String, Drawable> drawableMap = new HashMap<>();
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(feedInfo.position);
        if (itemView != null) {
            ImageView imgAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            drawableMap.put(feedInfo.userFace, imgAvatar.getDrawable());

            List<InvestFeedInfo.Images> images = feedInfo.images;
            if (!CollectionUtils.isEmpty(images)) {
                ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.img_show_container);
                // Only the first child of the image container is read, and it is stored under the
                // first image's URL.
                ImageView imgShare = (ImageView) viewGroup.getChildAt(0);
                if (imgShare != null) {
                    drawableMap.put(images.get(0).url, imgShare.getDrawable());
                }
            } else if (feedInfo.card != null) {
                ImageView imgLinkShare = (ImageView) itemView.findViewById(R.id.image_link);
                drawableMap.put(feedInfo.card.image, imgLinkShare.getDrawable());
            }
        }
        return drawableMap;
    }

    /**
     * The dialog is created once on first use and reused, so show and dismiss always act on the
     * same instance.
     */
    public void showLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(context);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first block handles returns from detail pages through currentFeed; the second
        // handles the publish screen by request code. Both can run for one result unless a
        // deletion returns early.
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新当前评论数，如果当前评论有变化的情况
        if (resultCode == Activity.RESULT_OK && data != null && currentFeed != null){
            // 首先判断当前Position是否在当前列表的数据中
            if (adapter == null || CollectionUtils.isEmpty(adapter.getList())
                    || currentFeed.position >= adapter.getList().size()){
                return;
            }
            boolean deleteInvest = data.getBooleanExtra("delete_invest", false);
            // With a default of -1, a missing extra and a count of 0 are both ignored. For
            // example, comment_count 5 sets statComment to 5 and redraws the row.
            int commentCount = data.getIntExtra("comment_count", -1);
            if (deleteInvest) {
                // The row is removed from the backing list and the adapter is told about that
                // single position.
                adapter.getList().remove(currentFeed.position);
                adapter.notifyItemRemoved(currentFeed.position);
                return;
            } else if (commentCount > 0) {
                currentFeed.statComment = commentCount;
                adapter.notifyItemChanged(currentFeed.position);
            }
        }

        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_INVEST) {
            boolean publish_success = data.getBooleanExtra("publish_success", false);
            if (publish_success) {
                InvestPublishSuccessDialog.showDialog(getActivity().getSupportFragmentManager());
            }
        }
    }

    @Override
    public void showEmptyPage(String text) {
        // The passed text is ignored; the empty page always shows the user_credits_empty string.
        super.showEmptyPage(ResourceUtils.getString(R.string.user_credits_empty));
    }

    @Override public void showContent(List<InvestFeedInfo> list, boolean isLoadMore) {
        super.showContent(list, isLoadMore);
    }

    private void updatePublishVisibility(){
        // The button and its shadow appear only when the app config reports hasCopartner and this
        // is the main page. The check is repeated when APPCONFIG_COMPLETE arrives.
        boolean shouldShow = AppConfigHelper.getAppConfig().hasCopartner() && !isUserPage;
        publish.setVisibility(shouldShow?View.VISIBLE:View.GONE);
        publish_shadow.setVisibility(shouldShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void showComment(InvestFeedInfo feedInfo, boolean isSuccess) {
        showLoadingDialog(false);
        if (isSuccess && currentFeed != null) {
            ToastUtils.showMessage(R.string.comment_send_success);
            currentFeed.statComment++;
            adapter.notifyItemChanged(feedInfo.position);
            commentContent = null;
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.INVEST_COMMENT, Integer.valueOf(currentFeed.statComment)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the praise presenter that initView2 attached to this view.
        praisePresenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {


        // While this fragment is resumed, praise and comment events are skipped; this same
        // fragment posts those events after changing its own rows.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                // Logout triggers a full reload through the presenter.
                presenter3.onRefresh();
                break;
            case MessageEventCode.INVEST_DETAIL_PRAISE:
                if (isResumed()){
                    break;
                }
                // For code 8000 the event value is the liked feed or a Boolean.
                if (messageEvent.values instanceof InvestFeedInfo) {
                    syncPraiseState((InvestFeedInfo) messageEvent.values);
                    break;
                }
                // Any value that is not a feed is cast to Boolean and applied to currentFeed.
                updatePraiseState((Boolean) messageEvent.values);
                break;
            case MessageEventCode.INVEST_COMMENT:
                if (isResumed()){
                    break;
                }
                // The event carries no feed, so the increment goes to currentFeed, the item last
                // opened from this list.
                if (currentFeed != null) {
                    currentFeed.statComment++;
                    adapter.notifyItemChanged(currentFeed.position);
                }
                break;
            case MessageEventCode.APPCONFIG_COMPLETE:
                updatePublishVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * On failure, the earlier toggle is undone by setting the opposite of isPraise. On success, a
     * user page broadcasts currentFeed, so other list instances holding the same feedId can sync
     * through syncPraiseState.
     */
    @Override
    public void onPraiseStatus(boolean isPraise, boolean isNetSuccess, String warning) {
        if (!isNetSuccess) {
            updatePraiseState(!isPraise);
        }else {
            if (isUserPage){
                if (currentFeed != null) {
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.INVEST_DETAIL_PRAISE, currentFeed));
                }
            }
        }
    }

    /**
     * Compares feedIds as strings and updates every matching entry, so duplicates of one feed are
     * all changed and redrawn at their own positions.
     */
    private void syncPraiseState(InvestFeedInfo feedInfo) {
        if (adapter == null || CollectionUtils.isEmpty(adapter.getList())) return;
        List<InvestFeedInfo> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            InvestFeedInfo item = list.get(i);
            if (item != null && String.valueOf(item.feedId).equals(String.valueOf(feedInfo.feedId))) {
                item.setPraise(feedInfo.isPraise());
                adapter.notifyItemChanged(item.position);
            }
        }
    }

    private void updatePraiseState(boolean isPraise){
        // Does nothing without a list or currentFeed, or when currentFeed's position is past the
        // list size.
        if (adapter == null || CollectionUtils.isEmpty(adapter.getList())|| currentFeed == null
                || currentFeed.position > adapter.getList().size())
            return;
        currentFeed.setPraise(isPraise);
        adapter.notifyItemChanged(currentFeed.position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here rather than in onDestroy, matching the registration in initView2, which
        // runs with the view.
        EventBus.getDefault().unregister(this);
    }
}
