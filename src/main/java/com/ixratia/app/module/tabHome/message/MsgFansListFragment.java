/*
 * A paged list of a user's followers. newInstance stores the user id in the arguments,
 * providePresenter reads it back to build the presenter that loads the pages, and UserViewHolder
 * binds each row. Tapping a row opens the follower's page through its route, with a toast when no
 * page can be opened. The recycler's background switches from one color before content arrives to
 * another once content is shown. After the first visibility change, the list scrolls to the top
 * and refreshes each time the tab becomes visible again.
 */
package com.ixratia.app.module.tabHome.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.user.FansInfo;
import com.ixratia.app.module.userBusiness.user.FansPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MsgFansListFragment extends BaseListFragment<FansInfo.FansItemList, FansPresenter> implements View.OnClickListener {
    public final static String EXTRA_USER_ID = "extra_user_id";//进来的用户id，取这个用
    /**
     * True until the first setUserVisibleHint call; it gates the refresh on later visits and picks
     * the background in applyDayNightChangedBackground.
     */
    private boolean firstLoad = true;

    @Override
    public FansPresenter providePresenter() {
        // Without arguments, the presenter gets an empty user id.
        Bundle bundle = getArguments();
        String userId = bundle != null ? bundle.getString(EXTRA_USER_ID) : "";
        return new FansPresenter(userId);
    }

    public static MsgFansListFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        MsgFansListFragment fragment = new MsgFansListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FansInfo.FansItemList> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<FansInfo.FansItemList>(getContext()) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup viewGroup, int i) {
                // Every row uses the same holder whatever view type is passed in, with this
                // fragment as its click listener.
                return new UserViewHolder(viewGroup.getContext(), viewGroup, MsgFansListFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is dropped but still reported to the tracking helper, just as a normal
        // tap is reported at the end.
        if (ClickUtils.isFastDoubleClick(MsgFansListFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item:
                Object object = v.getTag();
                if (object instanceof FansInfo.FansItemList) {
                    FansInfo.FansItemList messageItem = (FansInfo.FansItemList) object;
                    // The router returns false when it cannot open the route, which triggers the
                    // toast; the event is tagged with the message_follow source.
                    boolean isViewPage = UriRouter.router(context, messageItem.userRoute,
                            MediaEventBuilder.onlySource("message_follow"));
                    if (!isViewPage) {
                        ToastUtils.showMessage("匿名用户暂无主页");
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showContent(List<FansInfo.FansItemList> list, boolean refresh) {
        super.showContent(list, refresh);
        // Once items arrive, the background changes from the initial color set in initView2 to the
        // list color.
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
    }

    @Override
    public void showEmptyPage(String text) {
        // The passed text is ignored; a fixed empty-state message and image are always shown.
        super.showEmptyPage(ResourceUtils.getString(R.string.comment_my_received_empty), R.drawable.img_list_default);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call only clears firstLoad. Later calls that make the tab visible scroll to
        // the top and pull-refresh, provided the refresh layout exists.
        if (isVisibleToUser && !firstLoad && mPtr != null) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            mPtr.autoRefresh();
        }
        firstLoad = false;
    }

    public void applyDayNightChangedBackground() {
        // Re-reads the themed colors after a day/night change, choosing by firstLoad between the
        // same two colors used in initView2 and showContent.
        if (firstLoad) {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
        } else {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
        }
    }

    public static class UserViewHolder extends BaseViewHolder<FansInfo.FansItemList> {

        @BindView(R.id.avatar) ImageView mAvatarView;
        @BindView(R.id.name) TextView mNameView;
        @BindView(R.id.fans_time) TextView fansTime;
        @BindView(R.id.tv_follow_tip) TextView tv_follow_tip;
        @BindView(R.id.iv_user_type_flag) AuthenticationTag iv_user_type_flag;

        UserViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.item_user_fans, parent, listener, false);
        }

        @Override
        public void bind(FansInfo.FansItemList data, int position) {
            if (data == null) return;
            if (position == 0) {
                itemView.setPadding(itemView.getPaddingLeft(), ResourceUtils.dp(22), itemView.getPaddingRight(), itemView.getPaddingBottom());
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), ResourceUtils.dp(12), itemView.getPaddingRight(), itemView.getPaddingBottom());
            }
            String publishTime = TimeFormatUtils.getPublishedTime(data.publishTime);
            // The name may use the screen width less 100dp, the time text and the label text, both
            // measured with tv_follow_tip's paint. A null label falls back to the follow_you
            // string for both measuring and display.
            int maxWidth = (int) (ScreenUtils.getScreenWidth() -
                    ResourceUtils.dp(100) - tv_follow_tip.getPaint().measureText(publishTime)
                    - tv_follow_tip.getPaint().measureText(data.label == null ? ResourceUtils.getString(R.string.follow_you) : data.label));
            mNameView.setMaxWidth(maxWidth);
            float measureTxt = mNameView.getPaint().measureText(data.title);
            String protocol = data.title;
            // A title measured wider than the limit loses its last character and gets an ellipsis.
            // Example: with a 400px limit and a 420px title, one character is dropped before
            // display.
            if (measureTxt > maxWidth) {
                protocol = data.title.substring(0, data.title.length() - 1) + "…";
            }
            ImageLoader.instance().disImageCircle(this.context, data.userFace, mAvatarView);
            fansTime.setText(publishTime);
            mNameView.setText(protocol);
            // The row carries its data as its tag, so onClick can read the follower's route from
            // it.
            itemView.setTag(data);
            itemView.setOnClickListener(clickListener);
            tv_follow_tip.setText(data.label == null ? ResourceUtils.getString(R.string.follow_you) : data.label);
            iv_user_type_flag.setIdentity(data.authorInfoType);
        }

    }
}
