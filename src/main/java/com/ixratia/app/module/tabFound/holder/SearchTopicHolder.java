/*
 * Displays one half-width tile of search topic results, showing either an advertisement or a
 * category. The constructor fixes the image size for every tile. bind tags the topic on the
 * clickable layout for the shared click listener, then chooses the content by itemType. Type 0
 * converts the template material to an AdInfo, shows its flag and title, and reports exposure.
 * Type 5000 shows the category title and image with the ad label hidden. Other types leave the
 * views as they were.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.search.SearchTopicInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

public class SearchTopicHolder extends BaseViewHolder<SearchTopicInfo.TopicList> {

    /**
     * Width is half of the screen after dp(36) is taken off, so two tiles fit in a row; the height
     * keeps a 1.77 ratio. If the screen is 1080 wide and dp(36) is 108, the width is 486 and the
     * height is (int)(486 / 1.77) = 274.
     */
    private static final int ITEM_WIDTH = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(36)) / 2;
    private static final int ITEM_HEIGHT = (int) (ITEM_WIDTH / 1.77F);

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.ll_topic)
    RelativeLayout ll_topic;

    public SearchTopicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_topic_holder, parent, clickListener, false);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
        ll_topic.setOnClickListener(clickListener);
    }

    @Override
    public void bind(SearchTopicInfo.TopicList data, int position) {
        if (data == null) return;
        ll_topic.setTag(data);
        TemplateMaterialInfo templateMaterialInfo = data.templateMaterial;
        switch (data.itemType) {
            case 0:
                AdInfo ad = AdInfo.toObject(templateMaterialInfo);
                tv_ad.setVisibility(View.VISIBLE);
                tv_ad.setText(ad.flag);
                tv_title.setText(ad.adContentInfo.title);
                // The load is skipped for an empty URL, so a reused tile keeps whatever image it
                // showed before.
                if (StringUtils.notEmpty(ad.adContentInfo.imgUrl)) {
                    ImageLoader.instance().disImage(itemView.getContext(), ad.adContentInfo.imgUrl, imageView);
                }
                AdPresenter.adExposure(ad);
                break;
            case 5000:
                // INVISIBLE rather than GONE keeps the label's space in the layout while hiding
                // it.
                tv_ad.setVisibility(View.INVISIBLE);
                tv_title.setText(templateMaterialInfo.categoryTitle);
                if (StringUtils.notEmpty(templateMaterialInfo.categoryImage)) {
                    ImageLoader.instance().disImage(itemView.getContext(), templateMaterialInfo.categoryImage,
                            imageView);
                }
                break;
        }
    }
}
