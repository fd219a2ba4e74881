/*
 * Shows a list of selectable identity options, styling each entry by its own selected flag. The
 * caller gives one shared click listener at construction and the list later through setListInfo,
 * which rebinds every row. The listener finds which entry was tapped from the integer position
 * stored in the text view's tag. Item size is computed once, when the holder class loads, so that
 * three cells fit across the screen width.
 */
package com.ixratia.app.login.ui.adapter;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class UserIdentityChooseAdapter extends RecyclerView.Adapter<UserIdentityChooseAdapter.IdentityViewHolder> {
    /**
     * Shared by every row and set on the inner TextView, so the listener receives the TextView
     * rather than the row view.
     */
    private View.OnClickListener itemClickListener;
    private List<UserEditInfo.ListInfo> items;

    public UserIdentityChooseAdapter(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list only show after another
     * notify call; passing null makes the adapter report zero items.
     */
    public void setListInfo(List<UserEditInfo.ListInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public IdentityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_identity_choose, parent, false);
        return new IdentityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IdentityViewHolder holder, int position) {
        // Returns early and leaves the recycled view as it was if the list is null.
        if (items == null) return;
        holder.textView.setText(items.get(position).name);
        boolean selected = items.get(position).isSelected();
        // Fake bold is set on the view's own paint, so the else branch must reset it or a recycled
        // row would keep the bold of a previously selected item.
        TextPaint paint = holder.textView.getPaint();
        if (selected) {
            holder.textView.setBackgroundResource(R.drawable.rect_solid_206cff_18);
            paint.setFakeBoldText(true);
            holder.textView.setTextColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.C_white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.rect_solid_f8f9fa_3c3c3c_18);
            paint.setFakeBoldText(false);
            holder.textView.setTextColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.C_262626_FFFFFF));
        }

        // the click listener reads the item position from the tag
        holder.textView.setOnClickListener(itemClickListener);
        // The tag holds the position at bind time, so the listener sees the index that was current
        // when the row was last bound.
        holder.textView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the single TextView of each row and forces its size. For example, with a 1080-pixel
     * screen and dp(76) returning 228, each item is (1080 - 228) / 3 = 284 wide, and integer
     * division drops any remainder.
     */
    static class IdentityViewHolder extends RecyclerView.ViewHolder {
        // three items per row
        private static final int itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(76)) / 3;
        private static final int itemHeight = ResourceUtils.dp(36);
        private TextView textView;

        public IdentityViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_identity);
            // Overrides whatever size the inflated layout declares with the computed width and
            // height.
            textView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        }
    }
}
