/*
 * Shows one followed-feed entry as a small picture with a title, a publish time and an optional
 * stat line. The constructor inflates the layout and keeps the shared click listener. bind copies
 * the item's template material into the views and tags the row view, so code handed the clicked
 * row can recover the item, this holder and the route.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class HomeFollowSmallPicVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.iv_main) ImageView ivMain;
    @BindView(R.id.tv_description) TextView tv_description;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_collect) TextView tv_collect;


    private FeedFlowInfo feedInfo;

    /**
     * clickListener is not declared here, so it comes from BaseViewHolder; bind attaches it to the
     * row on every call.
     */
    public HomeFollowSmallPicVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_home_follow_small_pic, parent);
        this.clickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        if (feedInfo == null) {
            return;
        }
        this.feedInfo = feedInfo;
        // The untagged slot holds the whole item, and the keyed slots hold this holder and the
        // route; bind rewrites all three on each call, so a reused row always reports its current
        // item.
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setOnClickListener(clickListener);

        // 填充数据
        TemplateMaterialInfo material = feedInfo.templateMaterial;
        // material is read without a null check, so this line expects every item routed to this
        // holder to carry templateMaterial.
        ImageLoader.instance().disImage(itemView.getContext(), material.widgetImage, ivMain);

        String title = material.widgetTitle;
        tv_description.setText(TimeFormatUtils.getTime926(material.publishTime));

        tv_title.setText(title);
        // Both branches set visibility, so a reused holder never keeps the previous item's stat
        // line.
        if (StringUtils.notEmpty(material.statFormat)) {
            tv_collect.setText(material.statFormat);
            tv_collect.setVisibility(View.VISIBLE);
        }else {
            tv_collect.setVisibility(View.GONE);
        }

    }

}
