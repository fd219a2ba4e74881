/*
 * Binds a list of SearchResultInfo.Author to RecyclerView rows showing a round avatar, the name
 * with the current keyword highlighted, and a badge chosen by user type. Clicks go to an optional
 * AuthorClickListener and are also reported to SensorsDataAutoTrackHelper. setKeyword and setData
 * both rebind every row.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.tabHome.search.listener.AuthorClickListener;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchTopAuthorItemAdapter extends RecyclerView.Adapter<SearchTopAuthorItemAdapter.SearchTopAuthorHolder> {

    private Context context;

    private LayoutInflater inflater;

    private List<SearchResultInfo.Author> authors;

    private AuthorClickListener listener;

    /**
     * Passed to ResourceUtils.textHighlight on each bind; it stays empty until setKeyword is
     * called.
     */
    private String keyword = "";

    public SearchTopAuthorItemAdapter(Context context, List<SearchResultInfo.Author> data) {
        this.context = context;
        this.authors = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds every row so the names on screen pick up the new highlight.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the given list; later changes to that list only show after the next
     * notify call.
     */
    public void setData(List<SearchResultInfo.Author> authors) {
        this.authors = authors;
        notifyDataSetChanged();
    }

    public void setOnSearchTopAuthorClickListener(AuthorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchTopAuthorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchTopAuthorHolder(inflater.inflate(R.layout.item_search_top_author_content, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchTopAuthorHolder holder, int position) {
        holder.bind(authors.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data arrives.
        return authors == null ? 0 : authors.size();
    }

    public class SearchTopAuthorHolder extends RecyclerView.ViewHolder {

        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView flagIv;

        public SearchTopAuthorHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.item_search_top_author_content_avatar_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_search_top_author_content_name_tv);
            flagIv = (ImageView) itemView.findViewById(R.id.item_search_top_author_content_flag_iv);
        }

        /**
         * A null author leaves the holder's views exactly as they were.
         */
        public void bind(SearchResultInfo.Author author) {
            if (author != null) {
                ResourceUtils.textHighlight(nameTv, author.authorName, keyword, "");
                itemView.setTag(author);
                // The lambda captures this author, so a recycled holder gets a new listener on
                // every bind.
                itemView.setOnClickListener(v -> onItemClick(author, v));
                ImageLoader.instance().disImageCircle(context, author.authorFace, avatarIv);
                // Company users get the enterprise icon, normal users get no badge, and every
                // other user type gets the authentication icon.
                if (UserRoleUtils.isCompany(author.userType)) {
                    flagIv.setVisibility(View.VISIBLE);
                    flagIv.setImageResource(R.drawable.ic_enterprise_16);
                } else if (UserRoleUtils.isNormalUser(author.userType)) {
                    flagIv.setVisibility(View.GONE);
                } else {
                    flagIv.setVisibility(View.VISIBLE);
                    flagIv.setImageResource(R.drawable.ic_authentication_currency);
                }
            }
        }

        /**
         * Tracking is reported even when no listener has been set.
         */
        private void onItemClick(SearchResultInfo.Author author,View view) {
            if (listener != null) {
                listener.onSearchTopAuthorClick(author);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
