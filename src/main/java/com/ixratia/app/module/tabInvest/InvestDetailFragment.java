/*
 * Shows the detail screen for one investor feed item, built as a child comment fragment with a
 * header view on top. initData reads the item id and tracking info from the arguments, places the
 * comment fragment, attaches the header, then starts the presenter. showContent keeps the loaded
 * item and fills the header; the header's clickable views call back into onClick, which handles
 * praise, comment input, image, link card and user clicks. The stored item also lets the share
 * menu render a share image. Read time is tracked from onResume to onPause.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentListHelper;
import com.ixratia.app.module.comment.CommentCallback;
import com.ixratia.app.module.common.share.helper.ShareHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class InvestDetailFragment extends BaseFragment<InvestDetailPresenter> implements View.OnClickListener,
                                                                                         InvestDetailView,
                                                                                         CommentCallback {
    @BindView(R.id.input)
    TextView input;
    @BindView(R.id.input_container)
    LinearLayout inputContainer;
    private InvestDetailHeader headerView;
    private KRProgressDialog loadingDialog;
    private CommentFragment commentFragment;
    private InvestFeedInfo feedInfo;

    /**
     * Puts the id under "key_id" and the tracking info under "SENSOR_INFO", the same key names
     * that initData and providePresenter look up in the fragment arguments, so renaming one side
     * breaks the lookup.
     */
    public static void start(Context context, String id, SensorInfo sensorInfo) {
        context.startActivity(new Intent(context, InvestDetailActivity.class).putExtra("key_id", id)
                .putExtra("SENSOR_INFO", sensorInfo));
    }

    /**
     * Same launch as start, but for a result, so the caller receives the "comment_count" result
     * set in updateCommentCount under this requestCode.
     */
    public static void start(Activity activity, String id, SensorInfo sensorInfo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InvestDetailActivity.class).putExtra("key_id", id)
                .putExtra("SENSOR_INFO", sensorInfo), requestCode);
    }

    @Override
    public void errorRetry() {
        // A retry after a load error simply reruns the presenter's initial load.
        mPresenter.start();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_invest_detail;
    }

    @Override
    protected void initData() {
        // Without arguments the id stays an empty string for the comment fragment and tracking,
        // while providePresenter gives the presenter null in the same case.
        String investId = "";
        SensorInfo sensorInfo = null;
        if (getArguments() != null) {
            investId = getArguments().getString("key_id");
            sensorInfo = (SensorInfo) getArguments().getSerializable("SENSOR_INFO");
        }
        inputContainer.setOnClickListener(this);
        // The returned instance is needed by the next calls, so the header and callback can only
        // be attached after the fragment is placed into R.id.invest_detail_content.
        commentFragment = CommentFragment.showFragment(getChildFragmentManager(),
                                                       R.id.invest_detail_content,
                                                       investId,
                                                       80);
        // The header must exist before mPresenter.start, because showContent, onClick and
        // showPraise all dereference headerView.
        headerView = new InvestDetailHeader(getContext());
        commentFragment.addHeader(1, headerView);
        commentFragment.setCommentCallback(this);
        mPresenter.start();
        // A missing caller SensorInfo falls back to a fresh instance, so the read event is tracked
        // with id and type "investornews" either way.
        if (sensorInfo == null) {
            sensorInfo = SensorInfo.instance();
        }
        sensorInfo.contentId(investId).contentType("investornews");
        SensorTracker.trackMediaRead(sensorInfo);
    }

    @Override
    public void onClick(View v) {
        // The plain tag is used by the praise and link card cases; the image and user cases read
        // keyed tags instead.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.praise_count:
                // 赞
                InvestFeedInfo feedInfo1 = (InvestFeedInfo) tag;
                headerView.setPraise();
                commentFragment.praise(feedInfo1.isPraise());

                // The status is read from isPraise() after the header and comment fragment calls:
                // true sends "add", false sends "cancel".
                SensorTracker.trackMediaComment(SensorInfo.instance()
                        .mediaContentId(mPresenter.investId)
                        .mediaStatus(feedInfo1.isPraise() ? "add" : "cancel")
                        .mediaContentType("investornews"));
                break;
            case R.id.input_container:
                // 去评论
                commentFragment.input();
                break;
            case R.id.invest_img_show:
                // 查看大图
                String url = (String) v.getTag(R.id.invest_img_show);
                ImageShowActivity.start(context, url);
                break;
            case R.id.link_show_container:
                // 跳转
                if (tag instanceof InvestFeedInfo) {
                    InvestFeedInfo feedInfo = (InvestFeedInfo) tag;
                    SensorInfo sensorInfo = null;

                    if (!TextUtils.isEmpty(feedInfo.card.route)) {
                        if (feedInfo.card.route.contains("detail_article")) {
                            sensorInfo = SensorInfo.instance()
                                    .mediaContentId(feedInfo.feedId)
                                    .mediaSource("investor")
                                    .mediaContentType("article");
                        } else {
                            SensorTracker.trackMediaRead(SensorInfo.instance()
                                    .mediaContentId(feedInfo.feedId)
                                    .mediaSource("investor")
                                    .mediaContentType("otherH5"));
                        }
                    }
                    RouterUtils.router(context, feedInfo.card.route, sensorInfo);
                }
                break;
            case R.id.avatar:
            case R.id.name:
                // 去用户
                InvestFeedInfo investFeedInfo = (InvestFeedInfo) v.getTag(R.id.invest_list_avatar);
                UserHomeActivity.start(getContext(), investFeedInfo.userId);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the share item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public InvestDetailPresenter providePresenter() {
        // With arguments a missing "key_id" becomes "" through the default, but without arguments
        // the presenter gets null.
        String id = null;
        if (getArguments() != null) {
            id = getArguments().getString("key_id", "");
        }
        return new InvestDetailPresenter(id);
    }

    @Override
    public void showContent(InvestFeedInfo feedInfo) {
        // The comment fragment is told whether header data arrived even when the load gives null;
        // the field is only set for a non-null item, so sharing stays disabled until a load
        // succeeds.
        commentFragment.notifySetHeaderData(feedInfo != null);
        if (feedInfo != null) {
            this.feedInfo = feedInfo;
            headerView.setHeaderData(feedInfo, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is created with R.id.menu_share so that onOptionsItemSelected can recognise it
        // by id.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, "分享");
        shareItem.setIcon(R.drawable.ic_toolbar_share_dark);
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until an item has loaded, and for every item except share, the selection is left to the
        // superclass.
        if (feedInfo == null) { return super.onOptionsItemSelected(item); }
        if (item.getItemId() != R.id.menu_share) { return super.onOptionsItemSelected(item); }

        showLoadingDialog(true);
        // The share view is bound with the header's existing drawables; the bitmap is only
        // captured in the completion callback, once bind has finished, and then handed to
        // ShareHelper.
        final SharedInvestView view = new SharedInvestView(getActivity());
        view.bind(feedInfo, buildShareImages(feedInfo), () -> {
            Bitmap bitmap = BitmapUtils.createBitmap(view);
            ShareEntity entity = new ShareEntity.Builder().from(26).id(feedInfo.feedId).build();
            ShareHelper.shareImg(getActivity(), bitmap, entity, new ShareCallback(this));
        });
        return true;
    }

    /**
     * Maps image URLs to drawables already shown in the header, so the share view can reuse them.
     * The avatar is always added; then the first entry of images, or the link card image when
     * there are no images. Example: an item with three images and a card yields two entries,
     * userFace and images[0].url. A null header gives an empty map, and equal URLs keep only the
     * later drawable.
     */
    private Map<String, Drawable> buildShareImages(InvestFeedInfo feedInfo) {
        Map<String, Drawable> images = new HashMap<>();
        if (headerView != null) {
            ImageView shareIcon = headerView.findViewById(R.id.avatar);
            images.put(feedInfo.userFace, shareIcon.getDrawable());
            List<InvestFeedInfo.Images> listImages = feedInfo.images;
            if (!EmptyUtils.isEmpty(listImages)) {
                ViewGroup cardShowGroup = headerView.findViewById(R.id.img_show_container);
                ImageView imageView = (ImageView) cardShowGroup.getChildAt(0);
                images.put(listImages.get(0).url, imageView.getDrawable());
            } else if (feedInfo.card != null) {
                ImageView linkIcon = headerView.findViewById(R.id.image_link);
                images.put(feedInfo.card.image, linkIcon.getDrawable());
            }
        }
        return images;
    }

    @Override
    public void showFollow(boolean isCancelFollow, boolean isSuccessful, int followStatus, String userId) {
        // Follow results are handled by the shared comment list helper, the same as on other
        // comment screens.
        CommentListHelper.handleFollow(this, isCancelFollow, isSuccessful, followStatus, userId);
    }

    @Override
    public void showCollect(boolean isCancel, boolean isSuccess) {

    }

    @Override
    public void showPraise(PraiseState praiseState, boolean isCancelPraise, boolean isSuccess) {
        // A cancelled praise posts INVEST_DETAIL_PRAISE on the event bus, only when the fragment
        // has arguments; any other result toggles the header's praise state.
        if (isCancelPraise) {
            if (getArguments() != null) {
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.INVEST_DETAIL_PRAISE));
            }
        } else {
            headerView.setPraise();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        CommentListHelper.onScrollStateChanged(this, recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        CommentListHelper.onScrolled(this, recyclerView, dx, dy);
    }

    /**
     * Only commentCount goes into the RESULT_OK intent, which reaches a caller that used the
     * requestCode variant of start.
     */
    @Override
    public void updateCommentCount(String mid, int commentCount) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("comment_count", commentCount);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

    /**
     * The dialog is created on first use and then reused for every later show or dismiss.
     */
    public void showLoadingDialog(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(context);
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Begins read timing each time the screen becomes visible; onPause ends it, so each
        // visible period is timed separately.
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the presenter's id, which may be null when the fragment had no arguments.
        SensorTracker.trackTimeEndMediaRead(mPresenter.investId, "investornews");
    }
}
