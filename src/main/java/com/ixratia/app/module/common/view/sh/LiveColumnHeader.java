/*
 * Builds the header of a live column page: a cover image with placeholder, the title in the body
 * and toolbar, an optional description placed over the lower part of the image frame, and an
 * optional live-number line. setHeaderData fills and positions these views. onOffsetChanged maps
 * the AppBarLayout offset to a 0 to 1 ratio and, past 0.1, switches the status bar mode and back
 * icon and fades in the toolbar and its title. The last raw offset is kept for getVerticalOffset.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

public class LiveColumnHeader extends AbstractHeaderBase {

    private Context context;
    private ImageView backButton;
    private ImageView themeBg;
    private View mainLayout;
    private TextView themeTitle;
    private TextView toolbarTitle;
    private TextView descText;
    private View toolbar;
    private TextView liveNumberText;
    private LinearLayout descLayout;
    private RatioFrameLayout imageFrame;

    private int verticalOffset;

    public LiveColumnHeader(Context context) {
        this(context, null);
        // The framework calls onFinishInflate only after XML inflation, so a header built in code
        // calls it here to bind views.
        onFinishInflate();
    }

    public LiveColumnHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ResourceUtils.inflate(context, R.layout.view_live_column_header, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.c_back);
        themeBg = findViewById(R.id.iv_theme_bg);
        themeTitle = findViewById(R.id.tv_theme_title);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        mainLayout = findViewById(R.id.rl_main);
        descText = findViewById(R.id.expandView);
        descLayout = findViewById(R.id.ll_column_desc);
        imageFrame = findViewById(R.id.rf_img);
        toolbar = findViewById(R.id.toolbar);
        liveNumberText = findViewById(R.id.tv_live_number);
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
        ImageLoader.instance().disImageWithHolder(getContext(), data.getCover(), themeBg, R.drawable.live_column_bitmap);
        themeTitle.setText(data.getTitle());
        toolbarTitle.setText(data.getTitle());
        // Only the text view is hidden for an empty intro; descLayout is still positioned below.
        if (StringUtils.notEmpty(data.getIntro())) {
            descText.setVisibility(VISIBLE);
            descText.setText(data.getIntro());
        } else {
            descText.setVisibility(GONE);
        }
        // The new params hold only width, height and top margin, so any placement rules descLayout
        // had from the layout file are replaced.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts the description 56dp above the image frame's bottom so the two overlap. Before the
        // frame is measured the layout's height of the frame is taken.
        layoutParams.topMargin = (imageFrame.getMeasuredHeight() > 0 ? imageFrame.getMeasuredHeight() : imageFrame.getLayoutParams().height) - ResourceUtils.dp(56);
        // E.g. a 600px frame and 56dp = 168px at 3x density give a 432px top margin.
        descLayout.setLayoutParams(layoutParams);

        // Hidden when the text is empty; setText runs either way.
        liveNumberText.setVisibility(StringUtils.isEmpty(data.getLiveNumberInfo()) ? GONE : VISIBLE);
        liveNumberText.setText(data.getLiveNumberInfo());
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        int scrollRange = appBarLayout.getTotalScrollRange();
        float scrollRatio = (float) Math.abs(verticalOffset) / scrollRange;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), scrollRatio > 0.1F);
        if (scrollRatio > 0.1F) {
            // E.g. a scroll ratio of 0.55 gives 0.45 / 0.9 = 0.5 alpha for the title and toolbar,
            // and full collapse gives 1.
            float ratio = (scrollRatio - 0.1F) / 0.9F;
            backButton.setImageResource(R.drawable.ic_nav_back);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setAlpha(ratio);
            toolbar.setAlpha(ratio);
            toolbar.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626));
        } else {
            // Expanded: white back icon, the toolbar title hidden but keeping its space, and a
            // transparent toolbar at alpha 1.
            backButton.setImageResource(R.drawable.ic_nav_back_white);
            toolbarTitle.setVisibility(View.INVISIBLE);
            toolbar.setAlpha(1);
            toolbar.setBackgroundColor(0);
        }
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }
}
