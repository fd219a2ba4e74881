/*
 * Builds a line telling how many institutions contacted a project, with up to three contact times
 * under it. bind reads the post's counters and contact records from a ReferenceDetail. With no
 * counters or a zero total it puts a fixed notice in the time line and hides the description.
 * Otherwise it shows the capped count and a slash-separated list of record times.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CompanyContactRecords;
import com.ixratia.app.entity.ReferenceDetail;
import com.ixratia.app.entity.RelatedCompanyCounters;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.DateFormatUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import java.util.List;

/**
 * 机构联系该项目累计次数Holder
 */
public class CompanyContactedCountHolder extends BaseViewHolder<ReferenceDetail> {

    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_time)
    TextView tv_time;

    public CompanyContactedCountHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_company_count, parent);
    }

    @Override
    public void bind(ReferenceDetail data, int position) {
        // Returns without touching any view, so the views keep what they showed before.
        if (data == null || data.post == null) return;

        RelatedCompanyCounters relatedCounters = data.post.related_company_counters;

        // A null counters object and a total of zero are handled alike. The notice goes into
        // tv_time, while tv_description is hidden.
        if (relatedCounters == null || relatedCounters.institution_contact_total == 0) {
            tv_time.setText("暂时无机构联系过此项目");
            tv_description.setVisibility(View.GONE);
            return;
        }

        // Shown again because an earlier bind with a zero total may have hidden it.
        tv_description.setVisibility(View.VISIBLE);
        int contactedCount = relatedCounters.institution_contact_total;
        // The count in the text is capped at 7. A total of 12 shows 7, and a total of 3 shows 3.
        int number = contactedCount >= 7 ? 7 : contactedCount;
        tv_description.setText(ResourceUtils.getString(R.string.institution_contact_total, number));

        // ------------------联系记录
        List<CompanyContactRecords> contactRecords = data.post.company_contact_records;
        // With no records, the time line is cleared.
        if (CollectionUtils.isEmpty(contactRecords)) {
            tv_time.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Only the first three records are read. Null entries are skipped but still count toward
        // the three, so records [A, null, B, C] give "A / B".
        for (int i = 0, size = Math.min(3, contactRecords.size()); i < size; i++) {
            CompanyContactRecords item = contactRecords.get(i);
            if (item == null) continue;
            String time = DateFormatUtils.formatTwo(TimeUtils.stringToLong(item.updated_at));
            builder.append(time).append(" / ");
        }
        int length = builder.length();
        // Each time is followed by " / ", so the last three characters are always that trailing
        // separator. "A / B / " becomes "A / B". If every record read was null, the builder stays
        // empty and nothing is deleted.
        if (length > 3) builder.delete(length - 3, length);
        tv_time.setText(builder.toString());
    }

    private static String toChineseNumeral(int contactedCount) {
        String chineseNumeral = "";
        switch (contactedCount) {
            case 0:
                chineseNumeral = "零";
                break;
            case 1:
                chineseNumeral = "一";
                break;
            case 2:
                chineseNumeral = "二";
                break;
            case 3:
                chineseNumeral = "三";
                break;
            case 4:
                chineseNumeral = "四";
                break;
            case 5:
                chineseNumeral = "五";
                break;
            case 6:
                chineseNumeral = "六";
                break;
            case 7:
                chineseNumeral = "七";
                break;
            case 8:
                chineseNumeral = "八";
                break;
            case 9:
                chineseNumeral = "九";
                break;
        }
        return chineseNumeral;
    }
}
