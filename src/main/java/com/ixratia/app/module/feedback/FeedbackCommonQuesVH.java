/*
 * Expandable question row. Tapping the title row flips the arrow checkbox, and the checkbox's
 * change listener shows or hides the answer and sets the divider to the opposite visibility. Both
 * listeners are installed once in the constructor and each reports the click to analytics. bind
 * fills in the question and answer, then forces the collapsed state, because a recycled holder may
 * still be expanded from an earlier item.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedbackCommonQueInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FeedbackCommonQuesVH extends BaseViewHolder<FeedbackCommonQueInfo> {
    @BindView(R.id.tv_common_ques_title)
    TextView tvCommonQuesTitle;
    @BindView(R.id.iv_common_ques_arrow)
    CheckBox ivCommonQuesArrow;
    @BindView(R.id.rl_item_title)
    RelativeLayout rlItemTitle;
    @BindView(R.id.tv_common_ques_answ)
    TextView tvCommonQuesAnsw;
    @BindView(R.id.divider_line)
    View dividerLine;

    public FeedbackCommonQuesVH(ViewGroup parent) {
        super(R.layout.item_feedback_common_ques, parent);

        // Answer and divider are kept opposite: an expanded row (answer VISIBLE) hides its
        // divider, and a collapsed row shows it.
        ivCommonQuesArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvCommonQuesAnsw.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                dividerLine.setVisibility(tvCommonQuesAnsw.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        rlItemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the checkbox fires the change listener above, so a tap on the title
                // expands or collapses the row exactly like a tap on the arrow.
                ivCommonQuesArrow.setChecked(!ivCommonQuesArrow.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(FeedbackCommonQueInfo object, int position) {
        // A null item returns early, so the row keeps the text and expansion state from its
        // previous binding.
        if (object == null) {
            return;
        }
        tvCommonQuesTitle.setText(object.question);
        tvCommonQuesAnsw.setText(object.answer);
        // If the box was checked, this fires the listener and collapses the row. If it was already
        // unchecked, no change event fires, so the next two lines set the collapsed state
        // directly.
        ivCommonQuesArrow.setChecked(false);
        tvCommonQuesAnsw.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
    }
}
