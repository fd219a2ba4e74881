/*
 * Builds a tab view that inflates its own layout, adds itself to the given parent as an
 * equal-width cell, and animates its icon on request. The constructor runs init first, then binds
 * the icon and label fields, then attaches the click listener. Both animation methods act only on
 * the bound icon, so they depend on binding having happened.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class NabTabCopartner extends FrameLayout implements NavTabItem {

    /**
     * Package-private, not private, because the generated binding class in the same package
     * assigns and clears these fields directly.
     */
    @BindView(R.id.iv_main_tab_invest) ImageView iv_main_tab_invest;
    @BindView(R.id.main_tab_invest_text) TextView main_tab_invest_text;
    /**
     * Null until the first tabSelectedAnim call builds it; the same set is reused for later calls.
     */
    AnimatorSet animatorSet;

    public NabTabCopartner(@NonNull ViewGroup viewGroup, View.OnClickListener onClickListener) {
        super(viewGroup.getContext());
        // Must run before bind, since the views to bind exist only once init has inflated the
        // layout into this view.
        init(viewGroup);
        ButterKnife.bind(this);
        setOnClickListener(onClickListener);
    }

    @Override
    public void init(@NonNull ViewGroup viewGroup) {
        setId(R.id.main_tab_invest_rl);
        ResourceUtils.inflate(viewGroup.getContext(), R.layout.layout_main_tab_copartner, this, true);

        // Width 0 with weight 1 splits the parent's width evenly among tabs added this way; for
        // example, four such tabs get a quarter each. The params type assumes the parent is a
        // LinearLayout.
        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        llayoutParams.gravity = Gravity.CENTER;
        viewGroup.addView(this, llayoutParams);
    }

    @Override
    public void tabRefreshAnim() {
        // Ignores the call while a spin is running. A mid-spin angle such as 180 leaves a
        // remainder of 180 and returns. A finished spin rests at 360, whose remainder is 0, so the
        // next call may spin again.
        if (iv_main_tab_invest.getRotation() % 360 != 0) {
            return;
        }
        // Turns a resting 360 back into 0, so that animating to the absolute angle 360 gives a
        // full turn instead of no movement.
        iv_main_tab_invest.setRotation(0);
        ViewCompat.animate(iv_main_tab_invest).rotation(360).setDuration(500).start();
    }

    @Override
    public void tabSelectedAnim() {
        if (animatorSet == null) {
            // Keyframes dip to 0.85, overshoot to 1.05, ease back to 0.95 and end at 1.0, run on
            // both axes together over 500 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_main_tab_invest, "scaleX", 1.0f, 0.85f,
                    1.05f, 0.95f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_main_tab_invest, "scaleY", 1.0f, 0.85f,
                    1.05f, 0.95f, 1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(scaleX, scaleY);
        }
        animatorSet.setTarget(iv_main_tab_invest);
        animatorSet.start();
    }
}
