/*
 * Click handler that reads the row position from the tapped view's Integer tag and passes it to
 * adapter.applyBP, ignoring fast repeat taps.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.ixratia.app.util.ClickUtils;

class CompanyAdapter$4 implements View.OnClickListener {
    final CompanyAdapter adapter;
    
    CompanyAdapter$4(CompanyAdapter paramCompanyAdapter) {
        adapter = paramCompanyAdapter;
    }


    public void onClick(View paramView) {
      // -1 marks "no position": a missing tag, a non-Integer tag or an exception all leave it at
      // -1, so applyBP is not called.
      int i = -1;
      if (!ClickUtils.isFastDoubleClick()) {
        try {
          if ((paramView.getTag() instanceof Integer))
            i = ((Integer)paramView.getTag()).intValue();
        }
        catch (Exception localException) {
          // ignored, the position stays -1
        }
        if (i != -1)
          adapter.applyBP(i);
      }
    }
  }
