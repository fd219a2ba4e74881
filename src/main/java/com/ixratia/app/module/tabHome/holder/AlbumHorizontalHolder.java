/*
 * Shows one recommendation card as a title, a "more" control and a horizontal list of album
 * entities. bind() reads the entity list from template_info.template_extra and hands it to an
 * AlbumAdapter. The adapter is created on the first usable bind and reused after that. The adapter
 * makes one ItemViewHolder per entity, and each item shows a media icon and a type badge chosen
 * from entity_type. The holder's click listener is passed down to every item.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MonographicEntity;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

public class AlbumHorizontalHolder extends BaseViewHolder<RecommendData> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_album_more)
    View tv_album_more;
    @BindView(R.id.container)
    RecyclerView container;
    /**
     * Created lazily in bind(). It stays null until the first bind whose item and template_info
     * are both non-null.
     */
    private AlbumAdapter adapter;

    public AlbumHorizontalHolder(Context context, ViewGroup parent, View.OnClickListener itemListener) {
        super(context, R.layout.holder_album, parent, itemListener, false);
    }

    @Override
    public void bind(RecommendData item) {
        // An incomplete item changes nothing, so the views keep whatever an earlier bind set.
        if (item == null || item.template_info == null) {
            return;
        }
        tv_title.setText(item.template_info.template_title);
        // A missing template_extra gives a null list rather than an exception.
        List<MonographicEntity> entityList = item.template_info.template_extra == null
                ? null : item.template_info.template_extra.entity_list;
        // The "more" control carries the item's entity_id as its tag, for the shared listener.
        tv_album_more.setTag(item.entity_id);
        tv_album_more.setOnClickListener(listener);

        // Set up only once per holder. Later binds, including after recycling, only replace the
        // list.
        if (adapter == null) {
            LinearLayoutManager manger = new LinearLayoutManager(context);
            manger.setOrientation(LinearLayoutManager.HORIZONTAL);
            container.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new AlbumAdapter(context, listener);
            container.setAdapter(adapter);
        }

        adapter.setList(entityList);
    }

    private static class AlbumAdapter extends BaseRefreshLoadMoreAdapter<MonographicEntity> {

        private View.OnClickListener listener;

        AlbumAdapter(Context context, View.OnClickListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(context, parent, listener);
        }

        @Override
        protected int getContentItemViewType(int position) {
            // All album entries use a single row type.
            return 0;
        }

        @Override
        protected int getContentItemCount() {
            // An empty or missing list gives zero rows.
            return ArrayUtils.isEmpty(list) ? 0 : list.size();
        }
    }

    static class ItemViewHolder extends BaseViewHolder<MonographicEntity> {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.iv_video_play)
        ImageView iv_video_play;
        @BindView(R.id.iv_chat_topic_vote)
        ImageView iv_chat_topic_vote;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener itemListener) {
            super(context, R.layout.item_album_horizontal, parent, itemListener);
        }

        @Override
        public void bind(MonographicEntity item) {
            if (item == null) {
                return;
            }
            ImageLoader.instance().disCropRound(context, item.cover, imageView, true);
            tv_title.setText(item.title);
            String entity_type = item.entity_type;
            // Every branch either sets or hides both icons, so a recycled row never keeps a
            // previous entity's icons. Because the literal is compared against entity_type, a null
            // type falls through to the hidden cases. For example, "vote" hides the play icon and
            // shows the badge at level 1, while "video" shows the play icon and hides the badge.
            if ("audio".equals(entity_type)) {
                iv_video_play.setVisibility(View.VISIBLE);
                iv_video_play.setImageResource(R.drawable.ic_audio);
            } else if ("video".equals(entity_type)) {
                iv_video_play.setVisibility(View.VISIBLE);
                iv_video_play.setImageResource(R.drawable.ic_video_play);
            } else {
                iv_video_play.setVisibility(View.GONE);
            }
            if ("theme".equals(entity_type)) {
                iv_chat_topic_vote.setImageLevel(0);
                iv_chat_topic_vote.setVisibility(View.VISIBLE);
            } else if ("vote".equals(entity_type)) {
                iv_chat_topic_vote.setImageLevel(1);
                iv_chat_topic_vote.setVisibility(View.VISIBLE);
            } else if ("monographic".equals(entity_type)) {
                iv_chat_topic_vote.setImageLevel(2);
                iv_chat_topic_vote.setVisibility(View.VISIBLE);
            } else {
                iv_chat_topic_vote.setVisibility(View.GONE);
            }
            // The fixed id and the entity tag let the shared listener recognise an album item and
            // read which entity was tapped.
            itemView.setId(R.id.holder_album_item);
            itemView.setTag(item);
            itemView.setOnClickListener(listener);
        }
    }
}
