/*
 * Binds one favourited audio or video ItemList to the item_collect_multimedia row: title,
 * favourite time, duration with a type icon, and a blurred cover. The view type fixed at
 * construction selects the icon. The item is stored as the row's tag so the fragment's click and
 * long-click listeners can recover it.
 */
package com.ixratia.app.module.userBusiness.collection.multimedia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.TimeUtils;

public class MultimediaHolder extends BaseViewHolder<ItemList> {

    @BindView(R.id.img_cover)
    ImageView img_cover;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.tv_duration)
    TextView tv_duration;

    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;

    private View.OnLongClickListener longClickListener;
    /**
     * Adapter view type; only 50, 60, 500000 and 600000 select an icon in setDurationIcon.
     */
    private int viewType;

    public MultimediaHolder(Context context, ViewGroup parent, View.OnClickListener listener,
                            View.OnLongClickListener longClickListener, int viewType) {
        // The row layout and the click listener go to the base holder; the long-click listener is
        // stored here and attached in bind.
        super(context, R.layout.item_collect_multimedia, parent, listener, false);
        this.longClickListener = longClickListener;
        this.viewType = viewType;
    }

    @Override
    public void bind(ItemList item, int position) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        // The icon depends only on viewType, which is fixed for this holder, so every bind gives
        // the same result.
        setDurationIcon();
        tv_title.setText(item.getTemplateMaterial().widgetTitle);
        tv_info.setText(DateUtils.getPublishedTime(item.getTemplateMaterial().collectTime));
        // Only a positive duration shows the label; zero or a negative value hides it, though the
        // text below is written either way.
        tv_duration.setVisibility(item.getTemplateMaterial().duration > 0 ? View.VISIBLE : View.GONE);
        tv_duration.setText(DateUtils.ts2mmss(item.getTemplateMaterial().duration));
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        // MultimediaFragment.onClick and deleteItem find this row's item through this tag.
        itemView.setTag(item);
        // Loads widgetImage into the cover and its blurred background layer.
        BlurImageLoader.instance().disBlurIconBg(context, item.getTemplateMaterial().widgetImage, img_cover, blurIconLayoutBlurIconBg);
    }

    private void setDurationIcon() {
        Drawable drawable;
        switch (viewType) {
            case 60:
            case 600000:
                drawable = ResUtils.getDrawable(itemView.getContext(), R.drawable.ic_video_6black);
                // setCompoundDrawables draws a drawable at its own bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_duration.setCompoundDrawables(drawable, null, null, null);
                break;
            case 50:
            case 500000:
                drawable = ResUtils.getDrawable(itemView.getContext(), R.drawable.ic_play_audio);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_duration.setCompoundDrawables(drawable, null, null, null);
                break;
            // Other types leave whatever compound drawable the layout already defines.
            default:
                break;
        }
    }
}
