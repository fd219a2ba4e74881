/*
 * Defines what a source of image items supplies: how many items there are, an int array of image
 * size per position, binding a view to a position, handling a click on a position, and the backing
 * ImageItemlist list.
 */
package com.ixratia.app.module.shortContent.customView;

import android.view.View;

import com.ixratia.app.entity.shortContent.ImageItemlist;

import java.util.List;

public interface ImageItemAdapter {
    int getItemCount();

    int[] getItemImgSize(int position);

    void bindView(View view, int position);

    void OnItemClick(int position, View view);

    List<ImageItemlist> getImageItemList();
}
