/*
 * Builds a tab view that inflates its layout, adds itself to the parent with an equal share of the
 * width, and runs icon animations. The constructor order is fixed: init inflates and attaches,
 * bind fills the icon and label fields, and the click listener comes last. Both animation methods
 * act on the bound icon alone.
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

public class NabTabHome extends FrameLayout implements NavTabItem {

    /**
     * Package-private so the generated binding class, in the same package, can set and clear these
     * fields.
     */
    @BindView(R.id.iv_main_tab_home) ImageView iv_main_tab_home;
    @BindView(R.id.main_tab_home_text) TextView main_tab_home_text;
    /**
     * Lazily built by the first tabSelectedAnim call and reused on every later call.
     */
    AnimatorSet animatorSet;

    public NabTabHome(@NonNull ViewGroup viewGroup, View.OnClickListener onClickListener) {
        super(viewGroup.getContext());
        // Has to come before bind; the views to bind are created only when init inflates the
        // layout.
        init(viewGroup);
        ButterKnife.bind(this);
        setOnClickListener(onClickListener);
    }

    @Override
    public void init(@NonNull ViewGroup viewGroup) {
        setId(R.id.main_tab_home_rl);
        ResourceUtils.inflate(viewGroup.getContext(), R.layout.layout_main_tab_home, this, true);

        // Zero width and weight 1 divide the parent's width equally among tabs added this way; for
        // example, three tabs get a third each. This assumes a LinearLayout parent.
        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        llayoutParams.gravity = Gravity.CENTER;
        viewGroup.addView(this, llayoutParams);
    }

    @Override
    public void tabRefreshAnim() {
        // Stops a second spin from starting mid-turn. At 270 degrees the remainder is 270, so the
        // call returns. At rest on 360 the remainder is 0 and the spin proceeds.
        if (iv_main_tab_home.getRotation() % 360 != 0) {
            return;
        }
        // Resetting from 360 to 0 makes the move to absolute 360 a complete turn.
        iv_main_tab_home.setRotation(0);
        ViewCompat.animate(iv_main_tab_home).rotation(360).setDuration(500).start();
    }

    @Override
    public void tabSelectedAnim() {
        if (animatorSet == null) {
            // A 500 ms bounce: 1.0 down to 0.85, up to 1.05, back to 0.95, then 1.0, applied to
            // both axes together.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_main_tab_home, "scaleX", 1.0f, 0.85f, 1.05f, 0.95f,
                    1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_main_tab_home, "scaleY", 1.0f, 0.85f, 1.05f, 0.95f,
                    1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(scaleX, scaleY);
        }
        animatorSet.setTarget(iv_main_tab_home);
        animatorSet.start();
    }
}
