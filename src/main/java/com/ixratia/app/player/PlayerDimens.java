/*
 * Player layout sizes and ratios, each computed once from the screen size when the class is first
 * initialized, so later screen changes do not update them.
 */
package com.ixratia.app.player;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class PlayerDimens {

    public static final float VERTICAL_VIDEO_RATIO = 1.785f;

    public static final float HORIZONTAL_VIDEO_RATIO = 1.136f;

    public static final int HALF_SCREEN_HEIGHT = ScreenUtils.getScreenHeight() / 2;

    public static final int TITLE_BAR_HEIGHT = ResourceUtils.getDimens(R.dimen.actionbarSize) + ResourceUtils.getStatusHeight();

    /**
     * The screen width divided by the ratio, truncated: a width of 1080 gives 1080 / 1.785 =
     * 605.04, stored as 605.
     */
    public static final int VERTICAL_VIDEO_HEIGHT = (int) (ScreenUtils.getScreenWidth() / VERTICAL_VIDEO_RATIO);

    public static final int HORIZONTAL_VIDEO_HEIGHT = (int) (ScreenUtils.getScreenWidth() / HORIZONTAL_VIDEO_RATIO);

    /**
     * (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight()
     */
    public static final float SCREEN_RATIO = (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight();
}
