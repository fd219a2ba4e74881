/*
 * Renders one live-stream card from an ItemList's template material: a blurred cover image, a
 * title and a status tag row. The constructor attaches the caller's listener to the card. bind
 * stores the item as a tag on both the root and the card, so the listener can read which item was
 * clicked from the clicked view.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.live.LiveStatus;
import com.ixratia.app.ui.live.LiveTagType;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class LiveViewHolder extends BaseViewHolder<ItemList> {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.live_tag_t)
    LiveTagsViewTop tagsViewTop;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.item_theme)
    View item_theme;
    @BindView(R.id.blur_layout)
    BlurIconLayout blur_layout;

    public LiveViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_theme_live, parent, clickListener, true);
        item_theme.setOnClickListener(clickListener);
    }

    @Override
    public void bind(final ItemList item, int position) {
        // A null item returns early, so the view keeps whatever it showed from its previous
        // binding.
        if (item == null) {
            return;
        }
        itemView.setTag(item);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item_theme.getLayoutParams();
        // Reapplied on every bind to give the card a bottom margin of dp(20). setLayoutParams is
        // needed for the view to pick up the changed margin.
        lp.bottomMargin = ResourceUtils.dp(20);
        item_theme.setLayoutParams(lp);
        TemplateMaterialInfo templateMaterialInfo = item.getTemplateMaterial();
        ImageLoader.instance().disBlurIconBg(context, templateMaterialInfo.widgetImage, iv_image, blur_layout);
        tv_title.setText(templateMaterialInfo.widgetTitle);
        // Each status picks the matching tag type. NOTICE shows a formatted start time, while the
        // other states show watchStat. A status outside the four constants leaves the tag row as
        // it was last bound.
        switch (templateMaterialInfo.widgetStatus) {
            case LiveStatus.NOTICE:
                tagsViewTop.bindTags(LiveTagType.NOTICE, DateTimeUtils.liveTimeForNotice(templateMaterialInfo.liveTime));
                break;
            case LiveStatus.LIVING:
                tagsViewTop.bindTags(LiveTagType.LIVING, templateMaterialInfo.watchStat);
                break;
            case LiveStatus.SPECIAL:
                tagsViewTop.bindSpecialTags(LiveTagType.SPECIAL, templateMaterialInfo.watchStat);
                break;
            case LiveStatus.ENDED:
                tagsViewTop.bindTags(LiveTagType.ENDED, templateMaterialInfo.watchStat);
                break;
        }
        itemView.setTag(item);
        item_theme.setTag(item);
    }
}
