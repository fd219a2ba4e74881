/*
 * Shows a list of FeedFlowInfo items as a three-column grid inside one row of an outer list. The
 * first non-empty bind creates the inner Adapter, the grid layout manager and two dividers. Later
 * binds only hand the new list to the existing adapter. The Adapter makes a ChosenAudioItemHolder
 * for each cell and binds it with its item and position. Each cell sizes itself to a third of the
 * screen width less margins, and tags its views with the item's templateMaterial for the shared
 * click listener.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class AudioHotRecomHolder extends BaseViewHolder<List<FeedFlowInfo>> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until the first non-empty bind, which creates it together with adapter; it is
     * reused after that.
     */
    GridLayoutManager layoutManager;

    Adapter adapter;

    public AudioHotRecomHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_view_album_chose, parent, listener);
    }

    public void bind(List<FeedFlowInfo> data, boolean isNight) {
        // Nothing changes unless isNight is true. The -1 position is not read by bind(List, int).
        if (!isNight) return;
        bind(data, -1);
    }

    @Override
    public void bind(List<FeedFlowInfo> list, int position) {
        // If CollectionUtils reports the list as empty, bind returns at once and the grid keeps
        // its last contents.
        if (CollectionUtils.isEmpty(list)) return;
        // Decorations are added only when the adapter is first created, so rebinding does not
        // stack more dividers on the RecyclerView.
        if (null == adapter) {
            adapter = new Adapter(list,clickListener);
            layoutManager = new GridLayoutManager(itemView.getContext(), 3);

            RecyclerViewDivider recyclerViewDivider1 = new RecyclerViewDivider(1);
            recyclerViewDivider1.setFirstLastDividerSize(0, 0);
            recyclerViewDivider1.setVerticalDivider(ResourceUtils.getDimens(R.dimen.home_margin_left_right), 0);
            recyclerView.addItemDecoration(recyclerViewDivider1);

            RecyclerViewDivider recyclerViewDivider2 = new RecyclerViewDivider(0);
            recyclerViewDivider2.setHorizontalDivider(ResourceUtils.getDimens(R.dimen.home_margin_left_right), 0, 0f, 0f);
            recyclerView.addItemDecoration(recyclerViewDivider2);

            recyclerView.setItemAnimator(null);
        } else {
            // setmList ignores empty lists and calls notifyDataSetChanged, so every cell redraws
            // with the new items.
            adapter.setmList(list);
        }
        // The adapter and layout manager are set again on every bind, including after only the
        // list was swapped.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public class Adapter extends RecyclerView.Adapter<BaseViewHolder<FeedFlowInfo>> {

        public Context context;
        public List<FeedFlowInfo> list;
        public View.OnClickListener clickListener;

        public Adapter(List<FeedFlowInfo> list, View.OnClickListener clickListener) {
            this.list = list;
            this.clickListener = clickListener;
        }

        /**
         * An empty list is ignored, so the adapter keeps its previous items rather than showing
         * nothing.
         */
        public void setmList(List<FeedFlowInfo> list) {
            if (CollectionUtils.isEmpty(list)) return;
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder<FeedFlowInfo> onCreateViewHolder(ViewGroup container, int layoutType) {
            // layoutType is ignored, so every cell is a ChosenAudioItemHolder.
            return new ChosenAudioItemHolder(container, clickListener);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<FeedFlowInfo> holder, int position) {
            holder.bind(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    public class ChosenAudioItemHolder extends BaseViewHolder<FeedFlowInfo> {

        @BindView(R.id.hot_blur_layout)
        BlurIconLayout hot_blur_layout;

        @BindView(R.id.imageView)
        ImageView imageView;

        ChosenAudioItemHolder(ViewGroup parent, View.OnClickListener listener) {
            super(R.layout.item_album_chose, parent);
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // Four margins are subtracted for three columns, with integer division. For example, a
            // 1080 px screen and a 30 px dimen give (1080 - 120) / 3 = 320 px. The cast works only
            // when the parent's layout manager supplies GridLayoutManager.LayoutParams.
            params.width = (ScreenUtils.getScreenWidth() - ResourceUtils.getDimens(R.dimen.home_margin_left_right) * 4) / 3;
            params.height = params.width;
            itemView.setLayoutParams(params);
            hot_blur_layout.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
        }

        @Override
        public void bind(FeedFlowInfo data, int position) {
            // Items without templateMaterial are skipped, so a recycled cell keeps the tags and
            // image it had before.
            if (data == null || data.templateMaterial == null) return;
            // The plain tag holds the material and item_position holds the index, so a click
            // handler given itemView can read both.
            itemView.setTag(data.templateMaterial);
            itemView.setTag(R.id.item_position, position);

            hot_blur_layout.setTag(R.id.hot_blur_layout,data.templateMaterial);

            BlurImageLoader.instance().disBlurIconBg(itemView.getContext(), data.templateMaterial.widgetImage, imageView,hot_blur_layout);
        }
    }
}
