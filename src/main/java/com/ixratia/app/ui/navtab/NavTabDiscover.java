/*
 * Builds one bottom-navigation tab whose icon images are loaded by ImageLoader from the tab info's
 * day or dark icon strings, and which can play spin and bounce animations. The constructor
 * inflates the tab's layout into itself, appends itself to the root bar, binds its child views and
 * sets the click listener, in that order. setData stores the tab info and immediately loads the
 * icon pair for the current mode. applyDayNightMode reloads that pair when the mode changes and
 * falls back to a bundled selector drawable when loading fails.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.callback.ImageCallback;

public class NavTabDiscover extends FrameLayout implements NavTab {

    private Context context;
    @BindView(R.id.iv_main_tab_found)
    ImageView iv_main_tab_found;
    @BindView(R.id.main_tab_found_text)
    TextView main_tab_found_text;

    private NavTabInfo navTabInfo;
    private AnimatorSet animatorSet;

    /**
     * Binding must come after init, because the bound views exist only once the layout has been
     * inflated into this view.
     */
    public NavTabDiscover(@NonNull ViewGroup root, View.OnClickListener l) {
        super(root.getContext());
        context = root.getContext();
        init(root);
        ButterKnife.bind(this);
        setOnClickListener(l);
    }

    @Override
    public void init(@NonNull ViewGroup root) {
        setId(R.id.main_tab_found_rl);
        ResourceUtils.inflate(root.getContext(), R.layout.layout_main_tab_discover, this, true);
        // Width 0 with weight 1 gives each tab added this way an equal share of the bar's width,
        // as long as root is a horizontal LinearLayout.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mParams.gravity = Gravity.CENTER;
        root.addView(this, mParams);
    }

    @Override
    public void tabRefreshAnim() {
        float rotation = iv_main_tab_found.getRotation();
        // A resting icon has rotation 0 or 360 after a finished spin, so any other value means a
        // spin is still running. Resetting to 0 lets each new spin make a full turn; a call at 360
        // restarts from 0.
        if (rotation % 360 != 0) {
            // 如果正在动画中则返回
            return;
        }
        iv_main_tab_found.setRotation(0);
        ViewCompat.animate(iv_main_tab_found)
                .rotation(360)
                .setDuration(500)
                .start();
    }

    @Override
    public void tabSelectedAnim() {
        // The set is built once and then reused. It scales the icon 1 → 0.85 → 1.05 → 0.95 → 1 on
        // both axes over 500 ms.
        if (animatorSet == null) {
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(iv_main_tab_found, "scaleX", 1, 0.85f, 1.05f, 0.95f,
                    1);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_main_tab_found, "scaleY", 1, 0.85f, 1.05f, 0.95f,
                    1);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(objectAnimator1, objectAnimator2);
        }
        animatorSet.setTarget(iv_main_tab_found);
        animatorSet.start();
    }

    @Override
    public void setData(@NonNull NavTabInfo data) {
        this.navTabInfo = data;
        applyDayNightMode(DarkModeUtils.isAppDarkMode());
    }

    @Override
    public void applyDayNightMode(boolean isDark) {
        // Does nothing until setData has supplied the tab info.
        if (context == null || navTabInfo == null) return;
        String navIcon = isDark ? navTabInfo.navDarkIcon : navTabInfo.navIcon;
        String navSelectIcon = isDark ? navTabInfo.navDarkSelectIcon : navTabInfo.navSelectIcon;
        ImageLoader.instance().disNavTabDrawable(context, navIcon, navSelectIcon, new ImageCallback<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource) {
                iv_main_tab_found.setBackground(resource);
            }

            @Override
            public void onLoadFailed() {
                iv_main_tab_found.setBackground(getResources().getDrawable(R.drawable.selector_main_tab_found));
            }
        });
    }
}
