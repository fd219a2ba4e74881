/*
 * Binds a recommended column card that has an icon, a name, a follow toggle and one line of info.
 * The follow icon and the whole card send their clicks to the same listener. The card carries the
 * bean under R.id.item_theme and the follow icon carries it as its plain tag, so the listener can
 * find the bean from either view. The icon's size is worked out from the screen width once and
 * then shared by every holder.
 */
package com.ixratia.app.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NumberUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

/**
 * 推荐栏目
 */
public class ThemeFocusViewHolder extends BaseViewHolder<ThemeRecommendInfo> {

    @BindView(R.id.theme_icon)
    ImageView  themeIcon;
    @BindView(R.id.theme_item_attention)
    ImageView themeAttention;
    @BindView(R.id.theme_name)
    TextView   themeName;
    @BindView(R.id.theme_info)
    TextView   themeInfo;

    /**
     * True until the first holder is built; after that, every holder reuses sharedLayoutParams.
     */
    private static boolean                    firstInit;
    private static RelativeLayout.LayoutParams sharedLayoutParams;

    static {
        firstInit = true;
    }

    public ThemeFocusViewHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_theme_recommed, parent);
        themeAttention.setOnClickListener(listener);
        itemView.setOnClickListener(listener);
        if (firstInit) {
            firstInit = false;
            // Fits two cards in a row after 60dp of gaps, with the icon half as tall as it is
            // wide; for example, a 1080 px screen with dp(60)=180 gives (1080-180)/2 = 450 by 225.
            int itemW = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(60)) / 2;
            int itemH = itemW / 2;
            sharedLayoutParams = new RelativeLayout.LayoutParams(itemW, itemH);
        }
        // Every icon gets this same LayoutParams object, sized for the screen width read on first
        // construction.
        themeIcon.setLayoutParams(sharedLayoutParams);
    }

    @Override
    public void bind(ThemeRecommendInfo bean, int position) {
        if (bean == null) {
            return;
        }
        itemView.setTag(R.id.item_theme, bean);
        themeAttention.setTag(bean);
        // Shows as followed when isChecked is set or hasFollow equals 1.
        themeAttention.setActivated(bean.isChecked || bean.hasFollow == 1);
        themeName.setText(bean.categoryTitle);
        //categoryType 为 1 时显示最新稿件，其余显示关注数目
        if (bean.categoryType == 1) {
            themeInfo.setText(bean.latestPaceFormat);
        } else {
            themeInfo.setText(ResourceUtils.getString(R.string.album_focus, NumberUtils.format(bean.statFollow)));
        }
        ImageLoader.instance().disImageTopRadio(itemView.getContext(), bean.categoryImage, themeIcon);
    }
}
