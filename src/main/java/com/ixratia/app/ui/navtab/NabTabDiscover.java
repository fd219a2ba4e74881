/*
 * Builds a tab view that inflates its own layout, joins the given parent as one equal-width cell,
 * and animates its icon. Construction order matters: init inflates the layout and attaches the
 * tab, bind then fills the icon and label fields, and the click listener is set last. The refresh
 * spin and the selection pulse both work only on the bound icon.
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

public class NabTabDiscover extends FrameLayout implements NavTabItem {

    /**
     * Left package-private so the same-package binding class can write and null these fields.
     */
    @BindView(R.id.iv_main_tab_found) ImageView iv_main_tab_found;
    @BindView(R.id.main_tab_found_text) TextView main_tab_found_text;
    /**
     * Created on the first selection animation and kept for reuse; null before that.
     */
    AnimatorSet animatorSet;

    public NabTabDiscover(@NonNull ViewGroup viewGroup, View.OnClickListener onClickListener) {
        super(viewGroup.getContext());
        // Runs before bind, because the views being bound appear only after this inflates the
        // layout.
        init(viewGroup);
        ButterKnife.bind(this);
        setOnClickListener(onClickListener);
    }

    @Override
    public void init(@NonNull ViewGroup viewGroup) {
        setId(R.id.main_tab_found_rl);
        ResourceUtils.inflate(viewGroup.getContext(), R.layout.layout_main_tab_discover, this, true);

        // A zero width with weight 1 gives each tab added this way an equal share; for example,
        // five tabs get a fifth each. The params type expects a LinearLayout parent.
        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        llayoutParams.gravity = Gravity.CENTER;
        viewGroup.addView(this, llayoutParams);
    }

    @Override
    public void tabRefreshAnim() {
        // Blocks overlapping spins. Mid-turn at 90 degrees the remainder is 90, so the call
        // returns. At rest after a spin the angle is 360, the remainder is 0, and the spin may
        // repeat.
        if (iv_main_tab_found.getRotation() % 360 != 0) {
            return;
        }
        // A resting angle of 360 is reset to 0 so that animating to absolute 360 moves a full
        // circle.
        iv_main_tab_found.setRotation(0);
        ViewCompat.animate(iv_main_tab_found).rotation(360).setDuration(500).start();
    }

    @Override
    public void tabSelectedAnim() {
        if (animatorSet == null) {
            // Scale keyframes 1.0, 0.85, 1.05, 0.95, 1.0 make a short bounce, played on both axes
            // at once over 500 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_main_tab_found, "scaleX", 1.0f, 0.85f,
                    1.05f, 0.95f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_main_tab_found, "scaleY", 1.0f, 0.85f,
                    1.05f, 0.95f, 1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(scaleX, scaleY);
        }
        animatorSet.setTarget(iv_main_tab_found);
        animatorSet.start();
    }
}
