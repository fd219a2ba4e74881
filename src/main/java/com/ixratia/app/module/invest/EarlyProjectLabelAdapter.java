/*
 * Supplies the tag views for a SelectableTagLayout: each label string given to the constructor is
 * shown as a TextView inflated from item_early_project_selection_label.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.SelectableTagAdapter;
import com.ixratia.app.ui.widget.SelectableTagLayout;

import java.util.List;

public class EarlyProjectLabelAdapter extends SelectableTagAdapter {

    /**
     * Kept here because getView needs a Context to obtain a LayoutInflater.
     */
    private Context context;

    public EarlyProjectLabelAdapter(Context context, List<String> labels) {
        super(context, labels);
        this.context = context;
    }

    @Override
    public View getView(SelectableTagLayout parent, int position, Object o) {
        // Items that are not Strings produce null instead of a view. Inflating with a null parent
        // means the layout root's own layout params from XML are not applied.
        if (o instanceof String) {
            String label = (String) o;
            TextView label_tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_early_project_selection_label, null);
            label_tv.setText(label);
            return label_tv;
        }
        return null;
    }
}
