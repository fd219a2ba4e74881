/*
 * A bottom navigation tab that inflates its own layout, adds itself to the tab bar with an equal
 * share of the width, and plays two animations on its icon. The constructor must call init before
 * ButterKnife.bind, because the icon and label exist only after the layout has been inflated into
 * this view. tabRefreshAnim spins the icon one full turn, and tabSelectedAnim gives it a short
 * scale bounce. The click listener is set on the whole tab.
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

/**
 * 合伙人
 */
public class NavTabCopartner extends FrameLayout implements NavTab {
    @BindView(R.id.iv_main_tab_invest)  ImageView iv_main_tab_invest;
    @BindView(R.id.main_tab_invest_text) TextView  main_tab_invest_text;

    /**
     * 点击动画
     */
    AnimatorSet tabAnimator;


    public NavTabCopartner(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(parent.getContext());
        init(parent);
        ButterKnife.bind(this);
        setOnClickListener(listener);
    }


    /**
     * 初始化底部导航控件
     *
     * @param parent root
     */

    @Override
    public void init(@NonNull ViewGroup parent) {
        setId(R.id.main_tab_invest_rl);
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_copartner, this, true);
        // A width of 0 with weight 1 gives each tab an equal share of the bar; -1 is a
        // MATCH_PARENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
    }

    @Override
    public void tabRefreshAnim() {
        // A rotation that is not a multiple of 360 means a spin is still running, so the call is
        // ignored. A finished spin leaves 360, which passes this check and is reset to 0 before
        // the next turn.
        if (iv_main_tab_invest.getRotation() % 360 != 0) {
            return;
        }
        iv_main_tab_invest.setRotation(0);
        ViewCompat.animate(iv_main_tab_invest).rotation(360).setDuration(500L).start();
    }

    @Override
    public void tabSelectedAnim() {
        // Built on the first call and reused: both axes go 1, 0.85, 1.05, 0.95, back to 1 over 500
        // ms.
        if (tabAnimator == null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_main_tab_invest, "scaleX", 1F, 0.85F, 1.05F, 0.95F, 1F);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_main_tab_invest, "scaleY", 1F, 0.85F, 1.05F, 0.95F, 1F);
            tabAnimator = new AnimatorSet();
            tabAnimator.setDuration(500L);
            tabAnimator.playTogether(animatorX, animatorY);
        }
        // Targets the same icon on every call.
        tabAnimator.setTarget(iv_main_tab_invest);
        tabAnimator.start();
    }
}
