/*
 * Binds a CommonItem that wraps an ItemList to an audio or video row: title, collect time,
 * duration with a type icon, and a cover with a blurred background. The type passed to the
 * constructor chooses the icon, not the item. The row gets the same tags and listeners as the
 * other collection holders, which CollectListPresenter.clickItem reads.
 */
package com.ixratia.app.module.collect.mycollect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class MyCollectAuViVH extends BaseViewHolder<CommonItem> {

    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.iv_check_box)
    ImageView ivCheckBox;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;
    private View.OnLongClickListener longClickListener;
    /**
     * Chooses the duration icon in bindDurationIcon and stays fixed for the holder's lifetime.
     */
    private int type;

    public MyCollectAuViVH(Context context, ViewGroup parent, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, int type) {
        super(context, R.layout.holder_my_collect_auvi, parent, clickListener, false);
        this.longClickListener = longClickListener;
        this.type = type;
    }

    @Override
    public void bind(CommonItem o, int position) {
        if (o != null && o.object instanceof ItemList) {
            ItemList itemList = (ItemList) o.object;
            // The check box is visible only in edit mode. Selection is restored from the item, so
            // a recycled row shows the right state.
            ivCheckBox.setVisibility(CollectListActivity.isEditMode ? View.VISIBLE : View.GONE);
            itemView.setSelected(itemList.isSelected);
            ivCheckBox.setSelected(itemView.isSelected());
            itemView.setTag(R.id.item, itemList);

            // Runs on every bind. For a type outside the four cases, tv_duration keeps whatever
            // drawable it already has.
            bindDurationIcon();

            tv_title.setText(itemList.getTemplateMaterial().widgetTitle);
            tv_info.setText(TimeFormatUtils.getPublishedTime(itemList.getTemplateMaterial().collectTime));

            // The duration is hidden when it is 0 or less, but its text is set either way.
            tv_duration.setVisibility(itemList.getTemplateMaterial().duration > 0 ? View.VISIBLE : View.GONE);
            tv_duration.setText(DateTimeUtils.ts2mmss(itemList.getTemplateMaterial().duration));

            itemView.setOnClickListener(clickListener);

            itemView.setOnLongClickListener(longClickListener);
            itemView.setTag(o);
            itemView.setTag(R.id.item_id, itemList.itemId);
            itemView.setTag(R.id.item_type, itemList.itemType);

            // Passes the image URL to the loader together with both the cover view and the
            // BlurIconLayout.
            ImageLoader.instance().disBlurIconBg(context, itemList.getTemplateMaterial().widgetImage, img_cover, blurIconLayoutBlurIconBg);

        }
    }

    /**
     * 时间前面的类型图标设置
     */
    private void bindDurationIcon() {
        // Types 60 and 600000 get the video icon, and 50 and 500000 the audio icon. Bounds are set
        // to the drawable's minimum size because setCompoundDrawables uses the bounds as they are.
        switch (type) {
            case 60:
            case 600000:
                Drawable drawable = ResourceUtils.getDrawable(itemView.getContext(), R.drawable.ic_video_6black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_duration.setCompoundDrawables(drawable, null, null, null);
                break;
            case 50:
            case 500000:
                Drawable drawable2 = ResourceUtils.getDrawable(itemView.getContext(), R.drawable.ic_play_audio);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_duration.setCompoundDrawables(drawable2, null, null, null);
                break;
        }
    }


}
