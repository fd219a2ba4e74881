/*
 * Shows one financing-history entry as a self-inflating ConstraintLayout row. Every constructor
 * funnels into the three-argument one, which inflates the row layout into this view and caches its
 * six child views. setData then fills the four texts from a FinancingHistory and toggles the two
 * line views, so it relies on that inflation having happened first.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.MrsInfo;

public class MrsFinancingLayout extends ConstraintLayout {

    private View topLine;
    private View bottomLine;

    private TextView dateText;
    private TextView amountText;
    private TextView roundText;
    private TextView vcsText;

    public MrsFinancingLayout(Context context) {
        this(context, null);
    }

    public MrsFinancingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MrsFinancingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, so the
     * lookups below find them here.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mrs_detail_financing_history, this);
        topLine = findViewById(R.id.view_top);
        bottomLine = findViewById(R.id.view_bottom);
        dateText = findViewById(R.id.tv_financing_date);
        amountText = findViewById(R.id.tv_financing_amount);
        roundText = findViewById(R.id.tv_financing_round);
        vcsText = findViewById(R.id.tv_financing_vcs);
    }

    public void setData(MrsInfo.FinancingHistory item,
                        boolean isTopLineVisible, boolean isBottomLineVisible) {
        // INVISIBLE rather than GONE keeps each line's space, so the row's layout stays the same
        // whichever lines are hidden.
        topLine.setVisibility(isTopLineVisible ? View.VISIBLE : View.INVISIBLE);
        bottomLine.setVisibility(isBottomLineVisible ? View.VISIBLE : View.INVISIBLE);

        dateText.setText(item.financingDate);
        amountText.setText(item.financingAmount);
        roundText.setText(item.financingRound);
        vcsText.setText(item.financingVcs);
    }

}
