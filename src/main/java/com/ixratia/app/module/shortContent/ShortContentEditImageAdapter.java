/*
 * Feeds the image-upload grid on the edit screen. Each picked image gets a display cell, and while
 * fewer than nine are held, an extra trailing cell offers adding more. Both cell kinds share the
 * one click listener passed in, and each holder receives the whole image list together with its
 * position.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 编写短内容时上传图片
 */
public class ShortContentEditImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ImageItem> images;
    private View.OnClickListener clickListener;
    /**
     * View-type codes for the trailing add cell and the image cells, plus the cap on images; at
     * the cap the add cell disappears.
     */
    private final int addType = 1, showType = 2, maxCount = 9;

    public ShortContentEditImageAdapter(List<ImageItem> images, View.OnClickListener clickListener) {
        this.images = images;
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case addType:
                return new ShortContentAddPicHolder(parent, clickListener);
            case showType:
                return new ShortContentShowPicHolder(parent, clickListener);
            default:
                return new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(images, position);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell while below the cap: 3 images give 4 items, and 9 images
        // give 9.
        return (images.size() < maxCount) ? (images.size() + 1) : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (images.size() == maxCount) {
            return showType;
        } else {
            // The last position is the add cell; for example, with 3 images, position 3 is the add
            // cell and positions 0 to 2 are images.
            if (position + 1 == getItemCount()) {
                return addType;
            } else {
                return showType;
            }
        }
    }

    public void refreshData(List<ImageItem> images) {
        // Replaces the list outright and rebinds every cell, so counts and view types are
        // recomputed from the new size.
        this.images = images;
        notifyDataSetChanged();
    }
}
