/*
 * Binds the wall's header row from an IdentityLevel. It shows an identity block with an image and
 * info text only when that text is present, and a count line with the number highlighted. Taps on
 * the identity block go to the listener passed in by the adapter.
 */
package com.ixratia.app.module.achieve;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.ColorSizeSpan;
import com.ixratia.app.entity.IdentityLevel;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class AchievementWallListHeadHolder extends BaseViewHolder<IdentityLevel> {
    @BindView(R.id.ll_achievement)
    LinearLayout LlAchievement;
    @BindView(R.id.iv_achievement)
    ImageView ivAchievement;
    @BindView(R.id.tv_achieve_regist_time)
    TextView tvAchieveRegistTime;
    @BindView(R.id.tv_achievement_count)
    TextView tvAchievementCount;

    /**
     * Listener shared with the rest of the wall; clicks on the identity block are routed to it.
     */
    public View.OnClickListener clickListener2;

    public AchievementWallListHeadHolder(ViewGroup proent, View.OnClickListener clickListener2) {
        super(R.layout.achievement_wall_head, proent);
        this.clickListener2 = clickListener2;
        // LlAchievement is used right after super, so the base constructor must already have
        // inflated and bound the views.
        LlAchievement.setOnClickListener(clickListener2);
    }

    @Override
    public void bind(IdentityLevel data, int pos) {
        // A null level leaves the header as it was.
        if (data == null) {
            return;
        }
        if (!StringUtils.isEmpty(data.identityLevelInfoStr)) {
            LlAchievement.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageAchievement(context, data.identityLevelImage, ivAchievement);
            tvAchieveRegistTime.setText(data.identityLevelInfoStr);
        } else {
            LlAchievement.setVisibility(View.GONE);
        }
        // The count is styled even when the identity block is hidden.
        showCount(data.num);
    }

    private void showCount(String num) {
        String countStr = ResourceUtils.getString(R.string.achievement_list_count, num);
        SpannableString countSb = new SpannableString(countStr);
        // indexOf finds the first occurrence of num in the formatted text. If the text is "You
        // have 12", num "12" gives i = 9 and styles characters 9 to 11, but the same digits
        // appearing earlier in the template would take the styling instead.
        int i = countStr.indexOf(num);
        // Bold and ColorSizeSpan cover the same range, exclusive at both ends, so text inserted at
        // either edge does not take on the style.
        countSb.setSpan(new StyleSpan(Typeface.BOLD), i, i + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countSb.setSpan(new ColorSizeSpan(context, 24, R.color.C_206CFF), i, i + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAchievementCount.setText(countSb);
    }


}
