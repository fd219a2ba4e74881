/*
 * Binds one RecommendData item into a small-image row and holds the tag styling shared with
 * BigImageHolder. bind fills in the image or a placeholder, the media overlay, the title with read
 * coloring and the description badge. It then calls setTemplateTag, which chooses between two
 * tags, one tag or a favourite count, and colors each tag through applyTagStyle by matching its
 * text against fixed strings. The row is tagged with the item and this holder so setTextViewRead
 * can be reached from the view.
 */
package com.ixratia.app.module.tabHome.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class SmallImageHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {

    @BindView(R.id.container_imageView)
    View container_imageView;
    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tag_first)
    TextView tv_tag_first;
    @BindView(R.id.tv_tag_second)
    TextView tv_tag_second;
    @BindView(R.id.iv_audio)
    ImageView iv_audio;
    @BindView(R.id.tv_favourite_num)
    TextView tv_favourite_num;

    private RecommendData recommendData;

    public SmallImageHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_image_small, parent, clickListener, true);
    }

    @Override
    public void bind(RecommendData data, int position) {
        if (data == null) {
            return;
        }
        this.recommendData = data;
        itemView.setTag(data);
        itemView.setTag(R.id.holder_title_read, this);
        // News-flash items hide the whole image container, so no image load is started for them.
        if (data.isNewsFlash) {
            container_imageView.setVisibility(View.GONE);
        } else {
            container_imageView.setVisibility(View.VISIBLE);
            // An audio item with no image URL gets the local error_audio drawable instead of a
            // load attempt.
            if (data.isAudio && TextUtils.isEmpty(data.imageUrl)) {
                imageView.setImageResource(R.drawable.error_audio);
            } else {
                ImageLoader.instance().disCropRound(context, data.imageUrl, imageView, false);
            }
        }


        if (data.isVideo) {
            iv_audio.setVisibility(View.VISIBLE);
            iv_audio.setImageResource(R.drawable.ic_video_play);
        } else if (data.isAudio) {
            iv_audio.setVisibility(View.VISIBLE);
            iv_audio.setImageResource(R.drawable.ic_audio);
        } else {
            iv_audio.setVisibility(View.GONE);
        }

        tv_title.setText(data.title);
        ResourceUtils.setTextViewRead(tv_title, data.isRead);
        tv_description.setText(data.columnPublishAt);
        int left = 0;
        if (data.isAudio) {
            left = R.drawable.ic_tag_audio;
        } else if (data.is_hot == 1) {
            left = R.drawable.ic_hot;
        }
        tv_description.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);

        setTemplateTag(tv_tag_first, tv_tag_second, data.tagFirst, data.tagSecond, tv_favourite_num, data.favourite_num, data.isAd);
    }

    @Override
    public void setTextViewRead() {
        // Unlike the other holders, this sets the flag and recolors the title on every call, even
        // when the item was already read.
        if (recommendData != null && tv_title != null) {
            // set model
            recommendData.isRead = true;
            // set color
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }


    /**
     * With both tags empty or null, the tags hide and the favourite count shows unless it is 0; it
     * is capped as 999+ above 999, so 1500 shows 999+ and 42 shows 42. With both present, both
     * show, the count hides, and each is styled as non-ad. With exactly one, only the second view
     * shows it, styled with isAd. A null tag view returns with nothing changed, while a null count
     * view is just skipped.
     */
    public static void setTemplateTag(TextView tag_first, TextView tag_second, String tagFirst, String tagSecond, TextView tv_favourite_num, int favourite_num, boolean isAd) {
        if (tag_first == null || tag_second == null) {
            return;
        }
        if (TextUtils.isEmpty(tagFirst) && TextUtils.isEmpty(tagSecond)) {
            tag_first.setVisibility(View.GONE);
            tag_second.setVisibility(View.GONE);
            if (tv_favourite_num != null) {
                if (favourite_num == 0) {
                    tv_favourite_num.setVisibility(View.GONE);
                } else {
                    tv_favourite_num.setVisibility(View.VISIBLE);
                    String favourite = favourite_num > 999 ? "999+" : String.valueOf(favourite_num);
                    tv_favourite_num.setText(ResourceUtils.getString(R.string.text_favourite_sum, favourite));
                }
            }
        } else if (!TextUtils.isEmpty(tagFirst) && !TextUtils.isEmpty(tagSecond)) {
            tag_first.setVisibility(View.VISIBLE);
            tag_second.setVisibility(View.VISIBLE);
            if (tv_favourite_num != null) {
                tv_favourite_num.setVisibility(View.GONE);
            }
            tag_first.setText(tagFirst);
            tag_second.setText(tagSecond);
            applyTagColor(tag_first, tagFirst);
            applyTagColor(tag_second, tagSecond);
        } else {
            tag_first.setVisibility(View.GONE);
            tag_second.setVisibility(View.VISIBLE);
            if (tv_favourite_num != null) {
                tv_favourite_num.setVisibility(View.GONE);
            }
            // Whichever tag is non-empty goes here; with tagFirst empty and tagSecond set,
            // tagSecond is shown.
            tag_second.setText(TextUtils.isEmpty(tagFirst) ? tagSecond : tagFirst);
            applyTagStyle(tag_second, TextUtils.isEmpty(tagFirst) ? tagSecond : tagFirst, isAd);
        }
    }

    /**
     * Styles a single tag view without touching its text or visibility.
     */
    public static void setTemplateTag(TextView tag_second, String tagSecond, boolean isAd) {
        applyTagStyle(tag_second, tagSecond, isAd);
    }

    private static void applyTagColor(TextView tag_view, String tag) {
        applyTagStyle(tag_view, tag, false);
    }


    /**
     * Colors a tag by its text; an empty tag returns early. The background is reused when it is
     * already a GradientDrawable, else rect_radius_2 is loaded. mutate() gives this view its own
     * drawable state, so setColor does not change other views that share the same drawable.
     */
    private static void applyTagStyle(TextView tag_view, String tag, boolean isAd) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        GradientDrawable roundRectShape;
        if (tag_view.getBackground() instanceof GradientDrawable) {
            roundRectShape = (GradientDrawable) tag_view.getBackground().mutate();
        } else {
            roundRectShape = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.rect_radius_2).mutate();
        }
        // Non-ad tags of four or more characters take the second style even when their text is in
        // the third list, because the second branch is tested first. An ad tag is never long.
        boolean longTag = !isAd && tag.length() >= 4;
        if ("置顶".equals(tag)) {
            tag_view.setTextColor(ResourceUtils.getColor(R.color.c_F95355));
            roundRectShape.setColor(ResourceUtils.getColor(R.color.c_26F95355));
            tag_view.setBackgroundDrawable(roundRectShape);
        } else if ("首发".equals(tag) || "深度".equals(tag) || "独家".equals(tag) || longTag) {
            tag_view.setTextColor(ResourceUtils.getColor(R.color.c_F67F23));
            roundRectShape.setColor(ResourceUtils.getColor(R.color.c_26F67F23));
            tag_view.setBackgroundDrawable(roundRectShape);
        } else if ("快讯".equals(tag) || "话题".equals(tag) || "投票".equals(tag)
                || "专题".equals(tag) || "开氪精选".equals(tag)) {
            tag_view.setTextColor(ResourceUtils.getColor(R.color.c_4285F4));
            roundRectShape.setColor(ResourceUtils.getColor(R.color.c_4285F4_15));
            tag_view.setBackgroundDrawable(roundRectShape);
        } else if (isAd) {
            tag_view.setTextColor(ResourceUtils.getColor(R.color.color_262626));
            roundRectShape.setColor(ResourceUtils.getColor(R.color.color_26262626));
            tag_view.setBackgroundDrawable(roundRectShape);
        }
    }
}
