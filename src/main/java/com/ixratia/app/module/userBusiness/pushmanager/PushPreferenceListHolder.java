/*
 * One push preference row: a title, a description, a radio mark and a divider line. The
 * constructor attaches the shared click listener to the row root. bind fills the views from the
 * item and stores the item on the root so the fragment's onClick can read it back.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class PushPreferenceListHolder extends BaseViewHolder<AppPrefBean> {

    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.tv_push_preference_title)
    TextView tv_push_preference_title;
    @BindView(R.id.tv_push_preference_tip)
    TextView tv_push_preference_tip;
    @BindView(R.id.iv_push_preference_radio)
    ImageView iv_push_preference_radio;
    @BindView(R.id.rl_push_preference_item_root)
    View rl_push_preference_item_root;

    public PushPreferenceListHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_push_preference, parent,clickListener);
        // Tapping anywhere on the row reaches the listener with the root as the clicked view,
        // whose id the fragment checks.
        rl_push_preference_item_root.setOnClickListener(clickListener);
    }


    @Override
    public void bind(AppPrefBean item, int position) {
        // The divider is hidden on the first row, which the presenter fills with the "all" item.
        v_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tv_push_preference_title.setText(item.name);
        tv_push_preference_tip.setText(item.desc);
        iv_push_preference_radio.setActivated(ResourceUtils.hasBoolean(item.hasCheck));//点亮:1
        // The tag is keyed by the root's id so it does not clash with a plain tag. Each rebind
        // overwrites it, so a recycled row points at its current item.
        rl_push_preference_item_root.setTag(R.id.rl_push_preference_item_root,item);
    }

}
