/*
 * Binds a feed item's template material into a card with a category logo and name, a follow
 * toggle, a main image, a title, author/time text and an optional pinned tag. The one click
 * listener goes on the card, the follow icon, the logo image and the logo text, and each of these
 * carries a tag the listener can read: the item, the material, or the category route. The holder
 * keeps the last bound item so setTextViewRead can later mark it read and save that without a
 * rebind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ArticleUtils;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ResUtils;

/**
 * Feed card holder. TextViewReadListener lets setTextViewRead mark the title read on the bound item
 * without a full rebind.
 */
public class KrOriginalThemeVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.iv_logo) ImageView        ivLogo;
    @BindView(R.id.tv_logo) FakeBoldTextView tvLogo;
    @BindView(R.id.iv_original_follow) ImageView        ivOriginalFollow;
    @BindView(R.id.iv_main) ImageView        ivMain;
    @BindView(R.id.tv_title) TextView        tvTitle;
    @BindView(R.id.tv_author_time) TextView tvAuthorTime;
    @BindView(R.id.v_tags) TextView v_tags_left_bottom;
    @BindView(R.id.mark_space) Space mark_space;
    /**
     * Shared listener from the adapter; bind attaches it to several views, which it tells apart by
     * their tags.
     */
    private View.OnClickListener clickListener;
    /**
     * Item from the latest bind that got past the null checks; null until then, and the object
     * setTextViewRead updates.
     */
    private FeedFlowInfo         currentItem;

    public KrOriginalThemeVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_kr_original_theme, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedFlowInfo item, int pos) {
        // Items without template material are skipped, so the views and currentItem from any
        // earlier bind stay as they were.
        if (item == null || item.templateMaterial==null) {
            return;
        }
        TemplateMaterialInfo templateMaterial = item.templateMaterial;
        this.currentItem = item;
        itemView.setTag(item);
        // Stores this holder under holder_title_read so code holding only the item view can reach
        // setTextViewRead.
        itemView.setTag(R.id.holder_title_read,this);
        itemView.setOnClickListener(clickListener);
        ivOriginalFollow.setTag(templateMaterial);
        // Activated state shows whether the category is already followed.
        ivOriginalFollow.setActivated(ResUtils.hasBoolean(templateMaterial.categoryHasFollow));
        ivOriginalFollow.setOnClickListener(clickListener);
        BlurImageLoader.instance().disImageByRound(itemView.getContext(), templateMaterial.categoryImage, ivLogo, 2);
        tvLogo.setText(templateMaterial.categoryTitle);
        ivLogo.setTag(R.id.logo_route, item.templateMaterial.categoryRoute);
        tvLogo.setTag(R.id.logo_route, item.templateMaterial.categoryRoute);
        ivLogo.setOnClickListener(clickListener);
        tvLogo.setOnClickListener(clickListener);
        BlurImageLoader.instance().disImage(itemView.getContext(), templateMaterial.widgetImage, ivMain);
        FeedDescUtils.feedDescFormat(templateMaterial.authorName, templateMaterial.publishTime, tvAuthorTime);
        tvTitle.setText(templateMaterial.widgetTitle);
        // Read styling comes from the saved read-article record for itemId, not from item.isRead.
        ResUtils.setTextViewRead(tvTitle, ArticleUtils.isReadArticle(item.itemId));
        // Both branches set visibility, so a recycled holder never keeps the tag and space from a
        // previous item.
        if (ResUtils.hasBoolean(item.templateMaterial.hasTop)){
            v_tags_left_bottom.setVisibility(View.VISIBLE);
            mark_space.setVisibility(View.VISIBLE);
            ResUtils.bindAdDarkTags(itemView.getContext(),v_tags_left_bottom,ResUtils.getString(R.string.top_one));
        }else{
            v_tags_left_bottom.setVisibility(View.GONE);
            mark_space.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTextViewRead() {
    // Does nothing before the first bind.
    if (currentItem == null) { return;}
         // Updates the in-memory flag, the title style and the saved record together, so a later
         // bind shows the same read state.
         currentItem.isRead = true;
         ResUtils.setTextViewRead(tvTitle,true);
         ArticleUtils.saveReadArticle(currentItem.itemId);
    }
}
