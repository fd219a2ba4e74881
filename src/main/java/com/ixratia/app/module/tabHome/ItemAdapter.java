/*
 * Feeds a channel grid in two sections: the selected list first, then a title row, then the other
 * list. A shared fixedCount marks leading entries that stay plain and get no long press.
 * MenuControlRecyclerView creates the adapter and flips showExtra and showCloseIcon to switch edit
 * mode. updateData swaps in new lists and redraws every row. Clicks go to the listener given at
 * construction, and long presses on movable selected items go to ItemLongClickListener.
 */
package com.ixratia.app.module.tabHome;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.module.tabFound.holder.DividerHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_ITEM = 1;

    private static final int VIEW_TYPE_TITLE_MENU = 2;
    private List<FeedInfo> otherList;
    private int fixedCount;
    private List<FeedInfo> selectedList;
    /**
     * When false, only the selected list is counted, so the title row and the other list drop out.
     */
    boolean showExtra = true;
    boolean showCloseIcon = false;
    ItemTouchHelper itemTouchHelper;
    private View.OnClickListener clickListener;
    private FeedInfo selectedInfo;
    public static final String TAG ="TAG";

    View.OnLongClickListener longClickListener;
    ItemAdapter(int fixedCount, ItemTouchHelper itemTouchHelper, List<FeedInfo> selectedList,
                List<FeedInfo> otherList, FeedInfo selectedInfo, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.fixedCount = fixedCount;
        this.itemTouchHelper = itemTouchHelper;
        this.selectedInfo = selectedInfo;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.selectedList = selectedList;
        this.otherList = otherList;
    }

    @Override
    public int getItemCount() {
        // Example: 5 selected and 3 other with showExtra true gives 5 + 3 + 1 = 9 rows, the extra
        // one being the title row.
        return showExtra ? selectedList.size() + otherList.size() + 1 : selectedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The title row sits right after the last selected item; with showExtra false that
        // position is past the end and is never requested.
        if (position == selectedList.size()) {
            return VIEW_TYPE_TITLE_MENU;
        }
        return VIEW_TYPE_ITEM;
    }

    void updateData(List<FeedInfo> selectedList, List<FeedInfo> otherList, FeedInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        this.selectedList = selectedList;
        this.otherList = otherList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FeedInfo feedInfo;
        if (position < selectedList.size()) {
            feedInfo = selectedList.get(position);
        } else if (position == selectedList.size()) {
            ((TitleMenuHolder) holder).bind(otherList.size() == 0 ? false : true);
            return;
        } else {
            // The minus one skips the title row: with 5 selected, position 7 maps to otherList
            // index 1.
            feedInfo = otherList.get(position - selectedList.size() - 1);
        }
        ((ItemViewHolder) holder).bindInfo(feedInfo, selectedInfo,position,showCloseIcon);
        // Example with fixedCount 1 and 5 selected: positions 2 to 4 get the long press, while 0,
        // 1 and every other-list row get null, which also clears a listener left on a recycled
        // holder.
        if (position > fixedCount &&position<selectedList.size()) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this,holder));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new ItemViewHolder(parent, clickListener,fixedCount);
            case VIEW_TYPE_TITLE_MENU:
                return new TitleMenuHolder(parent, clickListener);
            default:
                return new DividerHolder(parent);
        }
    }

    static class TitleMenuHolder extends BaseViewHolder<Boolean> {
        TitleMenuHolder(ViewGroup parent, View.OnClickListener clickListener) {
            super(R.layout.holder_title_menu, parent, clickListener, false);
        }

        @Override
        public void bind(Boolean data, int position) {
            itemView.setVisibility(data ? View.VISIBLE : View.GONE);
        }

        /**
         * Position plays no part for this holder, so -1 is passed.
         */
        public void bind(Boolean data) {
            bind(data, -1);
        }
    }

    static class ItemViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.tv_un_select)
        ImageView iv_un_select;
        /**
         * Copied from the adapter at creation so bindInfo can tell fixed rows apart.
         */
        private int fixedCount;

        ItemViewHolder(ViewGroup parent, View.OnClickListener clickListener,int fixedCount) {
            super(R.layout.holder_item, parent, clickListener);
            this.fixedCount = fixedCount;
        }

        @Override
        public void bind(String data, int position) {

        }

        void bindInfo(FeedInfo feedInfo, FeedInfo selectedInfo,int position,boolean showCloseIcon) {
            // Every channel view shares the id holder_channel and carries its FeedInfo as tag;
            // these are what the shared click listener can read from the view it receives.
            itemView.setId(R.id.holder_channel);
            itemView.setTag(feedInfo);
            textView.setText(feedInfo.subnavName);
            // Highlighted only when the name matches the current selection and the item is flagged
            // selected; selectedInfo must be non-null because its name is read.
            int resId = selectedInfo.subnavName.equals(feedInfo.subnavName) && feedInfo.selected ? R.color.C_4285F4 : R.color.C_262626;
            textView.setTextColor(ResourceUtils.getColor(resId));
            // position is the adapter position, so the first fixedCount + 1 rows count as fixed;
            // they get no background and never show the delete icon.
            if (position<=fixedCount) {
                textView.setBackgroundColor(Color.TRANSPARENT);
                iv_un_select.setVisibility(View.INVISIBLE);
            } else {
                textView.setBackground(ResourceUtils.getDrawable(R.drawable.rect_solid_04000000_2));
                // The delete icon appears only in edit mode, which showCloseIcon on the adapter
                // turns on.
                if (showCloseIcon) {
                    iv_un_select.setVisibility(View.VISIBLE);
                    iv_un_select.setImageResource(R.drawable.ic_delete_tag);
                } else {
                    iv_un_select.setVisibility(View.INVISIBLE);
                }
            }

        }
        
        void updateEditState(boolean showEdit) {
            if (!TextUtils.equals("关注", textView.getText().toString()) && TextUtils.equals("推荐", textView.getText().toString())) {
            }
        }
    }
}
