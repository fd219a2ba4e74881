/*
 * Fills a two-slot "best discussion" card from the first two entries of a module's
 * bestDiscussionList. The constructor attaches the shared click listener to both slot containers
 * once. Bind then writes each slot's title, join count and vote badge. It also stores the entry's
 * route and the entry itself as tags on each slot, so the listener can tell which slot was tapped
 * and where it leads. The module name is kept in a static field that all instances share.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.FoundModuleListInfo;
import com.ixratia.app.ui.ExtendSkinImageView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

/**
 * 精彩讨论
 */
public class FoundBestDiscussionHolder extends BaseViewHolder<FoundModuleListInfo> {

    @BindView(R.id.tv_title_1) TextView tv_title_1;
    @BindView(R.id.tv_title_2) TextView tv_title_2;
    @BindView(R.id.tv_join_num_1) TextView tv_join_num_1;
    @BindView(R.id.tv_join_num_2) TextView tv_join_num_2;
    @BindView(R.id.iv_discussion_tag_1) ExtendSkinImageView iv_discussion_tag_1;
    @BindView(R.id.iv_discussion_tag_2) ExtendSkinImageView iv_discussion_tag_2;
    @BindView(R.id.rl_discussion_1) View rl_discussion_1;
    @BindView(R.id.rl_discussion_2) View rl_discussion_2;
    private View.OnClickListener clickListener;
    /**
     * Static, so every instance of this holder shares it. It holds the name from the most recent
     * bind that got past the first check.
     */
    public static String moduleName;

    public FoundBestDiscussionHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_found_best_discussion, viewGroup, clickListener, false);
        this.clickListener = clickListener;
        rl_discussion_1.setOnClickListener(this.clickListener);
        rl_discussion_2.setOnClickListener(this.clickListener);
    }

    @Override
    public void bind(FoundModuleListInfo data, int pos) {
        if (null == data || data.moduleDetail == null || EmptyUtils.isEmpty(data.moduleDetail.bestDiscussionList)) {
            return;
        }
        moduleName = data.moduleName;
        List<ItemList> lists = data.moduleDetail.bestDiscussionList;
        itemView.setTag(data);
        // The card needs two entries. With a list of one, the row tag and module name above are
        // set, but both slots keep whatever they showed before.
        if (lists.size() < 2) {
            return;
        }
        ItemList itemListLeft = lists.get(0);
        if (null != itemListLeft && null != itemListLeft.templateMaterial) {
            tv_title_1.setText(itemListLeft.templateMaterial.widgetTitle);
            // The join count is passed as the format argument of the user_join_num string.
            tv_join_num_1.setText(ViewUtils.getString(R.string.user_join_num, itemListLeft.templateMaterial.statJoin));
            rl_discussion_1.setTag(R.id.router, itemListLeft.route);
            iv_discussion_tag_1.setConditionImage(ViewUtils.hasBoolean(itemListLeft.templateMaterial.hasVote));
            rl_discussion_1.setTag(R.id.item_data, itemListLeft);
        }
        ItemList itemListRight = lists.get(1);
        if (null != itemListRight && null != itemListRight.templateMaterial) {
            tv_title_2.setText(itemListRight.templateMaterial.widgetTitle);
            tv_join_num_2.setText(ViewUtils.getString(R.string.user_join_num, itemListRight.templateMaterial.statJoin));
            iv_discussion_tag_2.setConditionImage(ViewUtils.hasBoolean(itemListRight.templateMaterial.hasVote));
            rl_discussion_2.setTag(R.id.router, itemListRight.route);
            rl_discussion_2.setTag(R.id.item_data, itemListRight);
        }
    }
}
