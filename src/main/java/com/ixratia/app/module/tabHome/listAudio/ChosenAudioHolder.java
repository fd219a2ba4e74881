/*
 * Shows a list of feed entries as a nested three-column grid of album covers inside one row of an
 * outer list. The first non-empty bind creates the inner adapter and grid manager, and later binds
 * swap the new list into that adapter. The row-spacing decoration is rebuilt on every bind because
 * it caches the item count. Each cell is a square image sized from the screen width. Taps on a
 * cell and on its play button go to the listener passed in, and the cell's template material is
 * stored as the view tag for that listener to read.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

/**
 * 精选ViewHolder
 */
class ChosenAudioHolder extends BaseViewHolder<List<FeedFlowInfo>> {

    /**
     * All three are created lazily by bind and reused across later binds of the same holder.
     */
    Adapter adapter;
    GridLayoutManager layoutManager;
    AlbumRowDecoration itemDecoration;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ChosenAudioHolder(ViewGroup viewGroup, View.OnClickListener listener) {
        super(R.layout.item_view_album_chose, viewGroup, listener);
    }

    public void bind(List<FeedFlowInfo> infoList, boolean isExpose) {
        // When isExpose is false nothing is bound, and when it is true the call delegates with
        // position -1.
        if (!isExpose) return;
        bind(infoList, -1);
    }

    @Override
    public void bind(List<FeedFlowInfo> infoList, int position) {
        // A null or empty list leaves whatever the grid showed before.
        if (EmptyUtils.isEmpty(infoList)) return;
        if (adapter == null) {
            adapter = new Adapter(infoList, clickListener);

            layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            // With no item animator, a notifyDataSetChanged refresh redraws cells without change
            // animations.
            recyclerView.setItemAnimator(null);
        } else {
            adapter.setmList(infoList);
        }
        if (itemDecoration == null) {
            itemDecoration = new AlbumRowDecoration(infoList.size());
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            // The old decoration must be removed first, because RecyclerView adds up the offsets
            // of every attached decoration, so a stale one would double the spacing.
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = new AlbumRowDecoration(infoList.size());
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /** 精选 album adapter */
    public class Adapter extends RecyclerView.Adapter<BaseViewHolder<FeedFlowInfo>> {
        public List<FeedFlowInfo> items;
        public View.OnClickListener clickListener;
        public Context context;

        public Adapter(List<FeedFlowInfo> items,
                       View.OnClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }

        /**
         * Empty lists are ignored here too, so the grid keeps its previous items.
         */
        public void setmList(List<FeedFlowInfo> mList) {
            if (EmptyUtils.isEmpty(mList)) return;
            this.items = mList;
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder<FeedFlowInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChosenAudioItemHolder(parent, clickListener);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<FeedFlowInfo> holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ChosenAudioItemHolder extends BaseViewHolder<FeedFlowInfo> {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.iv_chose_play)
        View iv_chose_play;

        /**
         * This subtracts four 15dp widths from the screen width and splits the rest three ways.
         * For example, a 1080px screen at density 3 has dp(15)=45, giving (1080 - 180) / 3 = 300px
         * per side.
         */
        float itemSize = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(15) * 4) / 3f;

        ChosenAudioItemHolder(ViewGroup viewGroup, View.OnClickListener listener) {
            super(R.layout.holder_album_chose, viewGroup);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) itemSize, (int) itemSize);
            imageView.setLayoutParams(lp);
            iv_chose_play.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
        }

        @Override
        public void bind(FeedFlowInfo item, int position) {
            // Entries without template material are skipped, so a recycled holder keeps its
            // previous tag and image.
            if (item != null && item.templateMaterial != null) {
                // HomeAudioFragment.onClick casts these tags back to TemplateMaterialInfo for the
                // cell and play-button clicks.
                itemView.setTag(item.templateMaterial);
                itemView.setTag(R.id.item_position, position);
                iv_chose_play.setTag(item.templateMaterial);
                ImageLoader.instance()
                                        .disImageWithType(itemView.getContext(), item.templateMaterial.widgetImage, imageView,
                        ImageLoader.setLoadType((int) itemSize, (int) itemSize));
            }
        }
    }

    /**
     * Gives every cell 15dp of top spacing and adds 15dp of bottom spacing only to cells in the
     * last row. With 7 items, rowCount is ceil(7/3) = 3. Position 6 gives index 7, and ceil(7/3) =
     * 3, so that cell gets bottom spacing. Position 5 gives index 6, and ceil(6/3) = 2, so it gets
     * none.
     */
    private static class AlbumRowDecoration extends RecyclerView.ItemDecoration {
        private double rowCount;
        private int itemCount;

        AlbumRowDecoration(int count) {
            itemCount = count;
            rowCount = Math.ceil(itemCount / 3d);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only items in the last row of the 3-column grid get bottom spacing
            int index = parent.getChildAdapterPosition(view) + 1;
            // A view with no adapter position yields index 0, and ceil(0) = 0 never equals a
            // positive rowCount.
            int bottom = 0;
            if (Math.ceil(index / 3d) == rowCount) {
                bottom = ResourceUtils.dp(15);
            }
            outRect.set(0, ResourceUtils.dp(15), 0, bottom);
        }
    }
}
