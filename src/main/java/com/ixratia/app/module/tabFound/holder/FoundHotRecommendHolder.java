/*
 * Shows up to three recommended widgets as a nested list inside one feed row. The outer holder
 * owns the nested RecyclerView (container) and gives it a spacing decoration once. On each bind it
 * reuses one ItemAdapter and passes it the widget list from data.templateMaterial.widgetList along
 * with the shared click listener. The adapter copies that list and caps its count at MAX_ITEMS.
 * Each ItemViewHolder fills the image, title and join count, then tags its clickable layout with
 * the widget so the shared listener can read it back. An Integer payload refreshes only one inner
 * item.
 */
package com.ixratia.app.module.tabFound.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.found.FoundRecommendInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundHotRecommendHolder extends BaseViewHolder<FoundRecommendInfo.HotRecom> {

    /**
     * getItemCount returns the smaller of the list size and this value, so a five-entry list shows
     * only entries 0 to 2, and the background switch in ItemViewHolder.bind covers exactly those
     * three positions.
     */
    private static final int MAX_ITEMS = 3;
    @BindView(R.id.container)
    ItemRecyclerView container;
    private ItemAdapter adapter;
    private View.OnClickListener clickListener;

    public FoundHotRecommendHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_hot_recommend, parent, clickListener, false);
        this.clickListener = clickListener;
        // The decoration is added once, in the constructor. Calling addItemDecoration on every
        // bind would stack another copy each time and widen the gaps.
        RecyclerViewDivider divider = new RecyclerViewDivider(0);
        divider.setVerticalDivider(ResourceUtils.dp(10), 0);
        divider.setFirstLastDividerSize(ResourceUtils.dp(15), ResourceUtils.dp(15));
        container.addItemDecoration(divider);
    }

    @Override
    public void bind(FoundRecommendInfo.HotRecom data, int position) {
        // The adapter is created on the first bind and kept afterwards, so later binds only
        // replace its list rather than resetting the RecyclerView's adapter.
        if (adapter == null) {
            adapter = new ItemAdapter();
            container.setAdapter(adapter);
        }
        // setList copies the entries, so later edits to widgetList are not seen until the next
        // bind.
        adapter.setList(data.templateMaterial.widgetList, clickListener);
    }

    @Override
    public void bindPayloads(FoundRecommendInfo.HotRecom data, @android.support.annotation.NonNull List<Object> payloads, int position) {
        // Only the first payload is read. An Integer is taken as the inner item position to
        // redraw, and any other type is ignored.
        if (EmptyUtils.isEmpty(payloads)) {
            return;
        }
        Object payload = payloads.get(0);
        if (payload instanceof Integer) {
            // adapter is assigned only in bind, so a payload update relies on bind having already
            // run for this holder.
            adapter.notifyItemChanged((Integer) payload);
        }
    }

    /**
     * Static nested adapter. Its holders get the click listener through their own bind overload,
     * not through the adapter's constructor.
     */
    static class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder<List<FoundWidgetListInfo>>> {

        /**
         * A private copy that setList replaces on every call. It stays null until the first
         * setList, which getItemCount depends on.
         */
        List<FoundWidgetListInfo> list;
        /**
         * Computed once, when the class loads: (screen width − dp(35)) / 2.1. For example, a
         * 1080px screen where dp(35) is 105px gives 975 / 2.1 ≈ 464.
         */
        static int itemWidth = (int) ((BitmapUtils.getScreenWidth() - ResourceUtils.dp(35)) / 2.1f);
        /**
         * Keeps a 160:90 ratio with itemWidth, so a width of 464 gives 464 × 90 / 160 = 261.
         */
        static int itemHeight = (int) (itemWidth * 90 / 160.0f);
        private View.OnClickListener clickListener;

        public ItemAdapter() {
        }

        @Override
        public int getItemCount() {
            // Caps the count, so a list of 2 shows 2 items and a list of 7 shows 3.
            return (list.size() <= MAX_ITEMS) ? list.size() : MAX_ITEMS;
        }

        public void setList(List<FoundWidgetListInfo> roomList, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            // Always starts a new list, so an empty or absent input leaves zero items instead of
            // keeping the previous ones.
            list = new ArrayList<>();
            if (EmptyUtils.notEmpty(roomList)) {
                list.addAll(roomList);
            }
            // Every item is redrawn, because the whole backing list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<List<FoundWidgetListInfo>> holder, int position) {
            ((ItemViewHolder) holder).bind(list.get(position), position, clickListener);
        }

        @Override
        public BaseViewHolder<List<FoundWidgetListInfo>> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent);
        }

        class ItemViewHolder extends BaseViewHolder<List<FoundWidgetListInfo>> {

            @BindView(R.id.iv_found_img)
            ImageView iv_found_img;
            @BindView(R.id.tv_found_content)
            TextView tv_found_content;
            @BindView(R.id.imageView)
            RatioByWidthImageView imageView;
            @BindView(R.id.tv_join_num)
            TextView tv_join_num;
            @BindView(R.id.rl_found_laoker)
            RelativeLayout rl_found_laoker;

            /**
             * The width is fixed at 190dp and the height comes from the shared itemHeight. Only
             * the height follows the screen width.
             */
            ItemViewHolder(ViewGroup parent) {
                super(R.layout.item_found_recommend, parent);
                // The cast to RecyclerView.LayoutParams holds only because the item is inflated
                // with the RecyclerView as its parent.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) params).width = ResourceUtils.dp(190);
                ((RecyclerView.LayoutParams) params).height = itemHeight;
                itemView.setLayoutParams(params);
            }

            public void bind(FoundWidgetListInfo info, int position, View.OnClickListener clickListener) {
                // A null entry returns before any view is touched, so the recycled views keep what
                // they last showed.
                if (info == null) {
                    return;
                }
                ImageLoader.instance().disImageSmallLogo(itemView.getContext(), info.widgetImage, iv_found_img);
                // Each of the three visible positions gets its own background. Positions above 2
                // never reach here because of the MAX_ITEMS cap.
                switch (position) {
                    case 0:
                        imageView.setBackgroundResource(R.drawable.bg_found_hot_recommend1);
                        break;
                    case 1:
                        imageView.setBackgroundResource(R.drawable.bg_found_hot_recommend2);
                        break;
                    case 2:
                        imageView.setBackgroundResource(R.drawable.bg_found_hot_recommend3);
                        break;
                }
                tv_found_content.setText(info.widgetTitle);
                int statJoin = info.statJoin;
                // Zero joins shows the waiting text. Any other value is formatted into
                // user_join_num, so 12 fills that string's placeholder with 12.
                if (statJoin == 0) {
                    tv_join_num.setText(R.string.user_join_wait);
                } else {
                    tv_join_num.setText(ResourceUtils.getString(R.string.user_join_num, statJoin));
                }
                rl_found_laoker.setOnClickListener(clickListener);
                // The tag is keyed by the layout's own id, which lets the shared listener tell
                // this click apart and read back the widget.
                rl_found_laoker.setTag(R.id.rl_found_laoker, info);
            }

            /**
             * The list-typed bind required by the base class is left empty. The adapter calls the
             * three-argument overload instead.
             */
            @Override
            public void bind(List<FoundWidgetListInfo> data, int position) {

            }
        }
    }
}
