/*
 * Builds the header of a live theme page: a cover image with placeholder, the title in the body
 * and toolbar, and an intro. onOffsetChanged maps the AppBarLayout offset to a 0 to 1 ratio and
 * only past 0.8 switches the status bar mode and back icon, hides the main layout and fades in the
 * toolbar title; no toolbar background is set here. The last raw offset is kept for
 * getVerticalOffset.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;

public class LiveThemeHeader extends AbstractHeaderBase {

    private ImageView backButton;
    private ImageView themeBg;
    private View mainLayout;
    private TextView themeTitle;
    private TextView introText;
    private TextView toolbarTitle;
    private int verticalOffset;

    public LiveThemeHeader(Context context) {
        this(context, null);
        // The framework calls onFinishInflate only after XML inflation, so a header built in code
        // calls it here to bind views.
        onFinishInflate();
    }

    public LiveThemeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.inflate(context, R.layout.view_live_theme_header, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.c_back);
        themeBg = findViewById(R.id.iv_theme_bg);
        themeTitle = findViewById(R.id.tv_theme_title);
        introText = findViewById(R.id.tv_theme_introduction);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        mainLayout = findViewById(R.id.rl_main);
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
        themeTitle.setText(data.getTitle());
        toolbarTitle.setText(data.getTitle());
        introText.setText(data.getIntro());
        ImageLoader.instance().disImageWithHolder(getContext(), data.getCover(), themeBg, R.drawable.live_theme_bitmap);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        int scrollRange = appBarLayout.getTotalScrollRange();
        float scrollRatio = (float) Math.abs(verticalOffset) / scrollRange;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), scrollRatio > 0.8);
        // E.g. a scroll ratio of 0.9 gives (0.9 - 0.8) / 0.2 = 0.5 title alpha, and full collapse
        // gives 1.
        if (scrollRatio > 0.8) {
            backButton.setImageResource(R.drawable.ic_nav_back);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setAlpha((scrollRatio - 0.8f) / 0.2f);
            // The main layout is hidden at once rather than faded, and keeps its space.
            mainLayout.setVisibility(View.INVISIBLE);
        } else {
            backButton.setImageResource(R.drawable.ic_nav_back_white);
            toolbarTitle.setVisibility(View.INVISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }
}
