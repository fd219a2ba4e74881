/*
 * Shows a section title above search topic results. bind sets the text, hides the divider, and
 * gives itemView a 40dp top margin, 12dp side padding and 14dp bottom padding. The list passed in
 * at construction is only kept in a protected field.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class SearchTopicTitleHolder extends BaseViewHolder<String> {


    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.view_line)
    protected View view_line;

    protected List<CommonItem> commonItems;

    public SearchTopicTitleHolder(ViewGroup parent, View.OnClickListener clickListener, List<CommonItem> commonItems) {
        super(R.layout.holder_title_search_topic, parent, clickListener, false);
        this.commonItems = commonItems;
    }


    @Override
    public void bind(String data, int position) {
        // A null title returns early and leaves the recycled view's previous text and spacing.
        if (data == null) return;
        tv_title.setText(data);
        view_line.setVisibility(View.GONE);
        // The cast assumes itemView carries RecyclerView layout params. Setting them back is what
        // makes the new top margin take effect.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.dp(40);
        itemView.setPadding(ResourceUtils.dp(12), 0, ResourceUtils.dp(12), ResourceUtils.dp(14));
        itemView.setLayoutParams(layoutParams);
    }

}
