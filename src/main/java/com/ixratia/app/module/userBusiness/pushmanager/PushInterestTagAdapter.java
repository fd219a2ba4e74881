/*
 * Shows interest tags as toggleable chips and tracks which tag keys the user has picked. The
 * constructor keeps the tag list, layout and confirm label, and wires click handling only when the
 * list has items. Each click flips the chip's activated state, restyles it, adds or removes its
 * key in the selected set, and rewrites the confirm label with the new count. getView inflates one
 * text chip per tag, and getSelectIdsStr hands the caller the selected keys as one comma-joined
 * string.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.ui.widget.SelectableTagAdapter;
import com.ixratia.app.ui.widget.SelectableTagLayout;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.HashSet;
import java.util.List;

public class PushInterestTagAdapter extends SelectableTagAdapter {
    private List<AppPrefBean> tags;
    private Context context;
    private SelectableTagLayout tagLayout;
    /**
     * A set, so a key is held at most once; its iteration order is not the order of clicks.
     */
    private HashSet<String> selectedIds = new HashSet<>();
    private final TextView confirmView;

    public PushInterestTagAdapter(Context context, List<AppPrefBean> tags, SelectableTagLayout tagLayout,TextView tv_confirm) {
        super(context, tags);
        this.context = context;
        this.tags = tags;
        this.confirmView = tv_confirm;
        this.tagLayout = tagLayout;
        if (StringUtils.notEmpty(tags)) {
            initTagLayout();
        }
    }

    /**
     * Joins keys with a trailing comma and then cuts the last character, e.g. {"a","b"} gives
     * "a,b," and then "a,b". An empty set returns "".
     */
    public String getSelectIdsStr(){
        String idsString = "";
        for(String s: selectedIds){
            idsString += (s + ",");
        }
        return idsString.length()>0? idsString.substring(0,idsString.length()-1):idsString;
    }

    private void initTagLayout() {
        // The limit equals the tag count, so any number of chips can be selected.
        tagLayout.setMaxSelectCount(getCount());
        tagLayout.setOnTagClickListener((view, position, parent) -> {
            TextView item = view.findViewById(R.id.item);
            // The view's activated flag is the selection state, and the key is looked up by
            // position, so tags must stay in the same order as the chips.
            item.setActivated(!item.isActivated());
            if(item.isActivated()){
                item.setTextColor(ResourceUtils.getColor(context,R.color.C_206CFF_FFFFFF));
                item.setBackground(ResourceUtils.getDrawable(context,R.drawable.rect_solid_08206cff_20ffffff_16));
                selectedIds.add(tags.get(position).key);
            }else{
                item.setTextColor(ResourceUtils.getColor(context,R.color.C_262626_70FFFFFF));
                item.setBackground(ResourceUtils.getDrawable(context,R.drawable.rect_solid_f8f9fa_10ffffff_16));
                selectedIds.remove(tags.get(position).key);
            }
            confirmView.setText(ResourceUtils.getString(R.string.confirm_wih_4_steps,selectedIds.size()));
            return true;
        });
    }

    @Override
    public View getView(SelectableTagLayout tagLayout, int position, Object object) {
        if (object instanceof AppPrefBean) {
            AppPrefBean item = (AppPrefBean) object;
            // attachToRoot is false, so the chip is returned unattached while still taking layout
            // params from tagLayout.
            TextView rootView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_home_hobby_setting, this.tagLayout, false);
            rootView.setText(item.name);
            return rootView;
        } else {
            return null;
        }
    }
}
