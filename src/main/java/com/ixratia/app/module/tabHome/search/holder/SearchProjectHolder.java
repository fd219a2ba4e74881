/*
 * Binds a SearchResultInfo.ProjectItem into a search result row that shows a circular logo, a
 * highlighted name and a highlighted brief intro. Unlike the other search holders, it extends
 * BaseViewHolder directly and puts the click listener, together with the project's route, on the
 * inner cons_project layout.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

public class SearchProjectHolder extends BaseViewHolder<CommonItem> {
    @BindView(R.id.cons_project)
    ConstraintLayout cons_project;
    @BindView(R.id.ic_project)
    ImageView icProject;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_desc)
    TextView tvProjectDesc;

    public SearchProjectHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_search_project, parent, listener);
        // The listener is kept in the clickListener field, which bind later sets on cons_project.
        this.clickListener = listener;
    }

    @Override
    public void bind(CommonItem item, int position) {
        Object object = item.object;
        if (object instanceof SearchResultInfo.ProjectItem) {
            SearchResultInfo.ProjectItem projectItem = (SearchResultInfo.ProjectItem) object;
            String name = projectItem.itemName;
            // A null or empty name or intro becomes an empty string before highlighting.
            ContentHelper.textHighlight(tvProjectName, StringUtils.notEmpty(name) ? name : "");
            String des = projectItem.briefIntro;
            ContentHelper.textHighlight(tvProjectDesc, StringUtils.notEmpty(des) ? des : "");
            ImageLoader.instance().disImageCircle(context, projectItem.logo, icProject);
            itemView.setTag(projectItem);
            // The route is stored under the key R.id.cons_project, so code that receives this view
            // in the listener can read it back with the same key.
            cons_project.setTag(R.id.cons_project, projectItem.route);
            cons_project.setOnClickListener(clickListener);
        }
    }
}
