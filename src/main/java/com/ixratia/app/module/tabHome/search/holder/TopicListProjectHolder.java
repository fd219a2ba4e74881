/*
 * Shows one project search result in a row: name, short description and a round logo. The row's
 * click area carries the project's route so that one shared click listener can tell which row was
 * tapped. bind does nothing unless the item's object is a SearchResultInfo.ProjectItem.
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

public class TopicListProjectHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.ic_project)
    ImageView icProject;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_desc)
    TextView tvProjectDesc;

    @BindView(R.id.cons_project)
    ConstraintLayout cons_project;

    /**
     * The listener is stored in the inherited clickListener field, and bind attaches it to
     * cons_project each time a row is shown.
     */
    public TopicListProjectHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_search_project, parent, onClickListener);
        this.clickListener = onClickListener;
    }

    @Override
    public void bind(CommonItem item, int position) {
        // Any other object type is ignored, so the views keep whatever they showed before.
        if (item.object instanceof SearchResultInfo.ProjectItem) {
            SearchResultInfo.ProjectItem projectItem = (SearchResultInfo.ProjectItem) item.object;
            String searchTitle = projectItem.itemName;

            // A null or empty name is passed as "", so the highlight call never receives null.
            ContentHelper.textHighlight(tvProjectName, StringUtils.notEmpty(searchTitle) ? searchTitle : "");

            String searchDesc = projectItem.briefIntro;
            ContentHelper.textHighlight(tvProjectDesc, StringUtils.notEmpty(searchDesc) ? searchDesc : "");

            ImageLoader.instance().disImageCircle(context, projectItem.logo, icProject);
            // The whole row view is tagged with the item, while the click area gets only the route
            // under the key R.id.cons_project, so a listener reads it with
            // getTag(R.id.cons_project).
            itemView.setTag(projectItem);
            cons_project.setTag(R.id.cons_project, projectItem.route);
            cons_project.setOnClickListener(clickListener);
        }
    }
}
