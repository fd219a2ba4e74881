/*
 * Binds one live-stream entry of a recycler list to a card showing its title, status tags, a
 * read-state title colour, a cover image and a title background tinted from that image. The
 * constructor looks up the views once and keeps the layout's own title background. Because holders
 * are reused, bind restores that background before each image load. When Glide delivers the
 * bitmap, the blur layout is pointed at the image and Palette runs asynchronously. The item set as
 * the row tag in bind is checked in the Palette callback, so a late result for an earlier item is
 * dropped.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 我的（个人主页）-》直播列表ViewHolder
 *
 * @see R.layout.item_common_live
 */
public class MyLiveInfoViewHolder extends BaseViewHolder<ItemList> {
    /**
     * bind applies these top margins: 16dp for the row at position 0 and 12dp for every later row.
     */
    private int firstTopMargin = ResourceUtils.dp(16);
    private int otherTopMargin = ResourceUtils.dp(12);
    private FeedFlowInfo feedFlowInfo;
    ImageView imageView;
    TextView titleView;
    NewLiveTagsViewTop tagsView;
    BlurIconLayout blurLayout;
    private View titleBgView;
    /**
     * This is captured from the layout before any item is bound. bind puts it back so that a
     * colour derived for a previous item does not stay on a reused card.
     */
    private Drawable defaultTitleBg;

    public MyLiveInfoViewHolder(Context context, ViewGroup container, View.OnClickListener clickListener) {
        super(context, R.layout.item_common_live, container, clickListener, false);
        imageView = (ImageView) itemView.findViewById(R.id.item_common_live_holder_iv);
        titleView = (TextView) itemView.findViewById(R.id.item_common_live_title_tv);
        tagsView = (NewLiveTagsViewTop) itemView.findViewById(R.id.item_common_live_top);
        blurLayout = (BlurIconLayout) itemView.findViewById(R.id.item_common_live_blur_layout);
        titleBgView = itemView.findViewById(R.id.item_common_live_title_bg_view);
        defaultTitleBg = titleBgView.getBackground();
    }

    @Override
    public void bind(ItemList itemList, int position) {
        if (itemList == null) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The params object is changed in place, so the new margin takes effect on the next layout
        // pass. For example, position 0 gets 16dp and position 5 gets 12dp.
        params.topMargin = position == 0 ? firstTopMargin : otherTopMargin;
        TemplateMaterialInfo itemInfo = itemList.getTemplateMaterial();
        titleView.setText(itemInfo.widgetTitle);
        //状态不是直播预告
        if (itemInfo.widgetStatus != 1) {
            tagsView.bindTags(itemInfo.widgetStatus, NewLiveTagsViewTop.getHotText(itemInfo.watchStat));
        } else {
            // For status 1 the tag text is the formatted start time of the notice rather than the
            // watch count.
            tagsView.bindTags(itemInfo.widgetStatus, DateTimeUtils.liveTimeForNotice(itemInfo.liveTime));
        }
        // The holder is stored under a separate key, while the item goes under the default tag.
        // The Palette callback and the click listener both read the default tag.
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(itemList);
        // The title colour is picked from the two given colours depending on whether this itemId
        // is recorded as read.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.INSTANCE.isRead(itemList.itemId),
                ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF),
                ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));

        // The background is reset before the load starts, so the card shows the default until a
        // colour is derived for this item.
        titleBgView.setBackground(defaultTitleBg);
        GlideHelper.with(imageView)
                .asBitmap()
                .load(itemInfo.widgetImage)
                .transform(new CenterCrop())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        // The blurred view is set only once the bitmap is in the ImageView. The
                        // invalidate redraws the blur from the new image.
                        blurLayout.setBlurredView(imageView);
                        blurLayout.invalidate();

                        // Palette generates in the background and calls applyDominantColor later,
                        // by which time the holder may already show another item.
                        Palette.from(resource)
                                .generate(palette -> applyDominantColor(palette));
                    }

                    private void applyDominantColor(Palette palette) {
                        // This is an identity comparison with the item captured in this bind call.
                        // If the row has since been rebound, the colour belongs to an older image
                        // and is discarded.
                        if (itemView.getTag() != itemList) {
                            return;
                        }
                        Palette.Swatch dominantSwatch = null;
                        int dominantPopulation = 0;
                        // The loop keeps the swatch with the largest population. Because the
                        // comparison is strictly greater, a tie keeps the earlier swatch:
                        // populations 120, 300, 300 select the second one.
                        for (Palette.Swatch swatch : palette.getSwatches()) {
                            if (swatch.getPopulation() > dominantPopulation) {
                                dominantSwatch = swatch;
                                dominantPopulation = swatch.getPopulation();
                            }
                        }

                        // With no swatches the background keeps the default restored in bind.
                        if (dominantSwatch != null) {
                            titleBgView.setBackground(new ColorDrawable(dominantSwatch.getRgb()));
                        }
                    }
                });

        itemView.setTag(itemList);
        // The shared listener reads the clicked item back from the tag set above.
        itemView.setOnClickListener(clickListener);
    }

}
