/*
 * Draws a small video feed cell in one of three display styles fixed at construction. bind fills
 * the title, the thumbnail with a blurred duration badge, and the description, duration and
 * favourite count that the style calls for, then the top tag and the read state. The holder stores
 * itself as the item view's tag under holder_title_read, and setTextViewRead, from
 * TextViewReadListener, marks the stored item read, restyles the title and saves its id.
 * setTextViewRead acts only after bind has stored an item. The @BindView fields are filled by
 * VideoFeedSmallHolder_ViewBinding.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class VideoFeedSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.blur_video_time)
    BlurIconLayout blur_video_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.v_has_top)
    TextView v_has_top;
    /**
     * Holds one of the STYLE_ constants. Any other value skips the whole switch in bind, leaving
     * the description, duration and favourite views as the layout or an earlier bind left them.
     */
    private int displayStyle;
    public final static int STYLE_AUTHOR = 0;
    public final static int STYLE_FOLLOW = 1;
    public final static int STYLE_COMPACT = 2;
    private FeedFlowInfo feedInfo;

    public VideoFeedSmallHolder(ViewGroup parent, View.OnClickListener listener, int style) {
        super(R.layout.holder_video_feed_small, parent);
        itemView.setOnClickListener(listener);
        itemView.setTag(R.id.holder_title_read, this);
        displayStyle = style;

    }

    /**
     * darkMode only picks the themed layout, so both layouts must contain every view id bound
     * here.
     */
    public VideoFeedSmallHolder(ViewGroup parent, boolean darkMode, View.OnClickListener listener, int style) {
        super(darkMode ? R.layout.holder_video_feed_small_theme : R.layout.holder_video_feed_small, parent);
        itemView.setOnClickListener(listener);
        itemView.setTag(R.id.holder_title_read, this);
        displayStyle = style;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Null data or material returns before any view changes, so a recycled cell keeps showing
        // the previous item and feedInfo still points to it.
        if (data == null || data.templateMaterial == null) return;
        feedInfo = data;
        TemplateMaterialInfo materialInfo = data.templateMaterial;
        // Three tags are set: the item under the default key, its route, and its adapter position,
        // so the shared click listener can read them from the view.
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.item_position, position);

        tv_title.setText(materialInfo.widgetTitle);
        ImageLoader.instance().disBlurIconBg(itemView.getContext(), materialInfo.widgetImage, imageView, blur_video_time);
        switch (displayStyle) {
            case STYLE_AUTHOR:
                CommonUtils.feedDescFormat(materialInfo.authorName, materialInfo.publishTime, tv_description);
                tv_description.setVisibility(View.VISIBLE);
                tv_collect.setVisibility(View.VISIBLE);
                video_time.setVisibility(materialInfo.duration > 0 ? View.VISIBLE : View.GONE);
                video_time.setText(DateTimeUtils.ts2mmss(materialInfo.duration));
                // Overrides the VISIBLE set above. For example, statCollect 1500 shows "999+" in
                // the favourite string, 42 shows "42", and 0 hides the view.
                tv_collect.setVisibility(materialInfo.statCollect > 0 ? View.VISIBLE : View.GONE);
                tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum, materialInfo.statCollect > 999 ? "999+" : String.valueOf(materialInfo.statCollect)));
                break;
            case STYLE_FOLLOW:
                tv_collect.setVisibility(View.GONE);
                video_time.setVisibility(materialInfo.duration > 0 ? View.VISIBLE : View.GONE);
                video_time.setText(DateTimeUtils.ts2mmss(materialInfo.duration));
                // The follow style fills the description from followTitle instead of the author
                // name, and never shows the favourite count.
                CommonUtils.feedDescFormat(materialInfo.followTitle, materialInfo.publishTime, tv_description);
                tv_description.setVisibility(View.VISIBLE);
                break;
            case STYLE_COMPACT:
                CommonUtils.feedDescFormat(materialInfo.authorName, materialInfo.publishTime, tv_description);
                tv_collect.setVisibility(View.GONE);
                video_time.setVisibility(materialInfo.duration > 0 ? View.VISIBLE : View.GONE);
                video_time.setText(DateTimeUtils.ts2mmss(materialInfo.duration));
                tv_description.setVisibility(View.VISIBLE);
                break;
        }
        // The tag view is always hidden, and bindTopTag runs after the switch so it can hide the
        // favourite count over whatever the style chose.
        v_tags.setVisibility(View.GONE);
        bindTopTag(materialInfo);
        // The read state comes from the shared record store keyed by itemId, so a recycled cell
        // shows the stored state, not the previous item's style.
        boolean isRead = ReadRecordUtils.readRecordStore.isRead(data.itemId);
        ResourceUtils.setTextViewRead(tv_title, isRead);
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo != null && tv_title != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
            // The id is saved so later binds of the same item find it read in the store.
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    private void bindTopTag(TemplateMaterialInfo materialInfo) {
        // Stays empty unless hasTop counts as true, in which case it takes the top_one string.
        String topOne = "";
        if (ResourceUtils.hasBoolean(materialInfo.hasTop)) topOne = ResourceUtils.getString(R.string.top_one);
        // A non-empty mark or top label hides the favourite count, but only the top label is
        // passed on to the badge view.
        if (StringUtils.notEmpty(materialInfo.mark) || StringUtils.notEmpty(topOne)) {
            tv_collect.setVisibility(View.GONE);
        }
        ResourceUtils.bindTags(itemView.getContext(), v_has_top, topOne);
    }

}
