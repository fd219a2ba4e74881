/*
 * Shows a message row whose title and close icon both send clicks to one listener supplied by the
 * owner. The constructor inflates the layout and records a page-view event, and bind only wires
 * the listeners, ignoring the item and position.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;

public class KaiKeMessageHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_close)
    ImageView messageClose;

    public KaiKeMessageHolder(Context context, ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(context, R.layout.holder_message_kaike, viewGroup, clickListener);
        // Runs once per holder instance, not once per bind, so a recycled row does not record the
        // event again.
        SensorTracker.trackPage("page_kaike_openpush");
    }

    @Override
    public void bind(CommonItem o, int pos) {
        messageTitle.setOnClickListener(clickListener);
        messageClose.setOnClickListener(clickListener);
    }
}
