/*
 * Binds a project-selection feed card: a module title, a more area, and a horizontal list whose
 * adapter gets templateMaterial.projectList. Instead of a plain tag, it stores data on itemView
 * under keyed tags: the item under exposure_sensor, its route under item_feed, and an auto_rec
 * marker under holder_feed_recom.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.adapter.HomeCommonProjectSelectionItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

import java.util.List;

public class TemplateProjectSelectionCardVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.rcv_project_selection)
    ItemRecyclerView rcv_project_selection;

    @BindView(R.id.tv_module_name)
    FakeBoldTextView tvModuleName;

    @BindView(R.id.rl_more)
    View rlMore;

    private HomeCommonProjectSelectionItemAdapter adapter;
    private final LinearLayoutManager layoutManager;

    private List<TemplateMaterialInfo.Project> projects;

    public TemplateProjectSelectionCardVH(ViewGroup parent,
            View.OnClickListener listener) {
        // Two-argument super; clickListener is set right after and reused by bind for the more
        // area.
        super(R.layout.holder_template_project_selection, parent);
        clickListener = listener;
        // One adapter and one horizontal layout manager per holder, attached once here; bind only
        // swaps the data.
        adapter = new HomeCommonProjectSelectionItemAdapter(listener);
        layoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false);
        rcv_project_selection.setLayoutManager(layoutManager);
        rcv_project_selection.setAdapter(adapter);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Missing material returns early and leaves the previous list and tags in place.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        itemView.setTag(R.id.exposure_sensor, data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        TemplateMaterialInfo templateMaterial = data.templateMaterial;
        tvModuleName.setText(templateMaterial.categoryTitle);
        rlMore.setOnClickListener(clickListener);
        rlMore.setTag(R.id.rl_more, data);
        // The more area carries the item under rl_more and an event value under media_event_value,
        // and its clicks go to the constructor's listener.
        rlMore.setTag(R.id.media_event_value, "click_investor_early_project_more");
        projects = templateMaterial.projectList;
        // With a null or empty list the adapter is emptied.
        adapter.setData(projects);
    }

}
