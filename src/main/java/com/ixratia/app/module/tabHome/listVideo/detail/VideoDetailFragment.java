/*
 * Shows a video's detail page inside VideoDetailActivity: the player source, a blurred cover
 * background, favorite, like, follow and share controls, and the comment list inherited from
 * CommentFragment2. start packs the item id and a ForSensor into the arguments, and
 * providePresenter and createVideoPresenter read the id back to build the list presenter and the
 * action presenter. When the list presenter delivers the VideoDetailItem through setExtraData, the
 * fragment tags the collect and share views with it and asks for like and follow status. The show
 * callbacks then patch the first list item and refresh the adapter. Clicks from the bound views
 * and from the adapter all go through onClick, and analytics calls fire on load, like, favorite,
 * follow, finish and destroy.
 */
package com.ixratia.app.module.tabHome.listVideo.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.Comment2;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.detail.VideoDetail;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.comment.CommentAdapter2;
import com.ixratia.app.module.comment.CommentFragment2;
import com.ixratia.app.module.comment.CommentListPresenter;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareBean;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.column.ColumnHomeActivity;
import com.ixratia.app.module.detail.tag.TagHomeActivity;
import com.ixratia.app.module.userBusiness.note.TypefaceManager;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Instrumented for click tracing: onClick wraps every path in an enter and an exit trace call, so
 * any early return must call onClickEventExit first, as the praise branch does.
 */
@NBSInstrumented
public class VideoDetailFragment extends CommentFragment2 {

    @BindView(R.id.collect)
    View mCollectView;
    @BindView(R.id.share)
    View mShareView;
    @BindView(R.id.comment_icon)
    View mCommentIconView;
    @BindView(R.id.comment_count)
    TextView mCommentCountView;

    /**
     * Holds the URL last handed to the player; setExtraData compares against it so that delivering
     * the same item again does not reinitialize the source or reload the blurred cover.
     */
    private String currentUrl;
    /**
     * Created on the first like and reused for every later "+1" animation.
     */
    private LikeView likeView;

    /**
     * Opens the detail without autoplay.
     */
    public static void start(Context context, String id, ForSensor dialog) {
        start(context, id, false, dialog);
    }

    /**
     * The arguments carry "key_id", the item id that both presenters read, and "key_dialog", the
     * ForSensor read in initData. The fragment class name tells VideoDetailActivity which fragment
     * to host.
     */
    public static void start(Context context, String id, boolean autoPlay, ForSensor dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putParcelable("key_dialog", dialog);
        Intent intent = VideoDetailActivity.newInstance(context, "", VideoDetailFragment.class.getName(), bundle, autoPlay);
        context.startActivity(intent);
    }

