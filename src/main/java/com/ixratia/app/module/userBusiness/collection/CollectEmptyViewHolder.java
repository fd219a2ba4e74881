/*
 * Empty-state holder for the collection list; it reuses EmptyViewHolder and only swaps in the
 * collection placeholder image.
 */
package com.ixratia.app.module.userBusiness.collection;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.EmptyViewHolder;

public class CollectEmptyViewHolder extends EmptyViewHolder {

    public CollectEmptyViewHolder(ViewGroup vg) {
        super(vg);
        setIvEmptyIcon(R.drawable.img_collection_default);
    }
}
