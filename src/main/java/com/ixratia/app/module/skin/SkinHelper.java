package com.ixratia.app.module.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.SkinInfo;
import com.ixratia.app.utils.ColorUtils2;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 皮肤工具类
 */
public class SkinHelper {

    /**
     * 是否可以使用皮肤
     */
    public static boolean isCanUseSkin() {
        // Calling this also marks usage as checked in SkinManager.
        return SkinManager.getInstance().isCanUseSkin();
    }

    /**
     * 是否可以使用皮肤-图片路径
     */
    public static boolean getImage() {
        // True only when the skin is usable and the current mode's SkinInfo and its images are
        // both present.
        return SkinManager.getInstance().isCanUseSkin() && SkinManager.getInstance().getSkinInfo() != null && SkinManager.getInstance().getSkinInfo().images != null;
    }

    /**
     * 是否可以使用皮肤-颜色
     */
    public static boolean getColor() {
        return SkinManager.getInstance().isCanUseSkin() && SkinManager.getInstance().getSkinInfo() != null && SkinManager.getInstance().getSkinInfo().colors != null;
    }

    /**
     * 开屏页
     */
    public static String getLaunchImage(boolean is4s) {
        // is4s picks launchImage4s, otherwise launchImage678x; the result is null when images are
        // not available.
        return getImage() ? SkinManager.getInstance().getPath(is4s ? SkinManager.getInstance().getSkinInfo().images.launchImage4s : SkinManager.getInstance().getSkinInfo().images.launchImage678x) : null;
    }

