/*
 * Binds one credit record row: name, formatted record time and score, with the score colored by
 * the list type the holder was created for. The type comes from the owning fragment and fixes the
 * color for every item this holder binds.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.PointRecordInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class PointRecordHolder extends BaseViewHolder<PointRecordInfo.RecordList> {

    @BindView(R.id.point_name)
    TextView   point_name;
    @BindView(R.id.point_time)
    TextView   point_time;
    @BindView(R.id.point_score)
    TextView   point_score;

    private int recordType;

    PointRecordHolder(ViewGroup parent, int type) {
        super(R.layout.item_user_credit_all_item, parent, null, true);
        this.recordType = type;
    }

    @Override
    public void bind(PointRecordInfo.RecordList item, int position) {
        // A null item leaves the row's previous texts and color in place, which matters because
        // views are reused.
        if (item == null) {
            return;
        }
        point_name.setText(StringUtils.isEmpty(item.name) ? "" : item.name);
        point_time.setText(TimeFormatUtils.toYyyyMMddhhmmss(item.recordTime));
        point_score.setText(StringUtils.isEmpty(item.score) ? "" : item.score);

        // Pay records use one color resource, while all and income records use another.
        if (PointRecordAllPresenter.TYPE_PAY == recordType) {
            point_score.setTextColor(ResourceUtils.getColor(itemView.getContext(),R.color.C_40262626_40FFFFFF));
        } else {
            point_score.setTextColor(ResourceUtils.getColor(itemView.getContext(),R.color.C_262626_FFFFFF));
        }
    }
}
