/*
 * Binds chat list rows from MessageInmailListData, showing the sender's avatar and name from the
 * entry's user map together with the message text and a formatted creation time. It reuses the
 * focus_item row layout.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.app.entity.MessageInmailListData;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageChatListAdapter extends KrBaseAdapter<MessageInmailListData>{

    public MessageChatListAdapter(Context context)
    {
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = ViewUtils.inflate(R.layout.focus_item);
        }
        MessageInmailListData info = list.get(position);

        // A null entry returns the view unchanged, so a recycled row keeps whatever it showed
        // last.
        if (info != null)
        {
            CircleImageView img = ViewFinder.get(convertView, R.id.img);
            KrTextView name = ViewFinder.get(convertView, R.id.name);
            KrTextView content = ViewFinder.get(convertView, R.id.content);
            KrTextView time = ViewFinder.get(convertView, R.id.time);

            // With no user map, the avatar loads from a null URI and the name is set to an empty
            // string.
            ImageLoader.getInstance().displayImage(info.getUserMap() != null ? info.getUserMap().getAvatar() : null, img,
                    ImageOptions.displayOptions);

            name.setText(info.getUserMap() != null ? info.getUserMap().getName() : "");
            content.setText(info.getContent());
            // The raw creation date is turned into display text by ClickUtils.formatShowTime.
            time.setText(ClickUtils.formatShowTime(info.getCreateDate()));

        }
        return convertView;
    }
}
