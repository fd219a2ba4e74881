/*
 * Adapter for a channel grid built from two lists: the selected channels, then one title row, then
 * the other channels. Positions below selectedItems.size() map to selected items. The position
 * equal to that size is the title, and later positions index otherItems shifted by one. setData
 * and setEditMode both rebind every row.
 */
package com.ixratia.app.module.tabHome.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final String TAG = "TAG";

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_TITLE = 2;

    /**
     * Both lists are the caller's own objects; the caller mutates them and sends the matching
     * notify calls itself.
     */
    private List<FeedInfo> selectedItems;
    private List<FeedInfo> otherItems;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private FeedInfo currentInfo;
    private ItemTouchHelper touchHelper;
    private boolean editMode = false;

    /**
     * Index of the last fixed position: positions 0 through fixedCount cannot be dragged or
     * removed, so fixedCount 2 fixes the first three tiles.
     */
    private int fixedCount;

    ItemAdapter(int fixedCount,
                ItemTouchHelper touchHelper,
                List<FeedInfo> myItems,
                List<FeedInfo> other,
                FeedInfo currentInfo,
                View.OnClickListener clickListener,
                View.OnLongClickListener longClickListener) {
        this.fixedCount = fixedCount;
        this.touchHelper = touchHelper;
        this.currentInfo = currentInfo;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.selectedItems = myItems;
        this.otherItems = other;
    }

    void setData(List<FeedInfo> myItems, List<FeedInfo> other, FeedInfo currentInfo) {
        this.currentInfo = currentInfo;
        this.selectedItems = myItems;
        this.otherItems = other;
        this.notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new ItemViewHolder(parent, clickListener, fixedCount);
            case TYPE_TITLE:
                return new TitleViewHolder(parent, clickListener);
            default:
                return new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        FeedInfo info;
        boolean isOther;
        // Example with 5 selected and 3 other items: positions 0–4 are selected, 5 is the title,
        // and position 7 reads otherItems.get(7 - 5 - 1), which is index 1.
        if (position < selectedItems.size()) {
            info = selectedItems.get(position);
        } else {
            // The title row only toggles its visibility and takes no item data, so binding stops
            // here.
            if (position == selectedItems.size()) {
                ((TitleViewHolder) holder).bind(otherItems.size() != 0);
                return;
            } else {
                info = otherItems.get(position - selectedItems.size() - 1);
            }
        }
        isOther = position >= selectedItems.size();
        ((ItemViewHolder) holder).bindItem(info, currentInfo, position, isDraggable(position), isOther);
        // Long click is wired only on movable selected rows. Every other row gets null, so a
        // recycled holder does not keep a drag listener from an earlier position.
        if (position > fixedCount && position < selectedItems.size()) {
            holder.itemView.setOnLongClickListener(v -> onHolderLongClick(holder, v));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Starts the drag by hand, since the touch helper has long-press drag turned off, then
     * forwards to the outer listener. Returning true consumes the event whatever that listener
     * returns.
     */
    private boolean onHolderLongClick(BaseViewHolder holder, View v) {
        touchHelper.startDrag(holder);
        View.OnLongClickListener l = longClickListener;
        if (l != null) {
            l.onLongClick(v);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // The title row is always counted when the other list exists; it hides itself when empty.
        return otherItems == null ? selectedItems.size() : selectedItems.size() + otherItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except the title reports TYPE_ITEM, so the divider branch in
        // onCreateViewHolder is never reached through this method.
        if (position == selectedItems.size()) return TYPE_TITLE;
        return TYPE_ITEM;
    }

    /**
     * Skips the full rebind when the mode is unchanged.
     */
    void setEditMode(boolean isEdit) {
        if (editMode == isEdit) return;
        editMode = isEdit;
        notifyDataSetChanged();
    }


    /**
     * A row shows the remove icon only when it is movable and edit mode is on.
     */
    private boolean isDraggable(int position) {
        return position > fixedCount && position < selectedItems.size() && editMode;
    }

   /**
    * Full-width header between the two blocks; bind(true) shows it and bind(false) collapses it
    * with GONE.
    */
   static class TitleViewHolder extends BaseViewHolder<Boolean> {

        TitleViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
            super(R.layout.holder_title_menu, parent, clickListener, false);
        }

        public void bind(Boolean data) {
            bind(data, -1);
        }

        @Override
        public void bind(Boolean data, int index) {
            itemView.setVisibility(data ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Channel tile with a name label and a control icon, filled by bindItem rather than by the
     * generic bind.
     */
    static class ItemViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.nav_menu_name_tv)
        TextView mNameTv;
        @BindView(R.id.nav_menu_control_iv)
        ImageView mControlIv;

        private int fixedCount;

        ItemViewHolder(ViewGroup parent, View.OnClickListener clickListener, int fixedCount) {
            super(R.layout.holder_item_menu, parent, clickListener);
            this.fixedCount = fixedCount;
        }

        void bindItem(FeedInfo info, FeedInfo currentInfo, int position, boolean draggable, boolean isOther) {
            // The shared id lets the activity's click handler route every channel tile to one
            // case, and the tag carries the FeedInfo it reads back.
            itemView.setId(R.id.holder_channel);
            itemView.setTag(info);
            Context context = itemView.getContext();
            // The highlight colour is used only for the current channel, matched by subnavName,
            // and only while that channel is still selected.
            mNameTv.setTextColor(ResourceUtils.getColor(context, (currentInfo.subnavName.equals(info.subnavName) && info.selected ? R.color.C_206CFF_558FFF : R.color.C_262626_FFFFFF)));
            mNameTv.setText(info.subnavName);
            if (isOther) {
                mControlIv.setVisibility(View.VISIBLE);
                mControlIv.setImageResource(R.drawable.ic_nav_add);
            } else if (draggable) {
                mControlIv.setVisibility(View.VISIBLE);
                mControlIv.setImageResource(R.drawable.ic_nav_remove);
            } else {
                mControlIv.setVisibility(View.GONE);
            }

            // Fixed positions override the icon choice above: the icon is hidden and a different
            // background is used, so these tiles never offer removal.
            if (position <= fixedCount) {
                mControlIv.setVisibility(View.GONE);
                mNameTv.setBackgroundResource(R.drawable.bg_menu_item);
            } else {
                mNameTv.setBackgroundResource(R.drawable.rect_solid_menu_item);
            }
        }

        @Override
        public void bind(String data, int index) {

        }
    }
}
