/*
 * Builds a bottom-navigation tab that shows its selected icon through BlurImageLoader and falls
 * back to a default image view when loading fails. The constructor inflates the layout into the
 * tab, adds the tab to the container with weight 1, binds the views, and then sets it unselected
 * at 86% scale. Selecting the tab plays a 300 ms grow to full size. Deselecting ends any running
 * animation and snaps the icon back to 86%.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.callback.ImageLoadCallback;

public class NavTabCustom extends FrameLayout implements NavTab {

    @BindView(R.id.main_tab_custom)
    ImageView main_tab_custom;
    @BindView(R.id.main_tab_custom_default)
    ImageView main_tab_custom_default;

    AnimatorSet animatorSet;

    /**
     * init must run before setSelected(false), because setSelected reads main_tab_custom, which
     * only the binding in init assigns.
     */
    public NavTabCustom(ViewGroup container, OnClickListener listener) {
        super(container.getContext());
        init(container);
        setOnClickListener(listener);
        setSelected(false);
    }

    @Override
    public void init(ViewGroup container) {
        this.setId(R.id.main_tab_custom_rl);
        ResUtils.inflate(container.getContext(), R.layout.layout_main_tab_custom, this, true);
        // Zero width with weight 1 lets the LinearLayout container share its width among its
        // children by weight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.setPadding(ResUtils.dp(8), ResUtils.dp(2), ResUtils.dp(8), ResUtils.dp(12));
        container.addView(this, lp);
        // Binding comes last, after the layout has been inflated into this view, so the bound
        // fields can find the inflated children.
        ButterKnife.bind(this);
    }

    @Override
    public void setData(NavTabInfo navTabInfo) {
        // Only navSelectIcon is loaded. On success the bitmap replaces the default image, and on
        // failure the default image is shown instead.
        BlurImageLoader.instance().disNavCustomTab(getContext(), navTabInfo.navSelectIcon, new ImageLoadCallback<Bitmap>() {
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
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tabSelectedAnim();
        } else {
            // Ending the set jumps its animators to their end values, so the scale is set back to
            // 0.86 afterwards to override them.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.end();
            }
            main_tab_custom.setScaleX(0.86f);
            main_tab_custom.setScaleY(0.86f);
        }
    }

    @Override
    public void tabSelectedAnim() {
        // The set is built once and reused, and each selection restarts it from 0.86 to 1 on both
        // axes.
        if (animatorSet == null) {
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(main_tab_custom, "scaleX", 0.86f, 1f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(main_tab_custom, "scaleY", 0.86f, 1f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(anim2, anim3);
        }
        animatorSet.setTarget(main_tab_custom);
        animatorSet.start();
    }
}
