/*
 * Renders one entry of a hot-list share poster: an image, a title, a rank badge for the first
 * three positions and a read count when it is above zero. The constructor scales text sizes and
 * image dimensions by the share scale before any bind. bind starts an image load through
 * ImageLoader and reports to LoadFinishListener when that load either succeeds or fails, also
 * marking the item's isPicLoadFinish, which tells the caller when each image has settled.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.glide.GlideListener;

public class AllHotListSharePosterHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_hot_num)
    ImageView iv_hot_num;
    @BindView(R.id.tv_title)
    TextView  tv_title;
    @BindView(R.id.tv_description)
    TextView  tv_description;
    /**
     * Must be set with setPicLoadFinish before the image load in bind finishes, because both load
     * callbacks call it without a null check.
     */
    public LoadFinishListener picLoadListener;

    public AllHotListSharePosterHolder(ViewGroup parent, float shareSizeScale) {
        super(R.layout.holder_article_small_poster_share, parent);
        setShareSizeScale(shareSizeScale);
    }

    public void setPicLoadFinish(LoadFinishListener listener) {
        picLoadListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo item, int pos) {
        // A null item or one without template material returns early and leaves the views showing
        // whatever they held before.
        if (item == null || item.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo feedInfo = item.templateMaterial;
        String title = feedInfo.widgetTitle;
        // Zero-based positions 0, 1 and 2 show the badge and get the indent prefix before the
        // title; for example, pos 1 shows ic_hot_list_no2. From pos 3 on, the badge is hidden and
        // the title is used unchanged.
        if (pos < 3) {
            iv_hot_num.setVisibility(View.VISIBLE);
            showRankIcon(pos, iv_hot_num);
            title = getTitlePrefix() + title;
        } else {
            iv_hot_num.setVisibility(View.GONE);
        }
        tv_title.setText(title);
        // Both callbacks mark the item finished and report true, so a failed image counts as
        // finished just like a loaded one.
        ImageLoader.instance().disImageListener(context, feedInfo.widgetImage, imageView, new GlideListener() {
            @Override
            public boolean onGlideException() {
                feedInfo.isPicLoadFinish = true;
                picLoadListener.onLoadFinish(true);
                return false;
            }

            @Override
            public boolean onGlideResourceReady() {
                feedInfo.isPicLoadFinish = true;
                picLoadListener.onLoadFinish(true);
                return false;
            }
        });
        // A positive statRead is formatted by CommonUtils.conversionHotRead into the hot_num
        // string; a value of zero or below hides the description.
        if (feedInfo.statRead > 0) {
            tv_description.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(feedInfo.statRead)));
            tv_description.setVisibility(View.VISIBLE);
        } else {
            tv_description.setVisibility(View.GONE);
        }
    }

    /**
     * Text sizes are set outright to 15 and 11 sp times the scale. The image sizes, however,
     * multiply whatever the current layout params hold, so calling this a second time would
     * compound them.
     */
    public void setShareSizeScale(float scale) {
        tv_title.setTextSize(15 * scale);
        tv_description.setTextSize(11 * scale);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest value: a width of 100 at scale 1.5
        // gives (int) 150.5 = 150, and 101 gives (int) 152.0 = 152.
        layoutParams.width = (int) (layoutParams.width * scale + 0.5F);
        layoutParams.height = (int) (layoutParams.height * scale + 0.5F);
        imageView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = iv_hot_num.getLayoutParams();
        layoutParams1.width = (int) (layoutParams1.width * scale + 0.5F);
        layoutParams1.height = (int) (layoutParams1.height * scale + 0.5F);
        iv_hot_num.setLayoutParams(layoutParams1);
    }

    /**
     * Only positions 0 to 2 map to a drawable; any other position leaves the image as it was,
     * which bind covers by hiding the badge.
     */
    private void showRankIcon(int position, ImageView iv) {
        switch (position) {
            case 0:
                iv.setImageResource(R.drawable.ic_hot_list_no1);
                break;
            case 1:
                iv.setImageResource(R.drawable.ic_hot_list_no2);
                break;
            case 2:
                iv.setImageResource(R.drawable.ic_hot_list_no3);
                break;
            default:
                break;
        }
    }

    // 前三名标题前的占位缩进
    private String getTitlePrefix() {
        return "\u3000  ";
    }

    /**
     * Is passed true whenever the image load in bind ends, whether it loaded or failed; this class
     * never passes false.
     */
    public interface LoadFinishListener {
        void onLoadFinish(boolean isLoadFinish);
    }

}
