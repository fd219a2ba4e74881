/*
 * Shows nearby activity entries, each with an image, name, description, city, time and status
 * label. It uses the ViewHolder pattern: views are found once per inflated row, and the holder,
 * stored as the view's tag, does the binding. getItem narrows the base class's item to
 * NearActionData.NearActionEntity, so the list must hold only that type.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.entity.NearActionData;
import com.ixratia.app.R;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NearActionAdapter extends KrBaseAdapter {


    public NearActionAdapter(Context context) {
        // Starts with an empty list, which callers fill through the base class.
        super(new ArrayList(), context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearActionHolder holder;
        if (convertView == null) {
            holder = new NearActionHolder();
            convertView = ViewUtils.inflate(R.layout.near_action_item);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageview);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.address);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (NearActionHolder) convertView.getTag();
        }
        // The typed entity comes from this class's getItem override; a null entry leaves the
        // recycled row unchanged.
        holder.bind(getItem(position));
        return convertView;
    }

    @Override
    public NearActionData.NearActionEntity getItem(int position) {
        // The cast throws ClassCastException if the list holds any other type.
        return (NearActionData.NearActionEntity) super.getItem(position);
    }


    private class NearActionHolder {
        ImageView imageView;
        TextView nameView;
        TextView descView;
        TextView addressView;
        TextView timeView;
        TextView statusView;

        void bind(NearActionData.NearActionEntity entity) {
            if (entity != null) {
                // Activity images use their own display options rather than the avatar options the
                // other rows use.
                ImageLoader.getInstance().displayImage(entity.getActivityImg(), imageView, ImageOptions.activityImageOptions);
                nameView.setText(entity.getActivityName());
                descView.setText(entity.getActivityDesc());
                addressView.setText(entity.getActivityCity());
                timeView.setText(entity.getActivityTime());
                // An empty or null status hides the label. Each of the three known status strings
                // shows the label and sets the background drawable's level to 0, 1 or 2, in the
                // order listed; any other string hides it.
                if (TextUtils.isEmpty(entity.getActivityStatus())) {
                    statusView.setVisibility(View.GONE);
                } else {
                    switch (entity.getActivityStatus()) {
                        case "报名中":
                            statusView.setText(entity.getActivityStatus());
                            statusView.setVisibility(View.VISIBLE);
                            statusView.getBackground().setLevel(0);
                            break;
                        case "活动中":
                            statusView.setText(entity.getActivityStatus());
                            statusView.setVisibility(View.VISIBLE);
                            statusView.getBackground().setLevel(1);
                            break;
                        case "已结束":
                            statusView.setText(entity.getActivityStatus());
                            statusView.setVisibility(View.VISIBLE);
                            statusView.getBackground().setLevel(2);
                            break;
                        default:
                            statusView.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }


    }
}
