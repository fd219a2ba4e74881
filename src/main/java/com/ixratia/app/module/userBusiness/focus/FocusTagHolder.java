/*
 * Renders one followed topic row: the topic name wrapped in '#' with both marks coloured, plus a
 * follow button whose text and activated state follow follow_status. The title, the row and the
 * button each pass clicks to the listener, carrying either the Tag or the FocusItem as the view
 * tag.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FocusItem;
import com.ixratia.app.entity.Tag;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 关注话题
 */
class FocusTagHolder extends BaseViewHolder<FocusItem> {
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.tv_title)
    TextView tv_title;

    FocusTagHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_focus_tag, parent, listener);
    }

    @Override
    public void bind(FocusItem item) {
        if (item == null) {
            return;
        }
        Tag tag = item.tag;//话题
        if (tag != null) {
            // Example: the name "art" gives "#art#", length 5, so the colour spans cover [0,1) and
            // [4,5), the two '#' characters, and the name keeps the default colour.
            String content = "#" + tag.name + "#";
            SpannableString spanString = new SpannableString(content);
            spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.c_4285F4)),
                    0, 1, 17);
            spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.c_4285F4)),
                    content.length() - 1, content.length(), 17);
            tv_title.setText(spanString);
            tv_title.setTag(tag);
            // The title keeps its layout id R.id.tv_title, so its clicks reach the listener under
            // a different id from the row's holder_focus_tag.
            tv_title.setOnClickListener(mListener);

            itemView.setId(R.id.holder_focus_tag);
            itemView.setTag(tag);
            itemView.setOnClickListener(mListener);
        }
        boolean followStatus = item.follow_status;
        tv_focus.setActivated(followStatus);
        tv_focus.setText(followStatus
                ? ResourceUtils.getString(R.string.follow_activated)
                : ResourceUtils.getString(R.string.follow_normal));
        tv_focus.setTag(item);
        tv_focus.setOnClickListener(mListener);
    }
}
