/*
 * Binds one follow-feed card: a header over a nested vertical list of the card's child items. The
 * header is an avatar plus either a plain title or a short-content header with time and author
 * intro. The constructor builds the inner HomeFollowCardAdapter and captures the avatar and title
 * layout params, which bind then resizes and reapplies according to templateType. bind also builds
 * two analytics event builders, which the face, title and expand listeners capture, so each click
 * reports the card just bound. Lists longer than three start collapsed, and bindPraiseView
 * forwards updates to the inner adapter.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabHome.adapter.HomeFollowCardAdapter;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeFollowCardVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_short_content_time)
    TextView tvShortContentTime;
    @BindView(R.id.tv_short_content_title)
    TextView tvShortContentTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;
    @BindView(R.id.rl_left_num)
    RelativeLayout rlLeftNum;
    @BindView(R.id.ll_short_content_header)
    LinearLayout llShortContentHeader;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    /**
     * Fetched once and changed in place on each bind, then reapplied with setLayoutParams; the
     * cast throws ClassCastException if ivFace and tvTitle do not sit directly in a
     * ConstraintLayout.
     */
    private final ConstraintLayout.LayoutParams faceLayoutParams;
    private final ConstraintLayout.LayoutParams titleLayoutParams;

    private final HomeFollowCardAdapter mAdapter;

    public HomeFollowCardVH(ViewGroup parent, View.OnClickListener clickListener,
                            ShortContentVotePlugView.VoteCardCallback voteCardCallback) {
        super(R.layout.holder_follow_card, parent);
        mAdapter = new HomeFollowCardAdapter(context, voteCardCallback);
        RecyclerView rv = recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(mAdapter);

        faceLayoutParams = (ConstraintLayout.LayoutParams) ivFace.getLayoutParams();
        titleLayoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        // Nothing is reset on this early return, so a recycled holder keeps the views, tags and
        // listeners of its previous card.
        if (info == null || info.templateMaterial == null || StringUtils.isEmpty(info.templateMaterial.itemList)) {
            return;
        }
        itemView.setTag(info);
        rlLeftNum.setTag(R.id.follow_card_item, info.templateMaterial);
        TemplateMaterialInfo material = info.templateMaterial;
        // Both builders are new per bind and captured by the listeners set below, so a click
        // reports this card's itemId; the content type is added only in the 125 and 126 branches.
        MediaEventBuilder mediaLeftNumBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_source("follow_feed")
                .setMedia_event_value("click_to_unfold")
                .setMedia_content_id(material.itemId);
        MediaEventBuilder mediaClickBuilder = MediaEventBuilder.ofBean().setMedia_source("follow_feed")
                .setMedia_content_id(material.itemId)
                .setMedia_columnname_type("page_home");
        // Type 126 shows the author's round avatar at 36 dp and type 125 the category image at 32
        // dp; any other type keeps the header size, text and image from an earlier bind.
        if (info.templateType == 126) {
            faceLayoutParams.width = faceLayoutParams.height = ResourceUtils.dp(36);
            ivFace.setLayoutParams(faceLayoutParams);
            ImageLoader.instance().disImageCircle(context, material.authorFace, ivFace);
            FeedFlowInfo firstItem = material.itemList.get(0);
            // Only the first child item decides between the short-content header and the plain
            // title.
            if (firstItem != null && firstItem.templateType == 143) {
                llShortContentHeader.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                // If the first child has no material, the time and company text keep whatever an
                // earlier bind put there.
                if (firstItem.templateMaterial != null) {
                    tvShortContentTime.setText(TimeFormatUtils.getTime926(firstItem.templateMaterial.publishTime));
                    // An empty intro clears the text, so a recycled view does not keep another
                    // card's intro; a present one is shown after a " · " separator.
                    tv_company.setText(StringUtils.notEmpty(firstItem.templateMaterial.authorIntro) ? (" · " + firstItem.templateMaterial.authorIntro) : "");
                }
                tvShortContentTitle.setText(material.authorName);
                ivFace.setBackgroundResource(R.drawable.oval_stroke_08000000_00000000);
                ivFace.setPadding(ResourceUtils.dip2px(context, 0.5f), ResourceUtils.dip2px(context, 0.5f), ResourceUtils.dip2px(context, 0.5f), ResourceUtils.dip2px(context, 0.5f));
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                llShortContentHeader.setVisibility(View.GONE);
                // topMargin is reset here because the shared params may still carry the 21 set by
                // a type-125 bind.
                titleLayoutParams.topMargin = ResourceUtils.dp(23);
                tvTitle.setLayoutParams(titleLayoutParams);
                ivFace.setBackground(null);
                ivFace.setPadding(0, 0, 0, 0);
            }
            tvTitle.setText(material.authorName);
            // A company userType gives "enterprise" and any other gives "writer"; both builders
            // get the same value.
            mediaLeftNumBuilder.setMedia_content_type(UserRoleUtils.isCompany(material.userType) ? "enterprise" : "writer");
            mediaClickBuilder.setMedia_content_type(UserRoleUtils.isCompany(material.userType) ? "enterprise" : "writer");
        } else if (info.templateType == 125) {
            faceLayoutParams.width = faceLayoutParams.height = ResourceUtils.dp(32);
            ivFace.setLayoutParams(faceLayoutParams);
            titleLayoutParams.topMargin = ResourceUtils.dp(21);
            tvTitle.setVisibility(View.VISIBLE);
            llShortContentHeader.setVisibility(View.GONE);
            tvTitle.setLayoutParams(titleLayoutParams);
            tvTitle.setText(material.categoryTitle);
            ImageLoader.instance().disImage(context, material.categoryImage, ivFace);
            mediaClickBuilder.setMedia_content_type("theme");
            mediaLeftNumBuilder.setMedia_content_type("theme");
            ivFace.setBackground(null);
            ivFace.setPadding(0, 0, 0, 0);
        }
        iv_user_type_flag.setIdentity(info.templateMaterial.userType);
        ivFace.setOnClickListener(p0 -> onFaceClick(info, mediaClickBuilder, p0));
        tvTitle.setOnClickListener(p0 -> onTitleClick(info, mediaClickBuilder, p0));
        List<FeedFlowInfo> dataList = material.itemList;
        // Writes the outer card position into each child's material so the inner items carry it;
        // null entries and entries without material are skipped.
        for (FeedFlowInfo entity : dataList) {
            if (entity == null || entity.templateMaterial == null) {
                continue;
            }
            entity.templateMaterial.positionInCard = position;
        }
        rlLeftNum.setOnClickListener(p0 -> onLeftNumClick(dataList, mediaLeftNumBuilder, p0));
        // Example: 5 children show the first 3 and the expand row with the count 2; exactly 3
        // hides the row and shows all of them.
        if (dataList.size() > 3) {
            rlLeftNum.setVisibility(View.VISIBLE);
            tvLeftNum.setText(ResourceUtils.getString(R.string.follow_left_num, dataList.size() - 3));
            // subList is a view backed by dataList, not a copy, while the expand listener was
            // given the full dataList.
            mAdapter.setData(dataList.subList(0, 3));
        } else {
            rlLeftNum.setVisibility(View.GONE);
            mAdapter.setData(dataList);
        }
    }

    private void onFaceClick(FeedFlowInfo info, MediaEventBuilder mediaClickBuilder, View v) {
        jumpToTarget(info, mediaClickBuilder);
        //神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTitleClick(FeedFlowInfo info, MediaEventBuilder mediaClickBuilder, View v) {
        jumpToTarget(info, mediaClickBuilder);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Expanding hides the row and hands the adapter the full list; the next bind collapses the
     * card again if it has more than three children.
     */
    private void onLeftNumClick(List<FeedFlowInfo> info, MediaEventBuilder mediaLeftNumBuilder, View v) {
        rlLeftNum.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.setData(info);
        }
        SensorTracker.trackClick(mediaLeftNumBuilder);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void jumpToTarget(FeedFlowInfo info, MediaEventBuilder builder) {
        // Type 125 opens the material's route; otherwise a non-empty authorRoute is opened with
        // the builder passed along; failing both, the user page opens by info.itemId, and that
        // last case reports no read event.
        if (info != null && info.templateMaterial != null && info.templateType == 125) {
            UriRouter.router(context, info.templateMaterial.route);
            SensorTracker.trackMediaRead(builder);
        } else if (info != null && info.templateMaterial != null && StringUtils.notEmpty(info.templateMaterial.authorRoute)) {
            UriRouter.router(context, info.templateMaterial.authorRoute, builder);
            SensorTracker.trackMediaRead(builder);
        } else if (info != null) {
            UserHomeActivity.start(context, info.itemId, builder);
        }
    }


    /**
     * adapterPosition and flag are passed to the inner adapter unchanged.
     */
    public void bindPraiseView(int adapterPosition, int flag) {
        if (mAdapter != null) {
            mAdapter.bindPraiseView(adapterPosition, flag);
        }
    }
}
