/*
 * Builds the subscription bottom-navigation tab: a relative layout holding an icon, a label and a
 * badge text view, added to the root bar with an equal share of its width. The constructor
 * inflates the layout into this view and appends it to the root before binding the child views, so
 * the bound fields exist by the time they are looked up. The icon pair is chosen by day or dark
 * mode from the tab info given to setData and loaded asynchronously, with a bundled selector
 * drawable as the fallback on failure. tabSelectedAnim plays a short scale bounce.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.callback.ImageCallback;

/**
 * 开氪 tab
 */
public class NavTabKrypton extends RelativeLayout implements NavTabView {

    private Context context;
    @BindView(R.id.iv_main_tab_subscribe)
    ImageView iv_main_tab_subscribe;
    @BindView(R.id.main_tab_subscribe_text)
    TextView main_tab_subscribe_text;
    @BindView(R.id.tab_subscribe_red)
    TextView tab_subscribe_red;

    private NavTabInfo navTabInfo;
    private AnimatorSet animatorSet;

    public NavTabKrypton(@NonNull ViewGroup root, View.OnClickListener l) {
        super(root.getContext());
        context = root.getContext();
        init(root);
        ButterKnife.bind(this);
        setOnClickListener(l);
    }

    @Override
    public void init(@NonNull ViewGroup root) {
        setId(R.id.main_tab_subscribe_rl);
        ResourceUtils.inflate(root.getContext(), R.layout.layout_main_tab_krypton, this, true);
        // Weight 1 with zero width gives this tab the same width as its weighted siblings when
        // root is a horizontal LinearLayout.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mParams.gravity = Gravity.CENTER;
        root.addView(this, mParams);
    }

    @Override
    public void tabSelectedAnim() {
        // The set is built on the first selection and restarted on later ones. Keyframes 1, 0.85,
        // 1.05, 0.95 and 1 on both axes over 500 ms give a squeeze-and-settle bounce.
        if (animatorSet == null) {
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(iv_main_tab_subscribe, "scaleX", 1, 0.85f, 1.05f,
                    0.95f, 1);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_main_tab_subscribe, "scaleY", 1, 0.85f, 1.05f,
                    0.95f, 1);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(objectAnimator1, objectAnimator2);
        }
        animatorSet.setTarget(iv_main_tab_subscribe);
        animatorSet.start();
    }

    @Override
    public void setData(@NonNull NavTabInfo data) {
        this.navTabInfo = data;
        // Loads the icons right away for the mode now in force, so the tab shows them without
        // waiting for a mode change.
        applyDayNightMode(DarkModeUtils.isAppDarkMode());
    }

    @Override
    public void applyDayNightMode(boolean isDark) {
        // Without tab info there are no icon strings to load, so the call is skipped.
        if (context == null || navTabInfo == null) return;
        String navIcon = isDark ? navTabInfo.navDarkIcon : navTabInfo.navIcon;
        String navSelectIcon = isDark ? navTabInfo.navDarkSelectIcon : navTabInfo.navSelectIcon;
        ImageLoader.instance().disNavTabDrawable(context, navIcon, navSelectIcon, new ImageCallback<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource) {
                iv_main_tab_subscribe.setBackground(resource);
            }

            @Override
            public void onLoadFailed() {
                iv_main_tab_subscribe.setBackground(getResources().getDrawable(R.drawable.selector_main_tab_kaike));
            }
        });
    }
}
