/*
 * Shows a single text line followed by an optional divider, inflated from its own layout. The only
 * constructor takes just a Context, so this view is created in code.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;

public class MrsTextView extends LinearLayout {
    TextView pointText;
    View lineView;

    public MrsTextView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mrs_text_view, this);
        pointText = findViewById(R.id.tv_best_develop_point);
        lineView  = findViewById(R.id.view_tv_line);
    }

    public void setData(String point, boolean isLineVisible) {
        pointText.setText(point);
        // INVISIBLE keeps the divider's space when it is hidden.
        lineView.setVisibility(isLineVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
