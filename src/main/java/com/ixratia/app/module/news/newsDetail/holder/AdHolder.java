/*
 * Binds an Advertisement into a single cover image. bind attaches the shared click listener and
 * stores the entity as a tag under R.id.image_adv, so the listener can tell which advertisement
 * was tapped. It then loads entity.imgUrl center-cropped into the image through ImageLoader.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Advertisement;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class AdHolder extends BaseViewHolder<Advertisement> {
    @BindView(R.id.iv_adv_cover)
    ImageView iv_adv_cover;

    public AdHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_ad, parent, listener);
    }

    @Override
    public void bind(Advertisement entity, int position) {
        iv_adv_cover.setOnClickListener(clickListener);
        iv_adv_cover.setTag(R.id.image_adv, entity);

        ImageLoader.instance().disCenterCrop(context, entity.imgUrl, iv_adv_cover);
    }
}
