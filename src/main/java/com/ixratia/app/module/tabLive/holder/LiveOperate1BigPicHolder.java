/*
 * Shows one operation entry as a large picture with a title. bind skips items without
 * templateMaterial. Otherwise it loads the widget image, sets the title, attaches the listener
 * kept from the constructor, and tags the row with the item under rl_operate1_item.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class LiveOperate1BigPicHolder extends BaseViewHolder<LiveColumnItemList> {
    @BindView(R.id.tv_operate_title)
    TextView tv_operate_title;
    @BindView(R.id.iv_operate_pic)
    ImageView iv_operate_pic;

    /**
     * Keeps the constructor's listener so bind can attach it to the row on every bind.
     */
    private View.OnClickListener clickListener;

    public LiveOperate1BigPicHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_live_operate1_big_pic, parent, listener);
        this.clickListener = listener;
    }

    @Override
    public void bind(LiveColumnItemList item, int pos) {
        // A null item or material returns early, so a reused row keeps its previous picture, title
        // and tag.
        if (item == null || item.templateMaterial == null) {
            return;
        }
        ImageLoader.instance().disImage(this.itemView.getContext(), item.templateMaterial.widgetImage, iv_operate_pic);
        tv_operate_title.setText(item.templateMaterial.widgetTitle);
        // The listener is re-attached on each bind, and the tag holds the whole item, not just its
        // material.
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.rl_operate1_item, item);
    }
}
