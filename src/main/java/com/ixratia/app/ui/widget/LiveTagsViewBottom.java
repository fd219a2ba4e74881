package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 底部tag
 */
public class LiveTagsViewBottom extends LinearLayout {

    /**
     * -1 matches no type, so the first bind always inflates.
     */
    private int currentTagType = -1;//type

    /**
     * True while the children come from bindNoticeTags rather than bindTags.
     */
    private boolean isOtherNotice = false;

    public LiveTagsViewBottom(Context context) {
        this(context, null);
    }

    public LiveTagsViewBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTagsViewBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Passes an empty time label.
     */
    public void bindTags(int type) {
        bindTags(type, "");
    }

    /**
     * @param type     类型 1预告(时间)=3 2直播中(动)=4  3已结束=3
     * @param txtLable 预告的时间
     */
    public void bindTags(int type, String txtLable) {

        // Children are inflated only when the type changes or the last bind came through
        // bindNoticeTags. A repeat bind of the same type just
        // refreshes the text. A type outside 1–3 clears the view and adds nothing.
        boolean isNewType = currentTagType != type || isOtherNotice;
        currentTagType = type;
        isOtherNotice = false;
        if (isNewType) {
            removeAllViews();
        }
        switch (type) {
            case 2:
                addLivingTag(isNewType);
                break;
            case 1:
                addNoticeTag(txtLable, isNewType);
                break;
            case 3:
                addOverTag(isNewType);
                break;
        }
    }

    /**
     * 仅预告状态
     *
     * @param type     类型 1预告(时间)=3
     * @param txtLable 预告的时间
     */
    public void bindNoticeTags(int type, String txtLable) {
        // Re-inflation happens when the type differs from the last bind or the last bind
        // came through bindTags.
        boolean isNewType = currentTagType != type || !isOtherNotice;
        currentTagType = type;
        isOtherNotice = true;
        if (isNewType) {
            removeAllViews();
        }
        addOtherNoticeTag(txtLable, isNewType);
    }

    private void addLivingTag(boolean isNewType) {
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.item_tag_b_liveing, this, true);
            setBackground(ResourceUtils.getDrawable(getContext(), R.color.transparent));
        }
        TextView tvLiving = findViewById(R.id.tv_living);
        // The text is set on every bind because only the inflation is skipped for a repeat type.
        tvLiving.setText(R.string.live_tag_b_liveing);
    }

    private void addNoticeTag(String tag, boolean isNewType) {
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.item_tag_b_live_notice, this, true);
            setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.rect_solid_e6eeff_10));
        }
        TextView tvLiving = findViewById(R.id.tv_live_time);
        tvLiving.setText(tag);
    }

    private void addOtherNoticeTag(String tag, boolean isNewType) {
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.item_tag_b_live_notice_other, this, true);
            setBackground(ResourceUtils.getDrawable(getContext(), R.color.transparent));
        }
        TextView tvLiving = findViewById(R.id.tv_live_time);
        tvLiving.setText(tag);
    }

    /**
     * The ended tag has no text to refresh, so a repeat bind changes nothing.
     */
    private void addOverTag(boolean isNewType) {
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.item_tag_b_live_over, this, true);
            setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.bg_b_live_over));
        }
    }
}
