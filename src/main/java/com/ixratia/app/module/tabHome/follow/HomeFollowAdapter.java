/*
 * Adapter for the follow feed, a mixed list of CommonItem wrappers whose type field picks the
 * row's holder and whose object field is the data bound to it. getItemType reads the type,
 * onCreateItemViewHolder maps it to one of seven holder classes, and onBindItemViewHolder hands
 * the wrapped object to that holder. The adapter also keeps the author-recommendation holder it
 * created, so the fragment can reach it.
 */
package com.ixratia.app.module.tabHome.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.ArticleFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.AudioAlbumFeedHolder;
import com.ixratia.app.module.common.templateholder.AudioFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.HomeFollowAuthorHolder;
import com.ixratia.app.module.common.templateholder.SpaceHolder;
import com.ixratia.app.module.common.templateholder.VideoDynamicHolder;
import com.ixratia.app.module.tabHome.holder.HomeDynamicHeadHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFollowAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * View type codes stored in CommonItem.type; the fragment prepends a TYPE_DYNAMIC_HEAD row
     * whose object is null.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_VIDEO_DYNAMIC = 2;
    public static final int TYPE_AUDIO_ALBUM = 3;
    public static final int TYPE_FOLLOW_AUTHOR = 4;
    public static final int TYPE_AUDIO_SMALL = 5;
    public static final int TYPE_DYNAMIC_HEAD = 6;
    public static final int TYPE_SPACE = 7;

    private View.OnClickListener clickListener;
    /**
     * Last HomeFollowAuthorHolder built; each new one replaces it, and it is null until a
     * TYPE_FOLLOW_AUTHOR row is first created.
     */
    private HomeFollowAuthorHolder followAuthorHolder;

    HomeFollowAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case TYPE_VIDEO_DYNAMIC:
                baseViewHolder = new VideoDynamicHolder(parent, clickListener);
                break;
            case TYPE_AUDIO_ALBUM:
                baseViewHolder = new AudioAlbumFeedHolder(parent, clickListener);
                break;
            case TYPE_FOLLOW_AUTHOR:
                followAuthorHolder = new HomeFollowAuthorHolder(parent, clickListener);
                baseViewHolder = followAuthorHolder;
                break;
            case TYPE_DYNAMIC_HEAD:
                baseViewHolder = new HomeDynamicHeadHolder(parent, clickListener);
                break;
            case TYPE_AUDIO_SMALL:
                baseViewHolder = new AudioFeedSmallHolder(parent, clickListener);
                break;
            case TYPE_SPACE:
                baseViewHolder = new SpaceHolder(parent);
                break;
            case TYPE_ARTICLE:
            // Types not matched above, TYPE_ARTICLE among them, fall through to the article holder
            // with a fixed feed id of 1.
            default:
                baseViewHolder = new ArticleFeedSmallHolder(parent, clickListener, 1);
                break;
        }
        return baseViewHolder;
    }

    public HomeFollowAuthorHolder getFollowHolder() {
        return followAuthorHolder;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Binds the wrapped object rather than the CommonItem, so each holder receives the data
        // inside the wrapper.
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }
}
