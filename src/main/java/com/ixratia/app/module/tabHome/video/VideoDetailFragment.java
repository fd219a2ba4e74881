/*
 * Drives the bottom action bar and the comment list of a video detail screen. A presenter built
 * from the "_ID" argument loads the data, and a child comment fragment fills the content area.
 * Presenter callbacks update the comment count and the collect state. The host passes each item
 * through setExtraData, which tags the collect and share views, hands the video URL to the host
 * activity once per new URL, and loads the cover as the container background. Clicks read those
 * tags to collect, share or open comments, and each action is reported to the analytics helpers.
 */
package com.ixratia.app.module.tabHome.video;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.dot.detail.DetailDotHelper;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.SuggestThemeInfo;
import com.ixratia.app.entity.VideoExtraInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VideoRelateInfo;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.module.comment.CommentCallback;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.module.common.view.DetailHeaderSuggestThemeView;
import com.ixratia.app.module.detail.column.ColumnHomeActivity;
import com.ixratia.app.module.detail.video.VideoDetailHeaderDesc;
import com.ixratia.app.module.detail.video.VideoDetailHeaderRelateVideo;
import com.ixratia.app.module.detail.video.VideoDetailPresenter;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class VideoDetailFragment extends BaseFragment<VideoDetailPresenter>
        implements View.OnClickListener, CommentCallback, VideoDetailView {

    private static final int MODE_NORMAL = 1;
    private static final int MODE_LOADING = 2;
    private static final int MODE_ERROR = 3;

    private DetailHeaderSuggestThemeView suggestThemeView;

    private CommentFragment commentFragment;

    /**
     * Last URL handed to the host activity; setExtraData compares against it so a repeated item
     * does not restart the source or reload the cover. It starts null, so the first item always
     * passes the check.
     */
    private String currentUrl;

    private VideoDetailHeaderRelateVideo relateVideoView;
    /**
     * Bound only when set; onShowDesc skips binding while it is null.
     */
    private volatile VideoDetailHeaderDesc headerDesc;
    private LikeView likeView;

    /**
     * Filled by VideoDetailFragment_ViewBinding and set back to null on unbind; setExtraData,
     * showCollect and doShare check for null before use.
     */
    @BindView(R.id.comment_icon)
    ImageView mCommentIconView;

    @BindView(R.id.comment_count)
    TextView mCommentCountView;

    @BindView(R.id.collect)
    View mCollectView;

    @BindView(R.id.share)
    View mShareView;

    /**
     * Single-method callback that receives the tip text for an error.
     */
    public interface ErrorHandler {
        void handleError(String errorTip);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_input_with_comment;
    }

    @Override
    protected void initData() {
        // The presenter already exists here, so presenter.id comes from the same "_ID" argument as
        // the id given to the comment fragment; a missing argument bundle yields an empty id for
        // both.
        presenter.start();
        String id = getArguments() != null ? getArguments().getString("_ID", "") : "";
        // Places the comment list into R.id.fl_content under the child fragment manager, then
        // registers this fragment for its callbacks so comment events come back here.
        commentFragment = CommentFragment.showFragment(getChildFragmentManager(), R.id.fl_content, id, 60);
        commentFragment.setCommentCallback(this);
        // The collect icon starts inactive; showCollect or a click changes it later.
        mCollectView.setActivated(false);
        if (getArguments() != null) {
            SensorInfo sensorInfo = getArguments().getParcelable("forSensor");
            // Content type falls back to "video" when no sensor info was passed or its
            // media_content_type is empty; the info itself is still passed on, possibly null.
            SensorTracker.trackForSensor(presenter.id, sensorInfo != null && CollectionUtils.notEmpty(sensorInfo.media_content_type) ? sensorInfo.media_content_type : "video", sensorInfo);
        }
    }

    @Override
    public VideoDetailPresenter providePresenter() {
        // Reads the same "_ID" argument as initData, with "" when arguments are absent.
        String id = getArguments() != null ? getArguments().getString("_ID", "") : "";
        return new VideoDetailPresenter(id);
    }

    @Override
    public void onShowDesc(VideoInfo videoInfo) {
        if (headerDesc != null) {
            headerDesc.bindData(videoInfo);
        }
    }

    @Override
    public void onShowDescPraise(VideoExtraInfo videoInfo) {

    }

    @Override
    public void onShowFollow(SuggestThemeInfo suggestThemeInfo) {

    }

    @Override
    public void onShowError() {

    }

    @Override
    public void onShowRelate(List<VideoRelateInfo> relateInfos) {

    }

    @Override
    public void showPraise(PraiseState praiseState, boolean praised, boolean modifyCount) {

    }

    @Override
    public void showCollect(boolean modifyCount, boolean collected) {
        // With modifyCount the view takes the given state; without it the current state is flipped
        // and collected is ignored. Example: an inactive view given showCollect(false, false)
        // becomes active.
        if (modifyCount) {
            if (mCollectView != null) {
                mCollectView.setActivated(collected);
            }
        } else if (mCollectView != null) {
            mCollectView.setActivated(!mCollectView.isActivated());
        }
    }

    public void showCommentAdded(boolean showSuccess, Comment comment) {
        // Shows a toast only when showSuccess is set, but records the comment dot every time.
        if (showSuccess) ToastUtils.showMessage(R.string.comment_send_success);
        DetailDotHelper.getInstance()
                .dotDetail("comment", "6", presenter.id);
    }

    public void showCommentDeleted(boolean b, Comment comment) {

    }

    @Override
    public void updateCommentCount(String commentCount, int newest) {
        // An empty or null count swaps in the icon without a number and clears the text; any other
        // string is shown beside the numbered icon.
        if (TextUtils.isEmpty(commentCount)) {
            mCommentIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_tab_comments_no_number_black));
            mCommentCountView.setText(null);
        } else {
            mCommentCountView.setText(commentCount);
            mCommentIconView.setImageDrawable(
                    ResourceUtils.getDrawable(R.drawable.ic_tab_comments_number_black));
        }
    }

    @Override
    public void errorRetry() {
        // Retry reruns the same presenter load as refresh.
        presenter.start();
    }

    public void setExtraData(Object object) {
        // Skips items of any other type, and calls made while the views are unbound, either before
        // binding or after unbind clears them.
        if (!(object instanceof VideoDetailItem) || mCollectView == null || mShareView == null) {
            return;
        }
        VideoDetailItem detailItem = (VideoDetailItem) object;
        Columns columns = detailItem.getColumns();
        // collect
        mCollectView.setTag(object);

        // share
        ShareInfo shareInfo = detailItem.getShare();
        // The share view's tag is what onClick and doShare read later; a tag that is not a
        // ShareInfo, including null, makes them do nothing.
        mShareView.setTag(shareInfo);

        FragmentActivity context = getActivity();
        // The source is handed over only when the host implements SourceHost and is not finishing.
        if (context instanceof SourceHost && !context.isFinishing()) {
            String url = detailItem.getUrl();
            // The same URL again skips this block, so the source and the cover background are not
            // loaded a second time for the same item.
            if (!url.equals(currentUrl)) {
                currentUrl = url;
                ((SourceHost) context).initSource(url);
                final String cover = detailItem.getCover();
                // Loads the cover through ImageLoader tied to this fragment and, on result, sets
                // it as the background of the activity's container view.
                ImageLoader.instance()
                        .disImageVideoFragment(this, getContext(), cover, resource -> setContainerBackground(resource));
            }
        }
        // The comment count goes to a CommentHost for every item, even when the URL is unchanged.
        if (context instanceof CommentHost) {
            ((CommentHost) context).showCommentNumber(detailItem.getCommentCount());
        }
    }

    @OnClick({R.id.comment_detail,
            R.id.collect,
            R.id.share})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click judged too quick after the previous one is still reported to the auto-track
        // helper but triggers no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.comment_detail:
                // Opens the comment screen for the presenter's id, with the same 60 passed to
                // showFragment in initData.
                CommentFragment.start(context, presenter.id,
                        60);
                break;
            case R.id.collect:
                if (v instanceof FavoriteView) {
                    // The new state is the inverse of the view's current activation: a tap on an
                    // inactive view collects and a tap on an active one uncollects. The tracker
                    // receives that new state.
                    boolean collected = !v.isActivated();
                    ((FavoriteView) v).setActivated(collected, true);
                    SensorTracker.trackFavourite(
                            "video", presenter.id,
                            collected);
                    DetailDotHelper.getInstance()
                            .dotDetail("collect", "6", presenter.id);
                }
                break;
            case R.id.share:
                Object tagObj = v.getTag();
                // Share does nothing until setExtraData has tagged the view with a ShareInfo.
                if (tagObj instanceof ShareInfo) {
                    share((ShareInfo) tagObj, 15);
                }
                break;
            case R.id.column_name: {
                // Columns
                Object tag = v.getTag();
                if (tag instanceof Columns) {
                    Columns columns = (Columns) tag;
                    // Opens the column's page, passing its numeric id as a string.
                    ColumnHomeActivity.start(getContext(), String.valueOf(columns.id));
                }
                break;
            }
            case R.id.follow: {
                Object tag = v.getTag();
                // The follow flag is flipped on the item. Only a change to followed shows the
                // guide dialog and sends the follow event, while an unfollow only updates the
                // item. The follow dot is recorded even when the tag is not an item or has no
                // columns.
                if (tag instanceof VideoDetailItem) {
                    VideoDetailItem detailItem = (VideoDetailItem) tag;
                    Columns columns = detailItem.getColumns();
                    if (columns != null) {
                        boolean columnIsFollow = !detailItem.isFollow();
                        String followId = String.valueOf(columns.id);
                        if (columnIsFollow) {
                            FollowGuideDialog.showDialog(getActivity());
                        }
                        if (columnIsFollow) {
                            SensorTracker.clickContentFollow("column", followId, "video");
                        }
                        detailItem.setFollow(columnIsFollow);
                    }
                }
                DetailDotHelper.getInstance().dotDetail("follow", "6", presenter.id);
                break;
            }
            case R.id.tv_follow: {
                SuggestThemeInfo themeInfo = (SuggestThemeInfo) v.getTag();
                break;
            }
            case R.id.item_video_follow: {
                SuggestThemeInfo themeInfo = (SuggestThemeInfo) v.getTag();
                break;
            }
            case R.id.item_video_relate: {
                VideoRelateInfo themeInfo = (VideoRelateInfo) v.getTag();
                break;
            }
            case R.id.wechat_moments:
            // Both channels take one path; shareWithChannel picks the platform from the view id.
            case R.id.wechat_friends:
                Object tagObj2 = v.getTag();
                if (tagObj2 instanceof ShareInfo) {
                    shareWithChannel((ShareInfo) tagObj2, 15, true, v.getId());

                    SensorTracker.trackMediaShareClick("contentdetails_bottom", "article", presenter.id);
                }
                break;
            default:
                break;
        }
        // Every click that passes the double-click check is reported here, after its action has
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void setContainerBackground(GlideDrawable drawable) {
        // Looks the container up on the activity, not in this fragment's own layout.
        getActivity().findViewById(R.id.container).setBackgroundDrawable(drawable);
    }

    public void onEnd() {

    }

    public void refresh() {
        // Guards against a call made before the presenter has been created.
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Works like doShare(int) with 16 as the source value passed to the share builder.
     */
    public void doShare() {
        if (mShareView != null) {
            Object tagObj = mShareView.getTag();
            if (tagObj instanceof ShareInfo) {
                SensorTracker.trackClick("click_video_finishshare");
                share((ShareInfo) tagObj, 16);
            }
        }
    }

    public void doShare(int keyId) {
        if (mShareView != null) {
            Object tagObj = mShareView.getTag();
            if (tagObj instanceof ShareInfo) {
                SensorTracker.trackClick("click_video_finishshare");
                share((ShareInfo) tagObj, keyId);
            }
        }
    }

    private void share(ShareInfo shareInfo, int tag) {
        // Opens the general share screen; the -1 id is never read because moments is false.
        shareWithChannel(shareInfo, tag, false, -1);
    }

    private void shareWithChannel(ShareInfo shareInfo, int tag, boolean moments, int id) {
        // The share URL fills both content and url, and the id is the presenter's id rather than
        // one taken from shareInfo.
        ShareEntity shareEntity = new ShareEntity.Builder().from(tag)
                .title(shareInfo.getTitle())
                .rawTitle(shareInfo.getSTitle())
                .content(shareInfo.getUrl())
                .url(shareInfo.getUrl())
                .id(presenter.id)
                .imgUrl(shareInfo.getCover())
                .description(shareInfo.getDescription())
                .type("video")
                .build();
        if (moments) {
            // 2: moments, 1: wechat friends
            int platform = id == R.id.wechat_moments ? 2 : 1;
            ShareHandlerActivity.directShare(getActivity(), shareEntity, platform);
        } else {
            ShareHandlerActivity.start(getActivity(), shareEntity);
        }
        // The share dot is recorded as soon as the share screen or direct share is started,
        // whatever the user does next.
        DetailDotHelper.getInstance().dotDetail("share", "6", presenter.id);
    }

    /**
     * Start and end times handed out by a PlayTimeProvider.
     */
    public static class PlayTimeState {
        long startTime;
        long endTime;

        public PlayTimeState(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public interface PlayTimeProvider {
        PlayTimeState getPlayTimeState();
    }

    /**
     * Implemented by host activities that play the video; setExtraData hands them each new URL.
     */
    public interface SourceHost {
        void initSource(String url);
    }

    /**
     * Implemented by hosts that show the comment count; setExtraData passes them the item's count
     * as a string.
     */
    public interface CommentHost {
        void showCommentView();

        void hideCommentView();

        void showCommentNumber(String number);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the media read timer each time the fragment resumes; onPause stops it with the
        // presenter id, so the timed spans follow visibility.
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.COMMENT_NEED_REFRESH:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorTracker.trackTimeEndMediaRead(presenter.id, "video");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean isPlayTimeProvider = context instanceof PlayTimeProvider;
    }
}
