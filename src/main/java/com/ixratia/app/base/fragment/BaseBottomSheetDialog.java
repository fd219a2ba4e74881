/*
 * Bottom-sheet dialog fragment that opens at the full screen height, already expanded, with the
 * sheet's behavior exposed to subclasses. In onStart it finds the sheet container inside the
 * dialog and sets its height and peek height to the display height. The other lifecycle overrides
 * call the parent first and then pass the same event to the analytics autotrack helper.
 */
package com.ixratia.app.base.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixratia.app.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    private FrameLayout sheetContainer;

    /**
     * Stays null until onStart finds the sheet container, so subclasses must not use it before
     * onStart.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // The sheet view may be absent; in that case height and behavior are left untouched.
            sheetContainer = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (sheetContainer!=null){
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) sheetContainer.getLayoutParams();
                // The display height in pixels, e.g. 2340 on a 1080x2340 screen, so the sheet can
                // fill the whole display.
                layoutParams.height = getScreenHeight();
                sheetContainer.setLayoutParams(layoutParams);
                behavior= BottomSheetBehavior.from(sheetContainer);
                // 初始为展开状态
                behavior.setPeekHeight(getScreenHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.KrBottomSheetDialog);
        setCancelable(true);
    }

    /**
     * The height comes from the display metrics of the resources and is in raw pixels; subclasses
     * may override it to give a shorter sheet.
     */
    protected int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking call comes after super, so the fragment's own state is updated first.
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
