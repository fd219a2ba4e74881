/*
 * Styles the tabs of a pager whose adapter is a FlashPagerAdapter. The tab whose type equals
 * specialType gets a hotspot icon. When selected, it can also get its own color. The selected tab
 * is drawn scaled to 1.2 and bold, and the others at normal size in the unselected color. Callers
 * set specialType and specialColor, and tab types come from the adapter by position.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.module.tabHome.fragment.FlashPagerAdapter;
import com.ixratia.app.ui.widget.NewsTabView;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;

public class FlashIndicator extends KrPagerIndicator {

    /**
     * Starts at 0, so a tab whose type is 0 counts as special until this is set.
     */
    private int specialType;
    /**
     * A value of 0 means no special color, and the special tab then uses the normal selected
     * color.
     */
    private int specialColor;

    public FlashIndicator(Context context) {
        this(context, null);
    }

    public FlashIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyDayNight(boolean isDayMode) {
    }

    @Override
    public void setViewPager(ViewPager mViewPager, int currentPosition) {
        super.setViewPager(mViewPager, currentPosition);
    }

    @Override
    protected void onTabBind(int position, View tab) {
        // Skips tabs that are not NewsTabView or have no FlashPagerAdapter behind them, since the
        // type lookup needs one.
        if (!(tab instanceof NewsTabView) || viewPager ==null|| !(viewPager.getAdapter() instanceof FlashPagerAdapter)) return;
        TextView mChannelNameTv = tab.findViewById(R.id.tv_channel_name);
        if(mChannelNameTv==null)return;
        // The tab id is the type of the nav item at this position, so tabs sharing a name keep
        // their own types.
        Integer tabId = ((FlashPagerAdapter) viewPager.getAdapter()).getTabType(position);
        try {
            if (tabId==specialType){
                // The icon is 13dp scaled by the user's font scale and cut to an int, so it grows
                // with the text.
                int size = (int) (ResourceUtils.dp(13) * FontSizeUtils.getFontScale());
                Drawable drawable = ResourceUtils.getDrawable(getContext(), R.drawable.ic_news_hotspot);
                drawable.setBounds(0, 0, size, size);
                mChannelNameTv.setCompoundDrawables(drawable, null, null, null);
                mChannelNameTv.setCompoundDrawablePadding(ResourceUtils.dp(4));
            }
            // Each bound tab starts in the unselected color, and updateTabStyle then recolors the
            // current one.
            mChannelNameTv.setTextColor(getTabUnSelectedColor());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void updateTabStyle(int position, int currentPosition, boolean byClick) {
        super.updateTabStyle(position, currentPosition, byClick);
        // Only the current tab gets the 1.2 scale. The special color is used only when the tab's
        // type matches and a nonzero color was set.
        if (position == currentPosition) {
            int selectedId = selectPage(position);
            if (selectedId ==specialType &&specialColor!=0){
                //选中在papger中维护的特殊图型频道
                applyTabStyle(position, specialColor, 1.2f);
            }else {
                applyTabStyle(position, getTabSelectedColor(), 1.2f);
            }
        } else {
            applyTabStyle(position, getTabUnSelectedColor(), 1.0f);
        }
    }

    public void setTabSelectedColorByDayNightChange() {
        // Passing the current position as both arguments reapplies the selected style to the
        // current tab with the latest colors.
        updateTabStyle(currentPosition, currentPosition, false);
    }

    private void applyTabStyle(int index, int color, float scale) {
        if (tabContainer == null || viewPager == null || !(viewPager.getAdapter() instanceof FlashPagerAdapter)) return;
        View item = tabContainer.getChildAt(index);
        if (item == null) return;
        TextView tvTab = item.findViewById(R.id.tv_channel_name);
        if (tvTab == null) return;
        tvTab.setTextColor(color);
        tvTab.setScaleX(scale);
        tvTab.setScaleY(scale);
        // Bold text goes with the enlarged scale, so only the selected tab is bold.
        tvTab.getPaint().setFakeBoldText(scale > 1);
        tvTab.invalidate();
    }

    private int selectPage(int position) {
        // Returns −1 when there is no container or no FlashPagerAdapter, and that matches
        // specialType only if specialType was set to −1.
        if (tabContainer == null || viewPager == null || !(viewPager.getAdapter() instanceof FlashPagerAdapter)) return -1;
        return ((FlashPagerAdapter) viewPager.getAdapter()).getTabType(position);
    }


    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }
    public void setSpecialColor(int color) {
        this.specialColor = color;
    }

}