    /**
     * Pull-to-refresh is turned off. The collect button starts inactive until the favorite status
     * arrives, and the container stays light gray until the blurred cover replaces it. The media
     * read timer started here is closed by onEnd.
     */
    @Override protected void initData() {
        super.initData();
        getActivity().setTitle("");
        mPtr.setEnabled(false);
        mCollectView.setActivated(false);// init,此时都是灰色
        getActivity().findViewById(R.id.container).setBackgroundColor(Color.LTGRAY);
        if (getArguments() != null) {
            SensorTracker.trackForSensor(((CommentListPresenter) mPresenter).itemId, "video",
                    (ForSensor) getArguments().getParcelable("key_dialog"));
        }
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override public int provideLayoutId() {
        return R.layout.fragment_video_with_comment;
    }

    /**
     * Left empty so the base class's loading indicator never shows on this page.
     */
    @Override public void showLoadingIndicator(boolean active) {
    }

    @Override protected BaseRefreshLoadMoreAdapter createAdapter() {
        return createCommentAdapter();
    }

    /**
     * Passes this fragment twice to VideoDetailAdapter. onClick also handles ids such as tag1,
     * follow and detail_praise_container, which this fragment does not bind itself.
     */
    protected CommentAdapter2 createCommentAdapter() {
        return new VideoDetailAdapter(getContext(), this, this);
    }

    @Override public CommentListPresenter providePresenter() {
        Bundle args = getArguments();
        // Missing arguments or a missing id fall back to an empty id.
        String itemId = args != null ? args.getString("key_id", "") : "";
        return new VideoDetailPresenter(itemId, "video");
    }

    @Override protected CommentPresenter createVideoPresenter() {
        String itemId = getArguments() != null ? getArguments().getString("key_id") : "";
        return new CommentPresenter(itemId, "video");
    }

    /**
     * Returns early once the views are unbound. The icon is activated only for a non-empty count,
     * so "" leaves it inactive.
     */
    @Override public void showCommentCount(String count) {
        if (mCommentIconView == null || mCommentCountView == null) {
            return;
        }
        mCommentIconView.setActivated(!TextUtils.isEmpty(count));
        TypefaceManager manager = TypefaceManager.INSTANCE;
        mCommentCountView.setTypeface(manager.getEnTypeface());
        mCommentCountView.setText(count);
    }

    @Override protected void loadFavorite() {
        presenter.favoriteStatus();
    }

    @Override public void setExtraData(Object data) {
        // Handles only a VideoDetailItem, and only while the collect and share views are still
        // bound.
        if ((data instanceof VideoDetailItem) && mCollectView != null && mShareView != null) {
            VideoDetailItem videoDetailItem = (VideoDetailItem) data;
            Columns columns = videoDetailItem.getColumns();
            if (columns != null) {
                // Follow status is requested only when the item belongs to a column.
                presenter.followStatus("column", String.valueOf(columns.id));
            }
            presenter.praiseStatus();
            // These tags are the data source for later clicks: onClick and doShare read the item
            // and the ShareBean back from the view tags.
            mCollectView.setTag(data);
            ShareBean shareBean = ((VideoDetailItem) data).getShare();
            mShareView.setTag(shareBean);

            FragmentActivity activity = getActivity();
            // The player and background work needs a live VideoDetailActivity host, but the status
            // requests and tags above apply either way.
            if (!(activity instanceof VideoDetailActivity) || activity.isFinishing()) {
                return;
            }
            final String url = videoDetailItem.getUrl();
            // An unchanged URL returns here, so the player and the background are set once for
            // each distinct video.
            if (url.equals(currentUrl)) {
                return;
            }
            currentUrl = url;
            ((VideoDetailActivity) activity).initSource(url);
            String cover = videoDetailItem.getCover();
            // Loads the cover with blur radius 25 and sampling 25, then sets the result as the
            // container background in place of the light gray set in initData.
            Glide.with(this)
                    .load(cover)
                    .bitmapTransform(new BlurTransformation(getContext(), 25, 25))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override public void onResourceReady(GlideDrawable resource,
                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                            getActivity().findViewById(R.id.container).setBackgroundDrawable(resource);
                        }
                    });
        }
    }

    /**
     * An initial call sets the collect button from the server status and ignores a null status.
     * Any later call flips the button's current state.
     */
    @Override public void showFavorite(boolean isInitialize, @Nullable Status status) {
        if (isInitialize) {
            if (status != null && mCollectView != null) {
                mCollectView.setActivated(status.status);
            }
        } else if (mCollectView != null) {
            mCollectView.setActivated(!mCollectView.isActivated());
        }
    }

    @Override public void showPraised(Object object, boolean isInitialize, @Nullable Status status) {
        // Re-enables praise taps that onClick blocked while a like request was pending.
        praiseEnabled = true;
        // No object plus a status means a status query for the video. Only a liked result is
        // applied, and only to the first list item when it is the VideoDetailItem; a not-liked
        // result keeps the default.
        if (object == null && status != null) {
            if (isInitialize && status.status) {
                List<CommonItem> list = mAdapter.getList();
                if (!ListUtils.isEmpty(list) && list.get(0).object instanceof VideoDetailItem) {
                    ((VideoDetailItem) list.get(0).object).setLike(status.status);
                    mAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        // After a like action, the server status is written onto the video or comment that was
        // liked. Initial calls that carry an object change nothing.
        if (status != null && !isInitialize) {
            if (object instanceof VideoDetailItem) {
                ((VideoDetailItem) object).setLike(status.status);
            }
            if (object instanceof Comment2) {
                ((Comment2) object).setLikeStatus(status.status);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Initial calls set the header item's follow flag from the status, and later calls flip it.
     * Both touch only the first list item, and only when it is a VideoDetailItem.
     */
    @Override public void showFollowed(boolean isInitialize, @Nullable Status status) {
        if (isInitialize) {
            if (status != null && mAdapter != null) {
                List<CommonItem> list = mAdapter.getList();
                if (!ListUtils.isEmpty(list) && list.get(0).object instanceof VideoDetailItem) {
                    ((VideoDetailItem) list.get(0).object).setFollow(status.status);
                    mAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if (mAdapter != null) {
            List<CommonItem> list = mAdapter.getList();
            if (!ListUtils.isEmpty(list) && list.get(0).object instanceof VideoDetailItem) {
                VideoDetailItem videoDetailItem = (VideoDetailItem) list.get(0).object;
                videoDetailItem.setFollow(!videoDetailItem.isFollow());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @OnClick({R.id.comment_detail, R.id.share, R.id.collect})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final int viewId = v.getId();
        switch (viewId) {
            // The praise container carries its VideoDetailItem as its tag.
            case R.id.detail_praise_container:
                if (!praiseEnabled) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Taps stay blocked until showPraised runs, so a double tap cannot send two
                // opposite requests.
                praiseEnabled = false;
                Object tag = v.getTag();
                if (tag instanceof VideoDetailItem) {
                    VideoDetailItem item = (VideoDetailItem) tag;
                    // The item is updated right after the request, before any reply arrives. An
                    // empty or unparsable count counts as 0. For example, "3" liked becomes "4",
                    // and "1" unliked gives 0, which is stored as "".
                    boolean like = !item.isLike();
                    presenter.praiseVideo(item, item.getId(), like);
                    // setLike with a boolean sets the liked flag; the later setLike with a String
                    // stores the count text.
                    item.setLike(like);
                    String countStr = item.getLike();
                    int count = 0;
                    if (!TextUtils.isEmpty(countStr)) {
                        try {
                            count = Integer.parseInt(countStr);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    count = like ? count + 1 : count - 1;
                    item.setLike(count > 0 ? String.valueOf(count) : "");
                    if (like) {
                        // The red "+1" of size 10 is shown from the praise count view inside the
                        // tapped container.
                        View praiseCountView = v.findViewById(R.id.praise_count);
                        if (likeView == null) {
                            likeView = new LikeView(getActivity());
                        }
                        likeView.setTextInfo("+1", Color.parseColor("#F95355"), 10);
                        likeView.show(praiseCountView);
                        SensorTracker.trackMediaLike("video", item.getId());
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.comment_detail:
                CommentFragment2.start(mActivity, ((CommentListPresenter) mPresenter).itemId, "video");
                break;
            case R.id.collect:
                // Toggles only a FavoriteView. The view flips at once and the presenter is told
                // the new state; analytics records adding a favorite but not removing one.
                if (v instanceof FavoriteView) {
                    FavoriteView view = (FavoriteView) v;
                    boolean collected = view.isActivated();
                    view.setActivated(!collected, true);
                    presenter.putFavorite(!collected);
                    ToastUtils.showMessage(!collected ? R.string.collect_success : R.string.collect_cancel_success);
                    if (!collected) {// 收藏的时候获取sensor
                        SensorTracker.clickContentFavorite("video", ((CommentListPresenter) mPresenter).itemId);
                    }
                }
                break;
            case R.id.tag1:
            case R.id.tag2:
                Object o = v.getTag();
                if (o instanceof VideoDetail.Tag) {
                    VideoDetail.Tag tagItem = (VideoDetail.Tag) o;
                    TagHomeActivity.start(getContext(), tagItem.getId());
                }
                break;
            case R.id.personVideoRoot:
                String userId = String.valueOf(v.getTag());
                UserHomeActivity.start(getContext(), userId);
                break;
            case R.id.column_name:
                Object object = v.getTag();
                if (object instanceof Columns) {
                    Columns columns = (Columns) object;
                    ColumnHomeActivity.start(getContext(), String.valueOf(columns.id));
                }
                break;
            case R.id.follow:
                // When goLogin returns true the follow is dropped; a later USER_LOGIN_SUCCESSFUL
                // event in onEvent asks again for the column follow status.
                if (UserManager.getInstance().goLogin(getContext())) {
                    break;
                }
                Object followObject = v.getTag();
                if (followObject instanceof VideoDetailItem) {
                    VideoDetailItem video = (VideoDetailItem) followObject;
                    Columns columns = video.getColumns();
                    if (columns != null) {
                        // Toggles the follow on the item's column. Following shows the guide
                        // dialog and logs analytics, unfollowing shows a toast, and the item's
                        // flag changes before any server reply.
                        boolean follow = !video.isFollow();
                        String id = String.valueOf(columns.id);
                        presenter.follow(follow, "column", id);
                        if (follow) {
                            FollowGuideDialog.showDialog(getActivity());
                        } else {
                            ToastUtils.showMessage(R.string.follow_cancel);
                        }
                        if (follow) {// 关注专栏
                            SensorTracker.clickContentFollow("column", id, "video");
                        }
                        video.setFollow(follow);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.wechat_friends:
            case R.id.wechat_moments:
                // The direct WeChat buttons share with from value 15, without the chooser; the
                // view id picks the channel.
                Object data3 = v.getTag();
                if (data3 instanceof ShareBean) {
                    shareWithOptions((ShareBean) data3, 15, true, viewId);
                }
                break;
            case R.id.share:
                // The toolbar share opens the share screen with from value 14.
                Object data2 = v.getTag();
                if (data2 instanceof ShareBean) {
                    ShareBean shareInfo = (ShareBean) data2;
                    shareContent(shareInfo, 14);
                }
                break;
            default:
                // Any other id goes to CommentFragment2's handler.
                super.onClick(v);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shares with from value 16, using the ShareBean that setExtraData put on the share view's
     * tag; does nothing until that tag exists.
     */
    public void doShare() {
        if (mShareView != null) {
            Object data2 = mShareView.getTag();
            if (data2 instanceof ShareBean) {
                SensorTracker.trackClick("click_video_finishshare");
                shareContent((ShareBean) data2, 16);
            }
        }
    }

    private void shareContent(ShareBean shareInfo, int from) {
        shareWithOptions(shareInfo, from, false, -1);
    }

    /**
     * Builds a "video" ShareEntity in which content and url both carry the share URL. With direct
     * true, wechat_moments maps to channel 2 and any other target to 1, so wechat_friends gives 1.
     * Without it the chooser screen opens and shareTarget is unused.
     */
    private void shareWithOptions(ShareBean shareInfo, int from, boolean direct, int shareTarget) {
        ShareEntity entity = new ShareEntity.Builder().from(from)
                .args(shareInfo.getId())
                .title(shareInfo.getTitle())
                .rawTitle(shareInfo.getSTitle())
                .content(shareInfo.getUrl())
                .url(shareInfo.getUrl())
                .imgUrl(shareInfo.getCover())
                .description(shareInfo.getDescription())
                .type("video")
                .build();
        if (direct) {
            int shareChannel = shareTarget == R.id.wechat_moments ? 2 : 1;
            ShareHandlerActivity.directShare(getActivity(), entity, shareChannel);
        } else {
            ShareHandlerActivity.start(getActivity(), entity);
        }
    }

    /**
     * A successful send clears the draft in inputText and reloads the list; a failure changes
     * nothing.
     */
    @Override public void showCommentAdded(boolean success, Comment2 object) {
        if (success) {
            ToastUtils.showMessage(R.string.comment_send_success);
            inputText = "";
            mPresenter.onRefresh();
        }
    }

    @Override public void showCommentDeleted(boolean success, Comment2 comment) {
        if (success) {
            // Marks the comment deleted before the reload.
            comment.deleted = true;
            mPresenter.onRefresh();
        }
    }

    @Override @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A refresh event reloads the list. Code 1057 shows the sent toast and clears the draft
        // without reloading. Login success asks again for the follow status of the header item's
        // column.
        if (event.MessageEventCode == MessageEventCode.COMMENT_NEED_REFRESH) {
            mPresenter.onRefresh();
        } else if (event.MessageEventCode == 1057) {
            ToastUtils.showMessage(R.string.comment_send_success);
            inputText = "";
        } else if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {// 重新获取专栏关注状态
            if (mAdapter != null) {
                List<CommonItem> list = mAdapter.getList();
                if (!ListUtils.isEmpty(list) && list.get(0).object instanceof VideoDetailItem) {
                    VideoDetailItem videoDetailItem = (VideoDetailItem) list.get(0).object;
                    Columns columns = videoDetailItem.getColumns();
                    if (columns != null) {
                        presenter.followStatus("column", String.valueOf(columns.id));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reports the page view with the player's play duration and total duration. The casts
        // require the host to be VideoDetailActivity and the presenter to be the
        // VideoDetailPresenter from providePresenter.
        super.onDestroy();
        VideoDetailPresenter videoPresenter = (VideoDetailPresenter) this.mPresenter;
        SensorTracker.pageVideo(((CommentListPresenter) mPresenter).itemId, videoPresenter.trackSource,
                ((VideoDetailActivity) mActivity).playDuration, ((VideoDetailActivity) mActivity).videoDuration);
    }

    /**
     * Logs that playback finished, using the presenter's trackSource, and stops the media read
     * timer started in initData.
     */
    public void onEnd() {
        VideoDetailPresenter videoPresenter = (VideoDetailPresenter) this.mPresenter;
        SensorTracker.pageVideoPlayFinished(((CommentListPresenter) mPresenter).itemId, videoPresenter.trackSource);
        SensorTracker.trackTimeEndMediaRead(((CommentListPresenter) mPresenter).itemId, "video");
    }
}
