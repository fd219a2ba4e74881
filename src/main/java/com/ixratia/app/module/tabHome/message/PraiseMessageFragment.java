/*
 * Lists the praise messages a user received and handles taps on a row and on its author avatar.
 * start opens this fragment in a toolbar container titled with the praise title; PraisePresenter
 * supplies the data and each row is a PraiseMessageHolder. Row taps open the praised content's
 * original text with the message_like media source. Avatar taps open the author's page only for
 * user type 0 and otherwise show the anonymous-user toast.
 */
package com.ixratia.app.module.tabHome.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.UserPraiseList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PraiseMessageFragment extends BaseListFragment<UserPraiseList.UserPraiseInfo, PraisePresenter> implements
        View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                context.getString(R.string.message_praise_title), PraiseMessageFragment.class.getName()));
    }

    @Override
    public PraisePresenter providePresenter() {
        return new PraisePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<UserPraiseList.UserPraiseInfo> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<UserPraiseList.UserPraiseInfo>(getContext()) {
            @Override
            protected BaseViewHolder<UserPraiseList.UserPraiseInfo> createItemHolder(ViewGroup parent, int viewType) {
                // The holder gets this fragment as its listener when it is created, before the
                // avatar is wired below.
                PraiseMessageHolder holder = new PraiseMessageHolder(parent, PraiseMessageFragment.this);
                // Only this list handles avatar taps, so the avatar is wired here and not in the shared holder.
                holder.iv_icon.setOnClickListener(PraiseMessageFragment.this);
                return holder;
            }
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeated taps are dropped but still reported to the analytics click tracker.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item:
                // The row stores its UserPraiseInfo under holder_item rather than as the plain
                // tag; a missing or other-typed tag makes the tap do nothing beyond the analytics
                // click.
                if (v.getTag(R.id.holder_item) instanceof UserPraiseList.UserPraiseInfo) {
                    UserPraiseList.UserPraiseInfo tag = (UserPraiseList.UserPraiseInfo) v.getTag(R.id.holder_item);
                    RouterUtils.showOriginalTextRouter(getContext(), tag.contentRoute, MediaEventBuilder.onlySource(
                            "message_like"));
                    SensorTracker.trackClick("click_message_comment");
                }
                break;
            case R.id.iv_icon:
                // The avatar reads its item from the holder_author key, not from holder_item.
                if (v.getTag(R.id.holder_author) instanceof UserPraiseList.UserPraiseInfo) {
                    UserPraiseList.UserPraiseInfo tag = (UserPraiseList.UserPraiseInfo) v.getTag(R.id.holder_author);
                    // userType 0 routes to userRoute with the message_like source; any other
                    // value, for example 1, shows the user_detail_anon toast without navigating.
                    if (tag.userType == 0) {
                        // 用户个人页面
                        RouterUtils.router(getActivity(), tag.userRoute, MediaEventBuilder.onlySource("message_like"));
                    } else {
                        ToastUtils.showMessage(R.string.user_detail_anon);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
