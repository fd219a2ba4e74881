/*
 * Title bar for the image grid: a back icon, a title with an arrow that rotates while the folder
 * list opens, a folder-switch area, and a complete button on the right that shows the selection
 * count. canToggleFolderList, true by default, decides both whether the base class gets a view for
 * toggling folders and whether choosing a folder rewrites the title. The setters below use views
 * bound in a(View), so they must run after that binding.
 */
package com.ixratia.app.utils.imagepicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.b_2;
import com.ypx.imagepicker.bean.selectconfig.a_2;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

public class KrImagePickerTitleBar extends PickerControllerView {
    private ImageView mSetArrowImg, backIcon;
    private TextView tvTitle, mTvRightBtn;
    private View mSelectArea;
    private boolean canToggleFolderList = true;
    /**
     * Label for the complete button; refreshCompleteViewState adds the count to it.
     */
    private String completeText;

    public KrImagePickerTitleBar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picker_kr_image_titlebar;
    }

    @Override
    public int getViewHeight() {
        return a(44f);
    }

    @Override
    protected void a(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        mSetArrowImg = view.findViewById(R.id.mSetArrowImg);
        backIcon = view.findViewById(R.id.iv_back);
        mTvRightBtn = view.findViewById(R.id.tv_rightBtn);
        mSelectArea = view.findViewById(R.id.select_area);

        completeText = getContext().getString(R.string.picker_str_title_crop_right);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public View getCanClickToCompleteView() {
        return mTvRightBtn;
    }

    @Override
    public View getCanClickToToggleFolderListView() {
        // When toggling is off, null offers no clickable view for opening the folder list.
        return canToggleFolderList ? mSelectArea : null;
    }

    @Override
    public View getCanClickToIntentPreviewView() {
        // No view in this bar opens the preview.
        return null;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onTransitImageSet(boolean shouldDown) {
        // 180 degrees flips the arrow when shouldDown is true, and 0 puts it back in its resting
        // position.
        mSetArrowImg.setRotation(shouldDown ? 180 : 0);
    }

    @Override
    public void onImageSetSelected(b_2 imageSetBean) {
        // With toggling off, the title stays as setTitle left it.
        if (canToggleFolderList) {
            tvTitle.setText(imageSetBean.d);
        }
    }

    @Override
    public void refreshCompleteViewState(ArrayList<ImageItem> selectImages, a_2 selectConfig) {
        // Single pick with auto-complete needs no button, so it is hidden and its text is left
        // unchanged.
        if (selectConfig.getMaxCount() <= 1 && selectConfig.isSinglePickAutoComplete()) {
            mTvRightBtn.setVisibility(GONE);
            return;
        }
        mTvRightBtn.setVisibility(VISIBLE);
        if (selectImages == null || selectImages.size() == 0) {
            mTvRightBtn.setEnabled(false);
            mTvRightBtn.setText(completeText);
        } else {
            mTvRightBtn.setEnabled(true);
            // If completeText is "Done" and 3 images are selected, the button reads "Done(3)"; an
            // empty or null list leaves it disabled with the bare label.
            mTvRightBtn.setText(String.format("%s(%d)", completeText, selectImages.size()));
        }
    }

    /**
     * 设置左侧返回箭头资源
     *
     * @param resId drawableID
     */
    public void setBackIconID(int resId) {
        backIcon.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * 设置点击标题是否可切换文件夹列表
     */
    public void setCanToggleFolderList(boolean canToggleFolderList) {
        this.canToggleFolderList = canToggleFolderList;
    }

    /**
     * 设置右侧完成文案
     *
     * @param text text
     */
    public void setCompleteText(String text) {
        // The stored text becomes the base for later counts, though the next refresh replaces what
        // is shown here.
        completeText = text;
        mTvRightBtn.setText(text);
    }

    /**
     * 设置标题上的三角形图标
     *
     * @param resId drawableID
     */
    public void setImageSetArrowIconID(int resId) {
        mSetArrowImg.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * 设置标题上的三角形图标是否显示
     *
     * @param isShow 是否显示
     */
    public void setShowArrow(boolean isShow) {
        mSetArrowImg.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置标题文字颜色
     *
     * @param color color
     */
    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        // The arrow gets the same color so it matches the title.
        mSetArrowImg.setColorFilter(color);
    }
}
