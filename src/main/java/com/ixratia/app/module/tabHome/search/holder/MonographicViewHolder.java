/*
 * Binds a topic search result row: the title, a formatted publish time and an optional coloured
 * flag label. The bound Topic is stored as the item view's tag, so the click listener given to the
 * constructor can read it. The keyword set through updateKeyword is only used on the branch where
 * the title is empty. An item whose object is not a Topic leaves the views as they were.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

public class MonographicViewHolder extends BaseViewHolder<CommonItem> implements KeywordAware{
    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.time) TextView mTimeView;
    @BindView(R.id.tv_tag_flag) TextView tag;

    /**
     * Holds an empty string rather than null until updateKeyword is called.
     */
    private String keyword="";

    public MonographicViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_monographic, parent, clickListener);
    }

    @Override
    public void bind(CommonItem item, int positon) {
        Object value = item.object;
        if (value instanceof SearchResultInfo.Topic) {
            SearchResultInfo.Topic info = (SearchResultInfo.Topic) value;
            String title = info.widgetTitle;
            // A non-empty title goes through ContentHelper's highlighting; only a null or empty
            // title reaches the keyword-based ResourceUtils path, which then receives that same
            // empty value.
            if (!TextUtils.isEmpty(title)){
                ContentHelper.textHighlight(mTitleView, title);
            }else {
                ResourceUtils.textHighlight(mTitleView, info.widgetTitle, keyword, "");
            }
            mTimeView.setText(TimeUtils.getPublishedTime(info.publishTime));
            itemView.setTag(info);

            // An empty or null flag hides the label entirely, so a recycled row does not keep the
            // previous item's flag.
            if (TextUtils.isEmpty(info.entityFlag)){
                tag.setVisibility(View.GONE);
            }else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(info.entityFlag);
                // mutate() gives this row its own drawable state, so setting the colour here does
                // not recolour the same drawable used by other rows.
                GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.rect_radius_2).mutate();
                // A two-character flag gets the c_F67F23 text and background pair; any other
                // length, for example three or four characters, gets the color_262626 pair.
                if (info.entityFlag.length()==2){
                    tag.setTextColor(ResourceUtils.getColor(R.color.c_F67F23));
                    drawable.setColor(ResourceUtils.getColor(R.color.c_26F67F23));
                    tag.setBackgroundDrawable(drawable);
                }else {
                    tag.setTextColor(ResourceUtils.getColor(R.color.color_262626));
                    drawable.setColor(ResourceUtils.getColor(R.color.color_26262626));
                    tag.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
    }
}
