/*
 * Renders a module header row in the live tab. It puts a LiveModuleList's name in the title and
 * shows a "more" area for only two module nicknames. The caller's click listener is attached to
 * that area, with the module stored as a tag so the listener can tell which module was tapped.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveModuleList;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveOperateTitleHolder extends BaseViewHolder<LiveModuleList> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;

    public LiveOperateTitleHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_operate_title_live, parent, clickListener,false);
    }

    @Override
    public void bind(LiveModuleList liveModuleList, int position) {
        // A null model returns early and leaves whatever an earlier bind put in the recycled
        // views.
        if (liveModuleList == null) {
            return;
        }
        tv_title.setText(liveModuleList.moduleName);
        String moduleNick = liveModuleList.moduleNick;
        // Only "liveTheme" and "liveColumn" show the area. Calling equals on the literal makes a
        // null moduleNick count as false instead of throwing.
        boolean showMore = "liveTheme".equals(moduleNick) || "liveColumn".equals(moduleNick);
        rl_more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // This keyed tag lets a shared listener read the module from the clicked view with
        // getTag(R.id.rl_more).
        rl_more.setTag(R.id.rl_more, liveModuleList);
        rl_more.setOnClickListener(clickListener);
    }
}
