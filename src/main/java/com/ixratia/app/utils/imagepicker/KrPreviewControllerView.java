/*
 * Controls for the full-screen preview pager: a back button, a select toggle, and a confirm button
 * that shows the selection count. initData stores the config, the loader and the shared selection
 * list and wires the click listeners, and onPageSelected records which item and index are on
 * screen. Both must happen before the toggle is tapped, because the click handler and refreshState
 * read those fields. Video items get a plain text page instead of the library's default page.
 */
package com.ixratia.app.utils.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.d_2;
import com.ypx.imagepicker.utils.e;
import com.ypx.imagepicker.views.base.PreviewControllerView;

import java.util.ArrayList;

public class KrPreviewControllerView extends PreviewControllerView {
    private ImageView mBackImg, mTvSelected;
    private TextView mTvNext;
    /**
     * This is the list passed to initData, so adding or removing here changes the caller's list
     * directly.
     */
    private ArrayList<ImageItem> selectList;
    private ImageItem currentItem;
    private com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig;
    private a_2 imageLoader;
    /**
     * Pager index from onPageSelected, also written as the select index of newly added items.
     */
    private int currentPosition;

    public KrPreviewControllerView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_preview;
    }

    @Override
    protected void a(View view) {
        mBackImg = view.findViewById(R.id.mBackImg);
        mTvNext = view.findViewById(R.id.mTvNext);
        mTvSelected = view.findViewById(R.id.mTvIndex);
    }

    @Override
    public View getItemView(Fragment fragment, ImageItem imageItem, a_2 imageLoader) {
        // A video gets a centered white-on-red text view in place of the default image page.
        if (imageItem.isVideo()) {
            TextView textView = new TextView(fragment.getContext());
            textView.setText("这是视频");
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.RED);
            return textView;
        }
        return super.getItemView(fragment, imageItem, imageLoader);
    }

    @Override
    public void setStatusBar() {
        e.fullScreenWithCheckNotch((Activity) getContext(), Color.BLACK);
    }

    @Override
    public void initData(com.ypx.imagepicker.bean.selectconfig.a_2 selectConfig, a_2 imageLoader, com.ypx.imagepicker.views.a_2 listener, ArrayList<ImageItem> selectList) {
        this.selectConfig = selectConfig;
        this.imageLoader = imageLoader;
        this.selectList = selectList;
        // Each initData call attaches the listeners again, replacing the earlier ones.
        bindListeners();
    }

    private void bindListeners() {
        mTvSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a selected item removes it, then the code falls through to refreshState.
                if (selectList.contains(currentItem)) {
                    selectList.remove(currentItem);
                } else {
                    // Example: with max count 3 and three items selected, tapping an unselected
                    // item either replaces the whole selection or shows the over-limit tip,
                    // depending on the config check below.
                    if (selectList.size() >= selectConfig.getMaxCount()) {
                        // A d_2 config with select mode 0 replaces the selection with the current
                        // item alone and refreshes.
                        if (selectConfig instanceof d_2 && ((d_2) selectConfig).getSelectMode() == 0) {
                            selectList.clear();
                            selectList.add(currentItem);
                            refreshState();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // For any other config over the limit: a toast with the max count plus the
                        // loader's own tip, then return without changing the list or refreshing.
                        String tip = KrApplication.getBaseApplication().getString(R.string.select_pic_max_count_tip, selectConfig.getMaxCount());
                        ToastUtils.showMessage(tip);
                        imageLoader.overMaxCountTip(getContext(), selectConfig.getMaxCount());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        if (!selectList.contains(currentItem)) {
                            selectList.add(currentItem);
                            // The index recorded is the pager position, not the item's place in
                            // the selection list.
                            currentItem.setSelectIndex(currentPosition);
                        }
                    }
                }
                refreshState();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBackImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public View getCompleteView() {
        return mTvNext;
    }

    @Override
    public void onPageSelected(int i, ImageItem item, int position) {
        // The first argument is stored as the position, not the position argument.
        currentPosition = i;
        currentItem = item;
        refreshState();
    }

    @Override
    public void singleTap() {
    }

    private void refreshState() {
        // indexOf compares with equals, so the item counts as selected if any list entry equals
        // it.
        if (selectList.indexOf(currentItem) >= 0) {
            mTvSelected.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_picker_item_selected, getContext().getTheme()));
        } else {
            mTvSelected.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_picker_preview_item_unselect, getContext().getTheme()));
        }
        if (selectList != null && selectList.size() != 0) {
            // With two items selected the button reads "确定(2)"; an empty list shows the bare
            // label.
            mTvNext.setText(String.format("%s(%d)", "确定", selectList.size()));
        } else {
            mTvNext.setText("确定");
        }
    }

}
