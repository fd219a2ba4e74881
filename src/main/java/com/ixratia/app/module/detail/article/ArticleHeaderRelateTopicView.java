/*
 * Shows one recommended topic as a clickable card. The constructor inflates the layout into this
 * view, gives it the relate_monographic id and hands the whole card the caller's click listener.
 * bindData stores the MonographicInfo as a tag under that same id so a click handler can read it
 * back. It then sets the title and loads the center-cropped image with Glide. Once the image is in
 * place, the blur layout is pointed at it and redrawn.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.MonographicInfo;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 文章正文上的专题推荐
 *
 */
public class ArticleHeaderRelateTopicView extends SkinLinearLayout {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.relate_monographic_blur_layout)
    BlurIconLayout mBlurIconLayout;

    public ArticleHeaderRelateTopicView(Context context, View.OnClickListener listener) {
        super(context);
        initView(context);
        setOnClickListener(listener);
    }

    private void initView(Context context) {
        // Inflating with a non-null root attaches the layout's views to this view, and
        // ButterKnife.bind then searches them.
        LayoutInflater.from(context).inflate(R.layout.view_header_relate_monographic, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setPadding(ResourceUtils.dp(16), 0, ResourceUtils.dp(16), 0);
        setId(R.id.relate_monographic);
        ButterKnife.bind(this);
    }

    public void bindData(MonographicInfo monographicInfo) {
        // A null topic is ignored, and the card keeps whatever it showed before.
        if (monographicInfo == null) {
            return;
        }
        setTag(R.id.relate_monographic, monographicInfo);
        tv_title.setText(monographicInfo.categoryTitle);
        GlideHelper.with(getContext())
                .load(monographicInfo.categoryImage)
                .centerCrop()
                .into(new DrawableImageViewTarget(iv_image) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // super puts the drawable on iv_image first, so the blur layout has a
                        // loaded picture to work from.
                        super.onResourceReady(drawable, transition);
                        if (null != mBlurIconLayout && null != iv_image) {
                            mBlurIconLayout.setBlurredView(iv_image);
                            mBlurIconLayout.invalidate();
                        }
                    }
                });
    }
}
