/*
 * Renders a row of three ranking menu entries, with one entry shown as selected and the other two
 * dimmed. bind attaches the shared click listener to the three containers. When the list holds
 * exactly three entries, bind hands off to bindHighlight, then writes the names and stores each
 * entry's type as a tag keyed by its container's own id. bindHighlight picks the selected slot
 * from nativePosition and styles it through applyTagStyle using that entry's type. It then resets
 * the other two slots to a neutral background and loads the select or plain icon for each slot, in
 * its light or dark variant.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.HotRankMenuList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ThemeUtils;

import java.util.List;

public class HotMenuHolder extends BaseViewHolder<HotRankMenuList> {


    /**
     * Container for the first entry; bind stores the first entry's type on it as a tag under key
     * R.id.rl_hot.
     */
    @BindView(R.id.rl_hot)
    FrameLayout rlHot;
    @BindView(R.id.rl_zh)
    FrameLayout rlZh;
    @BindView(R.id.rl_collect)
    FrameLayout rlCollect;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.iv_icon3)
    ImageView ivIcon3;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.name3)
    TextView name3;
    /**
     * Background containers, one per slot; only the selected slot gets a type-specific background,
     * and the others get a shared neutral drawable.
     */
    @BindView(R.id.ll_bg1)
    LinearLayout llBg1;
    @BindView(R.id.ll_bg2)
    LinearLayout llBg2;
    @BindView(R.id.ll_bg3)
    LinearLayout llBg3;
    /**
     * Badge images, one per slot; bindHighlight makes exactly the selected slot's badge visible
     * and hides the other two.
     */
    @BindView(R.id.iv_hour1)
    ImageView ivHour1;
    @BindView(R.id.iv_hour2)
    ImageView ivHour2;
    @BindView(R.id.iv_hour3)
    ImageView ivHour3;


    /**
     * Listener from the constructor, attached to all three containers on every bind that passes
     * the null and empty checks.
     */
    View.OnClickListener clickListener;


    public HotMenuHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_hot_menu, parent);
        clickListener = listener;
    }

    @Override
    public void bind(HotRankMenuList rankMenuList, int position) {
        // A null or empty model returns before any view is touched, so a reused holder keeps
        // whatever the previous bind left on screen.
        if (rankMenuList == null) {
            return;
        }
        if (EmptyUtils.isEmpty(rankMenuList.rankList)) {
            return;
        }

        List<HotRankMenuList.RankMenuList> menuList = rankMenuList.rankList;
        // Listeners are attached even when the list size is not three; in that case names, tags
        // and highlight stay as they were.
        rlHot.setOnClickListener(clickListener);
        rlZh.setOnClickListener(clickListener);
        rlCollect.setOnClickListener(clickListener);
        // Only a size of exactly three is rendered, since every branch below reads indexes 0, 1
        // and 2; two or four entries leave the content untouched.
        if (menuList.size() == 3) {
            bindHighlight(rankMenuList.nativePosition, menuList);
            name1.setText(menuList.get(0).name);
            name2.setText(menuList.get(1).name);
            name3.setText(menuList.get(2).name);
            // The tag key is the container's id and the value is the entry's type; for example, an
            // entry of type 3 in the first slot stores 3 on rlHot under R.id.rl_hot.
            rlHot.setTag(R.id.rl_hot, menuList.get(0).type);
            rlZh.setTag(R.id.rl_zh, menuList.get(1).type);
            rlCollect.setTag(R.id.rl_collect, menuList.get(2).type);
        }
    }

    /**
     * 根据原生位置高亮对应菜单
     */
    private void bindHighlight(int nativePosition, List<HotRankMenuList.RankMenuList> menuList) {
        // nativePosition chooses the slot: 2 selects the second, 3 the third, and any other value,
        // including 0 or 1, the first. Every branch resets all three badges and both unselected
        // backgrounds, so a reused holder does not keep the previous selection's look.
        switch (nativePosition) {
            case 2://综合
                // Styling follows the entry's type, not its slot; for example, nativePosition 2
                // with menuList.get(1).type == 3 gives the second slot the case 3 style from
                // applyTagStyle.
                applyTagStyle(menuList.get(1).type, name2, llBg2, ivHour2);
                llBg1.setBackground(ViewUtils.getDrawable(itemView.getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_23));
                llBg3.setBackground(ViewUtils.getDrawable(itemView.getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_23));

                ivHour1.setVisibility(View.GONE);
                ivHour2.setVisibility(View.VISIBLE);
                ivHour3.setVisibility(View.GONE);

                // The selected name keeps the color set by applyTagStyle; only the other two names
                // are overwritten with the dimmed color.
                setDimmedText(name1, name3);

                // Only the selected slot loads its select icon; the dark-mode check picks the
                // navDark variants instead of the light ones.
                if (ThemeUtils.isAppDarkMode()) {
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(0).navDarkIcon, ivIcon1);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(1).navDarkSelectIcon, ivIcon2);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(2).navDarkIcon, ivIcon3);
                } else {
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(0).navIcon, ivIcon1);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(1).navSelectIcon, ivIcon2);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(2).navIcon, ivIcon3);
                }

                break;
            case 3://收藏
                applyTagStyle(menuList.get(2).type, name3, llBg3, ivHour3);
                llBg1.setBackground(ViewUtils.getDrawable(itemView.getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_23));
                llBg2.setBackground(ViewUtils.getDrawable(itemView.getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_23));

                ivHour1.setVisibility(View.GONE);
                ivHour2.setVisibility(View.GONE);
                ivHour3.setVisibility(View.VISIBLE);

                setDimmedText(name1, name2);

                if (ThemeUtils.isAppDarkMode()) {
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(0).navDarkIcon, ivIcon1);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(1).navDarkIcon, ivIcon2);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(2).navDarkSelectIcon, ivIcon3);
                } else {
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(0).navIcon, ivIcon1);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(1).navIcon, ivIcon2);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(2).navSelectIcon, ivIcon3);
                }

                break;
            default://热榜
                applyTagStyle(menuList.get(0).type, name1, llBg1, ivHour1);
                llBg2.setBackground(ViewUtils.getDrawable(itemView.getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_23));
                llBg3.setBackground(ViewUtils.getDrawable(itemView.getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_23));

                ivHour1.setVisibility(View.VISIBLE);
                ivHour2.setVisibility(View.GONE);
                ivHour3.setVisibility(View.GONE);

                setDimmedText(name2, name3);

                if (ThemeUtils.isAppDarkMode()) {
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(0).navDarkSelectIcon, ivIcon1);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(1).navDarkIcon, ivIcon2);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(2).navDarkIcon, ivIcon3);
                } else {
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(0).navSelectIcon, ivIcon1);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(1).navIcon, ivIcon2);
                    ImageLoader.instance().disImage(itemView.getContext(), menuList.get(2).navIcon, ivIcon3);
                }

                break;
        }
    }


    /**
     * 设置选中项的文字颜色、背景和角标
     *
     * @param type 标签类型 2=综合 3=收藏 其余=热榜
     */
    private void applyTagStyle(int type, TextView nameText, LinearLayout tagContainer, ImageView hourImage) {
        // Any type other than 2 or 3 takes the default branch; putting default first does not
        // matter, because Java matches cases by value, not by order. Each branch sets the text
        // color, the container background and the badge image together, so the three always match.
        switch (type) {
            default://红色背景（默认）
                nameText.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.C_FF4E50));
                tagContainer.setBackgroundResource(R.drawable.rect_solid_08ff4e50_12ff4e50_23);
                hourImage.setImageResource(R.drawable.tag_hot_48h);
                break;
            case 2://蓝色背景
                nameText.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.C_206CFF));
                tagContainer.setBackgroundResource(R.drawable.rect_solid_08206cff_20206cff_23);
                hourImage.setImageResource(R.drawable.tag_comprehensive_48h);
                break;
            case 3://橙色背景
                nameText.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.C_FF8C08));
                tagContainer.setBackgroundResource(R.drawable.rect_solid_08ff8c08_14ff8c08_23);
                hourImage.setImageResource(R.drawable.tag_collection_48h);
                break;
        }
    }

    /**
     * Gives both unselected names the same dimmed color resource; each highlight branch calls it
     * once with its two unselected slots.
     */
    private void setDimmedText(TextView tv1, TextView tv2) {
        tv1.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.C_50262626_50FFFFFF));
        tv2.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.C_50262626_50FFFFFF));
    }
}
