/*
 * Binds a small video entry of a content flow: title, publish time, duration and a cover image
 * that also feeds a blurred background. The last image URL loaded is kept as a tag on the blur
 * layout. Rebinding the same item therefore skips the image load and the blur work it triggers.
 */
package com.ixratia.app.ui.live.room;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ContentAggreSmallVideoVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_main) ImageView ivMain;
    @BindView(R.id.blurIconLayout_blurIconBg) BlurIconLayout blurIconLayout;
    @BindView(R.id.tv_audio_play) TextView tvAudioPlay;
    @BindView(R.id.tv_publish_time) TextView tvPublishTime;

    public ContentAggreSmallVideoVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_live_content_small_video, parent, clickListener);
        // The click listener reads the route stored as the tag in bind.
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(FeedFlowInfo itemInfo, int position) {
        if (itemInfo == null || itemInfo.templateMaterial == null) {
            return;
        }
        itemView.setTag(itemInfo.route);
        // The text fields are set before the URL check, so they update even when the image is
        // reused.
        tvTitle.setText(itemInfo.templateMaterial.widgetTitle);
        CommonUtils.feedDescFormat(null, itemInfo.templateMaterial.publishTime, tvPublishTime);
        // The duration goes through stringForTime and is shown in the English typeface from
        // FontManager.
        tvAudioPlay.setText(CommonUtils.stringForTime(itemInfo.templateMaterial.duration));
        tvAudioPlay.setTypeface(FontManager.INSTANCE.getEnTypeface());
        // Example: binding item A and then A again finds A's URL in the tag and returns early.
        // Binding B replaces the tag and starts a new load.
        Object tag = blurIconLayout.getTag(R.id.blur_img_url);
        if (itemInfo.templateMaterial.widgetImage.equals(tag)) {
            return;
        }
        // The tag is set before the load finishes, so a second bind with the same URL during the
        // load does not start another one.
        blurIconLayout.setTag(R.id.blur_img_url, itemInfo.templateMaterial.widgetImage);
        GlideHelper.with(context)
                .load(itemInfo.templateMaterial.widgetImage)
                .transform(new CenterCrop())
                .into(new DrawableImageViewTarget(ivMain) {
                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        // The blur is taken from ivMain only after the drawable is in place, and
                        // then the layout redraws with it.
                        super.onResourceReady(resource, transition);
                        if (null != blurIconLayout && null != ivMain) {
                            blurIconLayout.setBlurredView(ivMain);
                            blurIconLayout.invalidate();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Forget the URL so the next bind tries the load again.
                        blurIconLayout.setTag(R.id.blur_img_url, null);
                    }
                });
    }
}
