/*
 * Fills one push-message row. The message is stored as the row's tag and the row gets a fixed id,
 * so that a shared click listener can get the message back. The title shows the message title, and
 * the description shows the formatted push time with a type icon at its start.
 */
package com.ixratia.app.module.userBusiness.push.pushList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.PushMessage;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.TimeUtils;

class PushHolder extends BaseViewHolder<PushMessage> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;

    PushHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_push, parent, listener);
    }


    @Override
    public void bind(PushMessage pushMessage) {
        // A null message leaves the row's views exactly as they were.
        if (pushMessage != null) {
            itemView.setTag(pushMessage);
            itemView.setId(R.id.holder_push_message);
            tv_title.setText(pushMessage.title);
            tv_description.setText(TimeUtils.getPublishedTime(pushMessage.push_time));
            // res stays 0 for any type other than "video" or "audio". Passing 0 as the left
            // drawable clears any icon that a recycled row kept from an earlier message.
            int res = 0;
            if (TextUtils.equals(pushMessage.entity_type, "video")) {
                res = R.drawable.ic_tag_video;
            }
            if (TextUtils.equals(pushMessage.entity_type, "audio")) {
                res = R.drawable.ic_tag_audio;
            }
            tv_description.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        }

    }


}