    /**
     * 导航菜单-遮罩
     */
    public static String getNavMenuImage() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.navMenuImage) : null;
    }

    /**
     * 关注小红点-遮罩
     */
    public static String getFollowChannelRedPoint() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.followChannelRedPoint) : null;
    }

    /**
     * 各tab页顶部背景
     */
    public static String getTopBgImage() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.topBgImage) : null;
    }

    ///////////////////////// 底部tab /////////////////////////

    /**
     * 底部tab
     */
    public static String getHomeTab(boolean select) {
        // select picks the selected or normal image. The other tab getters follow the same
        // pattern.
        return getImage() ? SkinManager.getInstance().getPath(select ? SkinManager.getInstance().getSkinInfo().images.homeTabSelect : SkinManager.getInstance().getSkinInfo().images.homeTabNormal) : null;
    }

    public static String getFlashTab(boolean select) {
        return getImage() ? SkinManager.getInstance().getPath(select ? SkinManager.getInstance().getSkinInfo().images.newsFlashTabSelect : SkinManager.getInstance().getSkinInfo().images.newsFlashTabNormal) : null;
    }

    public static String getAuviTab(boolean select) {
        return getImage() ? SkinManager.getInstance().getPath(select ? SkinManager.getInstance().getSkinInfo().images.auviTabSelect : SkinManager.getInstance().getSkinInfo().images.auviTabNormal) : null;
    }

    public static String getInvestTab(boolean select) {
        return getImage() ? SkinManager.getInstance().getPath(select ? SkinManager.getInstance().getSkinInfo().images.investTabSelect : SkinManager.getInstance().getSkinInfo().images.investTabNormal) : null;
    }

    public static String getDynamicTab(boolean select) {
        return getImage() ? SkinManager.getInstance().getPath(select ? SkinManager.getInstance().getSkinInfo().images.foundTabSelect : SkinManager.getInstance().getSkinInfo().images.foundTabNormal) : null;
    }

    public static String getMeTab(boolean select) {
        return getImage() ? SkinManager.getInstance().getPath(select ? SkinManager.getInstance().getSkinInfo().images.meTabSelect : SkinManager.getInstance().getSkinInfo().images.meTabNormal) : null;
    }

    ///////////////////////// topList /////////////////////////

    /**
     * 热榜(榜单)-icon
     */
    public static String getHotTopListNormal() {
        // The top-list getters return the normal or selected icon path, or null when images are
        // not available.
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.hotTopListNormal) : null;
    }

    public static String getVideoTopListNormal() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.videoTopListNormal) : null;
    }

    public static String getCommentTopListNormal() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.commentTopListNormal) : null;
    }

    public static String getCollectTopListNormal() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.collectTopListNormal) : null;
    }

    public static String getHotTopListSelect() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.hotTopListSelect) : null;
    }

    public static String getVideoTopListSelect() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.videoTopListSelect) : null;
    }

    public static String getCollectTopListSelect() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.collectTopListSelect) : null;
    }

    public static String getCommentTopListSelect() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.commentTopListSelect) : null;
    }

    /**
     * 主页面组件-皮肤选择-标题
     */
    public static String getHomeTitleImage() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.homeTitleImage) : null;
    }

    /**
     * 主页面组件-皮肤选择-搜索Icon
     */
    public static String getHomeSearchIconImage() {
        return getImage() ? SkinManager.getInstance().getPath(SkinManager.getInstance().getSkinInfo().images.homeSearchIconImage) : null;
    }

    ///////////////////////// 颜色值 /////////////////////////

    /**
     * 子频道-被选中频道标题-颜色值
     */
    public static int getChildChannelTextSelectedColor(Context context, int colorId) {
        // With skin colors present, the value comes from the skin string through ColorUtils2;
        // otherwise the colorId resource is resolved with context.
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.navMenuTitleSelectedColor) : ResourceUtils.getColor(context, colorId);
    }

    public static int getChildChannelTextNormalColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.navMenuTitleNormalColor) : ResourceUtils.getColor(context, colorId);
    }

    public static int getBottomTabTitleColor(Context context, int colorId, boolean select) {
        if (getColor()) {
            SkinInfo.Colors colors = SkinManager.getInstance().getSkinInfo().colors;
            return ColorUtils2.parseColor(colorId, select ? colors.bottomTabTitleColorSelect : colors.bottomTabTitleColorNormal);
        }
        return ResourceUtils.getColor(context, colorId);
    }

    public static int getTopListTitleColor(Context context, int colorId, boolean select) {
        if (getColor()) {
            SkinInfo.Colors colors = SkinManager.getInstance().getSkinInfo().colors;
            return ColorUtils2.parseColor(colorId, select ? colors.topListTitleColorSelect : colors.topListTitleColorNormal);
        }
        return ResourceUtils.getColor(context, colorId);
    }

    /**
     * 各列表日期字体颜色
     */
    public static int getHomeDateTitleColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.homeDateTitleColor) : ResourceUtils.getColor(context, colorId);
    }

    /**
     * 主页面组件-皮肤选择-搜索边框颜色
     */
    public static int getHomeSearchBorderColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.homeSearchBorderColor) : ResourceUtils.getColor(context, colorId);
    }

    /**
     * 主页面组件-皮肤选择-搜索框标题颜色
     */
    public static int getHomeSearchTitleColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.homeSearchTitleColor) : ResourceUtils.getColor(context, colorId);
    }

    /**
     * 主页面组件-皮肤选择-分段线颜色
     */
    public static int getHomeSegmentLineColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.homeSegmentLineColor) : ResourceUtils.getColor(context, colorId);
    }

    /**
     * 主页面组件-皮肤选择-分段标题背景色
     */
    public static int getHomeSegmentBackgroundColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.homeSegmentBackgroundColor) : ResourceUtils.getColor(context, colorId);
    }

    public static int getHeaderTopBgColor(Context context, int colorId) {
        return getColor() ? ColorUtils2.parseColor(colorId, SkinManager.getInstance().getSkinInfo().colors.headerTopBgColor) : ResourceUtils.getColor(context, colorId);
    }

    /**
     * 滑动效果处理
     */
    public static void scrollWithSkinHeader(Context context, final ImageView headerView, RecyclerView recyclerView) {
        // Transparent is the fallback when the skin gives no header color.
        headerView.setBackgroundColor(getHeaderTopBgColor(context, R.color.transparent));
        // The listener is added only when a top background image exists. Each call adds another
        // listener, so repeated calls on one RecyclerView stack them.
        if (recyclerView != null && StringUtils.notEmpty(SkinHelper.getTopBgImage())) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Accumulated scroll offset, e.g. dy 30 then -10 gives totalDy 20 and translationY
                // -20; when totalDy is zero or negative the header stays at 0.
                int totalDy = 0;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    //头部背景随列表滚动上移
                    totalDy = totalDy + dy;
                    headerView.setTranslationY(totalDy > 0 ? -totalDy : 0f);
                }
            });
        }
    }

    /**
     * 带状态图片选择器
     *
     * @return 供设置给setBackgroundDrawable设置
     */
    public static StateListDrawable btnSelector(Context context, String normalImage, String selectedImage) {
        // Both images are required. Any exception while decoding returns null, so callers must
        // handle null.
        if (StringUtils.notEmpty(normalImage) && StringUtils.notEmpty(selectedImage)) {
            try {
                Bitmap normalBitmap = ImageUtils.getBitmap(normalImage);
                Drawable drawableNormal = new BitmapDrawable(context.getResources(), normalBitmap);
                Drawable drawableSelected = new BitmapDrawable(context.getResources(), ImageUtils.getBitmap(selectedImage));
                StateListDrawable stateListDrawable = new StateListDrawable();

                //对应的有 setActivated（true）和 setActivated（false）
                stateListDrawable.addState(new int[]{-android.R.attr.state_activated}, drawableNormal);
                stateListDrawable.addState(new int[]{android.R.attr.state_activated}, drawableSelected);
                return stateListDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 带状态颜色选择器
     */
    public static ColorStateList colorSelector(int normalColor, int selectedColor) {
        // colors and states match by index: index 0 (normal) is used when not activated, index 1
        // (selected) when activated.
        int[] colors = new int[]{normalColor, selectedColor};
        int[][] states = new int[][]{new int[]{-android.R.attr.state_activated}, new int[]{android.R.attr.state_activated}};
        return new ColorStateList(states, colors);
    }
}
