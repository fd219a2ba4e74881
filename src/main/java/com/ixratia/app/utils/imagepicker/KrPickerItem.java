/*
 * Grid cell for one media item in the picker. It shows the thumbnail, a video duration, a select
 * box with a selected or unselected background, and a mask for disabled or pressed items. initItem
 * stores the selection config that enableItem reads later, so initItem has to run first for each
 * cell. getCheckBoxView returns the select view, and getCameraView supplies a separate camera cell
 * layout.
 */
package com.ixratia.app.utils.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixratia.app.R;
import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.base.PickerItemView;

public class KrPickerItem extends PickerItemView {

    private ImageView imageView;
    private TextView indexView, durationView;
    private View maskView, selectView;
    /**
     * Set only by initItem and null until then.
     */
    private com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig;

    public KrPickerItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_item;
    }

    @Override
    protected void a(View view) {
        imageView = view.findViewById(R.id.iv_image);
        durationView = view.findViewById(R.id.mTvDuration);
        maskView = view.findViewById(R.id.v_mask);
        selectView = view.findViewById(R.id.v_select);
        indexView = view.findViewById(R.id.mTvIndex);
    }

    @Override
    public View getCameraView(com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig, a_2 imageLoader) {
        // The view is inflated with no parent, so each call returns a new view that is not
        // attached.
        return LayoutInflater.from(getContext()).inflate(R.layout.picker_kr_item_camera, null);
    }

    @Override
    public View getCheckBoxView() {
        return selectView;
    }

    @Override
    public void initItem(ImageItem imageItem, a_2 imageLoader, com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig) {
        this.selectConfig = selectConfig;
        // Uses the current width, which is 0 before layout.
        imageLoader.displayImage(imageView, imageItem, imageView.getWidth(), true);
    }

    @Override
    public void disableItem(ImageItem imageItem, int reason) {
        // Reason 2 hides only the select view; every other reason also hides the index badge. Both
        // cases cover the cell with the same mask color.
        if (reason == 2) {
            maskView.setVisibility(VISIBLE);
            maskView.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            selectView.setVisibility(GONE);
        } else {
            maskView.setVisibility(VISIBLE);
            maskView.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            indexView.setVisibility(GONE);
            selectView.setVisibility(GONE);
        }
    }

    @Override
    public void enableItem(ImageItem imageItem, boolean shouldShowIndex, int selectIndex) {
        if (imageItem.isVideo()) {
            durationView.setVisibility(VISIBLE);
            durationView.setText(imageItem.getDurationFormat());
        } else {
            durationView.setVisibility(GONE);
        }
        // && binds tighter than ||, so this reads as (video and video single-pick auto-complete)
        // or (single-pick auto-complete and max count at most 1). For example, a photo with
        // auto-complete on and max count 1 hides both views, while max count 9 shows them.
        boolean shouldHideCheckBox =
                (imageItem.isVideo() && selectConfig.isVideoSinglePickAndAutoComplete())
                        || selectConfig.isSinglePickAutoComplete()
                        && selectConfig.getMaxCount() <= 1;// 如果是单选,则不显示CheckBox，点击之后立即完成并返回
        if (!shouldHideCheckBox) {
            indexView.setVisibility(VISIBLE);
            selectView.setVisibility(VISIBLE);
            // Any non-negative index counts as selected; the index badge only changes its
            // background here, never its text.
            if (selectIndex >= 0) {
                indexView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_picker_item_selected, getContext().getTheme()));
            } else {
                indexView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_picker_item_unselect, getContext().getTheme()));
            }
        } else {
            indexView.setVisibility(GONE);
            selectView.setVisibility(GONE);
        }
        // for init pressed view
        if (imageItem.isPress()) {
            maskView.setVisibility(VISIBLE);
            // The mask fill is the theme color at alpha 100 out of 255, with an outline in the
            // full theme color.
            int themeColor = getThemeColor();
            Drawable drawable = com.ypx.imagepicker.utils.b_2.cornerDrawableAndStroke(Color.argb(100
                    , Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)), 0f, a(2f), themeColor);
            maskView.setBackground(drawable);
        } else {
            maskView.setVisibility(GONE);
        }
    }
}
