/*
 * Shows a subscription header whose top area is sized to the screen width at a 1.875:1 ratio. It
 * fills an avatar, a name and an intro from ShareCardInfo, and fades in an opaque toolbar showing
 * the name as the AppBarLayout collapses. onFinishInflate looks up the child views, so it has to
 * run before any other method. setOnClickListener only stores the listener, and setHeaderData
 * later attaches it to the avatar and the summary, so the listener must be set first. The follow
 * and update hooks do nothing, and isFollow always reports false.
 */
package com.ixratia.app.module.common.view.sh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SubscribeHeader extends AbstractHeader {

    private ViewGroup mainContainer;

    private TextView toolbarName;

    private ImageView backButton;

    private View collapsingView;

    /**
     * Held here until setHeaderData attaches it to the avatar and the summary container.
     */
    private View.OnClickListener clickListener;

    private View toolbarView;

    public SubscribeHeader(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public SubscribeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views are looked up in onFinishInflate, which the framework calls when this
        // header is itself inflated from XML; the one-argument constructor calls it in code.
        LayoutInflater.from(context).inflate(R.layout.view_special_subscribe_header, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toolbarName = findViewById(R.id.toolbar_name);
        backButton = findViewById(R.id.c_back);
        mainContainer = findViewById(R.id.main);
        toolbarView = findViewById(R.id.toolbar);
        collapsingView = findViewById(R.id.collapsing);
        // Negative top padding lets the header draw under the status bar, while the toolbar gets
        // that same height as top padding so its content sits below it.
        setPadding(0, -ResourceUtils.getStatusHeight(), 0, 0);
        toolbarView.setPadding(getLeft(), ResourceUtils.getStatusHeight(), getRight(), getBottom());
        ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // For a 1080px-wide screen this gives a height of 1080/1.875 = 576px.
        layoutParams.height = (int) ((float) layoutParams.width / 1.875f);
        mainContainer.setLayoutParams(layoutParams);
        // The main content is inflated into the container only after the container has been sized.
        LayoutInflater.from(getContext()).inflate(R.layout.view_special_header_main_subscribe, mainContainer);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Not passed to super, so clicks on the header's own background do nothing.
        clickListener = l;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // An offset of -30 over a range of 300 gives 0.1, which is not above the threshold, so the
        // header keeps its expanded look.
        float temp = (float) Math.abs(i) / totalScrollRange;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), temp > 0.1f);
        if (temp > 0.1f) {
            StatusBarUtils.setHeaderStatusBarMode(getContext(), true);
            backButton.setImageResource(R.drawable.c_ic_nav_back_light);
            toolbarName.setVisibility(View.VISIBLE);
            // Toolbar alpha rises from 0 at the threshold: a temp of 0.55 gives (0.55-0.1)/0.9 =
            // 0.5.
            toolbarView.setAlpha((temp - 0.1f) / 0.9f);
            toolbarView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the toolbar layout does not
            // shift when the title appears.
            toolbarName.setVisibility(View.INVISIBLE);
            backButton.setImageResource(R.drawable.ic_nav_back_white);
            toolbarView.setAlpha(1);
            toolbarView.setBackgroundColor(Color.TRANSPARENT);
            StatusBarUtils.setHeaderStatusBarMode(getContext(), false);
        }
    }

    @Override
    public void setHeaderData(ShareCardInfo shareCardInfo) {
        // Null data leaves every view and listener untouched.
        if (shareCardInfo == null) {
            return;
        }
        ImageView avatar = findViewById(R.id.avatar);
        TextView name = findViewById(R.id.name);
        findViewById(R.id.summary_container).setOnClickListener(clickListener);
        TextView summary = findViewById(R.id.summary);
        ImageLoader.instance().disImageNoRound(getContext(), shareCardInfo.getAvatar(), avatar);
        String coName = shareCardInfo.getName();
        name.setText(coName);
        toolbarName.setText(coName);
        summary.setText(shareCardInfo.getIntro());
        backButton.setOnClickListener(this::onBackClicked);
        avatar.setOnClickListener(clickListener);

        // The summary height is a measured height, so it reads 0 before a measure pass has run.
        int mainContainerHeight = (int) ((float) ScreenUtils.getScreenWidth(getContext()) / 1.875f);
        ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
        // Only FrameLayout params carry gravity. With a 576px container and a 96px summary, the
        // main and collapsing views both become 480px, bottom-aligned.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            int measuredHeight = summary.getMeasuredHeight();
            FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            mainContainer.getLayoutParams().height = mainContainerHeight - measuredHeight;
            collapsingView.getLayoutParams().height = mainContainerHeight - measuredHeight;
            mainLayoutParams.gravity = Gravity.BOTTOM;
        }
    }

    private void onBackClicked(View view) {
        // Closes the screen only when hosted directly in an Activity; otherwise the click is only
        // tracked.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Header data is applied only once through setHeaderData; later updates are ignored.
     */
    @Override
    public void updateHeaderData(ShareCardInfo shareCardInfo) {

    }

    @Override
    public boolean isFollow() {
        return false;
    }

    @Override
    public void updateActionView(boolean isFollow) {

    }

    @Override
    public void updateContentView(String textContent) {

    }

    @Override
    public void updateActionView(boolean isLoading, boolean isFollow) {

    }


    @Override
    public void updateFollowStatus(boolean isFollowSuccess) {

    }
}
