/*
 * Binds one search recommendation topic into a fixed-width horizontal card that shows either an ad
 * or a topic, depending on the entry's itemType. The constructor sets the card width and keeps the
 * listener. bind attaches the entry and its position as tags, so the shared listener can tell
 * which entry was tapped.
 */
package com.ixratia.app.module.tabFound.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.search.SearchRecomInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class SearchMonographicHolder extends BaseViewHolder<SearchRecomInfo.TopicListInfo> {

    private View.OnClickListener clickListener;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ad)
    TextView tv_ad;

    public SearchMonographicHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_horizontal, parent, listener,false);
        // The cast assumes the card's parent is a RecyclerView; the width is forced to 280dp
        // whatever the layout file sets.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = ResourceUtils.dp(280);
        itemView.setLayoutParams(params);
        this.clickListener = listener;
    }

    @Override
    public void bind(SearchRecomInfo.TopicListInfo data, int pos) {

        if (data == null)
            return;

        // The fixed id, the entry as the plain tag and the position under item_position give the
        // shared click listener what it needs to act on this card.
        itemView.setId(R.id.item_horizontal_monographic);
        itemView.setTag(data);
        itemView.setOnClickListener(clickListener);

        itemView.setTag(R.id.item_position, pos);
        SearchRecomInfo.TemplateMaterial templateMaterial = data.templateMaterial;

        // 0: ad item, 5000: topic item
        switch (data.itemType) {
            case 0: {
                tv_ad.setVisibility(View.VISIBLE);
                tv_ad.setText(templateMaterial.flag);
                // An ad's title and image come from parsing adJsonContent, not from the widget
                // fields used for topics.
                SearchRecomInfo.AdJsonContent adinfo = SearchRecomInfo.toObject(templateMaterial.adJsonContent);
                tv_title.setText(adinfo.title);
                ImageLoader.instance().disImageLarge(itemView.getContext(), adinfo.imgUrl, imageView);
            }
            break;
            case 5000: {
                // INVISIBLE rather than GONE hides the ad label but keeps its space, so topic
                // cards keep the same layout as ad cards.
                tv_ad.setVisibility(View.INVISIBLE);
                tv_title.setText(templateMaterial.widgetTitle );
                ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.widgetImage, imageView);
            }
            break;
        }
    }


}
