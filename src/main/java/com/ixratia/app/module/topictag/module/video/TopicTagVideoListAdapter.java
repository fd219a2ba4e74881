/*
 * Turns a list of FeedFlowInfo entries into rows for a refreshable, load-more list. Each entry's
 * templateType picks the holder: a transparent spacer, a video card wired to the shared click
 * listener, or a divider line. updateFollowStatus edits the follow flag of matching authors in
 * place and refreshes only those rows.
 */
package com.ixratia.app.module.topictag.module.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.templateholder.KrCustomSpaceVH;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateVideoVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

public class TopicTagVideoListAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {

    private final View.OnClickListener clickListener;

    public TopicTagVideoListAdapter(Context context, View.OnClickListener listener) {
        super(context);
        // Sets the base adapter's minCountShowFooter threshold to zero.
        minCountShowFooter = 0;
        clickListener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            // Types are matched as literal ints, and any type not listed here falls through to the
            // divider row.
            case -200007:
                viewHolder = new KrCustomSpaceVH(parent, 0, R.color.transparent);
                break;
            case -100004:
            case 109:
            case 110:
                viewHolder = new TemplateVideoVH(parent, clickListener);
                break;
            default:
                viewHolder = new KrDividerLine05DPVH(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    protected int getItemType(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return super.getItemType(position);
        }
        // Assumes every in-range entry has a non-null templateMaterial; positions outside the list
        // use the base type.
        return list.get(position).templateMaterial.templateType;
    }

    public void updateFollowStatus(String uid, boolean authorHasFollow, int eventType) {
        // Nothing is changed when StringUtils.notEmpty rejects the list.
        if (!StringUtils.notEmpty(getList())) {
            return;
        }

        for (int position = 0; position < getList().size(); position++) {
            FeedFlowInfo bean = getList().get(position);
            // Only eventType 1 changes anything. uid is compared with the author id turned into a
            // string, so uid "42" matches authorId 42. Every matching row is updated, not just the
            // first.
            if (bean != null && eventType == 1 && bean.templateMaterial != null && uid.equals(String.valueOf(bean.templateMaterial.authorId))) {
                bean.templateMaterial.authorHasFollow = authorHasFollow ? 1 : 0;
                // Passes the follow button's id as a change payload instead of requesting a plain
                // full change.
                notifyItemChanged(position, R.id.iv_follow_btn);
            }
        }
    }
}
