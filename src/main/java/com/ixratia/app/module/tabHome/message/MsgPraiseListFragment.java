/*
 * Shows praise notifications in a pull-to-refresh list, with a PraiseMessageHolder for each row,
 * and handles taps on those rows. Each holder stores its item on its views under R.id.holder_item
 * and R.id.ll_content, and stores itself under R.id.holder_title_read. onClick reads those tags to
 * route to the item's detail or to its original text, then marks the row read 800 ms later. The
 * firstShow flag is cleared on the first visibility hint. It decides whether the page refreshes
 * when it becomes visible again, and which background colour applyDayNightChangedBackground
 * restores.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.UserPraiseList;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MsgPraiseListFragment extends BaseListFragment<UserPraiseList.UserPraiseInfo, PraiseListPresenter> implements View.OnClickListener {

    /**
     * True until the first setUserVisibleHint call, whatever that call passes; it also picks the
     * background colour in applyDayNightChangedBackground.
     */
    private boolean firstShow = true;

    public static MsgPraiseListFragment newInstance() {
        return new MsgPraiseListFragment();
    }

    @Override
    public PraiseListPresenter providePresenter() {
        return new PraiseListPresenter();
    }

    @Override
    protected void initView2() {
        super.initView2();

        // Background used before any content arrives; showContent later switches it to the list
        // colour.
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<UserPraiseList.UserPraiseInfo> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<UserPraiseList.UserPraiseInfo>(getContext()) {
            @Override
            protected BaseViewHolder<UserPraiseList.UserPraiseInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new PraiseMessageHolder(parent, MsgPraiseListFragment.this);
            }
        };
    }

    @Override
    public void showEmptyPage(String msg) {
        // The passed message is ignored, so every empty state shows the same fixed text and image.
        super.showEmptyPage(ResourceUtils.getString(R.string.comment_my_received_empty), R.drawable.img_list_default);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap still reaches the analytics helper before returning, so it is
        // recorded but neither navigates nor marks anything read.
        if (ClickUtils.isFastDoubleClick(MsgPraiseListFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item:
                // The row's data is found only through the tag set in bind; a view without that
                // tag does nothing in this branch, not even the named click event.
                if (v.getTag(R.id.holder_item) instanceof UserPraiseList.UserPraiseInfo) {
                    UserPraiseList.UserPraiseInfo info = (UserPraiseList.UserPraiseInfo) v.getTag(R.id.holder_item);
                    MediaEventBuilder ev = MediaEventBuilder.ofBean();
                    if (info != null) {
                        ev.setMedia_source("message_like");
                        // Routing happens first; the delayed task below marks the row read 800 ms
                        // later, through the holder stored on the tapped view.
                        UriRouter.router(getContext(), info.detailRoute, ev);
                        //已读处理
                        ResourceUtils.postDelayed(() -> {
                            markPraiseItemRead(v);
                        }, 800);
                    }

                    SensorTracker.trackClick("click_message_comment");//【点赞】点击点赞文章
                }
                break;
            case R.id.ll_content:
            case R.id.tv_parise_tip:
                // Both views share one branch keyed on the R.id.ll_content tag, and it opens the
                // original text rather than the detail route.
                if (v.getTag(R.id.ll_content) instanceof UserPraiseList.UserPraiseInfo) {
                    UserPraiseList.UserPraiseInfo info = (UserPraiseList.UserPraiseInfo) v.getTag(R.id.ll_content);
                    if (info != null) {
                        UriRouter.showOriginalTextRouter(getContext(), info.contentRoute, MediaEventBuilder.onlySource("message_like"));
                    }
                    //已读处理
                    ResourceUtils.postDelayed(() -> {
                        // Runs 800 ms after the tap, and only when the tag check above passed.
                        markPraiseTitleRead(v);
                    }, 800);
                }
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Calls setTextViewRead on whatever is stored under R.id.holder_title_read, and does nothing
     * when that tag is missing or is not a TextViewReadListener.
     */
    private static void markPraiseTitleRead(View v) {
        if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
            TextViewReadListener listener = (TextViewReadListener) v.getTag(R.id.holder_title_read);
            listener.setTextViewRead();
        }
    }

    private static void markPraiseItemRead(View v) {
        if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
            TextViewReadListener listener = (TextViewReadListener) v.getTag(R.id.holder_title_read);
            listener.setTextViewRead();
        }
    }

    @Override
    public void showContent(List<UserPraiseList.UserPraiseInfo> list, boolean isHomePage) {
        super.showContent(list, isHomePage);
        // Once content is shown the list takes the second colour, the same one
        // applyDayNightChangedBackground uses after firstShow is cleared.
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //第二次进入的时候自己滚动 刷新掉
        if (isVisibleToUser && !firstShow) {
            // Example: if the pager's first call passes false, firstShow is cleared then, so the
            // first visible call already scrolls to the top and refreshes; if the first call
            // passes true, only a later visible call does.
            if (mPtr != null) {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                mPtr.autoRefresh();
            }
        }
        firstShow = false;
    }

    /**
     * Looks the colour up again for the current stage, so it follows the resources after a theme
     * change.
     */
    public void applyDayNightChangedBackground() {
        if (firstShow) {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
        } else {
            mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_F6F7F9_202020));
        }
    }
}
