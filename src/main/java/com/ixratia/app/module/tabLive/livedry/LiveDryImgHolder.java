/*
 * View holder for an image card. It loads the category image blurred into the card's background,
 * shows the category title, and stores the item on the card as a tag for LiveDryFragment's click
 * handler. If binding throws, the card is reset to an empty title with no tag and no listener.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;

public class LiveDryImgHolder extends BaseViewHolder<ItemList> {

    @BindView(R.id.iv_bg)
    RatioFrameLayout ivBg;
    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;
    private View.OnClickListener clickListener;

    public LiveDryImgHolder(ViewGroup parent, View.OnClickListener clickListener) {
        // The listener is passed to the base holder as well as stored here for the card view.
        super(R.layout.holder_live_dry_img, parent, clickListener);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(final ItemList data, int position) {
        try {
            ImageLoader.instance().disImageBlurRound2Dp(context, data.templateMaterial.categoryImage,
                    new BlurTransformation(25, 2), it -> {
                        applyBackground(it);
                    });
            tvTitle.setText(data.templateMaterial.categoryTitle);
            // The fragment reads this tag on click to route to the item.
            ivBg.setTag(R.id.live_dry_list_item, data);
            ivBg.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the fields bind sets, so a recycled card does not keep the previous item's
            // tag or listener; the background is not reset.
            tvTitle.setText("");
            ivBg.setTag(R.id.live_dry_list_item, null);
            ivBg.setOnClickListener(null);
        }
    }

    private void applyBackground(Drawable it) {
        ivBg.setBackground(it);
    }
}
