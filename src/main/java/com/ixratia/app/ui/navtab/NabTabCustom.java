/*
 * Builds a tab whose icon image comes from remote tab data, falling back to a built-in default
 * image when loading fails. The constructor inflates the layout and adds the tab to the parent,
 * binds the two image views, sets the click listener, and then forces the deselected state, which
 * shrinks the icon to 0.86. Selecting the tab and calling tabSelectedAnim grows the icon back to
 * full size. Deselecting stops any running growth and shrinks the icon again, so the stored scale
 * and the animator stay in step.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.image.BitmapLoadCallback;
import com.ixratia.app.utils.ImageLoader;

public class NabTabCustom extends FrameLayout implements NavTabItem {

    @BindView(R.id.main_tab_custom) ImageView main_tab_custom;
    @BindView(R.id.main_tab_custom_default) ImageView main_tab_custom_default;

    /**
     * Built lazily by the first tabSelectedAnim call and reused afterwards; setSelected also reads
     * it to stop a running animation.
     */
    AnimatorSet animatorSet;

    public NabTabCustom(@NonNull ViewGroup viewGroup, View.OnClickListener onClickListener) {
        super(viewGroup.getContext());
        init(viewGroup);
        ButterKnife.bind(this);
        setOnClickListener(onClickListener);
        // Has to come after bind, because setSelected writes to main_tab_custom, which is null
        // until the binding is done.
        setSelected(false);
    }

    @Override
    public void init(@NonNull ViewGroup viewGroup) {
        setId(R.id.main_tab_custom_rl);
        ResourceUtils.inflate(viewGroup.getContext(), R.layout.layout_main_tab_custom, this, true);

        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Extra bottom padding (12 dp against 2 dp at the top) shifts the icon upward inside the
        // cell.
        setPadding(ResourceUtils.dp(8), ResourceUtils.dp(2), ResourceUtils.dp(8), ResourceUtils.dp(12));
        viewGroup.addView(this, llayoutParams);
    }

    @Override
    public void setData(@NonNull NavTabInfo navTabInfo) {
        // The load finishes through the callback. The two image views are switched so that exactly
        // one of them is visible, depending on whether the selected-state icon loaded.
        ImageLoader.instance().disNavCustomTab(getContext(), navTabInfo.navSelectIcon, new BitmapLoadCallback() {

            @Override
            public void onResourceReady(Bitmap bitmap) {
                main_tab_custom.setImageBitmap(bitmap);
                main_tab_custom.setVisibility(VISIBLE);
                main_tab_custom_default.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed() {
                main_tab_custom_default.setVisibility(VISIBLE);
                main_tab_custom.setVisibility(GONE);
            }
        });
    }

    @Override
    public void tabSelectedAnim() {
        if (animatorSet == null) {
            // Grows from the deselected scale 0.86 up to 1.0 over 300 ms, so its start value
            // matches what setSelected(false) leaves behind.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(main_tab_custom, "scaleX", 0.86f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(main_tab_custom, "scaleY", 0.86f, 1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(scaleX, scaleY);
        }
        animatorSet.setTarget(main_tab_custom);
        animatorSet.start();
    }

    @Override
    public void setSelected(boolean isSel) {
        super.setSelected(isSel);
        // Selecting does nothing beyond the base class; the icon stays at 0.86 until
        // tabSelectedAnim runs.
        if (!isSel) {
            if (animatorSet != null && animatorSet.isRunning()) {
                // end() jumps a running animation to its final value of 1.0, so the shrink below
                // has to follow it; in the reverse order the icon would be left at full size.
                animatorSet.end();
            }
            main_tab_custom.setScaleX(0.86f);
            main_tab_custom.setScaleY(0.86f);
        }
    }
}
