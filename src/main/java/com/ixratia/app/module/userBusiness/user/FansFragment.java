/*
 * Shows a paged list of followers for the user whose id is passed in the fragment arguments,
 * hosted in a generic toolbar container activity. start stores the id under "_ID", and
 * providePresenter reads it back to build the presenter. The adapter creates one row holder per
 * item, with this fragment as the click listener. Each bound row keeps its item in the view tag,
 * and onClick reads that tag to route to the follower's page.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.user.FansInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FansFragment extends BaseListFragment<FansInfo.FansItemList, FansPresenter> implements View.OnClickListener {

    public static void start(Context ctx, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("_ID", id);
        ctx.startActivity(ContainerToolbarActivity.newInstance(ctx,
                ctx.getString(R.string.user_fans_title),
                FansFragment.class.getName(), bundle));
    }

    @Override
    public FansPresenter providePresenter() {
        Bundle bundle = getArguments();
        // The id stays empty when there are no arguments. If arguments exist but lack "_ID",
        // getString gives null.
        String id = "";
        if (null != bundle) {
            id = bundle.getString("_ID");
        }
        return new FansPresenter(id);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FansInfo.FansItemList> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<FansInfo.FansItemList>(getContext()) {
            @Override
            protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Passing the fragment as listener sends every row click to onClick below.
                return new UserViewHolder(parent.getContext(), parent, FansFragment.this);
            }

        };
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeat click is still reported to the analytics helper before returning, so each
        // path makes exactly one tracking call.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.item) {
            Object o = view.getTag();
            // The tag is set in bind. Rows without a FansItemList tag are ignored.
            if (o instanceof FansInfo.FansItemList) {
                FansInfo.FansItemList fansItemList = (FansInfo.FansItemList) o;
                String originFrom = "message_follow";//消息 粉丝
                String url = fansItemList.route;
                // When the router cannot handle the item's route, it returns false and a toast is
                // shown instead. The fixed source value is passed along as the event origin.
                if (!RouterUtils.router(mActivity, url, MediaEventBuilder.onlySource(originFrom))) {
                    ToastUtils.showMessage("匿名用户暂无主页");
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static class UserViewHolder extends BaseViewHolder<FansInfo.FansItemList> {

        @BindView(R.id.avatar) ImageView mAvatarView;
        @BindView(R.id.name) TextView   mNameView;
        @BindView(R.id.flag) TextView   mFlagView;
        @BindView(R.id.user_tag)
        ImageView userTag;
        @BindView(R.id.fans_time)
        TextView fansTime;
        @BindView(R.id.ll_content)
        View ll_content;

        UserViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_user_fans, parent, clickListener, false);
        }

        @Override
        public void bind(FansInfo.FansItemList data, int position) {
            if (null != data) {
                ImageLoader.instance().disImageCircle(mContext, data.userFace, mAvatarView);
                String fansTimeS = TimeUtils.getPublishedTime(data.followTime);
                fansTime.setText(fansTimeS);
                // The time text's rendered width plus a 5dp gap becomes the content block's right
                // margin, so the name cannot run under the time. For example, a 60px width at 2x
                // density gives a margin of 70px. The layout params must be RelativeLayout params
                // or the cast fails.
                int fansTime_width = (int) fansTime.getPaint().measureText(fansTimeS);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.rightMargin = fansTime_width + ResourceUtils.dp(5);
                ll_content.setLayoutParams(layoutParams);
                mNameView.setText(data.userNick);
                ResourceUtils.setUserVipTag(userTag, data.userAuthSign);
                // setUserVipTag decides the tag's visibility. If the VIP tag is shown, the flag is
                // hidden. Otherwise the flag shows the item's label only for authors.
                if (userTag.getVisibility() == View.VISIBLE) {
                    mFlagView.setVisibility(View.GONE);
                } else {
                    if (data.isAuthor()) {
                        mFlagView.setVisibility(View.VISIBLE);
                        mFlagView.setText(data.label);
                    } else {
                        mFlagView.setVisibility(View.GONE);
                    }
                }
                // Tag and listener are reset on every bind because holders are reused. A null item
                // leaves the row showing its previous content and tag.
                itemView.setTag(data);
                itemView.setOnClickListener(mOnClickListener);
            }
        }
    }

    @Override
    public void showEmptyPage(String msg) {
        // The passed message is ignored, and the fixed followers-empty string is always shown.
        super.showEmptyPage(ResourceUtils.getString(R.string.user_fans_empty));
    }

}
