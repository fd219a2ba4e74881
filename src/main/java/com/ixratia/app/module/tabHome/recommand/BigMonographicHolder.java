/*
 * Builds a topic card from one RecommendData: a title and a whole-topic link, both tagged with the
 * item, then one inflated row per entity from template_info.template_extra.entity_list, added to a
 * LinearLayout. Each row shows the entity's title with its own read state, its column name, and a
 * type label from getTypeLabel; an empty label hides the tag view. The holder keeps the bound item
 * so setTextViewRead can later mark it read and restyle the title.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MonographicEntity;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * Topic card with a title, a link to the whole topic and one inflated row per entity. Clicks are
 * marked read through TextViewReadListener.
 */
class BigMonographicHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {

    @BindView(R.id.container) LinearLayout container;
    @BindView(R.id.container_to_whole_monographic) View container_to_whole_monographic;
    @BindView(R.id.tv_big_monographic_title) TextView tv_big_monographic_title;

    /**
     * Kept from the last bind so setTextViewRead marks that same item. It is null until the first
     * non-null bind.
     */
    private RecommendData recommendData;

    BigMonographicHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_monographic_big, parent, clickListener, false);

    }

    @Override
    public void bind(RecommendData item, int position) {
        if (item == null) {
            return;
        }
        recommendData = item;
        // bind only ever adds rows, so without this a second bind would stack the new rows under
        // the old ones.
        container.removeAllViews();
        //标题
        tv_big_monographic_title.setText(item.title);
        tv_big_monographic_title.setTag(item);
        tv_big_monographic_title.setOnClickListener(clickListener);
        // The title's read style follows the item's isRead flag, which setTextViewRead sets.
        ResourceUtils.setTextViewRead(tv_big_monographic_title , item.isRead);
        container_to_whole_monographic.setTag(item);
        // This keyed tag lets a click handler reach this holder, which implements
        // TextViewReadListener, while the plain tag carries the item.
        container_to_whole_monographic.setTag(R.id.holder_title_read, this);
        container_to_whole_monographic.setOnClickListener(clickListener);
        //条目
        List<MonographicEntity> entity_list = null;
        // Either level of template_info may be null. In that case entity_list stays null and no
        // rows are added.
        if (item.template_info != null && item.template_info.template_extra != null) {
            entity_list = item.template_info.template_extra.entity_list;
        }
        if (!ArrayUtils.isEmpty(entity_list)) {
            for (MonographicEntity monographicEntity : entity_list) {
                View view = ResourceUtils.inflate(context, R.layout.holder_monographic_entity);
                // Each entity gets the card's entity_id, overwriting its own value, so a row tap
                // carries the card's id.
                monographicEntity.entity_id = item.entity_id;
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_column = (TextView) view.findViewById(R.id.tv_column);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                tv_title.setText(monographicEntity.title);
                // A row's read state comes from ArticleReadUtils by the entity's own id, not from
                // the card's isRead.
                ResourceUtils.setTextViewRead(tv_title ,ArticleReadUtils.isReadArticle(monographicEntity.id));
                tv_column.setText(monographicEntity.column_name);
                String type = getTypeLabel(monographicEntity.type);
                if (TextUtils.isEmpty(type)) {
                    tv_tag.setVisibility(View.GONE);
                } else {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(type);
                }
                // The row id holder_monographic_entity and the entity tag let the shared listener
                // tell a row tap from a title or link tap.
                view.setTag(R.id.holder_title_read, this);
                view.setTag(monographicEntity);
                view.setId(R.id.holder_monographic_entity);
                view.setOnClickListener(clickListener);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Maps a content type to its display label. Null, empty, "post" and any unlisted type give an
     * empty string, which bind turns into a hidden tag view. For example, "vote" yields a label
     * and shows the tag, while "post" hides it.
     */
    private static String getTypeLabel(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        String typeLabel = "";
        switch (type) {
            case "video":
                typeLabel = "视频";
                break;
            case "audio":
                typeLabel = "音频";
                break;
            case "photo":
                typeLabel = "图集";
                break;
            case "newsflash":
                typeLabel = "快讯";
                break;
            case "vote":
                typeLabel = "投票";
                break;
            case "monographic":
                typeLabel = "专题";
                break;
            case "timeline":
                typeLabel = "时间线";
                break;
            case "theme":
                typeLabel = "话题";
                break;
            case "post":
            default:
                typeLabel = "";
                break;
        }
        return typeLabel;
    }


    @Override
    public void setTextViewRead() {
        // Takes effect at most once per bound item, because once isRead is true further calls do
        // nothing. It also does nothing before the first bind or after the title view has been
        // cleared.
        if (recommendData!=null && tv_big_monographic_title!=null && !recommendData.isRead){
            recommendData.isRead = true;
            ResourceUtils.setTextViewRead(tv_big_monographic_title , true);
        }
    }

}
