/*
 * Shows an audio album card: a title, clickable play and "more" areas, and up to three text rows
 * built from the card's entity list. bind() tags three clickable views with the whole
 * RecommendData and gives them the shared click listener. It then rebuilds the row container from
 * scratch.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MonographicEntity;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class AudioAlbumCardHolder extends BaseViewHolder<RecommendData> {

    @BindView(R.id.tv_audio_play_card)
    View tv_audio_play_card;
    @BindView(R.id.fl_more_audios)
    View fl_more_audios;
    @BindView(R.id.container_more_audio)
    LinearLayout container_more_audio;
    @BindView(R.id.tv_audio_album_title)
    TextView tv_audio_album_title;
    /**
     * Upper limit on the number of rows that bind() builds.
     */
    private static final int MAX_ITEMS = 3;

    public AudioAlbumCardHolder(Context context, ViewGroup parent, View.OnClickListener itemListener) {
        super(context, R.layout.holder_audio_album_card, parent, itemListener, false);
    }

    @Override
    public void bind(RecommendData item, int position) {
        // bind() expects a non-null item, because it reads the item's fields directly.
        tv_audio_play_card.setOnClickListener(clickListener);
        fl_more_audios.setOnClickListener(clickListener);
        container_more_audio.setOnClickListener(clickListener);

        fl_more_audios.setTag(item);
        container_more_audio.setTag(item);
        tv_audio_play_card.setTag(item);

        tv_audio_album_title.setText(item.title);

        List<MonographicEntity> items;
        items = item.template_info == null || item.template_info.template_extra == null ? null : item.template_info.template_extra.entity_list;
        // Rows from an earlier bind are removed first. Otherwise a recycled holder would keep
        // adding to them.
        container_more_audio.removeAllViews();
        // With no entity list the container is left empty.
        if (items == null) {
            return;
        }

        // subList keeps the first three entities: five entities become three rows, and two stay
        // two.
        items = items.size() >= MAX_ITEMS ? items.subList(0, MAX_ITEMS) : items;
        for (MonographicEntity entity : items) {
            TextView tv_item = new TextView(context);
            tv_item.setTextSize(15);
            tv_item.setTextColor(ResourceUtils.getColor(R.color.color_262626));
            tv_item.setSingleLine();
            tv_item.setEllipsize(TextUtils.TruncateAt.END);
            tv_item.setGravity(Gravity.CENTER_VERTICAL);
            tv_item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_dot_red, 0, 0, 0);
            tv_item.setCompoundDrawablePadding(ResourceUtils.dp(8));

            String title;
            title = entity.title;
            // A row uses its entity's template_title when template_info has one, and otherwise
            // falls back to the entity's own title.
            tv_item.setText(entity.template_info != null && ArrayUtils.notEmpty(entity.template_info.template_title) ?
                    entity.template_info.template_title : title);
            // -1 is MATCH_PARENT for both width and height. The 8dp top margin spaces the rows
            // apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            lp.topMargin = ResourceUtils.dp(8);
            container_more_audio.addView(tv_item, lp);
        }
    }

}
