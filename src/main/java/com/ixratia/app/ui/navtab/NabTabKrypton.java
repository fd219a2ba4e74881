/*
 * Builds a tab on a RelativeLayout that inflates its own layout, takes an equal-width slot in the
 * parent, and pulses its icon when selected. The constructor runs init, then binds the icon, the
 * label and a further text view, and finally sets the click listener. Unlike the FrameLayout tabs,
 * it implements NavTabView and has no refresh spin.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class NabTabKrypton extends RelativeLayout implements NavTabView {

    /**
     * Package-private so the binding class in this package can assign and null all three fields.
     */
    @BindView(R.id.iv_main_tab_subscribe) ImageView iv_main_tab_subscribe;
    @BindView(R.id.main_tab_subscribe_text) TextView main_tab_subscribe_text;
    @BindView(R.id.tab_subscribe_red) TextView tab_subscribe_red;
    /**
     * Null until the first selection animation creates it; that one set is then reused.
     */
    AnimatorSet animatorSet;

    public NabTabKrypton(@NonNull ViewGroup viewGroup, View.OnClickListener onClickListener) {
        super(viewGroup.getContext());
        // Must come before bind, because bind looks up views that only exist after init inflates
        // the layout.
        init(viewGroup);
        ButterKnife.bind(this);
        setOnClickListener(onClickListener);
    }

    @Override
    public void init(@NonNull ViewGroup viewGroup) {
        setId(R.id.main_tab_subscribe_rl);
        ResourceUtils.inflate(viewGroup.getContext(), R.layout.layout_main_tab_krypton, this, true);

        // Width 0 with weight 1 shares the parent's width evenly among tabs added this way, with
        // the parent assumed to be a LinearLayout.
        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        llayoutParams.gravity = Gravity.CENTER;
        viewGroup.addView(this, llayoutParams);
    }

    @Override
    public void tabSelectedAnim() {
        if (animatorSet == null) {
            // Keyframes 1.0, 0.85, 1.05, 0.95, 1.0 give a 500 ms bounce, played on both axes
            // together.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_main_tab_subscribe, "scaleX", 1.0f, 0.85f,
                    1.05f, 0.95f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_main_tab_subscribe, "scaleY", 1.0f, 0.85f,
                    1.05f, 0.95f, 1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(scaleX, scaleY);
        }
        animatorSet.setTarget(iv_main_tab_subscribe);
        animatorSet.start();
    }
}
