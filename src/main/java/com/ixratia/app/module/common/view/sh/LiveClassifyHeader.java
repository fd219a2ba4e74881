/*
 * Builds the header of a live category page: a cover image with placeholder, a title shown both
 * large and in the toolbar, and an expandable intro. setHeaderData fills the views.
 * onOffsetChanged turns the AppBarLayout offset into a 0 to 1 ratio and, past 0.1, switches the
 * status bar mode and back icon and fades in the toolbar and its title. The last raw offset is
 * kept for getVerticalOffset.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.ExpandTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

public class LiveClassifyHeader extends AbstractHeaderBase {

    private Context context;
    private ImageView backButton;
    private ImageView themeBg;
    private View mainLayout;
    private TextView themeTitle;
    private TextView toolbarTitle;
    private ExpandTextView expandTextView;
    private View spaceView;
    private View toolbar;
    private int verticalOffset;

    public LiveClassifyHeader(Context context) {
        this(context, null);
        // The framework calls onFinishInflate only after XML inflation, so a header built in code
        // calls it here to bind views.
        onFinishInflate();
    }

    public LiveClassifyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ResourceUtils.inflate(context, R.layout.view_live_classify_header, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.c_back);
        themeBg = findViewById(R.id.iv_theme_bg);
        themeTitle = findViewById(R.id.tv_theme_title);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        mainLayout = findViewById(R.id.rl_main);
        spaceView = findViewById(R.id.v_space);
        expandTextView = findViewById(R.id.expandView);
        toolbar = findViewById(R.id.toolbar);
        // The expandable text is sized to the full screen width, not to a measured width, which
        // does not exist yet at this point.
        expandTextView.initWidth(ScreenUtils.getScreenWidth());
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
        ImageLoader.instance().disImageWithHolder(getContext(), data.getCover(), themeBg, R.drawable.live_column_bitmap);
        themeTitle.setText(data.getTitle());
        toolbarTitle.setText(data.getTitle());
        // The spacer follows the intro: both are shown for a non-empty intro, and both are gone
        // otherwise.
        if (StringUtils.notEmpty(data.getIntro())) {
            expandTextView.setVisibility(VISIBLE);
            expandTextView.setTextContent(data.getIntro());
            spaceView.setVisibility(VISIBLE);
        } else {
            expandTextView.setVisibility(GONE);
            spaceView.setVisibility(GONE);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Stored raw, so it is 0 or negative.
        this.verticalOffset = verticalOffset;
        int scrollRange = appBarLayout.getTotalScrollRange();
        float scrollRatio = (float) Math.abs(verticalOffset) / scrollRange;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), scrollRatio > 0.1F);
        if (scrollRatio > 0.1F) {
            // E.g. a scroll ratio of 0.55 gives 0.45 / 0.9 = 0.5 alpha for the title and toolbar,
            // and 1 gives 1.
            float ratio = (scrollRatio - 0.1F) / 0.9F;
            backButton.setImageResource(R.drawable.ic_nav_back);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setAlpha(ratio);
            toolbar.setAlpha(ratio);
            toolbar.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626));
        } else {
            backButton.setImageResource(R.drawable.ic_nav_back_white);
            // Expanded: the toolbar title is hidden but keeps its space, and the toolbar gets a
            // transparent background at alpha 1.
            toolbarTitle.setVisibility(View.INVISIBLE);
            toolbar.setBackgroundColor(0);
            toolbar.setAlpha(1);
        }
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

}
